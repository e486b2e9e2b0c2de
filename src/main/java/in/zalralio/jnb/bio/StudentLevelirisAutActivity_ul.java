/*
 * Shows the details of one student and runs iris authentication for them. The button calls
 * waitTthread, which starts an RD service iris capture. onActivityResult Base64-encodes the
 * returned PID data into iso and starts backgroundStuAut, whose worker thread calls clgAut to send
 * a SOAP request. clgAut leaves the reply in response, and onPostExecute shows it in a dialog. A
 * "SUCCESS" reply returns to ApplicationIdActivity, and any other reply starts a new capture. iso
 * and response are shared between steps, so each must be set before the next step reads it.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StudentLevelirisAutActivity_ul extends Activity  {
    /**
     * Written by clgAut on the worker thread and read by onPostExecute on the UI thread; null
     * means the call failed.
     */
    SoapPrimitive response;
    byte[] byRawData;
    private boolean isRDReady = false;
    private List<String> rdList = null;
    private int processedCount = 0;
    private int foundPackCount = 0;
    private Spinner rdServices = null;
    private String foundPackName = "";
    ProgressDialog dialog;
    private int listCount = 0;
    TextView stuna, fatna, courna, stuaadh, accno, bankbra;
    List list = null;
    Bitmap bitmap;
    Button aut;

    // Base64-encoded PID data from the RD service
    String iso, isoo;

    String DeviceId;
    static final int RDCAPTURE_REQUEST = 2;

    Bitmap mBitmapFrontCam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studentdetails);

        stuna = (TextView) findViewById(R.id.stuname);
        fatna = (TextView) findViewById(R.id.fathname);
        courna = (TextView) findViewById(R.id.cousname);
        stuaadh = (TextView) findViewById(R.id.stuaadhar);
        accno = (TextView) findViewById(R.id.accouno);
        bankbra = (TextView) findViewById(R.id.bankbranc);

        aut = (Button) findViewById(R.id.stu_aut);


        // device id
        DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // shared prferances for JNB user

        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();


        // Both values default to an empty string when nothing is saved; appli_id is sent later as
        // the first SOAP argument with "_Iris" appended.
        GlobalDeclarations.j_user = GlobalDeclarations.preferences.getString("user_j", "");
        GlobalDeclarations.appli_id = GlobalDeclarations.preferences.getString("st_id", "");

        // Only studentaadar is displayed, while clgAut sends the separate field studentaadar_ as
        // the number to authenticate.
        stuna.setText(GlobalDeclarations.studentname);
        fatna.setText(GlobalDeclarations.fathername);
        courna.setText(GlobalDeclarations.coursename);
        stuaadh.setText(GlobalDeclarations.studentaadar);
        accno.setText(GlobalDeclarations.accountno);
        bankbra.setText(GlobalDeclarations.bankbranch);
        
        
        //capturing biomertic data

        aut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap posts its own delayed launch, so quick repeated taps can start more
                // than one capture.
                waitTthread();

            }
        });
    }


    /**
     * Waits 1000 ms on the main thread, then starts the capture. Request code 123 must match the
     * check in onActivityResult. Any exception while launching is caught and a toast says that no
     * iris RD service was found.
     */
    private void waitTthread() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts> </CustOpts></PidOptions>");
                    startActivityForResult(intent, 123);
                } catch (Exception e) {
                    Toast.makeText(StudentLevelirisAutActivity_ul.this, "Iris RDService not found", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 123 from waitTthread is handled; every other result is ignored.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    String pidData = intent.getStringExtra("PID_DATA");

                    // Base64.DEFAULT breaks lines every 76 characters, so the
                    // length checked below counts newlines too. A missing PID_DATA throws here and
                    // is caught silently.
                    iso = Base64.encodeToString(pidData.getBytes("UTF-8"), Base64.DEFAULT);


                    int isoLength = iso.length();

                    Log.d("tester", "---------" + isoLength);
                    // Short encoded output is taken to mean no real capture. For example, 240
                    // bytes of PID data encode to 320 characters before newlines, which passes and
                    // starts the SOAP call.
                    if (isoLength > 300) {
                        new backgroundStuAut().execute();
                    } else {
                        Toast.makeText(this, "Connect device properly ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }


            }
            else if(resultCode == RESULT_CANCELED){

                // Cancelling only shows a toast, and the user must tap the button again to retry.
                Toast.makeText(this, "Cancelled the  capture", Toast.LENGTH_SHORT).show();
            }

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static id here is safe because onCreate reloads it from preferences on the
        // next launch.
        GlobalDeclarations.appli_id = null;
    }


    /**
     * Runs on the worker thread. Parameters are positional (arg0 to arg5), so their names and
     * order must match the service. If the call fails, response is put back to null, as on the
     * first attempt.
     */
    private void clgAut() {
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "checkAdharAuth");
        PropertyInfo arg0 = new PropertyInfo();

        arg0.setName("arg0");

        // For example, an appli_id of "123" is sent as "123_Iris".
        arg0.setValue(GlobalDeclarations.appli_id + "_Iris");

        arg0.setType(String.class);

        request.addProperty(arg0);

        PropertyInfo arg1 = new PropertyInfo();
        arg1.setName("arg1");
        arg1.setValue(GlobalDeclarations.studentaadar_);
        arg1.setType(String.class);

        request.addProperty(arg1);

        PropertyInfo arg2 = new PropertyInfo();
        arg2.setName("arg2");
        arg2.setValue(iso);
        arg2.setType(String.class);

        request.addProperty(arg2);

        PropertyInfo arg3 = new PropertyInfo();
        arg3.setName("arg3");
        arg3.setValue("ANDROID-MANTRA");
        arg3.setType(String.class);

        request.addProperty(arg3);

        PropertyInfo arg4 = new PropertyInfo();
        arg4.setName("arg4");
        arg4.setValue("ROIDAND");
        arg4.setType(String.class);

        request.addProperty(arg4);

        PropertyInfo arg5 = new PropertyInfo();
        arg5.setName("arg5");
        arg5.setValue(GlobalDeclarations.j_user);
        arg5.setType(String.class);

        request.addProperty(arg5);

        // Uses a SOAP 1.1 envelope; the request object holds the six arguments in the order they
        // were added.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE(WebServicePatterns.URL);
        try {

            // This is a blocking network call, so it must stay off the main thread; only
            // doInBackground calls it.
            ht.call("https://soap.example/checkAdharAuth", envelope);

            // A non-primitive response throws ClassCastException, which is caught here and puts
            // response back to null.
            response = (SoapPrimitive) envelope.getResponse();
        } catch (Exception ex) {
            ex.printStackTrace();
            response = null;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, so response is
     * always set by clgAut before onPostExecute reads it.
     */
    class backgroundStuAut extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(StudentLevelirisAutActivity_ul.this, "", "Please wait ...");
            // The dialog cannot be cancelled, so the user cannot dismiss it while the call is in
            // flight; onPostExecute dismisses it on every path.
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            clgAut();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            try {

                // A null response makes toString throw, and the catch below shows the same server
                // error toast as an empty reply.
                if (response.toString().isEmpty()) {
                    Toast.makeText(StudentLevelirisAutActivity_ul.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
                } else {
                    // Only "SUCCESS", ignoring case, counts as passed; any other reply text is
                    // shown as is, and its OK button triggers a new capture.
                    if (response.toString().equalsIgnoreCase("SUCCESS")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder
                                (StudentLevelirisAutActivity_ul.this);
                        builder.setTitle("Status");
                        builder.setMessage(response.toString())
                                .setCancelable(false)

                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {

                                                // Clears the captured data and the application id so
                                                // that none carries over to the next student.
                                                iso = null;
                                                GlobalDeclarations.appli_id = null;
                                                Intent intent = new Intent(StudentLevelirisAutActivity_ul.this,ApplicationIdActivity.class);
                                                // clear the activities above the target
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);



                                                // This dialog is the alert's own parameter, which
                                                // hides the ProgressDialog field of the same name.
                                                dialog.dismiss();

                                            }


                                        });
                        builder.create().show();


                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder
                                (StudentLevelirisAutActivity_ul.this);
                        builder.setTitle("Status");

                        builder.setMessage(response.toString())
                                .setCancelable(false)

                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {

                                                    iso=null;

                                                    // The retry goes through the same 1000 ms delay and
                                                    // comes back through onActivityResult with request
                                                    // code 123.
                                                    waitTthread();

                                                dialog.dismiss();

                                            }
                                        });
                        builder.create().show();


                    }
                }
                // Runs after either alert is shown and removes the progress dialog, while the
                // alert stays until OK is tapped.
                dialog.dismiss();

            } catch (Exception pe) {
                pe.printStackTrace();
                Toast.makeText(StudentLevelirisAutActivity_ul.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            super.onPostExecute(aVoid);
        }
    }


}
