/*
 * Runs a college sign-in screen. It can skip straight ahead when a value is already stored in
 * preferences; otherwise it checks the user id and password, hashes the password and sends both to
 * a SOAP login service on an AsyncTask. The reply is split on '#' into a status and details, and
 * the status picks the next step: a student card, a college details screen fed by parsed fields in
 * GlobalDeclarations, an error dialog, or a fingerprint capture. A captured result returns through
 * onActivityResult, is Base64-encoded and sent by a second SOAP task. That task's parsed list in
 * GlobalNames decides whether a success dialog leads to the bill confirmation screen.
 */
package in.zalralio.jnb.bio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;
import in.zalralio.jnb.utils.XMLParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CollegeLogin extends Activity
{
    EditText clg_code,pwd;
    Button login;
    int PERMISSION_ALL=1;
    /**
     * Copied from the inputs on each login click and read later by the background tasks, so a
     * second click before a task finishes replaces what that task sends.
     */
    String username_u,pwd_u,pwd_enc;
    ProgressDialog dialog;
    String manufacturer,model,deviceid;
    /**
     * Written on a worker thread by clgLogin or clerk and read in onPostExecute; AsyncTask orders
     * the write before the read.
     */
    SoapPrimitive response;
    String iso;



    /**
     * Checked all together: a single permission that is not granted causes the whole array to be
     * requested again under request code PERMISSION_ALL.
     */
    String PERMISSIONS[]={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.LOCATION_HARDWARE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before setContentView, or the framework throws when the title bar is removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginview_new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        clg_code=findViewById(R.id.username);
        pwd=findViewById(R.id.pwd);
        login=findViewById(R.id.sigin);
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        deviceid = Settings.Secure.getString(CollegeLogin.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!hasPermissions(CollegeLogin.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(CollegeLogin.this, PERMISSIONS, PERMISSION_ALL);
        }

        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();

        // A non-empty "vali" value skips login and opens ApplicationIdActivity; an empty or
        // missing value keeps this screen.
        GlobalDeclarations.reg = GlobalDeclarations.preferences.getString("vali", "");
        Log.d("tester","sasassssssssssss"+GlobalDeclarations.reg);
        // The listener below is still attached after finish(), but the finishing activity is never
        // shown, so it cannot be clicked.
        if (!GlobalDeclarations.reg.equals(""))
        {
                startActivity(new Intent(CollegeLogin.this, ApplicationIdActivity.class));
                finish();
        }

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed text is what gets sent, even though validateFields trims
                // before checking for emptiness.
                username_u=clg_code.getText().toString();
                pwd_u=pwd.getText().toString();
                pwd_enc=md5(pwd_u);
                if (validateFields() )
                {
                    if(Utils.checkInternetConnection(CollegeLogin.this))
                    {
                        // Cleared so that a failed call leaves null rather than an earlier reply;
                        // onPostExecute then throws on toString and shows the server error toast.
                        response=null;
                        new backgroundReg().execute();

                    }else{

                        Utils.showAlert(CollegeLogin.this,"",getResources().getString(R.string.networkconnection_check),false);
                    }

                }
            }
        });

    }
    /**
     * Returns the lowercase hex MD5 of s, two characters per byte, so always 32 characters; it
     * returns "" only when the MD5 algorithm is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // Uses the platform's default charset, so a non-ASCII password hashes to whatever
            // bytes that charset produces.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte hi : messageDigest) {
                // Masking turns a negative byte into 0..255; for example byte 0x0A gives "a",
                // which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & hi);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Returns false at the first permission not granted. A null context or null array skips the
     * check and yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    private boolean validateFields() {

        // Only the first empty field is flagged, so an empty id hides an empty password until the
        // id is filled.
        if (clg_code.getText().toString().trim().length() == 0) {
            setFocus(clg_code,"Enter User Id");
            return false;
        }

        if (pwd.getText().toString().trim().length() == 0) {
            setFocus(pwd,"Enter Password");
            return false;
        }
        return true;
    }
    private void setFocus(EditText editText,String msg) {
        editText.requestFocus();
        // The error text is shown as red HTML on the field that was just given focus.
        editText.setError(Html.fromHtml("<font color='red'>" + msg
                + "</font>"));
    }

    /**
     * Builds the login request with arg0 as the user id, arg1 as the hashed password and arg2/arg3
     * as fixed strings. Runs only from doInBackground because the HTTP call blocks.
     */
    private void clgLogin(){
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "getCollegeLoginDetailsApp");
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("arg0");
        propertyInfo.setValue(username_u);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("arg1");
        propertyInfo1.setValue(pwd_enc);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("arg2");
        propertyInfo2.setValue("ANDROID-MANTRA");
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);
        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("arg3");
        propertyInfo3.setValue("ROIDAND");
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        // SOAP 1.1 envelope; the reply is read as a single primitive, so a complex reply makes the
        // cast fail and leaves response null.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
        try {
            androidHttpTransport.call("https://hostels.example/getCollegeLoginDetailsApp", envelope);
            response= (SoapPrimitive)envelope.getResponse();
            Log.d("tester","----------------" + response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("tester" ,"----------------" + e);
        }
    }
    /**
     * Performs the login call off the UI thread, then branches on the reply's status on the UI
     * thread.
     */
    class backgroundReg extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(CollegeLogin.this, "", "Please wait ...");

            dialog.setCancelable(false);
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Any network or parse error is only logged here; onPostExecute sees the result
            // through response.
            clgLogin();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try{

                // An empty reply shows a toast and opens nothing; the dialog is still dismissed
                // below.
                if (response.toString().isEmpty()) {
                    Toast.makeText(CollegeLogin.this, "No data found", Toast.LENGTH_LONG).show();
                } else {

                    // Response is "status#details", details separated by '*'
                    String status = response.toString().split("\\#")[0];
                    // Needs a '#' in the reply; without one, index 1 throws and the catch shows
                    // the server error toast.
                    String detail = response.toString().split("\\#")[1];
                    Log.d("tester","----------" + status+"11111111111111111"+detail);
                    // Status "0" saves the user id and opens the student card while keeping this
                    // screen on the back stack.
                    if (status.equalsIgnoreCase("0") ) {
                        GlobalDeclarations.editor.putString("user_j", username_u);
                        // commit() writes synchronously, so the saved id is on disk before the
                        // next activity starts.
                        GlobalDeclarations.editor.commit();
                        Log.d("tester","--------00000000000000000--");
                        Intent i = new Intent(CollegeLogin.this, StudentCardActivity.class);
                        startActivity(i);
                    }
                    else if (status.equalsIgnoreCase("1")) {

                        Log.d("tester", "------111111111111111111111----");

                        // For status "1", the details are '*'-separated, and the first field acts
                        // as a code.
                        GlobalDeclarations.errcodel= detail.split("\\*")[0];
                        GlobalDeclarations.errnamel= detail.split("\\*")[1];
                        // Code "0" means the second field is a message for the user; the OK button
                        // clears both globals so that stale values are not reused.
                        if (GlobalDeclarations.errcodel.equalsIgnoreCase("0") ) {


                            AlertDialog.Builder builder2 = new AlertDialog.Builder(CollegeLogin.this);
                            builder2.setTitle("Status");
                            builder2.setMessage(GlobalDeclarations.errnamel)
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            GlobalDeclarations.errcodel=null;
                                            GlobalDeclarations.errnamel=null;
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert12 = builder2.create();
                            alert12.show();

                        }else{
                            try {
                                // Otherwise five '*' fields are expected, each in "label:value"
                                // form, and the part after the first ':' is kept; for example
                                // "Code:42" gives clgcode_ "42".
                                GlobalDeclarations.clgname= detail.split("\\*")[0];
                                GlobalDeclarations.clgcode= detail.split("\\*")[1];
                                GlobalDeclarations.princaalname= detail.split("\\*")[2];
                                GlobalDeclarations.des= detail.split("\\*")[3];
                                GlobalDeclarations.aadar= detail.split("\\*")[4];
                                GlobalDeclarations.clgcode_= GlobalDeclarations.clgcode.split(":")[1];
                                GlobalDeclarations.aadar_= GlobalDeclarations.aadar.split(":")[1];
                                GlobalDeclarations.clgname_sp=GlobalDeclarations.clgname.split(":")[1];
                                GlobalDeclarations.pri_sp=GlobalDeclarations.princaalname.split(":")[1];
                                GlobalDeclarations.des_sp=GlobalDeclarations.des.split(":")[1];
                            }
                            catch(Exception e ) {
                                e.printStackTrace();
                            }

                            // Unlike status "0", this path finishes the login screen, so Back does
                            // not return to it.
                            GlobalDeclarations.editor.putString("user_j", username_u);
                            GlobalDeclarations.editor.commit();
                            Intent i = new Intent(CollegeLogin.this, CollegeDetailsActivity.class);
                            startActivity(i);
                            finish();

                        }
                    }
                    else if (status.equalsIgnoreCase("2")) {
                        // Status "2" moves on to biometric capture; any other status does nothing
                        // but dismiss the dialog.
                        waitTthread();
                    }



                }
                dialog.dismiss();
            }
            catch (Exception e){
                e.printStackTrace();
                // Reached when response is null or a split index is missing.
                Toast.makeText(CollegeLogin.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
                dialog.dismiss();

            }
            super.onPostExecute(result);
        }
    }
    /**
     * Request code matched in onActivityResult. The barcode code is not referenced in this class.
     */
    static final int RDCAPTURE_REQUEST = 2;
    static final int BARCODE_READER_REQUEST_CODE = 3;

    /**
     * Delays the capture by 1000 ms through a Handler on the UI thread, so the capture screen
     * opens after the progress dialog has been dismissed.
     */
    private void waitTthread(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    // The PID options XML is passed exactly as written to the capture service.
                    intent.putExtra("PID_OPTIONS","<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\"></Opts><Demo><Pi ms=\"E\" gender=\"M\"></Pi></Demo><CustOpts></CustOpts></PidOptions>");
                    // If no activity handles the action, startActivityForResult throws
                    // ActivityNotFoundException, which the catch turns into a toast.
                    startActivityForResult(intent, RDCAPTURE_REQUEST);
                } catch (Exception e) {
                    Toast.makeText(CollegeLogin.this, "RDService not found", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {

        // Cancelled captures and other request codes are ignored.
        if (requestCode== RDCAPTURE_REQUEST&& resultCode== Activity.RESULT_OK) {
            try {

                String pid_data = intent.getStringExtra("PID_DATA");
                byte[] pid_bytedata = pid_data.getBytes("UTF-8");
                // Base64.DEFAULT inserts line breaks, which count toward the length check below.
                iso= Base64.encodeToString(pid_bytedata, Base64.DEFAULT);

                int bio_length = iso.length();
                // An encoded result of 250 characters or fewer is treated as a capture without a
                // device and is not sent; any exception in this block is dropped silently.
                if (bio_length > 250) {
                    new backgroundclerkAuthentication().execute();
                } else {
                    Toast.makeText(CollegeLogin.this, "Connect device ", Toast.LENGTH_SHORT).show();
                }

            }
            catch(Exception e){

            }
        }
    }
    /**
     * Sends the user id and the encoded capture, then hands the reply string to XMLParser.date,
     * which fills the shared GlobalNames list.
     */
    private void clerk() {

        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE,"getApproveProceedingLogin");
        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("arg0");
        propertyInfo1.setValue(username_u);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);
        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("arg1");
        propertyInfo2.setValue(iso);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("arg2");
        propertyInfo3.setValue("ANDROID-MANTRA");
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);
        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("arg3");
        propertyInfo4.setValue("ROIDAND");
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
        try {

            androidHttpTransport.call("https://hostels.example/getApproveProceedingLogin", envelope);
            response = (SoapPrimitive) envelope.getResponse();
            String strResult = response.toString();
            XMLParser.date(strResult);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("tester","----------------" + e);
            // Emptying the list on any failure makes onPostExecute report "No data found" rather
            // than use entries from a previous run.
            GlobalNames.date_xmlresponce.clear();
        }
    }
    /**
     * Runs clerk off the UI thread and turns the parsed list into either a toast or a success
     * dialog.
     */
    class backgroundclerkAuthentication extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(CollegeLogin.this, "", "Please wait ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            clerk();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            try{


                // Relies only on the list having entries, not on their contents, to count as
                // success.
                if (GlobalNames.date_xmlresponce.isEmpty()) {
                    Toast.makeText(CollegeLogin.this, "No data found", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(CollegeLogin.this);
                    builder2.setTitle("Status");
                    builder2.setMessage("Success")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // This screen is not finished, so returning from the bill
                                    // confirmation comes back here with the dialog closed.
                                    Intent intent = new Intent(CollegeLogin.this,BillToConfirmActivity.class);
                                    startActivity(intent);
                                }
                            })
                    ;
                    AlertDialog alert12 = builder2.create();
                    alert12.show();

                }
                dialog.dismiss();
            }
            catch (Exception e){
                e.printStackTrace();
                // Any exception here, such as from a window that can no longer show, is reported
                // as a mismatch.
                Toast.makeText(CollegeLogin.this, "biometric mismatch", Toast.LENGTH_LONG).show();
                dialog.dismiss();

            }
            super.onPostExecute(result);
        }
    }
}
