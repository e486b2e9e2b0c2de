/*
 * Lists scholarship records in a RecyclerView and opens a detail screen for the tapped record.
 * Each row from rowlayout_scholar shows the scholarship type, academic year and amount. A tap
 * copies ten fields of the record into static fields of GlobalDeclarations and starts
 * ScholarshipInformation with an Intent that carries no extras. Rows read data_dashbord by
 * position, so the list must be changed only with a matching adapter notification.
 */
package in.zalralio.jnb.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.jnb.bean.Scholarshipbean;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.moderisation.ScholarshipInformation;
import in.zalralio.jnb.utils.GlobalDeclarations;

import java.util.ArrayList;

public class ScholarshipAdapter extends RecyclerView.Adapter<ScholarshipAdapter.MyViewHolder> {
    Context context;
    /**
     * Static, so each constructor call replaces the inflater held for every instance;
     * onCreateViewHolder takes its inflater from the parent instead.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Scholarshipbean> data_dashbord;
    String clickedItemId;
    private int statusCode;
    ProgressDialog dialog;
    String resJson, todate, fromdate, Fornateddate;
    private Activity activity;
    public String Resp_res;
    public String resMsgs;
    public String resTokens;
    public static final int DEFAULT_BUFFER_SIZE = 8192;

    public ScholarshipAdapter(Context context, ArrayList<Scholarshipbean> data_dashbord) {
        this.context = context;
        this.data_dashbord = data_dashbord;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.rowlayout_scholar, parent,false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

                    myViewHolder.type.setText(data_dashbord.get(position).getScholarship_type());
                    myViewHolder.yr.setText(data_dashbord.get(position).getAc_year());
                    myViewHolder.amount.setText(data_dashbord.get(position).getRel_rtf_amount());



        // Position is captured when the row is bound, so a tap after the list changes without a
        // rebind reads the record now at that index.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The account number, IFSC code and proceedings details pass only through these
                // static fields. Each tap overwrites the previous values before the screen starts.
                GlobalDeclarations.ap_os=data_dashbord.get(position).getAp_os();
                GlobalDeclarations.rel_rtf_amount=data_dashbord.get(position).getRel_rtf_amount();
                GlobalDeclarations.scholarship_type=data_dashbord.get(position).getScholarship_type();
                GlobalDeclarations.ac_yearr=data_dashbord.get(position).getAc_year();
                GlobalDeclarations.bank_ifsccode=data_dashbord.get(position).getBank_ifsccode();
                GlobalDeclarations.sdesc=data_dashbord.get(position).getSdesc();
                GlobalDeclarations.coorporation=data_dashbord.get(position).getCoorporation();
                GlobalDeclarations.proceedings_no=data_dashbord.get(position).getProceedings_no();
                GlobalDeclarations.bank_accno=data_dashbord.get(position).getBank_accno();
                GlobalDeclarations.proceedings_dt=data_dashbord.get(position).getProceedings_dt();


                Intent intent = new Intent(context, ScholarshipInformation.class);
                context.startActivity(intent);




            }
        });




    }




    @Override
    public int getItemCount() {
        return data_dashbord.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView type,yr,amount,leav_s,app_lea;
        public MyViewHolder(View view) {
            super(view);
            // Ids map type to schlarship, year to yewr and amount to desc1, the same ids the
            // results rows use.
            type= (TextView) view.findViewById(R.id.schlarship);
            yr= (TextView) view.findViewById(R.id.yewr);
            amount=(TextView) view.findViewById(R.id.desc1);
        }

    }
}
