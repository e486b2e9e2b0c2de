/*
 * Runs iris-based authentication of a college principal. It shows college details from
 * GlobalDeclarations, finds the iris RD service apps on the device, captures iris PID data through
 * the chosen one, and submits that data to a SOAP service. onCreate reads GPS once and calls
 * SearchPackageName. That method queries each RD INFO handler in turn, chained through
 * onActivityResult with request code 9000, and the replies fill the spinner. A tap waits one
 * second and sends a CAPTURE intent. The Base64 result lands in iso, and backgroundClgAut then
 * calls clgAut off the UI thread and reports the shared response field.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.map.GPSTracker;
import in.zalralio.jnb.map.LocationAddress;
import in.zalralio.jnb.map.Map;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CollegeLevelirisAutActivity_u extends Activity {
    TextView clgcode;
    TextView clgname;
    TextView clgpri;
    TextView clgprides;
    TextView clgpriaa;
    Button aut;
    /**
     * iso holds the Base64 PID block from the latest capture. onActivityResult sets it, clgAut
     * sends it as arg2, and the OK button of either result dialog resets it to null.
     */
    String iso,isoo;
    Bitmap bitmap_img,bitmap;
    Button land_img;
    /**
     * Written by clgAut on the AsyncTask worker thread and read by onPostExecute on the UI thread;
     * it is null after a failed call.
     */
    SoapPrimitive response;
    ProgressDialog dialog;
    String mCurrentPhotoPath;
    Bitmap mBitmapFrontCam;
    String timeStamp;
    ImageView wp;
    Button submit_clglatlong;
    LocationAddress location;
    /**
     * These static fields are assigned only in onCreate when GPS can give a location. Otherwise
     * they keep their previous values, which start at 0.0.
     */
    public static double latitude_value;
    public static double longitude_value;
    double altitude_value;
    GPSTracker gps;
    /**
     * RDCAPTURE_REQUEST tags capture results; INFO queries use the literal code 9000 instead.
     */
    static final int LAND_REQUEST = 1,RDCAPTURE_REQUEST = 2;
    /**
     * Set in onActivityResult immediately before AddIntoList reads it to choose the READY or
     * NOTREADY label.
     */
    private boolean isRDReady = false;
    private List<String> rdList = null;
    /**
     * processedCount counts the spinner entries added so far. foundPackCount is the number of INFO
     * handlers found, listCount is the index of the next package to query, and foundPackName is
     * the package whose INFO reply is pending.
     */
    private int processedCount = 0;
    private int foundPackCount = 0;
    private Spinner rdServices = null;
    private String foundPackName = "";
    private int listCount = 0;
    String clgcodesp;
    String DeviceId;
    String HMAC;
    String PID;
    String aadhar;
    byte[] byRawData;
    String ci;
    String fingerbase;
    String img_encode;
    String isotemplate1;
    String pidXML;
    String pidblock;
    String sa;
    String sessionId;
    /**
     * INFO handlers in PackageManager order; onActivityResult indexes it with listCount to query
     * the next package.
     */
    List<ResolveInfo> list=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.iris_u);


        DeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        rdServices = (Spinner) findViewById(R.id.spnrRDServices);
        clgcode = (TextView)findViewById(R.id.clgcode);
        clgname = (TextView)findViewById(R.id.clgname);
        clgpri = (TextView)findViewById(R.id.clgprincaple);
        clgpriaa = (TextView)findViewById(R.id.clgprincapleaadh);
        clgprides = (TextView)findViewById(R.id.clgprincapledes);
        aut = (Button)findViewById(R.id.auti);
        submit_clglatlong = (Button) findViewById(R.id.clg_latlong);
        gps = new GPSTracker(CollegeLevelirisAutActivity_u.this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            // Read once here and not refreshed anywhere in this class.
            latitude_value = gps.getLatitude();
            longitude_value = gps.getLongitude();
            altitude_value = gps.getAltitude();

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }


        // Starts the INFO request chain. Replies arrive later through onActivityResult, so the
        // spinner fills after onCreate has returned.
        SearchPackageName();

        // These fields are for display only. clgAut sends GlobalDeclarations.clgcode_ and aadar_,
        // not clgcode and aadar.
        clgcode.setText(GlobalDeclarations.clgcode);
        clgname.setText(GlobalDeclarations.clgname);
        clgpri.setText(GlobalDeclarations.princaalname);
        clgprides.setText(GlobalDeclarations.des);
        clgpriaa.setText(GlobalDeclarations.aadar);



        aut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture is not started directly. waitTthread posts it one second later, and each
                // tap schedules its own capture.
                waitTthread();
            }
        });


        submit_clglatlong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Map over this activity without finishing it, so Back returns here.
                Intent iclglatlang = new Intent(CollegeLevelirisAutActivity_u.this, Map.class);
                startActivity(iclglatlang);
            }
        });



    }

  
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
   
    /*
    **call college workflow service(getcollegeauth)
    */
    private void clgAut() {

        SoapObject Request;
        String METHOD_NAME = "getCollegeAuthenticate";



        // The request carries five string properties, arg0 to arg4, in a fixed order under
        // WebServicePatterns.NAMESPACE.
        Request = new SoapObject(WebServicePatterns.NAMESPACE, METHOD_NAME);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("arg0");
        // The college code gets an "_Iris" suffix; for example, code "ABC" is sent as "ABC_Iris".
        pi.setValue(GlobalDeclarations.clgcode_ + "_Iris");

        pi.setType(String.class);

        Request.addProperty(pi);

        pi = new PropertyInfo();
        pi.setName("arg1");
        pi.setValue(GlobalDeclarations.aadar_);
        pi.setType(String.class);

        Request.addProperty(pi);

        pi = new PropertyInfo();
        pi.setName("arg2");
        pi.setValue(iso);
        pi.setType(String.class);

        Request.addProperty(pi);
        pi = new PropertyInfo();

        pi.setName("arg3");
        pi.setValue("ANDROID-MANTRA");
        pi.setType(String.class);
        Request.addProperty(pi);

        pi = new PropertyInfo();

        pi.setName("arg4");
        pi.setValue("ROIDAND");
        pi.setType(String.class);
        Request.addProperty(pi);

        // Uses a SOAP 1.1 envelope. The call below does blocking network I/O, so clgAut must stay
        // off the main thread, where Android would throw NetworkOnMainThreadException.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
        // Any transport or parse failure is printed and puts response back to null, as on the
        // first call, and onPostExecute deals with that.
        try {
            androidHttpTransport.call("https://soap.example/getCollegeAuthenticate",envelope);
            // A reply that is not a SoapPrimitive raises ClassCastException, which the catch turns
            // into a null response.
            response = (SoapPrimitive) envelope.getResponse();
        } catch (Exception exception) {
            exception.printStackTrace();
            response = null;
        }

    }

    /*
    **call RD Service thread
    */
    private void waitTthread() {
        // The Handler is created on the UI thread, so the runnable and startActivityForResult run
        // on the main looper after 1000 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                try {

                    // Spinner entries look like "package: READY", so the text before the first ':'
                    // is the package that receives the capture intent. With an empty spinner,
                    // getSelectedItem returns null, and the catch says that no iris RD service
                    // was found.
                    String selectedRdService = rdServices.getSelectedItem().toString();
                    String[] selectedApp = selectedRdService.split(":");
                    selectedRdService = selectedApp[0];
                    // The CAPTURE action is sent only to the selected package. An entry labelled
                    // NOTREADY is still sent the intent.
                    Intent intent = new Intent("in.gov.uidai.rdservice.iris.CAPTURE", null);
                    // If createPidOptXML failed, PID_OPTIONS is the empty string.
                    intent.putExtra("PID_OPTIONS", createPidOptXML());
                    intent.setPackage(selectedRdService);
                    startActivityForResult(intent,RDCAPTURE_REQUEST);


                } catch (Exception e) {
                    Toast.makeText(CollegeLevelirisAutActivity_u.this, "Iris RDService not found", Toast.LENGTH_SHORT).show();
                }


            }
        }, 1000);
    }

    /*
    **RD Service package names adding to list
    */
    private void AddIntoList(String RdServiceName) {
        // Both branches add the same strings, so the label depends only on isRDReady, not on how
        // many packages were found.
        if (foundPackCount > 1) {
            if (isRDReady)
                rdList.add(RdServiceName + ": READY"); // Display RD Service name with Ready Status
            else
                rdList.add(RdServiceName + ": NOTREADY"); // Display RD Service name with Notready Status
        } else {
            if (isRDReady) {
                rdList.add(RdServiceName + ": READY"); // Add RD Service name with Ready Status into list
            } else {
                rdList.add(RdServiceName + ": NOTREADY"); // Add RD Service name with Notready Status into list
            }
        }
        processedCount++;

        // At most one entry is added per INFO reply, and there are at most foundPackCount replies,
        // so this holds. The adapter is rebuilt after each reply, and the spinner shows the
        // partial list as replies arrive.
        if (processedCount <= foundPackCount) {
            // Fill spinner with RD Service list
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, rdList);
            rdServices.setAdapter(adapter);
        }
    }

    /*
     ** PID option XML creation
     */
    private String createPidOptXML() {
        String pidOptions = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Builds a PidOptions document with an Opts element, an empty Demo element, and
            // CustOpts holding one Param. It is serialised to a single-line string for the
            // PID_OPTIONS extra.
            factory.setNamespaceAware(true);
            DocumentBuilder builder =
                    factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            doc.setXmlStandalone(true);

            Element pidOptionsNode = doc.createElement("PidOptions");
            doc.appendChild(pidOptionsNode);

            Element optsNode = doc.createElement("Opts");
            pidOptionsNode.appendChild(optsNode);

            // fCount "0" with iCount "1" asks the RD service for no finger capture and a single
            // iris capture.
            Attr FCount_Attr = doc.createAttribute("fCount");
            FCount_Attr.setValue("0");
            optsNode.setAttributeNode(FCount_Attr);

            Attr FType_Attr = doc.createAttribute("fType");
            FType_Attr.setValue("0");
            optsNode.setAttributeNode(FType_Attr);

            Attr iCount_Attr = doc.createAttribute("iCount");
            iCount_Attr.setValue("1");
            optsNode.setAttributeNode(iCount_Attr);

            Attr iType_Attr = doc.createAttribute("iType");
            iType_Attr.setValue("0");
            optsNode.setAttributeNode(iType_Attr);

            Attr pCount_Attr = doc.createAttribute("pCount");
            pCount_Attr.setValue("0");
            optsNode.setAttributeNode(pCount_Attr);

            Attr pType_Attr = doc.createAttribute("pType");
            pType_Attr.setValue("");
            optsNode.setAttributeNode(pType_Attr);

            Attr format_Attr = doc.createAttribute("format");
            format_Attr.setValue("0");
            optsNode.setAttributeNode(format_Attr);

            // pidVer "2.0", timeout "20000" and env "P" are passed to the RD service exactly as
            // written.
            Attr pidVer_Attr = doc.createAttribute("pidVer");
            pidVer_Attr.setValue("2.0");
            optsNode.setAttributeNode(pidVer_Attr);

            Attr timeout_Attr = doc.createAttribute("timeout");
            timeout_Attr.setValue("20000");
            optsNode.setAttributeNode(timeout_Attr);

            Attr otp_Attr = doc.createAttribute("otp");
            otp_Attr.setValue("");
            optsNode.setAttributeNode(otp_Attr);

            Attr env_Attr = doc.createAttribute("env");
            env_Attr.setValue("P");
            optsNode.setAttributeNode(env_Attr);

            Attr wadh_Attr = doc.createAttribute("wadh");
            wadh_Attr.setValue("");
            optsNode.setAttributeNode(wadh_Attr);

            Attr POSH_Attr = doc.createAttribute("posh");
            POSH_Attr.setValue("UNKNOWN");
            optsNode.setAttributeNode(POSH_Attr);

            // Demo, and Param with empty name and value, are still emitted, so these elements are
            // always present in the options.
            Element DemoNode = doc.createElement("Demo");
            DemoNode.setTextContent("");
            pidOptionsNode.appendChild(DemoNode);

            Element CustOptsNode = doc.createElement("CustOpts");
            pidOptionsNode.appendChild(CustOptsNode);

            Element ParamNode = doc.createElement("Param");
            CustOptsNode.appendChild(ParamNode);

            Attr Param_Name_Attr = doc.createAttribute("name");
            Param_Name_Attr.setValue("");
            ParamNode.setAttributeNode(Param_Name_Attr);

            Attr Param_Value_Attr = doc.createAttribute("value");
            Param_Value_Attr.setValue("");
            ParamNode.setAttributeNode(Param_Value_Attr);

            Transformer tf = TransformerFactory.newInstance().newTransformer();
            // Matches setXmlStandalone above, so the XML declaration carries standalone="yes".
            tf.setOutputProperty(OutputKeys.STANDALONE, "yes");
            StringWriter writer = new StringWriter();
            tf.transform(new DOMSource(doc), new StreamResult(writer));


            // Strips CR and LF so the options become one line. For example, "<Opts .../>\n<Demo/>"
            // becomes "<Opts .../><Demo/>".
            pidOptions = writer.getBuffer().toString().replaceAll("\n|\r", "");
            pidOptions = pidOptions.replaceAll("&lt;", "<");
            pidOptions = pidOptions.replaceAll("&gt;", ">");
            return pidOptions;

        } catch (Exception e) {
            // Any parser or transformer failure yields "" rather than an exception, so the capture
            // intent is still sent.
            return "";
        }
    }

    /*
    **Search Pacakge Name and call RD Service
    */
    private void SearchPackageName() {
        // Resolves every installed activity that handles the iris RD INFO action.
        final Intent rdServiceIntent = new Intent("in.gov.uidai.rdservice.iris.INFO", null);
         list = getPackageManager().queryIntentActivities(rdServiceIntent, 0);
        rdList = new ArrayList<String>();

        // Counters are reset so that a repeat call starts a new chain from index 0.
        foundPackCount = 0;
        foundPackName = "";
        processedCount = 0;
        listCount = 0;

        // Zero handlers for the INFO action only shows the install toast. The spinner stays empty
        // and a capture tap only says that no iris RD service was found.
        if (list.size() > 0) {

            boolean valid=false;
            // valid only decides whether the install toast is shown. The scan stops at the first
            // known package name, and the INFO queries below run for all handlers either way.
            for (ResolveInfo resolveInfo : list) {
                String pname = resolveInfo.activityInfo.applicationInfo.packageName;
                pname=pname.trim();

                if(pname.contains("com.acpl.infocusregisdk") || pname.contains("com.access.iris_RD")) {
                    valid=true;
                    break;
                }


            }
            if(!valid)
            {
                String ErrMsg = "Please install `Iritech RD Services`";
                Toast toast = Toast.makeText(CollegeLevelirisAutActivity_u.this, ErrMsg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }



            // Both branches query only list element 0 now; in the else branch the list has exactly
            // one entry. The other packages are queried one at a time from onActivityResult, since
            // foundPackName tracks a single pending reply.
            foundPackCount = list.size();
            if (list.size() > 1) {
                ResolveInfo resolveInfo = list.get(0);
                foundPackName = resolveInfo.activityInfo.applicationInfo.packageName;
                foundPackName=foundPackName.trim();
                Intent intent = new Intent("in.gov.uidai.rdservice.iris.INFO", null);

                intent.setPackage(foundPackName);
                startActivityForResult(intent, 9000);

            } else {
                for (ResolveInfo resolveInfo : list) {
                    foundPackName = resolveInfo.activityInfo.applicationInfo.packageName;
                    foundPackName=foundPackName.trim();
                    Intent intent = new Intent("in.gov.uidai.rdservice.iris.INFO", null);
                    intent.setPackage(foundPackName);
                    startActivityForResult(intent, 9000);
                }
            }
        } else {
            String ErrMsg = "Please install `Iritech RD Services`";
            Toast toast = Toast.makeText(CollegeLevelirisAutActivity_u.this, ErrMsg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();

        }

    }

    /*
    **on Activity result
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null data intent skips everything, including the listCount advance, so the INFO chain
        // stops at that package. A result code other than RESULT_OK stops it the same way.
        if (data != null) {
            try {
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_OK) {
                    //Searching RD Service info
                    if (requestCode == 9000) {
                        String value = data.getStringExtra("RD_SERVICE_INFO");
                        if (value != null) {
                            // NOTREADY is tested first because "NOTREADY" also contains "READY";
                            // in the other order a not-ready service would be listed as READY.
                            // Info with neither token adds no entry.
                            if (value.contains("NOTREADY")) {
                                isRDReady = false;
                                AddIntoList(foundPackName);
                            } else if (value.contains("READY")) {
                                isRDReady = true;
                                AddIntoList(foundPackName);
                            }
                        }
                        // listCount advances even when the reply had no info. With three packages,
                        // replies 1 and 2 trigger queries for list.get(1) and list.get(2). After
                        // reply 3, listCount is 3, equal to foundPackCount, and the chain ends.
                        listCount++;
                        if (listCount < foundPackCount) {
                            ResolveInfo resolveInfo = list.get(listCount);
                            foundPackName = resolveInfo.activityInfo.applicationInfo.packageName;
                            foundPackName=foundPackName.trim();

                            Intent intent = new Intent("in.gov.uidai.rdservice.iris.INFO", null);
                            intent.setPackage(foundPackName);
                            startActivityForResult(intent, 9000);
                        }
                    }
                    //RD Service and device info
                    else if (requestCode >= 100) {
                        data.getStringExtra("RD_SERVICE_INFO");
                        data.getStringExtra("DEVICE_INFO");
                    }
                    //Biometric Capture Data
                    else if (requestCode == RDCAPTURE_REQUEST) {
                        String value = data.getStringExtra("PID_DATA");
                        if(value!=null) {

                            // Encodes the PID XML's UTF-8 bytes. Base64.DEFAULT inserts line
                            // breaks, and those count toward len below.
                            iso = Base64.encodeToString(value.getBytes("UTF-8"), Base64.DEFAULT);

                        int len = iso.length();
                        // A capture whose encoded form is 295 characters or shorter is treated as
                        // "no device" and is not sent to the server.
                        if (len > 295) {

                            new backgroundClgAut().execute();

                        } else {
                            Toast.makeText(CollegeLevelirisAutActivity_u.this, "Connect Device ", Toast.LENGTH_SHORT).show();
                        }
                    }

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Wraps clgAut so the SOAP call runs on a worker thread between showing and dismissing the
     * progress dialog.
     */
    class backgroundClgAut extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute()
        {
            dialog = ProgressDialog.show(CollegeLevelirisAutActivity_u.this, "", "Please wait ...");
            // Not cancelable, so Back cannot dismiss the dialog while the request runs.
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            clgAut();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            try {
                // A null response throws NullPointerException here. The catch below then shows the
                // same server_error toast as an empty reply.
                if(response.toString().isEmpty())
                {
                    Toast.makeText(CollegeLevelirisAutActivity_u.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();

                }
                else if(response.toString().equalsIgnoreCase("SUCCESS"))
                {
                    // Non-cancelable, so only OK leads on from a successful authentication.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CollegeLevelirisAutActivity_u.this);
                    builder.setTitle("Status");
                    builder.setMessage(response.toString()).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores clgcode_ under "vali" through the shared editor. commit
                            // writes synchronously before the next screen starts.
                            GlobalDeclarations.editor.putString("vali", GlobalDeclarations.clgcode_);
                            GlobalDeclarations.editor.commit();

                            iso = null;
                            dialog.dismiss();
                            Intent i = new Intent(CollegeLevelirisAutActivity_u.this, ApplicationIdActivity.class);
                            startActivity(i);
                            // Finishing removes this screen from the back stack after
                            // ApplicationIdActivity is started.
                            finish();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
                else
                {
                    // A failure reply is split on '*' and the third field is shown, so
                    // "FAIL*101*Invalid iris" shows "Invalid iris". Fewer than three fields throws
                    // ArrayIndexOutOfBoundsException, which the catch reports as a server error.
                    String failureMsg=response.toString().split("\\*")[2];
                    AlertDialog.Builder builder = new AlertDialog.Builder(CollegeLevelirisAutActivity_u.this);
                    builder.setTitle("Status");
                    builder.setMessage(failureMsg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            iso = null;
                            // OK clears iso and schedules a fresh capture one second later. Inside
                            // onClick, dialog is the AlertDialog parameter, which shadows the
                            // ProgressDialog field.
                            waitTthread();
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                // Dismisses the ProgressDialog field on every path that does not throw; the catch
                // dismisses it on the other paths.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CollegeLevelirisAutActivity_u.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

}
