/*
 * Runs a password reset in two steps. The first button sends the mobile number to
 * getOtpToResetPwd, and a reply flag of "P" reveals the OTP section and hides that button. The
 * second button sends the same number with the entered OTP to validateOtp. A 200 or 201 reply with
 * scode "1" stores the number in GlobalDeclarations.LoginMobile and opens
 * Credential_create_modernisation, which reads it. Both tasks write their results into activity
 * fields, sharing statusCode, and their onPostExecute reads those fields; other replies end in an
 * alert or a toast.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URLEncoder;

public class ForgotPass_modernisation extends Activity {

    EditText Uname, mob, otp, pass;
    Button submt, submit_otp;
    RelativeLayout rel_otp;
    String json_response,json_response_otp;
    /**
     * dialog1 belongs to the OTP request task and dialog to the OTP check task, so each task
     * dismisses only its own spinner.
     */
    ProgressDialog dialog1,dialog;
    /**
     * Shared by both tasks; each one sets it to 0 before its request and reads it in its own
     * onPostExecute.
     */
    int statusCode;
    /**
     * Filled from the getOtpToResetPwd reply; the flag decides whether the OTP section is shown.
     */
    String student_registered_flag;
    String student_registered_message;
    /**
     * Filled from the validateOtp reply; scode "1" means the OTP step succeeded and the flow moves
     * on.
     */
    String scode;
    String sdesc;;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.modernisation_forgot);
        submt = findViewById(R.id.submt);
        Uname =  findViewById(R.id.Uname);
        otp =  findViewById(R.id.otp);
        rel_otp =  findViewById(R.id.rel_otp);
        submit_otp = findViewById(R.id.submt_otp);
        // Hidden until the first request returns flag "P", so the OTP can't be checked before one
        // has been asked for.
        rel_otp.setVisibility(View.GONE);
        // Prefilled from GlobalDeclarations.login_mobilenumber, but it stays editable, and both
        // requests read the field's current text.
        Uname.setText(GlobalDeclarations.login_mobilenumber);
        submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (validateFields()) {
                    json_response="";
                    new LoginWithCredentials().execute();
                }
            }
        });

        submit_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only an empty field is refused here; an OTP of spaces passes and is sent as an
                // empty value after trimming.
                if (otp.getText().toString().isEmpty()) {
                    Toast.makeText(ForgotPass_modernisation.this,"Please enter OTP",Toast.LENGTH_SHORT).show();
                }else{
                    json_response_otp="";
                    new LoginWithCredentials_OTP().execute();
                }
            }
        });
    }


    /**
     * Accepts any trimmed value of ten or more characters without checking for digits: "98765
     * 4321" (ten characters) passes, while "12345" fails.
     */
    private boolean validateFields() {
        if (Uname.getText().toString().trim().length() == 0
                || Uname.getText().toString().trim().length() < 10) {
            setFocus(Uname, " Enter Mobile Valid Number");
            return false;
        }
        return true;
    }

    private void setFocus(EditText ed, String Message) {
        ed.requestFocus();
        ed.setError(Html.fromHtml("<font color='red'>" + Message + "</font>"));
    }


    /**
     * Checks the entered OTP against the number in Uname; its button is reachable only after
     * LoginWithCredentials has shown the OTP section.
     */
    class LoginWithCredentials_OTP extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(ForgotPass_modernisation.this);
            dialog = ProgressDialog.show(ForgotPass_modernisation.this, "", "loading  ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A failed request is reported as on the first attempt, not with an earlier reply.
            statusCode = 0;
            scode = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // The values go in the query, so each is URL-encoded
                HttpGet httppost = new HttpGet(WebServicePatterns.URL_Main_student +  "api/auth/validateOtp?mobile_no="+ URLEncoder.encode(Uname.getText().toString()
                        .trim(), "UTF-8")+"&otp="+URLEncoder.encode(otp.getText().toString().trim(), "UTF-8"));

                // The OTP is left out of the logged URL
                Log.d("appdebug","url: "+WebServicePatterns.URL_Main_student +  "api/auth/validateOtp?mobile_no="+ Uname.getText().toString()
                        .trim());

                httppost.setHeader("Content-type", "application/json");
                httppost.setHeader("Accept", "application/json");
                // Any exception from here to the sdesc read lands in the catch, so a failed
                // request leaves statusCode 0 and a bad body leaves scode null.
                HttpResponse response = httpclient.execute(httppost);

                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();

                HttpEntity entity = response.getEntity();
                json_response_otp = EntityUtils.toString(entity);
                Log.d("appdebug"," request: "+json_response_otp);
                JSONObject json = new JSONObject(json_response_otp);

                scode = json.getString("scode");
                sdesc = json.getString("sdesc");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (statusCode == 200 || statusCode == 201) {
                    // A null scode after a 200 reply throws here, and the catch shows a "No data
                    // found" toast.
                    if (scode.equalsIgnoreCase("1")) {
                        // Stored before the next activity starts, because
                        // Credential_create_modernisation sends this number with the new password.
                        GlobalDeclarations.LoginMobile = Uname.getText().toString().trim();
                        Intent i = new Intent(ForgotPass_modernisation.this, Credential_create_modernisation.class);
                        // If Credential_create_modernisation is already in the back stack, the
                        // activities above it are closed instead of a second copy being added.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        Utils.showAlert(ForgotPass_modernisation.this, "Alert", sdesc, false);
                    }
                } else if (statusCode == 400 || statusCode == 401) {
                    Utils.showAlert(ForgotPass_modernisation.this, "Alert", getResources().getString(R.string.session_expired),
                            false);
                } else {
                    Utils.showAlert(ForgotPass_modernisation.this, "Alert", getResources().getString(R.string.Nodata),
                            false);

                }
                // Dismissed on every branch and in the catch, so the spinner never stays after the
                // task ends.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ForgotPass_modernisation.this,"No data found",Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Requests an OTP for the trimmed number in Uname; its result decides whether the OTP section
     * appears.
     */
    class LoginWithCredentials extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            dialog1 = new ProgressDialog(ForgotPass_modernisation.this);
            dialog1 = ProgressDialog.show(ForgotPass_modernisation.this, "", "loading  ...");
            dialog1.setCancelable(false);
            dialog1.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A failed request is reported as on the first attempt, not with an earlier reply.
            statusCode = 0;
            // Cleared so a failed attempt can't reuse the flag from an earlier reply.
            student_registered_flag = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(WebServicePatterns.URL_Main_student +  "api/auth/getOtpToResetPwd?mobile_no="+ URLEncoder.encode(Uname.getText().toString()
                        .trim(), "UTF-8"));

                Log.d("appdebug","url: "+WebServicePatterns.URL_Main_student +  "api/auth/getOtpToResetPwd?mobile_no="+ Uname.getText().toString()
                        .trim());

                httppost.setHeader("Content-type", "application/json");
                httppost.setHeader("Accept", "application/json");
                HttpResponse response = httpclient.execute(httppost);

                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();

                HttpEntity entity = response.getEntity();
                json_response = EntityUtils.toString(entity);
                Log.d("appdebug"," request: "+json_response);
                JSONObject json = new JSONObject(json_response);
                // The message is read before the flag, so a body missing either key throws and
                // leaves the flag null, which the catch in onPostExecute turns into a toast.
                student_registered_message = json.getString("student_registered_message");
                student_registered_flag = json.getString("student_registered_flag");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (statusCode == 200 || statusCode == 201) {
                    // "P": the number is registered, so the OTP entry is shown
                    if (student_registered_flag.equalsIgnoreCase("P")) {
                        rel_otp.setVisibility(View.VISIBLE);
                        // Hiding the request button blocks a second OTP request from this screen
                        // once the OTP section is open.
                        submt.setVisibility(View.GONE);
                    } else {
                        // Any flag other than "P" shows the server's message, and the OTP section
                        // stays hidden.
                        Utils.showAlert(ForgotPass_modernisation.this, "Alert", student_registered_message, false);
                    }
                } else if (statusCode == 400 || statusCode == 401) {
                    // 400 and 401 both map to the session-expired text, whatever the body said.
                    Utils.showAlert(ForgotPass_modernisation.this, "Alert", getResources().getString(R.string.session_expired),
                            false);
                } else {
                    Utils.showAlert(ForgotPass_modernisation.this, "Alert", getResources().getString(R.string.Nodata),
                            false);

                }
                dialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ForgotPass_modernisation.this,"No data found",Toast.LENGTH_SHORT).show();

                dialog1.dismiss();
            }
            super.onPostExecute(result);
        }

    }
}
