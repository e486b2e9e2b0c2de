/*
 * Shows a summary screen of survey counts: the stored total, the sizes of the surveyed and
 * not-surveyed shared lists, and the signed-in employee's first name. Each of the two panels sets
 * GlobalNames.surveyflag to "T" or "F" and then opens WEA_student_details_list. That flag is the
 * only thing telling the next screen which list was chosen. If the chosen list is empty, a toast
 * appears instead.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;

public class WEA_surveycount extends Activity {
    TextView nostu,tv_surved,tv_notsurved, secname;
    RelativeLayout rel,rel2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wea_count);

        rel = findViewById(R.id.rel);
        rel2 = findViewById(R.id.rel2);
        nostu = findViewById(R.id.nostu);
        tv_surved = findViewById(R.id.tv_surved);
        tv_notsurved = findViewById(R.id.tv_notsurved);
        secname = findViewById(R.id.secname);

        // The counts are read once in onCreate, so they stay as they were while this screen
        // remains open.
        nostu.setText(GlobalNames.totalcount+"");
        tv_surved.setText(GlobalNames.WEA_detailsbean_list_survey.size()+"");
        tv_notsurved.setText(GlobalNames.WEA_detailsbean_list_notsurvey.size()+"");
        secname.setText(GlobalDeclarations.wealogin_empl_first_name+" ");
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set even when the list is empty and no screen opens.
                GlobalNames.surveyflag = "T";
                if(GlobalNames.WEA_detailsbean_list_survey.size()>0){
                    Intent i = new Intent(WEA_surveycount.this, WEA_student_details_list.class);
                    startActivity(i);
                }else {
                    Toast.makeText(WEA_surveycount.this, "No Records Found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "F" selects the not-surveyed list; the size check matches the surveyed panel's.
                GlobalNames.surveyflag = "F";
                if(GlobalNames.WEA_detailsbean_list_notsurvey.size()>0){
                    Intent i = new Intent(WEA_surveycount.this, WEA_student_details_list.class);
                    startActivity(i);
                }else {
                    Toast.makeText(WEA_surveycount.this, "No Records Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
