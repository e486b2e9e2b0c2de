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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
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

/**
 * Screen that shows the student's details and runs iris authentication through an installed RD
 * service. It lists services with their readiness, launches a capture, sends the Base64 PID data
 * to the checkAdharAuth SOAP method and reports the result.
 */
public class StudentLevelirisAutActivity_u extends Activity {
	ProgressDialog dialog;
	Button aut;
	TextView stuna, fatna, courna, stuaadh, accno, bankbra;
	static final int RDCAPTURE_REQUEST=2;
	SoapPrimitive response;
	
	Bitmap mBitmapFrontCam, bitmap;
	/**
	 * IRIS AUTH VARI
	 */
	byte[] byRawData;
	String iso, isoo,DeviceId;
	/**
	 * IRIS AUTH VARI END
	 */

	/**
	 * RD Services state start
	 */
	private boolean isRDReady = false ;
	private List<String> rdList = null ;
	private int processedCount = 0 ;
	private int foundPackCount = 0 ;
	private Spinner rdServices = null ;
	private String foundPackName = "" ;
	private int listCount = 0 ;
	/**
	 * RD Services state end
	 */

	List list = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studentdetails_irisu);

		rdServices = (Spinner) findViewById(R.id.spnrRDServices);
		stuna = (TextView) findViewById(R.id.stuname);
		fatna = (TextView) findViewById(R.id.fathname);
		courna = (TextView) findViewById(R.id.cousname);
		stuaadh = (TextView) findViewById(R.id.stuaadhar);
		accno = (TextView) findViewById(R.id.accouno);
		bankbra = (TextView) findViewById(R.id.bankbranc);
		aut = (Button) findViewById(R.id.stu_aut);

		DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
		GlobalDeclarations. editor = GlobalDeclarations.preferences.edit();
		GlobalDeclarations.j_user = GlobalDeclarations.preferences.getString("user_j", "");
		GlobalDeclarations.appli_id = GlobalDeclarations.preferences.getString("st_id", "");
		// Search for available RD Service apps
		SearchPackageName() ;
		stuna.setText(GlobalDeclarations.studentname);
		fatna.setText(GlobalDeclarations.fathername);
		courna.setText(GlobalDeclarations.coursename);
		stuaadh.setText(GlobalDeclarations.studentaadar);
		accno.setText(GlobalDeclarations.accountno);
		bankbra.setText(GlobalDeclarations.bankbranch);
		Log.d("devlog","idddddddddddddddduuuuuuuuuuuu"+GlobalDeclarations.appli_id);
        aut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				waitTthread();
            }
        });
    }

	private void waitTthread(){

		// The capture intent is launched on the main thread after a 1 s delay. Every click and
		// every failed-result retry schedules another launch.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run() {

				try {

					// Spinner entries are "<package>: <status>"
					String ridServiceName = rdServices.getSelectedItem().toString().split(":")[0];
					Intent iScan = new Intent("in.gov.uidai.rdservice.iris.CAPTURE", null);
					iScan.putExtra("PID_OPTIONS", createPidOptXML());
					iScan.setPackage(ridServiceName);
					startActivityForResult(iScan, RDCAPTURE_REQUEST);
				} catch (Exception e) {
					Toast.makeText(StudentLevelirisAutActivity_u.this, "Iris RDService not found", Toast.LENGTH_SHORT).show();
				}

			} // end public void run()

		}, 1000);

	} // end private void waitTthread(){

	private String createPidOptXML(){

		String pidOptions = "";

		try{

			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			docFactory.setNamespaceAware(true);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			doc.setXmlStandalone(true);

			/**
				1. PidOptions First Node
			*/			
			Element rootEle = doc.createElement("PidOptions");
			doc.appendChild(rootEle);

			/**
				2. Opts Second node starts
			*/
			Element optsEle = doc.createElement("Opts");
			rootEle.appendChild(optsEle);

			/**
				Opts Node Attributes
			*/
			Attr attrOpts = doc.createAttribute("fCount");
			attrOpts.setValue("0");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("fType");
			attrOpts.setValue("0");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("iCount");
			// Asks for a single iris capture; fCount and pCount of 0 request none of the other
			// kinds.
			attrOpts.setValue("1");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("iType");
			attrOpts.setValue("0");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("pCount");
			attrOpts.setValue("0");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("pType");
			attrOpts.setValue("");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("format");
			attrOpts.setValue("0");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("pidVer");
			attrOpts.setValue("2.0");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("timeout");
			// Capture timeout in milliseconds: 20000 gives the user 20 seconds.
			attrOpts.setValue("20000");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("otp");
			attrOpts.setValue("");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("env");
			attrOpts.setValue("P");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("wadh");
			attrOpts.setValue("");
			optsEle.setAttributeNode(attrOpts);

			attrOpts = doc.createAttribute("posh");
			attrOpts.setValue("UNKNOWN");
			optsEle.setAttributeNode(attrOpts);

			/**
				2. Opts Second node ends
			*/


			/**
				3. Demo third node 
			*/
			Element demoEle = doc.createElement("Demo");
			demoEle.setTextContent("");
			rootEle.appendChild(demoEle);			

			/**
				4. Cust opts forth node 
			*/

			Element custOpts = doc.createElement("CustOpts");
			rootEle.appendChild(custOpts);			

			/**
				Param Node
			*/

			Element paramEle = doc.createElement("Param");
			custOpts.appendChild(paramEle);			

			/**
				Param Node Attributes
			*/
			Attr attrParam = doc.createAttribute("name");
			attrParam.setValue("");
			paramEle.setAttributeNode(attrParam);

			attrParam = doc.createAttribute("value");
			attrParam.setValue("");
			paramEle.setAttributeNode(attrParam);

			/**
				XML creation completed
			*/

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			DOMSource domSource = new DOMSource(doc);
			StringWriter sw = new StringWriter();
			StreamResult sr = new StreamResult(sw);
			transformer.transform(domSource, sr);
			// Output is flattened to one line and escaped angle brackets are restored before it
			// goes out as the PID_OPTIONS extra. Any exception above leaves the result as "".
			pidOptions = sw.getBuffer().toString().replaceAll("\n|\r", "");
			pidOptions = pidOptions.replaceAll("&lt;", "<");
			pidOptions = pidOptions.replaceAll("&gt;", ">");


		} catch (Exception e){}

		return pidOptions ;
	} // public String createPidOptXML()	

	private void SearchPackageName() {
		list=getPackageManager().queryIntentActivities(new Intent
				("in.gov.uidai.rdservice.iris.INFO", null), 0);
		rdList = new ArrayList<String>();
		foundPackCount = 0 ;
		foundPackName = "" ;
		processedCount = 0 ;
		listCount = 0 ;

		if (list.size() > 0) {
			boolean appInstalledFlag = false ;
			for (Iterator i = list.iterator(); i.hasNext(); ) {

				String pkgName = ((ResolveInfo)i.next()).activityInfo.applicationInfo.packageName.trim();
				if (pkgName.contains("com.acpl.infocusregisdk")){
					appInstalledFlag = true ;
					break ;
				} else if (pkgName.contains("com.access.iris_RD")){
					appInstalledFlag = true ;
					break ;
				} // end else if (pkgName.contains("com.access.iris_RD")){ 
			} // end for (Iterator i = list.iterator(); i.hasNext(); ) {

			// Only warns; every service found is still queried and listed even when none of the
			// expected packages is among them.
			if (!appInstalledFlag) {
				Toast toast = Toast.makeText(this, "Please install `Iritech RD Services`", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();

			} // end if (!appInstalledFlag) {

			foundPackCount = list.size();
			// With several services only the first is queried here, and onActivityResult queries
			// the rest in list order. With exactly one service the loop below runs once.
			if (list.size() > 1) {
				foundPackName = ((ResolveInfo)list.get(0)).activityInfo.applicationInfo.packageName.trim();
				Intent intent = new Intent("in.gov.uidai.rdservice.iris.INFO", null);
				intent.setPackage(foundPackName);
				startActivityForResult(intent, 9000);

			} else {
				for (Iterator i = list.iterator(); i.hasNext(); ) {
					foundPackName = ((ResolveInfo)i.next()).activityInfo.applicationInfo.packageName.trim();
					Intent intent = new Intent("in.gov.uidai.rdservice.iris.INFO", null);
					intent.setPackage(foundPackName);
					startActivityForResult(intent, 9000);
				} // end for (Iterator i = list.iterator(); i.hasNext(); ) {
			} // end if (list.size() > 1) {
		} else {
			Toast toast = Toast.makeText(this, "Please install `Iritech RD Services`", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
	}

	private void AddIntoList(String ridServiceName){
		if (foundPackCount > 1) {
			if (isRDReady){
				rdList.add(ridServiceName + ": READY");
			} else {
				rdList.add(ridServiceName + ": NOTREADY");
			}
		} else {
			if (isRDReady){
				rdList.add(ridServiceName + ": READY");
			} else {
				rdList.add(ridServiceName + ": NOTREADY");
			}
		}

		processedCount += 1 ;
		if (processedCount <= foundPackCount){
			// The adapter is rebuilt on each result, so the spinner shows every service collected
			// so far.
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, rdList);            
			rdServices.setAdapter(dataAdapter);
		} // end if (processedCount <= foundPackCount){

	} // end private void AddIntoList(String ridServiceName){

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {

				if (requestCode == 9000) {
					String status = data.getStringExtra("RD_SERVICE_INFO");

					// "NOTREADY" has to be tested first because it contains "READY"; in the other
					// order a not-ready service would be listed as ready. A null or other status
					// adds no spinner entry, but the chain below still advances.
					if (status != null && status.contains("NOTREADY")){
						isRDReady = false ;
						AddIntoList(foundPackName);
					} else if (status != null && status.contains("READY")){
						isRDReady = true ;
						AddIntoList(foundPackName);
					}

					listCount += 1 ;

					// Query the next RD service in turn
					if (listCount < foundPackCount) {
						foundPackName = ((ResolveInfo)list.get(listCount)).activityInfo.applicationInfo.packageName.trim();
						Intent intent = new Intent("in.gov.uidai.rdservice.iris.INFO", null);
						intent.setPackage(foundPackName);
						startActivityForResult(intent, 9000);
					} // end if (listCount < foundPackCount) {

				} // end if (requestCode == 9000) {
				else if (requestCode >= 100) {

					data.getStringExtra("RD_SERVICE_INFO");
					data.getStringExtra("DEVICE_INFO");

				} // end else if (requestCode >= 100) {
				else if (requestCode == RDCAPTURE_REQUEST) {

					String rdServicePIDResp = data.getStringExtra("PID_DATA");							
					if (rdServicePIDResp != null) {

						iso = Base64.encodeToString(rdServicePIDResp.getBytes("UTF-8"), Base64.DEFAULT);
						int isoLength = iso.length();
						// iso is Base64 with a line break every 76 chars, and length counts the
						// breaks. A 210-byte PID_DATA gives 280 chars plus 4 breaks = 284, which
						// is treated as no device. Only longer replies are sent to the server.
						if(isoLength > 295){
							new backgroundStuAut().execute();
						}else {
							Toast.makeText(StudentLevelirisAutActivity_u.this, "Connect Device "
									, Toast.LENGTH_SHORT).show();
						}
					} //end if (rdServicePIDResp != null) {


				} // end else if (requestCode == RDCAPTURE_REQUEST) {

			} //end if (resultCode == RESULT_OK) {
		} // end try{

		catch(Exception e){
			e.printStackTrace() ;
		} //end catch(Exception e){
		} // end if(data!=null) {
	} //end protected void onActivityResult(int requestCode, int resultCode, Intent data) { 


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate reloads the id from the "st_id" preference, so a new instance does not depend
		// on this field.
		GlobalDeclarations.appli_id = null;
	}

	private void clgAut() {
		String METHOD_NAME = "checkAdharAuth";
		SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, METHOD_NAME);

		Log.d("devlog","-idddddddddddddddddddddd---"+GlobalDeclarations.appli_id);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("arg0");
		// The server receives the application id with "_Iris" appended.
		pi.setValue(GlobalDeclarations.appli_id+"_Iris");
		pi.setType(String.class);
		request.addProperty(pi);

		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("arg1");
		pi2.setValue(GlobalDeclarations.studentaadar_);
		pi2.setType(String.class);
		request.addProperty(pi2);

		PropertyInfo pi3 = new PropertyInfo();
		pi3.setName("arg2");
		pi3.setValue(iso);
		pi3.setType(String.class);
		request.addProperty(pi3);

		PropertyInfo pi4 = new PropertyInfo();
		pi4.setName("arg3");
		pi4.setValue("ANDROID-MANTRA");
		pi4.setType(String.class);
		request.addProperty(pi4);

		PropertyInfo pi5 = new PropertyInfo();
		pi5.setName("arg4");
		pi5.setValue("ROIDAND");
		pi5.setType(String.class);
		request.addProperty(pi5);

		PropertyInfo pi6 = new PropertyInfo();
		pi6.setName("arg5");
		pi6.setValue(GlobalDeclarations.j_user);
		pi6.setType(String.class);
		request.addProperty(pi6);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);


		// Runs on the AsyncTask worker thread. On failure response is put back to null;
		// onPostExecute then lands in its catch and shows the server-error toast.
		try {
			androidHttpTransport.call("https://soap.example/checkAdharAuth", envelope);
			response = (SoapPrimitive)envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
	}


   /**
    * Shows a non-cancelable progress dialog while clgAut runs off the main thread. onPostExecute
    * dismisses it on both the normal and the exception path.
    */
   class backgroundStuAut extends AsyncTask<Void, Void, Void> {

         @Override
        protected void onPreExecute(){
             dialog = ProgressDialog.show(StudentLevelirisAutActivity_u.this, "", "Please wait ...");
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
				if (response.toString().isEmpty()){
					Toast.makeText(StudentLevelirisAutActivity_u.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();

				} else {
					// Only "SUCCESS", in any case, finishes the flow: OK clears the application id
					// and returns to ApplicationIdActivity with CLEAR_TOP. Any other text is shown
					// as is, and OK restarts the capture.
					if (response.toString().equalsIgnoreCase("SUCCESS")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(StudentLevelirisAutActivity_u.this);
						builder.setTitle("Status");
						builder.setMessage(response.toString()).setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										iso=null;
										GlobalDeclarations.appli_id = null;
										Intent i = new Intent(StudentLevelirisAutActivity_u.this, ApplicationIdActivity.class);
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(i);
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(StudentLevelirisAutActivity_u.this);
						builder.setTitle("Status");
						builder.setMessage(response.toString()).setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										iso=null;
										waitTthread();
										dialog.dismiss();
									}
								});
						builder.create().show();
					}

				} // end else {

                dialog.dismiss();
			} catch(Exception e){
        		e.printStackTrace() ;
        		Toast.makeText(StudentLevelirisAutActivity_u.this, getResources().getString(R.string.server_error),Toast.LENGTH_LONG).show();
                dialog.dismiss();
			} // end catch(Exception e){

            super.onPostExecute(aVoid);
        }
    }
}
