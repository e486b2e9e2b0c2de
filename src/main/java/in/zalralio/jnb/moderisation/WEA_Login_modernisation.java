/*
 * Runs the employee login. A valid press of the submit button starts
 * LoginWithCredentials_studentnew, which posts the trimmed mobile number and password as JSON off
 * the main thread. Its onPostExecute then branches on the HTTP status and on the server's
 * responseCode. The two halves of the task pass results through the activity's fields (statusCode,
 * responseCode, responseDesc, json_response), and onPostExecute reads them only after
 * doInBackground has returned. LoginWithCredentials has the same shape but posts to URL_Main,
 * keeps an access token and opens MainMenuStudent_modernisation, and the link under the form opens
 * ForgotPass_modernisation.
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
import in.zalralio.jnb.utils.Base64Encoder;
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

/**
 * Login screen for WEA employees. It checks the mobile number and password locally, posts them to
 * the authentication endpoint, and on success stores the employee's details and opens
 * WEADetailsActivity.
 */
public class WEA_Login_modernisation extends Activity {
    Button  submt;
    EditText Uname, pass;
    /**
     * json_response holds the raw body of the latest reply. The submit handler clears it before
     * each attempt, and doInBackground overwrites it once a response arrives.
     */
    String json_response, scode, sdesc;
    private String mobilenumber;
    /**
     * HTTP status of the latest request, written on the background thread and read in
     * onPostExecute. It stays 0 when execute throws before any response arrives.
     */
    int statusCode;
    TextView forgotpasss;
    /**
     * Both tasks use this one dialog field: each onPreExecute replaces it, and every onPostExecute
     * path, including the catch, dismisses it.
     */
    ProgressDialog dialog1;
    /**
     * responseCode stays null when the request fails or the reply lacks it. onPostExecute compares
     * it only after seeing a 200 or 201 status.
     */
    private String responseCode;
    private String responseDesc;
    private String stu_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modernisation_wea_login_new);
        submt = (Button) findViewById(R.id.submt);
        Uname = (EditText) findViewById(R.id.Uname);
        pass = (EditText) findViewById(R.id.pass);
        forgotpasss = (TextView) findViewById(R.id.forgotpasss);
        // A new task is built on each valid press because an AsyncTask instance can be executed
        // only once.
        submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateFields()) {
                    json_response = "";
                    new LoginWithCredentials_studentnew().execute();
                }
            }
        });
        forgotpasss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WEA_Login_modernisation.this, ForgotPass_modernisation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure, so at most one field gets focus
     * and an error per press. The number passes when its trimmed length is at least 10, with no
     * digit check and no upper limit: "98765 4321" is ten characters including the inner space and
     * passes, while "987654321" is nine and fails. The password only has to be non-blank after
     * trimming.
     */
    private boolean validateFields() {

        if (Uname.getText().toString().trim().length() == 0||Uname.getText().toString().trim().length()<10) {
            setFocus(Uname, " Enter Mobile Valid Number");
            return false;
        }
        if (pass.getText().toString().trim().length() == 0) {
            setFocus(pass, "Enter password");
            return false;
        }
        return true;
    }

    /**
     * Wraps msg in a red font tag and parses it with Html.fromHtml, so any markup inside msg is
     * interpreted too. requestFocus moves the cursor to the field first, and setError then shows
     * the text in that field's error popup.
     */
    private void setFocus(EditText v, String msg) {
        v.requestFocus();
        v.setError(Html.fromHtml("<font color='red'>"+msg+"</font>"));
    }

    /*Loginwith credentials*/
    class LoginWithCredentials extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog1 = new ProgressDialog(WEA_Login_modernisation.this);
            dialog1 = ProgressDialog.show(WEA_Login_modernisation.this, "", "loading  ...");
            // Not cancelable, so the back key cannot close it while the request runs; only
            // onPostExecute dismisses it.
            dialog1.setCancelable(false);
            dialog1.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each attempt starts with no status, so a failed request is reported as on the first.
            statusCode = 0;
            // Every failure here is only printed, whether it comes from the network, a non-JSON
            // body or a missing accessToken. onPostExecute then decides from whatever statusCode
            // was reached, and GlobalDeclarations.acesstoken keeps its previous value.
            try {
                JSONObject payload = new JSONObject();
                payload.put("username", Uname.getText().toString().trim());
                payload.put("password", pass.getText().toString().trim());
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(WebServicePatterns.URL_Main + "api/auth/authenticate");
                Log.d("satish", "url: "+WebServicePatterns.URL_Main + "api/auth/authenticate");
                post.setHeader("Content-type", "application/json");
                post.setHeader("Accept", "application/json");
                post.setEntity(new StringEntity(payload.toString(), "UTF-8"));
                HttpResponse response = client.execute(post);
                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();
                HttpEntity entity = response.getEntity();
                json_response = EntityUtils.toString(entity);
                JSONObject responseJson = new JSONObject(json_response);
                // getString throws when accessToken is absent, so the global is overwritten only
                // by a reply that carries the key.
                GlobalDeclarations.acesstoken = responseJson.getString("accessToken");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (statusCode == 200 || statusCode == 201) {
                    // A 2xx reply with an empty token starts nothing; the dialog is simply
                    // dismissed below.
                    if (!GlobalDeclarations.acesstoken.isEmpty()) {
                        Intent intent = new Intent(WEA_Login_modernisation.this, MainMenuStudent_modernisation.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else if (statusCode == 400 || statusCode == 401) {
                    // Both 400 and 401 show the session_expired string. Every other status,
                    // including 0 after a failed request, gets the Nodata string.
                    Utils.showAlert(WEA_Login_modernisation.this, "Alert", WEA_Login_modernisation.this.getResources().getString(R.string.session_expired), false);
                } else {
                    Utils.showAlert(WEA_Login_modernisation.this, "Alert", WEA_Login_modernisation.this.getResources().getString(R.string.Nodata), false);
                }
                dialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(WEA_Login_modernisation.this, "No data found", Toast.LENGTH_SHORT).show();
                dialog1.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Login used by the submit button. It posts to URL_Main_student and, when the reply's
     * responseCode is 01, copies the employee's details into the wealogin_ globals.
     */
    class LoginWithCredentials_studentnew extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog1 = new ProgressDialog(WEA_Login_modernisation.this);
            dialog1 = ProgressDialog.show(WEA_Login_modernisation.this, "", "loading  ...");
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
                JSONObject payload = new JSONObject();
                // Both values are trimmed, so leading or trailing spaces typed in the password are
                // not sent.
                payload.put("username", Uname.getText().toString().trim());
                payload.put("password", pass.getText().toString().trim());
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(WebServicePatterns.URL_Main_student + "api/auth/authenticate");
                Log.d("satish", "url: "+WebServicePatterns.URL_Main_student + "api/auth/authenticate");
                post.setHeader("Content-type", "application/json");
                post.setHeader("Accept", "application/json");
                // JSON text is UTF-8, so a password outside Latin-1 reaches the server unchanged.
                post.setEntity(new StringEntity(payload.toString(), "UTF-8"));
                HttpResponse response = client.execute(post);
                StatusLine statusLine = response.getStatusLine();
                // This is recorded before the body is parsed, so onPostExecute can still branch on
                // the HTTP status when the JSON is malformed. If execute throws, the field keeps
                // the 0 set above, which falls through to the no-data alert.
                statusCode = statusLine.getStatusCode();
                HttpEntity entity = response.getEntity();
                json_response = EntityUtils.toString(entity);
                JSONObject responseJson = new JSONObject(json_response);
                // getString throws when responseCode or responseDesc is absent. Control then jumps
                // to the catch with statusCode already set and responseCode left null.
                responseCode = responseJson.getString("responseCode");
                responseDesc = responseJson.getString("responseDesc");
                // Only a responseCode of "01" (any case) stores the user name and the employee's
                // details. Any other code leaves the previous global values in place, and
                // onPostExecute shows responseDesc instead.
                if(responseCode.equalsIgnoreCase("01")){
                    // The six values are read with getString in this order, so a missing key ends
                    // the copy there. Values before it are already replaced, and those after it
                    // keep whatever an earlier login stored.
                    mobilenumber = responseJson.getString("username");
                    GlobalDeclarations.wealogin_empl_first_name = responseJson.getString("empl_first_name");
                    GlobalDeclarations.wealogin_candidate_name = responseJson.getString("candidate_name");
                    GlobalDeclarations.wealogin_district_name = responseJson.getString("district_name");
                    GlobalDeclarations.wealogin_mobile = responseJson.getString("mobile");
                    GlobalDeclarations.wealogin_secretariat_code = responseJson.getString("secr_code");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (statusCode == 200 || statusCode == 201) {
                    // responseCode is still null if the reply lacked it. The call then throws, and
                    // the catch shows the No data found toast instead of an alert.
                    if (responseCode.equalsIgnoreCase("01"))
                    {
                        // The preferences and editor are kept in GlobalDeclarations;
                        // WEA_StudetDetails_Surved reassigns the same two globals in its onCreate.
                        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
                        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();
                        // WEA_StudetDetails_Surved reads this key back with
                        // Base64Encoder.decoderBase64ToString, so any change to the encoding must
                        // be made on both sides.
                        GlobalDeclarations.editor.putString("SECR_Code", Base64Encoder.encodePasswordToBase64(GlobalDeclarations.wealogin_secretariat_code));
                        // commit writes synchronously, so the secretariat code is stored (Base64)
                        // under "SECR_Code" before WEADetailsActivity starts and reads it.
                        GlobalDeclarations.editor.commit();

                        Intent intent = new Intent(WEA_Login_modernisation.this, WEADetailsActivity.class);
                        // With CLEAR_TOP, if WEADetailsActivity is already in the task, the
                        // activities above it are finished instead of another copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else {
                        // responseDesc carries the server's own message for a refused login.
                        Utils.showAlert(WEA_Login_modernisation.this, "Alert", responseDesc, false);
                    }
                } else if (statusCode == 400 || statusCode == 401) {
                    Utils.showAlert(WEA_Login_modernisation.this, "Alert", WEA_Login_modernisation.this.getResources().getString(R.string.session_expired), false);
                } else {
                    Utils.showAlert(WEA_Login_modernisation.this, "Alert", WEA_Login_modernisation.this.getResources().getString(R.string.Nodata), false);
                }
                // Reached on every path that does not throw, after any alert or startActivity
                // call.
                dialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(WEA_Login_modernisation.this, "No data found", Toast.LENGTH_SHORT).show();
                dialog1.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }
}
