package in.zalralio.jnb.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.jnb.bean.WEA_detailsbean;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.moderisation.WEA_StudetDetailsFormActivityNew;
import in.zalralio.jnb.moderisation.WEA_StudetDetails_Surved;
import in.zalralio.jnb.utils.GlobalDeclarations;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for the student list. Rows come from arrayList, which filter() rebuilds from
 * filteredByPhase, so a search always runs against the full list given to the constructor.
 */
public class Wea_student_List_adapter extends RecyclerView.Adapter<Wea_student_List_adapter.MyViewHolder> {
    private ArrayList<WEA_detailsbean> data_dashbord;
    private Context context;

    /**
     * These are new lists holding the same bean objects, so adding or removing items in the
     * caller's list later does not change what this adapter shows.
     */
    private ArrayList<WEA_detailsbean> arrayList, filteredByPhase;
    private ArrayList<WEA_detailsbean> dataCopy;

    /**
     * Each list gets its own copy of the references. Clearing arrayList in filter() therefore
     * never empties filteredByPhase.
     */
    public Wea_student_List_adapter(Context context, ArrayList<WEA_detailsbean> data_dashbord) {
        this.context = context;
        this.data_dashbord = data_dashbord;
        filteredByPhase = new ArrayList<>();
        this.arrayList = new ArrayList<>();
        dataCopy = new ArrayList<>();
        filteredByPhase.addAll(data_dashbord);
        arrayList.addAll(data_dashbord);
        dataCopy.addAll(data_dashbord);
    }

    /**
     * Looks up the six row views once per holder, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,yer,coursename,fathername,fathrmobile,year;


        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.stuname);
            coursename = (TextView) view.findViewById(R.id.coursename);
            year = (TextView) view.findViewById(R.id.year);
            fathername = (TextView) view.findViewById(R.id.fathername);
            yer = (TextView) view.findViewById(R.id.yer);
            fathrmobile = (TextView) view.findViewById(R.id.fathrmobile);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout_wea_studetails, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reads from arrayList, the list getItemCount() counts, so positions stay valid after a
        // filter.
        final WEA_detailsbean ast_schedule_status = arrayList.get(position);
        holder.name.setText(ast_schedule_status.getStu_name());
        holder.year.setText(ast_schedule_status.getStudent_mobile());
        holder.coursename.setText(ast_schedule_status.getCourse_name());
        holder.fathername.setText(ast_schedule_status.getFname());
        holder.yer.setText(ast_schedule_status.getCourse_year());
        holder.fathrmobile.setText(ast_schedule_status.getParent_contactno());


        // Every value is copied into the static GlobalDeclarations fields before startActivity, so
        // those fields already hold this row when the next screen opens. The next click overwrites
        // them.
        holder.itemView.setOnClickListener(view -> {

            GlobalDeclarations.wea_stuname=ast_schedule_status.getStu_name();
            GlobalDeclarations.wea_coursenme =ast_schedule_status.getCourse_name();
            GlobalDeclarations.wea_year=ast_schedule_status.getCourse_year();
            GlobalDeclarations.wea_mothname=ast_schedule_status.getMname();
            GlobalDeclarations.wea_dateodadmi=ast_schedule_status.getDat_of_admission();
            // A decimal pending amount is cut to whole rupees; an empty or "null" one counts as 0.
            try {
                GlobalDeclarations.wea_amont= (int) Double.parseDouble(ast_schedule_status.getPending_amt());
            } catch (NumberFormatException | NullPointerException e) {
                GlobalDeclarations.wea_amont= 0;
            }
            GlobalDeclarations.wea_totalamont=ast_schedule_status.getTotal_paid_amount();
            GlobalDeclarations.wea_total_fee=ast_schedule_status.getTotal_fee();
            GlobalDeclarations.wea_clgname=ast_schedule_status.getColl_name();
            GlobalDeclarations.wea_releasedamt =ast_schedule_status.getReleased_amt();
            GlobalDeclarations.wea_stid=ast_schedule_status.getStu_id();
            GlobalDeclarations.wea_stuid=ast_schedule_status.getStu_uid();
            GlobalDeclarations.wea_mothr_uid=ast_schedule_status.getMother_uid();
            GlobalDeclarations.wea_paid_stat=ast_schedule_status.getStu_paid_status();
            GlobalDeclarations.wea_totalpaid=ast_schedule_status.getTotal_paid_amount();
            GlobalDeclarations.wea_feepaidoption=ast_schedule_status.getFee_update_status();
            // Only the text "false", in any case, opens the form screen. A null or any other value
            // opens the surveyed screen.
            if("false".equalsIgnoreCase(ast_schedule_status.getSecr_updated()))
            {
                Intent i = new Intent(context, WEA_StudetDetailsFormActivityNew.class);
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
            else {
                Intent i = new Intent(context, WEA_StudetDetails_Surved.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }


        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Both the query and the fields are lowercased with the same default locale, so "RAM" matches
     * "Ramesh". An empty query restores every row. notifyDataSetChanged is needed because the
     * whole list is replaced, not single items.
     */
    public void filter(String str) {
        String charText = str.toLowerCase(Locale.getDefault());
        arrayList.clear();
        if (charText.isEmpty()) {
            arrayList.addAll(filteredByPhase);
        } else {
            for (WEA_detailsbean temp : filteredByPhase) {
                // A row is kept when the query is a substring of either the name or the id. Every
                // row needs a non-null name and id here.
                if (temp.getStu_name().toLowerCase(Locale.getDefault()).contains(charText)||temp.getStu_id().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arrayList.add(temp);
                }
            }
        }
        notifyDataSetChanged();
    }



}
