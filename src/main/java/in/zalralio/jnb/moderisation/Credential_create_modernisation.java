/*
 * Lets a user set a new password for the mobile number in GlobalDeclarations.LoginMobile, which
 * the OTP screen fills in before it opens this activity. The submit button checks that both fields
 * are non-blank and equal, then runs CreateCredentials. Its background step posts the number and
 * password to the userCreate endpoint and stores the HTTP status, scode and sdesc in activity
 * fields. onPostExecute reads those fields on the UI thread. A 200 or 201 reply with scode "1"
 * shows sdesc and, on OK, goes back to LoginSelection_moderisation; every other outcome ends in an
 * alert.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URLEncoder;

public class Credential_create_modernisation extends Activity {
    Button submt;
    EditText newpass, conpass;
    ProgressDialog dialog1;
    /**
     * Written by the background step and read in onPostExecute; AsyncTask runs those steps in that
     * order, so the reads see the writes.
     */
    String scode, sdesc;
    String respon_otp;
    /**
     * Stays 0 when the request throws before a status is read, and onPostExecute sends 0 to the
     * generic no-data alert.
     */
    int statuscode_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modernisation_create_credentials);
        submt =findViewById(R.id.submt);
        newpass = findViewById(R.id.newpass);
        conpass = findViewById(R.id.conpass);
        submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(validateFields()) {
                    // The fields are compared untrimmed while validateFields trims, so "abc " and
                    // "abc" count as different here; the value sent is the trimmed confirm field.
                    if (newpass.getText().toString().equals(conpass.getText().toString())) {
                        // Cleared so that no earlier reply body is left if this attempt fails
                        // before the body is read.
                        respon_otp = "";
                        // A new task is made on each click, since an AsyncTask instance can be
                        // executed only once.
                        new CreateCredentials().execute();
                    } else {
                        Utils.showAlert(Credential_create_modernisation.this, "Alert",
                                "Passwords doesnot match", false);
                    }
                }
            }
        });
    }

    /**
     * Stops at the first blank field, checking the new password first, so only one field is marked
     * at a time; text made only of spaces counts as blank.
     */
    private boolean validateFields() {
        if (newpass.getText().toString().trim().length() == 0) {

            setFocus(newpass, " Enter New Password");
            return false;
        }
        if (conpass.getText().toString().trim().length() == 0) {

            setFocus(conpass, "Enter Confirm password");
            return false;
        }
        return true;
    }
    /**
     * Message is placed inside an HTML font tag without escaping, and both callers pass fixed
     * plain text.
     */
    private void setFocus(EditText ed, String Message) {
        ed.requestFocus();
        ed.setError(Html.fromHtml("<font color='red'>" + Message + "</font>"));
    }
    class CreateCredentials extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            dialog1 = new ProgressDialog(Credential_create_modernisation.this);
            dialog1 = ProgressDialog.show(Credential_create_modernisation.this, "", "Please wait  ...");
            dialog1.setCancelable(false);
            dialog1.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each attempt starts with no status and no scode, so a failed request or parse is
            // reported as on the first attempt, not with the previous attempt's result
            statuscode_otp = 0;
            scode = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // The server takes the values as query parameters, so each is URL-encoded
                HttpPost httppost = new HttpPost(WebServicePatterns.URL_Main_student +  "api/auth/userCreate?mobile_no="+URLEncoder.encode(GlobalDeclarations.LoginMobile, "UTF-8")+"&student_password="+URLEncoder.encode(conpass.getText().toString()
                        .trim(), "UTF-8"));

                httppost.setHeader("Content-type", "application/json");
                // The password is left out of the logged URL
                Log.d("appdebug","URL "+WebServicePatterns.URL_Main_student +  "api/auth/userCreate?mobile_no="+GlobalDeclarations.LoginMobile);
                // Runs on the worker thread; any exception from here to the JSON reads lands in
                // the catch, leaving statuscode_otp and scode as far as they had been set.
                HttpResponse response = httpclient.execute(httppost);
                StatusLine statusLine = response.getStatusLine();

                statuscode_otp = statusLine.getStatusCode();

                Log.d("appdebug","status line "+ statusLine);
                HttpEntity entity = response.getEntity();
                respon_otp = EntityUtils.toString(entity);
                Log.d("appdebug"," : "+respon_otp);
                // A body that is not a JSON object, or one without scode or sdesc, throws here
                // after the status is already stored, so scode stays null.
                JSONObject json = new JSONObject(respon_otp);
                scode = json.getString("scode");
                sdesc =json.getString("sdesc");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (statuscode_otp == 200 || statuscode_otp == 201) {
                    // If the status was 200 but the body did not parse, scode is null, this call
                    // throws, and the catch below shows the no-data alert instead.
                    if (scode.equalsIgnoreCase("1")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Credential_create_modernisation.this);

                        builder.setTitle("Alert");
                        builder.setMessage(sdesc)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent i = new Intent(Credential_create_modernisation.this, LoginSelection_moderisation.class);
                                        // If LoginSelection_moderisation is already in the back
                                        // stack, the activities above it, this one included, are
                                        // closed instead of a second copy being stacked.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();


                    } else {
                        Utils.showAlert(Credential_create_modernisation.this, "Alert", sdesc, false);
                    }
                } else if (statuscode_otp == 400 || statuscode_otp == 401) {
                    Utils.showAlert(Credential_create_modernisation.this, "Alert", getResources().getString(R.string.session_expired),
                            false);
                } else {
                    Utils.showAlert(Credential_create_modernisation.this, "Alert", getResources().getString(R.string.Nodata),
                            false);

                }
                // Dismissed in each branch and again in the catch, so the spinner closes whatever
                // the outcome.
                dialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(Credential_create_modernisation.this, "Alert", getResources().getString(R.string.Nodata), false);
                dialog1.dismiss();
            }
            super.onPostExecute(result);
        }

    }
}
