/*
 * Displays the logged-in student's profile by copying string fields from GlobalDeclarations into
 * TextViews once, in onCreate. Nothing is fetched here, so those static fields must already hold
 * values when this activity starts. Footer buttons return to the student menu or sign out by
 * clearing the "JNB" preferences and opening login selection.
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

public class StudentInformation extends Activity
{
    TextView acc_year, gender,unique_appl_id ,
            collname,couCode,course_year,
            parent_contactno,stu_name,dateofbirth,last_updated_on,
            section_no,stu_mobileno,course_name,stuid,collId;
    RelativeLayout footback,foothome,footsett;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moderinastion_student_information);

        acc_year = findViewById(R.id.accyear);
        gender = findViewById(R.id.gender);
        unique_appl_id = findViewById(R.id.appId);
        collname = findViewById(R.id.collname);
        course_year = findViewById(R.id.couYer);
        parent_contactno = findViewById(R.id.parMob);
        stu_name = findViewById(R.id.studentname);
        dateofbirth = findViewById(R.id.dobb);
        last_updated_on = findViewById(R.id.upda);
        section_no = findViewById(R.id.sectioNo);
        stu_mobileno = findViewById(R.id.stuMob);
        course_name = findViewById(R.id.couNo);
        stuid = findViewById(R.id.stuid);
        collId = findViewById(R.id.collId);
        couCode =  findViewById(R.id.couCode);

        footback = findViewById(R.id.footback);
        foothome = findViewById(R.id.foothome);
        footsett = findViewById(R.id.footsett);

        // Values are copied only here, so later changes to GlobalDeclarations appear only when the
        // activity is created again.
        acc_year.setText(GlobalDeclarations.ac_year);
        gender.setText(GlobalDeclarations.gender);
        unique_appl_id.setText(GlobalDeclarations.unique_appl_id);
        collname.setText(GlobalDeclarations.coll_name);
        course_year.setText(GlobalDeclarations.course_year);
        parent_contactno.setText(GlobalDeclarations.parent_contactno);
        dateofbirth.setText(GlobalDeclarations.dateofbirth);
        last_updated_on.setText(GlobalDeclarations.last_updated_on);
        section_no.setText(GlobalDeclarations.section_no);
        stu_mobileno.setText(GlobalDeclarations.stu_mobileno);
        course_name.setText(GlobalDeclarations.course_name);
        stu_name.setText(GlobalDeclarations.stu_name);
        stuid.setText(GlobalDeclarations.stu_id);

        //college_code
        collId.setText(GlobalDeclarations.college_code);
        couCode.setText(GlobalDeclarations.course_code);


        //<!--- footer all links click events-->

        footback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens the student menu with CLEAR_TOP and finishes this screen.
                Intent i = new Intent(StudentInformation.this, MainMenuStudent_modernisation.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        foothome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home uses the same intent as back, but this activity does not call finish()
                // itself.
                Intent i = new Intent(StudentInformation.this, MainMenuStudent_modernisation.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        footsett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(StudentInformation.this);

                alert.setTitle("Status");
                alert.setMessage("Are you sure  You want to signout ?");
                // Non-cancelable, so the user must choose yes or no.
                alert.setCancelable(false);

                alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Every key in the "JNB" preferences is removed, and commit() writes
                        // synchronously before navigation.
                        SharedPreferences.Editor editor = getSharedPreferences("JNB", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        dialogInterface.cancel();

                        // Opens login selection only after the preferences are cleared, then
                        // finishes this screen.
                        Intent i2 = new Intent(getApplicationContext(),LoginSelection_moderisation.class);
                        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i2);
                        finish();
                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.cancel();
                    }
                });

                AlertDialog alrtdialg = alert.create();
                alrtdialg.show();

            }
        });

    }
}
