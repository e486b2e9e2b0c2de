/*
 * Shows one student's result details, copied from GlobalDeclarations fields into text views, with
 * three footer actions. Back returns to StudentResults, home opens the main menu, and sign-out
 * clears the "JNB" preferences and opens login selection. The fields are read once in onCreate, so
 * they must be filled before this screen starts.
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

public class Results_ipInformation extends Activity {
	RelativeLayout footback, foothome, footsett;
	TextView stuname, stuid, hallno, cournam, grad,couryr,pprname,smsrid;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moderisation_results_info);
		stuname = (TextView) findViewById(R.id.stuname);
		stuid = (TextView) findViewById(R.id.stuid);
		hallno = (TextView) findViewById(R.id.hallno);
		cournam = (TextView) findViewById(R.id.cournam);
		grad = (TextView) findViewById(R.id.grad);
		couryr = (TextView) findViewById(R.id.couryr);
		pprname = (TextView) findViewById(R.id.pprname);
		smsrid = (TextView) findViewById(R.id.smsrid);
		footback = (RelativeLayout) findViewById(R.id.footback);
		foothome = (RelativeLayout) findViewById(R.id.foothome);
		footsett = (RelativeLayout) findViewById(R.id.footsett);
		// Values are set once; a later change to the globals does not refresh this screen.
		stuname.setText(GlobalDeclarations.stud_namee);
		stuid.setText(GlobalDeclarations.stu_idd);
		hallno.setText(GlobalDeclarations.htno);
		cournam.setText(GlobalDeclarations.course_namee);
		grad.setText(GlobalDeclarations.rslt_grdcode);
		couryr.setText(GlobalDeclarations.course_yearr);
		pprname.setText(GlobalDeclarations.pprname);
		smsrid.setText(GlobalDeclarations.smstrid);

		footback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Results_ipInformation.this,StudentResults.class);
				// With CLEAR_TOP, an existing StudentResults in the task is brought forward and
				// the activities above it are removed; finish() also closes this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		foothome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike back, home does not call finish(); CLEAR_TOP still removes this screen if
				// the main menu sits below it in the task.
				Intent intent = new Intent(Results_ipInformation.this,MainMenuStudent_modernisation.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		footsett.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Results_ipInformation.this);
				builder.setTitle("Status");
				builder.setMessage("Are you sure  You want to signout ?");
				builder.setCancelable(false);
				builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences mSharedPreference;
						// Clearing removes every key in "JNB", and commit writes synchronously, so
						// the data is gone before login selection starts.
						mSharedPreference = getSharedPreferences("JNB", MODE_PRIVATE);
						SharedPreferences.Editor edit = mSharedPreference.edit();
						edit.clear();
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
