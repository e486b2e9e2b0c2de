/*
 * Signs a user in by posting the trimmed mobile number and password as JSON to an authenticate
 * endpoint, then acts on the HTTP status and the reply's fields. A submit tap validates both boxes
 * and then runs LoginWithCredentials_studentnew. Its background step fills statusCode,
 * responseCode and responseDesc, and on code "01" stores stu_id and the token in
 * GlobalDeclarations. Its UI step reads those fields to either save them to preferences and open
 * the student menu or show an alert. The forgot-password link opens ForgotPass_modernisation,
 * clearing activities above it.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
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

public class Login_modernisation extends Activity {
	
	Button submt;
	EditText Uname,pass;
	TextView forgotpasss;
	
	ProgressDialog dialog1;
	
	private String responseCode, responseDesc;
	private String stu_id;
	
	private String mobilenumber;

	String scode, sdesc;
	int statusCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modernisation_login_new);

		submt = (Button) findViewById(R.id.submt);
		Uname=(EditText)findViewById(R.id.Uname);
		pass=(EditText)findViewById(R.id.pass);
		forgotpasss=(TextView)findViewById(R.id.forgotpasss);
		// Prefills the username box with the mobile number held in GlobalDeclarations, so the user
		// may only need to type the password.
		Uname.setText(GlobalDeclarations.login_mobilenumber);
		
		submt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateFields()){
					// Clearing json_response means a request that fails before the body is read
					// leaves no earlier reply text behind.
					json_response="";
					new LoginWithCredentials_studentnew().execute();
				}
			}
		});
		forgotpasss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Login_modernisation.this,
						ForgotPass_modernisation.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * Checks the username first and stops at the first failure, so only one field shows an error
	 * at a time; trimmed input shorter than 10 characters, e.g. "98765", fails, while longer input
	 * passes because no upper limit is checked.
	 */
	private boolean validateFields() {
		
		if ((Uname.getText().toString().trim().length() == 0) || (Uname.getText().toString().trim().length()<10)) {
			setFocus(Uname, " Enter Mobile Valid Number");
			return false;
		}

		else if (pass.getText().toString().trim().length() == 0) {
			setFocus(pass, "Enter password");
			return false;
		}
		return true;
	}
	
	/**
	 * Focus moves to the failing field, and its error bubble shows msg inside red font markup
	 * parsed by Html.fromHtml.
	 */
	private void setFocus(EditText editText, String msg) {
		editText.requestFocus();
		editText.setError(Html.fromHtml("<font color='red'>" + msg + "</font>"));
	}

	String json_response;
	/**
	 * One login attempt: onPreExecute shows a progress dialog the user cannot cancel,
	 * doInBackground makes the network call off the UI thread, and onPostExecute reads the outer
	 * fields it set and dismisses the dialog on every path.
	 */
	class LoginWithCredentials_studentnew extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog1 = new ProgressDialog(Login_modernisation.this);
			dialog1 = ProgressDialog.show(Login_modernisation.this, "", "loading  ...");
			dialog1.setCancelable(false);
			dialog1.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each attempt starts with no status and no response code, so a failed request or
			// parse is reported as on the first attempt, not with the previous attempt's result.
			statusCode = 0;
			responseCode = null;
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("username",Uname.getText().toString().trim());
				jsonObject.put("password", pass.getText().toString().trim());
				
				HttpClient client = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(WebServicePatterns.URL_Main_student + "api/auth/authenticate");
				Log.d("LoginLog","url: "+WebServicePatterns.URL_Main_student + "api/auth/authenticate");
				httppost.setHeader("Content-type", "application/json");
				httppost.setHeader("Accept", "application/json");
				StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
				httppost.setEntity(se);
				// Any network or JSON failure from here on jumps to the catch; a failure before
				// the status is read leaves statusCode at 0, and one before the parse leaves
				// responseCode null.
				HttpResponse response = client.execute(httppost);
				StatusLine statusLine = response.getStatusLine();
				statusCode = statusLine.getStatusCode();
				HttpEntity entity = response.getEntity();
				json_response = EntityUtils.toString(entity);
				JSONObject jsonObject1 = new JSONObject(json_response);
				responseCode = jsonObject1.getString("responseCode");
				responseDesc = jsonObject1.getString("responseDesc");
				// "01" marks a successful login; username, stu_id and token are read only then, so
				// replies with other codes need not carry those keys.
				if(responseCode.equalsIgnoreCase("01")){
					mobilenumber=jsonObject1.getString("username");
					GlobalDeclarations.stu_id=jsonObject1.getString("stu_id");
					
					GlobalDeclarations.acesstoken=jsonObject1.getString("token");
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// A 200 or 201 whose body was not parsed leaves responseCode null, so
				// equalsIgnoreCase throws and the catch shows the "No data found" toast instead.
				if ((statusCode == 200) || (statusCode == 201)) {
					if (responseCode.equalsIgnoreCase("01")) {
						
						// The token and student id go under the keys "Acess" and "stu_id" in the
						// private "JNB" preferences, and commit writes them synchronously before
						// the menu opens.
						GlobalDeclarations.preferences=getSharedPreferences("JNB", MODE_PRIVATE);
						GlobalDeclarations.editor=GlobalDeclarations.preferences.edit();	
						GlobalDeclarations.editor.putString("Acess",GlobalDeclarations.acesstoken);
						GlobalDeclarations.editor.putString("stu_id",GlobalDeclarations.stu_id);
						GlobalDeclarations.editor.commit();
						Intent i_profile = new Intent(Login_modernisation.this,
								MainMenuStudent_modernisation.class);
						i_profile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i_profile);
					} else {
						Utils.showAlert(Login_modernisation.this, "Alert", responseDesc, false);

					}

				} else if ((statusCode == 400) || (statusCode == 401)) {
					Utils.showAlert(
							Login_modernisation.this,
							"Alert",
							getResources().getString(
									R.string.session_expired), false);
				} else {
					Utils.showAlert(Login_modernisation.this, "Alert",
							getResources().getString(R.string.Nodata), false);
				}
				dialog1.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Login_modernisation.this, "No data found",
						Toast.LENGTH_SHORT).show();
				dialog1.dismiss();
			}

			super.onPostExecute(result);
		}
	}
	
