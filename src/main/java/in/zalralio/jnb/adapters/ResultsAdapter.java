/*
 * Lists exam result rows in a RecyclerView and opens a detail screen for the tapped row.
 * onCreateViewHolder inflates rowlayout_results, and onBindViewHolder writes the paper name, grade
 * code and semester id into it. The click handler copies the row's fields into static fields of
 * GlobalDeclarations before starting Results_ipInformation. The Intent carries no extras, so those
 * static fields are the only data the click hands over.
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

import in.zalralio.jnb.bean.Resultsbean;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.moderisation.Results_ipInformation;
import in.zalralio.jnb.utils.GlobalDeclarations;

import java.util.ArrayList;

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.MyViewHolder> {
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Held by reference; the count and bound rows follow later changes only once the adapter is
     * notified.
     */
    private ArrayList<Resultsbean> data_dashbord;
    String clickedItemId;
    private int statusCode;
    ProgressDialog dialog;
    String resJson, todate, fromdate, Fornateddate;
    private Activity activity;
    public String Resp_res;
    public String resMsgs;
    public String resTokens;
    public static final int DEFAULT_BUFFER_SIZE = 8192;

    public ResultsAdapter(Context context, ArrayList<Resultsbean> data_dashbord) {
        this.context = context;
        this.data_dashbord = data_dashbord;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.rowlayout_results, parent,false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

                    myViewHolder.paperName.setText(data_dashbord.get(position).getPprname());
                    myViewHolder.gradeCode.setText(data_dashbord.get(position).getRslt_grdcode());
                    myViewHolder.semesterId.setText(data_dashbord.get(position).getSmstrid());
                    // The listener captures the position at bind time. If the list changes without
                    // a rebind, the tap reads whatever row then sits at that index.
                    myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // All eight fields are written before startActivity, and each tap
                            // overwrites the values left by the previous one.
                            GlobalDeclarations.htno=data_dashbord.get(position).getHtno();
                            GlobalDeclarations.smstrid=data_dashbord.get(position).getSmstrid();
                            GlobalDeclarations.course_namee=data_dashbord.get(position).getCourse_name();
                            GlobalDeclarations.pprname=data_dashbord.get(position).getPprname();
                            GlobalDeclarations.stud_namee=data_dashbord.get(position).getStu_name();
                            GlobalDeclarations.stu_idd=data_dashbord.get(position).getStu_id();
                            GlobalDeclarations.rslt_grdcode=data_dashbord.get(position).getRslt_grdcode();
                            GlobalDeclarations.course_yearr=data_dashbord.get(position).getCourse_year();

                            Intent intent = new Intent(context, Results_ipInformation.class);
                            context.startActivity(intent);




                        }
                    });




    }




    @Override
    public int getItemCount() {
        return data_dashbord.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView paperName,gradeCode,semesterId,leav_s,app_lea;
        public MyViewHolder(View view) {
            super(view);
            // The row views bind by these ids: paper name to schlarship, grade code to yewr and
            // semester id to desc1.
            paperName= (TextView) view.findViewById(R.id.schlarship);
            gradeCode= (TextView) view.findViewById(R.id.yewr);
            semesterId=(TextView) view.findViewById(R.id.desc1);
        }

    }
}
