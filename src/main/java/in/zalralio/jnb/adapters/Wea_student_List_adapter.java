/*
 * Shows student rows in a RecyclerView and, on a tap, copies the tapped student's fields into
 * static GlobalDeclarations fields before opening one of two detail screens. The constructor fills
 * the lists from the caller's list. filter() rebuilds shownStudents from allStudents and notifies
 * the adapter, and both getItemCount and onBindViewHolder read shownStudents, so counts and
 * positions always agree. The static fields are the only way data reaches the next screen, so they
 * must all be assigned before startActivity runs.
 */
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
 * Adapter for the student list. Rows come from shownStudents, which filter() rebuilds from
 * allStudents, so a search always runs against the full list given to the constructor.
 */
public class Wea_student_List_adapter extends RecyclerView.Adapter<Wea_student_List_adapter.MyViewHolder> {
    /**
     * Holds the caller's list itself and is read only in the constructor, so later changes the
     * caller makes to that list reach neither allStudents nor shownStudents.
     */
    private ArrayList<WEA_detailsbean> data_dashbord;
    /**
     * Used both as the intent source and to call startActivity from the row click listener.
     */
    private Context context;

    private ArrayList<WEA_detailsbean> shownStudents, allStudents;
    private ArrayList<WEA_detailsbean> dataCopy;

    /**
     * Each list gets its own copy of the references. Clearing shownStudents in filter() therefore
     * never empties allStudents.
     */
    public Wea_student_List_adapter(Context context, ArrayList<WEA_detailsbean> data_dashbord) {
        this.context = context;
        this.data_dashbord = data_dashbord;
        allStudents = new ArrayList<>();
        this.shownStudents = new ArrayList<>();
        dataCopy = new ArrayList<>();
        allStudents.addAll(data_dashbord);
        shownStudents.addAll(data_dashbord);
        dataCopy.addAll(data_dashbord);
    }

    /**
     * Looks up the six row TextViews once per inflated row, so binding only has to set their text.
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
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout_wea_studetails, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reads from shownStudents, the list getItemCount() counts, so positions stay valid after a
        // filter.
        final WEA_detailsbean student = shownStudents.get(position);
        holder.name.setText(student.getStu_name());
        // The view with id year shows the student mobile number, and yer below shows the course
        // year.
        holder.year.setText(student.getStudent_mobile());
        holder.coursename.setText(student.getCourse_name());
        holder.fathername.setText(student.getFname());
        holder.yer.setText(student.getCourse_year());
        holder.fathrmobile.setText(student.getParent_contactno());


        // Each bind sets a new listener that replaces the old one and captures this bind's
        // student, so a recycled holder opens the student now shown in it.
        holder.itemView.setOnClickListener(view -> {

            // Every value goes into a static GlobalDeclarations field and is overwritten on each
            // tap. Nothing is put in the Intent, so the next screen sees only what these
            // assignments left behind.
            GlobalDeclarations.wea_stuname=student.getStu_name();
            GlobalDeclarations.wea_coursenme =student.getCourse_name();
            GlobalDeclarations.wea_year=student.getCourse_year();
            GlobalDeclarations.wea_mothname=student.getMname();
            GlobalDeclarations.wea_dateodadmi=student.getDat_of_admission();
            // A decimal pending amount is cut to whole rupees; an empty or "null" one counts as 0.
            try {
                GlobalDeclarations.wea_amont= (int) Double.parseDouble(student.getPending_amt());
            } catch (NumberFormatException | NullPointerException e) {
                GlobalDeclarations.wea_amont= 0;
            }
            // The total paid amount is written to both wea_totalamont and wea_totalpaid.
            GlobalDeclarations.wea_totalamont=student.getTotal_paid_amount();
            GlobalDeclarations.wea_total_fee=student.getTotal_fee();
            GlobalDeclarations.wea_clgname=student.getColl_name();
            GlobalDeclarations.wea_releasedamt =student.getReleased_amt();
            GlobalDeclarations.wea_stid=student.getStu_id();
            GlobalDeclarations.wea_stuid=student.getStu_uid();
            GlobalDeclarations.wea_mothr_uid=student.getMother_uid();
            GlobalDeclarations.wea_paid_stat=student.getStu_paid_status();
            GlobalDeclarations.wea_totalpaid=student.getTotal_paid_amount();
            GlobalDeclarations.wea_feepaidoption=student.getFee_update_status();
            // Calling equalsIgnoreCase on the literal keeps a null flag from throwing. "false" in
            // any letter case opens the details form, and any other value, null included, opens
            // the surveyed screen.
            if("false".equalsIgnoreCase(student.getSecr_updated()))
            {
                Intent i = new Intent(context, WEA_StudetDetailsFormActivityNew.class);
                // If that activity already sits in the task, CLEAR_TOP finishes the activities
                // above it rather than stacking a second copy on top.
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
        return shownStudents.size();
    }
    /**
     * Matches case-insensitively by substring on name or id: "ra" keeps a student named "Ravi" and
     * one with id "RA102", and an empty query restores every student. A null query throws
     * NullPointerException, as does a null name, or a null id on a student whose name does not
     * match.
     */
    public void filter(String query) {
        String charText = query.toLowerCase(Locale.getDefault());
        shownStudents.clear();
        if (charText.isEmpty()) {
            shownStudents.addAll(allStudents);
        } else {
            for (WEA_detailsbean student : allStudents) {
                if (student.getStu_name().toLowerCase(Locale.getDefault()).contains(charText)||student.getStu_id().toLowerCase(Locale.getDefault()).contains(charText)) {
                        shownStudents.add(student);
                }
            }
        }
        // Redraws every row, because the change is not reported as item-level inserts or removals.
        notifyDataSetChanged();
    }



}