/**
 * Same flow as the task above but posts to WebServicePatterns.URL_Main, takes success from a
 * non-empty accessToken field instead of a response code, and saves nothing to preferences.
 */
class LoginWithCredentials extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog1 = new ProgressDialog(Login_modernisation.this);
			dialog1 = ProgressDialog.show(Login_modernisation.this, "", "loading  ...");
			dialog1.setCancelable(false);
			dialog1.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each attempt starts with no status, so a failed request is reported as on the first.
			statusCode = 0;
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("username",Uname.getText().toString().trim());
				jsonObject.put("password", pass.getText().toString().trim());
				
				HttpClient client = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(WebServicePatterns.URL_Main + "api/auth/authenticate");
				Log.d("LoginLog","url: "+WebServicePatterns.URL_Main + "api/auth/authenticate");
				httppost.setHeader("Content-type", "application/json");
				httppost.setHeader("Accept", "application/json");
				StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
				httppost.setEntity(se);
				HttpResponse response = client.execute(httppost);
				StatusLine statusLine = response.getStatusLine();
				statusCode = statusLine.getStatusCode();
				HttpEntity entity = response.getEntity();
				json_response = EntityUtils.toString(entity);
				JSONObject jsonObject1 = new JSONObject(json_response);
				// When accessToken is absent, getString throws, and GlobalDeclarations.acesstoken
				// keeps whatever value it held before.
				GlobalDeclarations.acesstoken=jsonObject1.getString("accessToken");

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				if ((statusCode == 200) || (statusCode == 201)) {
					// A null token throws here and the catch shows the toast; a 200 with an empty
					// token opens nothing and only dismisses the dialog.
					if (!GlobalDeclarations.acesstoken.isEmpty()) {
						Intent i_profile = new Intent(Login_modernisation.this,
								MainMenuStudent_modernisation.class);
						i_profile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i_profile);
					}

				} else if ((statusCode == 400) || (statusCode == 401)) {
					Utils.showAlert(
							Login_modernisation.this,
							"Alert",
							getResources().getString(
									R.string.session_expired), false);
				} else {
					Utils.showAlert(Login_modernisation.this, "Alert",
							getResources().getString(R.string.Nodata), false);
				}
				dialog1.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Login_modernisation.this, "No data found",
						Toast.LENGTH_SHORT).show();
				dialog1.dismiss();
			}

			super.onPostExecute(result);
		}
	}
	
	}
