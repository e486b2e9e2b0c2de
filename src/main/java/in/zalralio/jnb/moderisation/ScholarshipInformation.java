/*
 * Shows a student's scholarship record, with type, year, amount, bank account, IFSC, proceedings
 * date and status, copied from GlobalDeclarations into text views. Footer actions go back to
 * StudentScholarship, home to the main menu, or sign out after confirmation. Sign-out clears the
 * "JNB" shared preferences and opens login selection. Values are read only in onCreate, so the
 * globals must be filled before launch.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;

public class ScholarshipInformation extends Activity {
    RelativeLayout footback,foothome,footsett;
    TextView schlarship,yewr,amot,accno,ifsc,stat,date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarshipinformation_new);

        schlarship = (TextView)findViewById(R.id.schlarship);
        yewr = (TextView)findViewById(R.id.yewr);
        amot = (TextView)findViewById(R.id.amot);
        accno = (TextView)findViewById(R.id.accno);
        ifsc = (TextView)findViewById(R.id.ifsc);
        date = (TextView)findViewById(R.id.date);
        stat = (TextView)findViewById(R.id.stat);
        footback = (RelativeLayout) findViewById(R.id.footback);
        foothome = (RelativeLayout) findViewById(R.id.foothome);
        footsett = (RelativeLayout) findViewById(R.id.footsett);

        schlarship.setText(GlobalDeclarations.scholarship_type);
        yewr.setText(GlobalDeclarations.ac_yearr);
        amot.setText(GlobalDeclarations.rel_rtf_amount);
        accno.setText(GlobalDeclarations.bank_accno);
        ifsc.setText(GlobalDeclarations.bank_ifsccode);
        date.setText(GlobalDeclarations.proceedings_dt);
        // The status line uses the general sdesc field, so it shows whatever value that field held
        // when this screen opened.
        stat.setText(GlobalDeclarations.sdesc);

        footback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScholarshipInformation.this,StudentScholarship.class);
                // CLEAR_TOP brings an existing StudentScholarship forward and drops the activities
                // above it; finish() closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        foothome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScholarshipInformation.this,MainMenuStudent_modernisation.class);
                // Home does not finish this activity; it is removed only if CLEAR_TOP finds the
                // main menu below it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        footsett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ScholarshipInformation.this);
                builder.setTitle("Status");
                builder.setMessage("Are you sure  You want to signout ?");
                builder.setCancelable(false);
                // Sign-out needs an explicit "yes"; the dialog cannot be dismissed by tapping
                // outside because setCancelable is false.
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences mSharedPreference;
                        mSharedPreference = getSharedPreferences("JNB", MODE_PRIVATE);
                        SharedPreferences.Editor edit = mSharedPreference.edit();
                        edit.clear();
                        // commit runs synchronously, so the cleared preferences are saved before
                        // the login selection screen reads them.
                        edit.commit();
                        dialog.cancel();
                        Intent i = new Intent(getApplicationContext(), LoginSelection_moderisation.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();



            }
        });




    }
}
