/*
 * Looks up an application id typed by the user and sends the user to one of three outcomes based
 * on the server's reply. On submit, the id must be non-blank and the device must be online; then
 * backgroundAppliId runs. That task first makes a SOAP getStatus call, then posts a JSON getStatus
 * request and keeps scode and either result or sdesc in fields. onPostExecute splits the
 * star-separated reply. Code "2" wipes the "JNB" preferences and returns to login selection. Code
 * "0" only shows the message. Any other code copies seven values into GlobalDeclarations statics,
 * saves the encoded id and opens StudentDetailsActivity.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ApplicationIdActivity extends Activity {
    EditText appliid;
    Button submit;
    /**
     * Holds the "result" text when scode is "01": star-separated parts that onPostExecute splits.
     */
    String responsestu;
    /**
     * Set to null when the request or parse fails, which makes onPostExecute fall into its catch.
     */
    String scode;
    String sdesc;
    /**
     * Captured on the UI thread at click time and later Base64-encoded into the "st_id"
     * preference.
     */
    String s_appid;
    ProgressDialog dialog;
    String response;
    String json_response;
    /**
     * HTTP status of the last post. It is logged, and the body is parsed whatever its value.
     */
    private int statusCode;
    /**
     * Android ID of this device. It is sent as arg2 of the SOAP call, not in the JSON body.
     */
    String DeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.appliid_new);
        appliid = (EditText) findViewById(R.id.username);
        submit = (Button) findViewById(R.id.sigin);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DeviceId = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
        // The "JNB" preferences and their editor are shared with other screens through
        // GlobalDeclarations. The stored user (plain, as CollegeLogin writes it) is read once here,
        // "" if absent, and sent with every status request.
        GlobalDeclarations.preferences = getSharedPreferences(
                "JNB", MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();
        GlobalDeclarations.j_user = GlobalDeclarations.preferences.getString("user_j", "");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: blank input sets an inline error, and no network shows
                // an alert. In either case no task starts.
                if (validateFields()) {
                    if (Utils.checkInternetConnection
                            (ApplicationIdActivity.this)) {
                        s_appid = appliid.getText().toString();
                        Log.d("satish", "idddddddddddddddd" + s_appid);
                        // Clears the previous reply body before the new request starts.
                        json_response = null;
                        new backgroundAppliId().execute();
                    } else {
                        Utils.showAlert(ApplicationIdActivity.this, "", getResources().
                                getString(R.string.networkconnection_check), false);
                    }
                }
            }
        });
    }

    /**
     * Input made only of whitespace fails. For example "  " trims to length 0. Any other text
     * passes and is not trimmed.
     */
    private boolean validateFields() {
        if (appliid.getText().toString().trim().length() == 0) {
            setFocus(appliid, "Please enter application id");
            return false;
        }
        return true;
    }

    private void setFocus(EditText editText, String message) {
        editText.requestFocus();
        // Shows the message in red through an HTML font tag. The message is inserted into the
        // markup as is.
        editText.setError(Html.fromHtml("<font color='red'>" + message + "</font>"));
    }

    class backgroundAppliId extends
            AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog is kept in the activity field so onPostExecute can dismiss it on both its
            // normal path and its error path. It is not cancelable, so the user waits for the task
            // to finish.
            dialog = ProgressDialog.show(ApplicationIdActivity.this, "",
                    "Please wait ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Runs first and blocks this worker thread. It catches its own exceptions, so the JSON
            // request below still runs if the SOAP call fails.
            appliId();
            try {
                JSONObject jsonobj = new JSONObject();
                // The body carries the stored user, the id read from the field, and fixed device
                // credentials.
                jsonobj.put("user", GlobalDeclarations.j_user);
                jsonobj.put("appl_id", appliid.getText().toString());
                jsonobj.put("device_name", "ANDROID-MANTRA");
                jsonobj.put("device_password", "<device-password>");
                Log.d("satish", "jsosjsojs " + jsonobj);

                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(WebServicePatterns.URL_New + "getStatus");
                Log.d("satish", "url: " + WebServicePatterns.URL_New + "getStatus");
                post.setHeader("Content-type", "application/json");
                post.setHeader("Accept", "application/json");
                post.setHeader(WebServicePatterns.AuthKey, WebServicePatterns.AuthKey_Value);
                post.setEntity(new StringEntity(jsonobj.toString()));
                HttpResponse response = client.execute(post);
                StatusLine sl = response.getStatusLine();
                statusCode = sl.getStatusCode();
                Log.d("satish", " : " + statusCode);

                HttpEntity entity = response
                        .getEntity();
                json_response = EntityUtils.toString(entity);
                Log.d("satish", " : " + json_response);


                // The body must be a JSON object with "scode". "01" puts the payload in "result";
                // any other code puts the message in "sdesc". If a request fails here, the catch
                // puts scode back to null, and onPostExecute lands in its catch and shows the
                // server-error toast.
                JSONObject mainJson = new JSONObject(
                        json_response);
                scode = mainJson.getString("scode");
                if (scode.equalsIgnoreCase("01")) {
                    responsestu = mainJson.getString("result");
                    Log.d("satish", "response..... : " + responsestu);

                } else {
                    sdesc = mainJson.getString("sdesc");
                }
            } catch (Exception e) {
                scode = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // If scode is null after a failed request, this throws a NullPointerException. The
                // catch then shows the server-error toast and dismisses the dialog.
                if (scode.equalsIgnoreCase("01")) {
                    // The result is split on a literal "*" (escaped because split takes a regex).
                    // For example "2*text" gives errcode "2" and errname "text". With no "*",
                    // index 1 throws and the server-error toast appears.
                    GlobalDeclarations.errcode = responsestu.split("\\*")[0];
                    GlobalDeclarations.errname = responsestu.split("\\*")[1];

                    Log.d("satish", "errcode..... : " + GlobalDeclarations.errcode);
                    Log.d("satish", "errname..... : " + GlobalDeclarations.errname);

                    if (GlobalDeclarations.errcode.equalsIgnoreCase("2")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ApplicationIdActivity.this);

                        alertDialogBuilder.setTitle("Status");

                        alertDialogBuilder
                                .setMessage(GlobalDeclarations.errname)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        GlobalDeclarations.errcode = null;
                                        GlobalDeclarations.errname = null;

                                        GlobalDeclarations.preferences = getSharedPreferences(
                                                "JNB", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = GlobalDeclarations.preferences
                                                .edit();
                                        // Removes every key in "JNB", the stored user_j and st_id
                                        // included, before leaving for login selection.
                                        editor.clear();
                                        editor.commit();
                                        Intent intent_ah = new Intent(ApplicationIdActivity.this, LoginSelection_moderisation.class);
                                        startActivity(intent_ah);
                                        // This screen is finished so Back does not return to it
                                        // after the preferences are wiped.
                                        finish();
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else if (GlobalDeclarations.errcode.equalsIgnoreCase("0")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ApplicationIdActivity.this);
                        alertDialogBuilder.setTitle("Status");
                        alertDialogBuilder
                                .setMessage(GlobalDeclarations.errname)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        GlobalDeclarations.errcode = null;
                                        GlobalDeclarations.errname = null;
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // Any other code needs at least seven star-separated parts. With five, for
                        // example, the first five statics are assigned, then index 5 throws and
                        // the server-error toast appears, leaving those partial values set.
                        GlobalDeclarations.studentname = responsestu.split("\\*")[0];
                        GlobalDeclarations.fathername = responsestu.split("\\*")[1];
                        GlobalDeclarations.coursename = responsestu.split("\\*")[2];
                        GlobalDeclarations.studentaadar = responsestu.split("\\*")[3];
                        GlobalDeclarations.accountno = responsestu.split("\\*")[4];
                        GlobalDeclarations.bankbranch = responsestu.split("\\*")[5];
                        GlobalDeclarations.finger = responsestu.split("\\*")[6];


                        try {


                            // Each part is expected as "label:value", and [1] keeps the text
                            // between the first and second colon. For example "Name:ABC" gives
                            // "ABC". A part without a colon throws, so the later _sp fields keep
                            // their previous values; only a stack trace is printed and the flow
                            // continues.
                            GlobalDeclarations.studentaadar_ = GlobalDeclarations.studentaadar.split(":")[1];
                            GlobalDeclarations.stunam_sp = GlobalDeclarations.studentname.split(":")[1];
                            GlobalDeclarations.fat_sp = GlobalDeclarations.fathername.split(":")[1];
                            GlobalDeclarations.cou_sp = GlobalDeclarations.coursename.split(":")[1];
                            GlobalDeclarations.acc_sp = GlobalDeclarations.accountno.split(":")[1];
                            GlobalDeclarations.branc_sp = GlobalDeclarations.bankbranch.split(":")[1];
                            GlobalDeclarations.finger_sp = GlobalDeclarations.finger.split(":")[1];


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // s_appid was set at click time, so the encoded id is stored. The ""
                        // branch applies only if it is null.
                        GlobalDeclarations.editor.putString(
                                "st_id",
                                s_appid != null ? Base64Encoder
                                        .encodePasswordToBase64(s_appid)
                                        : "");
                        // commit writes synchronously, so the encoded id is saved before the next
                        // screen starts.
                        GlobalDeclarations.editor.commit();
                        Intent intent_student = new Intent(ApplicationIdActivity.this, StudentDetailsActivity.class);
                        // This screen is not finished and stays on the back stack beneath the
                        // student details.
                        startActivity(intent_student);

                    }
                } else {

                    // Any other scode expects sdesc in the form "code*message". The alert shows
                    // the message part. If sdesc is null or has no "*", this throws and the
                    // server-error toast appears instead.
                    GlobalDeclarations.errcode = sdesc.split("\\*")[0];
                    GlobalDeclarations.errname = sdesc.split("\\*")[1];
                    Utils.showAlert(ApplicationIdActivity.this, "Alert!", GlobalDeclarations.errname, false);

                }
                // Reached only when nothing above threw. The catch dismisses the dialog on the
                // failure path.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("satish", "--------exe--------" + e);
                Toast.makeText(ApplicationIdActivity.this,
                        getResources().getString(R.string.server_error),
                        Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Builds a SOAP getStatus request with five positional arguments in this order: the id from
     * the field, a fixed device name, the Android ID, a fixed password, and the stored user. The
     * server matches them by the names arg0 to arg4, so the order and names must stay together.
     */
    private void appliId() {
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE,
                "getStatus");

        PropertyInfo arg0 = new PropertyInfo();
        arg0.setName("arg0");
        arg0.setValue(appliid.getText().toString());
        arg0.setType(String.class);
        request.addProperty(arg0);

        PropertyInfo arg1 = new PropertyInfo();
        arg1.setName("arg1");
        arg1.setValue("ANDROID-MANTRA");
        arg1.setType(String.class);
        request.addProperty(arg1);

        PropertyInfo arg2 = new PropertyInfo();
        arg2.setName("arg2");
        arg2.setValue(DeviceId);
        arg2.setType(String.class);
        request.addProperty(arg2);

        PropertyInfo arg3 = new PropertyInfo();
        arg3.setName("arg3");
        arg3.setValue("<device-password>");
        arg3.setType(String.class);
        request.addProperty(arg3);

        PropertyInfo arg4 = new PropertyInfo();
        arg4.setName("arg4");
        arg4.setValue(GlobalDeclarations.j_user);
        arg4.setType(String.class);
        request.addProperty(arg4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(WebServicePatterns.URL);

        try {
            // Failures are logged and swallowed, so doInBackground goes on to the JSON request.
            aht.call("https://service.example/getStatus", envelope);
            Log.d("satish", "--------res--------" + responsestu);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("satish", "----------------" + e);
        }
    }
}
