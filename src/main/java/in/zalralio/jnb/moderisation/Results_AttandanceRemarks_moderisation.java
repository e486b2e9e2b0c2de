/*
 * Collects a reason picked from a spinner and typed remarks for one attendance date, posts them as
 * JSON with a bearer token to the grievance endpoint, and shows the server's reply. onCreate fills
 * the spinner, builds the date from GlobalDeclarations and wires the submit button, which
 * validates input and starts background_GrievanceSubmit. The task's background step writes
 * statuscode, SCODE and SDESC into activity fields, and onPostExecute reads them on the UI thread
 * to pick the dialog. grievance_spiner is written only by the spinner listener, so a non-zero
 * choice must be made before submit.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Results_AttandanceRemarks_moderisation extends Activity {

	EditText  Uname, remarks;

	ProgressDialog dialog1, dialog8;
	TextView forgotpasss;
	Button  submit, submit_otp;
	Spinner spiner_reason;
	/**
	 * Last spinner position reported by the listener; only the non-zero test below uses it.
	 */
	int pos;
	String  respon, scode,
			dateofattandance;

	String grievance_spiner, SCODE,SDESC;
	/**
	 * HTTP status of the last grievance POST, or 0 when no reply arrived.
	 */
	int statuscode_otp, statuscode;
	EditText pass,otp;
	RelativeLayout rel_otp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moderisation_resultsremark_attandance);
		submit = (Button) findViewById(R.id.submt);
		spiner_reason = (Spinner) findViewById(R.id.spiner_reason);
		remarks = (EditText) findViewById(R.id.remarks);

		// Position 0 of GlobalNames.GrievanceSpinner_list is treated as "nothing chosen" by both
		// the click check and the item listener.
		ArrayAdapter adapter = new ArrayAdapter(Results_AttandanceRemarks_moderisation.this, R.layout.custom_textview_to_spinner, GlobalNames.GrievanceSpinner_list);
		Log.d("devusertypearray",GlobalNames.GrievanceSpinner_list.toString());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spiner_reason.setAdapter(adapter);

		// The three globals are joined with dashes exactly as held, with no padding added here;
		// this is done once in onCreate, so later changes to them do not reach this screen.
		dateofattandance = GlobalDeclarations.year + "-" + GlobalDeclarations.month + "-" + GlobalDeclarations.seldate;

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Rejecting position 0 means the listener has already stored a real reason in
				// grievance_spiner before the task reads it.
				if (spiner_reason.getSelectedItemPosition() == 0) {
					Toast.makeText(Results_AttandanceRemarks_moderisation.this,
							"Please select Spinner Option", Toast.LENGTH_SHORT)
							.show();
				} else if(remarks.getText().toString().isEmpty()){
					Toast.makeText(Results_AttandanceRemarks_moderisation.this,
							"Please Enter Remarks", Toast.LENGTH_SHORT)
							.show();
				}else {
					respon="";
					new background_GrievanceSubmit().execute();
				}

			}
		});
		spiner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				pos = position;
				if (pos != 0) {
					grievance_spiner = spiner_reason.getSelectedItem().toString();
					Log.d("devusergrievance_spiner", grievance_spiner);

				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});



	}

	class background_GrievanceSubmit extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			dialog8 = ProgressDialog.show(Results_AttandanceRemarks_moderisation.this,
					"", "Loading  ...");
			dialog8.setCancelable(false);
			dialog8.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Each submit starts with no reply, so a failed one cannot report an earlier reply.
			statuscode = 0;
			SCODE = null;
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("date_of_attendance", dateofattandance);
				jsonObject.put("reason", grievance_spiner);
				// Remarks are trimmed here, but the click check tested the untrimmed text, so
				// input made only of spaces passes and is sent as an empty string.
				jsonObject.put("comments", remarks.getText().toString().trim());
				Log.d("devuser","jsosjsojs "+jsonObject);
				HttpClient httpclient = new DefaultHttpClient();
				String httpurl = WebServicePatterns.URL_Main + "userapp/grievance";
				HttpPost post = new HttpPost(httpurl);
				Log.d("devuser", "url: " + httpurl);

				// The session token goes in the Authorization header; a 400 or 401 reply is shown
				// as an expired session below.
				String auth = "Bearer "+ GlobalDeclarations.acesstoken;
				post.setHeader("Content-type", "application/json");
				post.setHeader("Accept", "application/json");
				post.setHeader("Authorization", auth);
				post.setEntity(new StringEntity(jsonObject.toString()));
				// A network error throws here and skips the rest, so statuscode stays 0 and the
				// user sees "No Data Found".
				HttpResponse response = httpclient.execute(post);
				StatusLine stat = response.getStatusLine();
				statuscode = stat.getStatusCode();
				Log.d("devuser"," : "+statuscode);
				HttpEntity resEntity = response.getEntity();
				respon = EntityUtils.toString(resEntity);
				Log.d("devuser"," resss: "+respon);
				// The reply must be a JSON object with both scode and sdesc. If parsing fails,
				// statuscode is already set but SCODE stays null, and onPostExecute's catch asks
				// the user to try again.
				JSONObject jsonObj = new JSONObject(respon);
				SCODE = jsonObj.getString("scode");
				SDESC = jsonObj.getString("sdesc");


			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		protected void onPostExecute(Void result) {
			try {
				// Only 200 or 201 reads SCODE, where "01" means accepted; any other SCODE shows
				// the server's SDESC in a plain alert.
				if (statuscode==200 || statuscode==201) {

					// If the reply could not be parsed, SCODE is null, this call throws, and the
					// catch below shows "Please try again".
					if (SCODE.equalsIgnoreCase("01")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(Results_AttandanceRemarks_moderisation.this);
						builder.setTitle("Alert");
						builder.setMessage(SDESC);
						builder.setCancelable(false);
						builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// "yes" goes to the main menu and closes this form, while "No"
								// only closes the dialog and keeps the form for editing.
								Intent i = new Intent(getApplicationContext(), MainMenuStudent_modernisation.class);
								startActivity(i);
								finish();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}else{
						Utils.showAlert(Results_AttandanceRemarks_moderisation.this, "Alert", SDESC, false);
					}
				} else if (statuscode == 400 || statuscode==401) {
					Utils.showAlert(Results_AttandanceRemarks_moderisation.this, "Alert", getString(R.string.session_expired), false);
				}else{
					// Covers every other status, including 0 when the request never completed.
					Utils.showAlert(Results_AttandanceRemarks_moderisation.this, "Alert", "No Data Found", false);
				}
				dialog8.dismiss();


			} catch (Exception e) {
				e.printStackTrace();
				// The exception skips the dismiss above, so it is repeated here to avoid leaving
				// the progress dialog open.
				dialog8.dismiss();
				Toast.makeText(Results_AttandanceRemarks_moderisation.this,
						"Please try again", Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);

		}

	}






}
