/*
 * Authenticates a college principal by iris scan. onCreate fills the screen from
 * GlobalDeclarations and takes one GPS reading, and the authenticate button waits a second before
 * asking an external RD service app for an iris capture. onActivityResult Base64-encodes the
 * returned PID XML into iso, and if it is long enough, backgroundClgAut shows a blocking progress
 * dialog, runs the SOAP call clgAut off the main thread and reads the shared response field in
 * onPostExecute. A SUCCESS reply stores the college code in preferences and opens
 * ApplicationIdActivity, while a failure reply shows its message and starts a new capture.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.map.GPSTracker;
import in.zalralio.jnb.map.Map;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CollegeLevelirisAutActivity_ul extends Activity {

    TextView clgcode, clgname, clgpri, clgpriaa, clgprides;

    Button land_img, aut, submit_clglatlong;

    /**
     * Static, so the coordinates outlive this instance and are shared by every instance; when GPS
     * is off at creation they keep whatever was stored before, 0.0 at first.
     */
    public static double latitude_value;
    public static double longitude_value;
    double altitude_value;
    GPSTracker gps;

    ProgressDialog dialog;

    byte[] byRawData;
    Bitmap bitmap, mBitmapFrontCam;
    String mCurrentPhotoPath;
    String timeStamp, clgcodesp;
    String aadhar, PID;
    String iso,HMAC, fingerbase, ci, sa, img_encode, DeviceId, sessionId, isoo;
    List list = null;
    String pidXML;
    ImageView wp;
    /**
     * Written by clgAut on the AsyncTask worker thread and read in onPostExecute, which runs after
     * doInBackground returns; null means the call failed or returned a non-primitive.
     */
    SoapPrimitive response;
    /**
     * iso, not this field, carries the Base64 PID block sent as arg2; it is filled in
     * onActivityResult and set back to null once a reply dialog is closed.
     */
    String isotemplate1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView adds content, or Android throws;
        // that is why it sits above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clgdetails);

        DeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        clgcode = (TextView) findViewById(R.id.clgcode);
        clgname = (TextView) findViewById(R.id.clgname);
        clgpri = (TextView) findViewById(R.id.clgprincaple);
        clgpriaa = (TextView) findViewById(R.id.clgprincapleaadh);
        clgprides = (TextView) findViewById(R.id.clgprincapledes);
        aut = (Button) findViewById(R.id.auti);
        submit_clglatlong = (Button) findViewById(R.id.clg_latlong);


        gps = new GPSTracker(CollegeLevelirisAutActivity_ul.this);


        // check if GPS enabled
        if (gps.canGetLocation()) {

            // The location is read only once, here, so moving after the screen opens does not
            // change the stored values.
            latitude_value = gps.getLatitude();
            longitude_value = gps.getLongitude();

            altitude_value = gps.getAltitude();


        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }



        // The screen shows clgcode and aadar, while clgAut sends clgcode_ and aadar_, which are
        // separate GlobalDeclarations fields.
        clgcode.setText(GlobalDeclarations.clgcode);
        clgname.setText(GlobalDeclarations.clgname);
        clgpri.setText(GlobalDeclarations.princaalname);
        clgprides.setText(GlobalDeclarations.des);
        clgpriaa.setText(GlobalDeclarations.aadar);

        aut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                waitTthreadIris();

            }
        });

        submit_clglatlong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Map is opened on top of this activity, which stays on the back stack.
                Intent intent = new Intent(CollegeLevelirisAutActivity_ul.this, Map.class);
                startActivity(intent);
            }
        });
    }

    private void waitTthreadIris() {
        // Created on the main thread, so the Handler posts to the main looper, and the capture
        // intent starts from the UI thread after 1000 ms.
        Handler waithandler = new Handler();
        waithandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If no app handles the capture action, the catch says that no iris RD service
                // was found.
                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    // The options ask for one iris image (iCount 1) in the production environment,
                    // with a 20000 ms capture timeout.
                    intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts> </CustOpts></PidOptions>");
                    // Request code 123 must match the check in onActivityResult, or the result is
                    // ignored.
                    startActivityForResult(intent, 123);
                } catch (Exception e) {
                    Toast.makeText(CollegeLevelirisAutActivity_ul.this, "Iris RDService not found", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    // The whole PID XML string is encoded, not just the biometric part; a missing
                    // extra throws and the empty catch below drops it without any message.
                    iso = Base64.encodeToString(data.getStringExtra("PID_DATA").getBytes("UTF-8"), Base64.DEFAULT);
                    int isoLength = iso.length();
                    Log.d("satish", "---------" + isoLength);

                    // a short PID block means the device did not capture properly
                    if (isoLength > 300) {


                        new backgroundClgAut().execute();
                    } else {
                        Toast.makeText(CollegeLevelirisAutActivity_ul.this, "Connect device properly ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {

                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(CollegeLevelirisAutActivity_ul.this, "Cancelled the  capture", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Blocking network call, so it must run off the main thread; here only doInBackground calls
     * it.
     */
    private void clgAut() {
        String METHOD_NAME = "getCollegeAuthenticate";
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE,
                METHOD_NAME);
        PropertyInfo request0 = new PropertyInfo();
        request0.setName("arg0");
        // The iris suffix is appended to the code, so a clgcode_ of "123" is sent as "123_Iris".
        request0.setValue(GlobalDeclarations.clgcode_ + "_Iris");
        request0.setType(String.class);
        request.addProperty(request0);

        PropertyInfo request1 = new PropertyInfo();
        request1.setName("arg1");
        request1.setValue(GlobalDeclarations.aadar_);
        request1.setType(String.class);
        request.addProperty(request1);

        PropertyInfo request2 = new PropertyInfo();
        request2.setName("arg2");
        request2.setValue(iso);
        request2.setType(String.class);
        request.addProperty(request2);


        PropertyInfo request3 = new PropertyInfo();
        request3.setName("arg3");
        request3.setValue("ANDROID-MANTRA");
        request3.setType(String.class);
        request.addProperty(request3);

        PropertyInfo request4 = new PropertyInfo();
        request4.setName("arg4");
        request4.setValue("ROIDAND");
        request4.setType(String.class);
        request.addProperty(request4);

        // The five arguments are sent in the order added, arg0 to arg4, in a SOAP 1.1 envelope.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
        try {
            // The SOAPAction header is built from a fixed prefix plus the method name, while the
            // endpoint comes from WebServicePatterns.URL.
            androidHttpTransport.call("https://hostels.example/" + METHOD_NAME, envelope);
            // A non-primitive reply fails the cast and is printed, and response is put back to
            // null, as before any attempt.
            response = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
    }

    class backgroundClgAut extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user cannot touch the screen until onPostExecute dismisses it
            // on every path.
            dialog = ProgressDialog.show(CollegeLevelirisAutActivity_ul.this, "",
                    "Please wait ...");

            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            clgAut();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {


                // A null response throws here, and the catch shows the same server error as an
                // empty reply.
                if (response.toString().isEmpty()) {
                    Toast.makeText(
                            CollegeLevelirisAutActivity_ul.this,
                            getResources().getString(R.string.server_error),
                            Toast.LENGTH_LONG).show();

                } else {
                    // The match ignores case, so "success" also counts, and the dialog shows the
                    // raw reply text.
                    if (response.toString().equalsIgnoreCase("SUCCESS")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                CollegeLevelirisAutActivity_ul.this);
                        builder.setTitle("Status");
                        builder.setMessage(response.toString()).setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                                // commit writes the preference synchronously before
                                                // the next activity starts, storing the
                                                // authenticated college code under "vali".
                                                GlobalDeclarations.editor.putString("vali",GlobalDeclarations.clgcode_);
                                                GlobalDeclarations.editor.commit();

                                                iso = null;
                                                // Here dialog is the DialogInterface parameter,
                                                // which shadows the ProgressDialog field.
                                                dialog.dismiss();

                                                Intent intent = new Intent(CollegeLevelirisAutActivity_ul.this, ApplicationIdActivity.class);
                                                startActivity(intent);
                                                // finish removes this screen, so Back from
                                                // ApplicationIdActivity does not return to the
                                                // capture step.
                                                finish();

                                            }
                                        });
                        builder.create().show();
                    } else {

                        // the failure message is the third '*'-separated field
                        // split takes a regex, so '*' must be escaped. For example, "a*b*No match"
                        // gives "No match". A reply with fewer than three fields throws, and the
                        // catch below shows the server error instead.
                        String fields [] = response.toString().split("\\*");
                        String authres = fields[2];


                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                CollegeLevelirisAutActivity_ul.this);
                        builder.setTitle("Status");
                        builder.setMessage(authres).setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                                iso = null;
                                                // A failed match restarts the capture after the
                                                // usual 1000 ms delay, with iso cleared first.
                                                waitTthreadIris();
                                                dialog.dismiss();

                                            }
                                        });
                        builder.create().show();
                    }

                }
                // The progress dialog is dismissed right after the result dialog is shown, on both
                // reply paths.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(
                        CollegeLevelirisAutActivity_ul.this,
                        getResources().getString(R.string.server_error),
                        Toast.LENGTH_LONG).show();
                // Dismissed here too, because the non-cancelable progress dialog would otherwise
                // stay up after any exception.
                dialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

}
