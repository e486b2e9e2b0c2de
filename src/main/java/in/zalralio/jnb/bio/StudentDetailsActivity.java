/*
 * Shows one student's details from values held in GlobalDeclarations and lets the operator
 * authenticate that student by fingerprint or iris through an external RD capture app. A tap on
 * either card waits one second and then starts the capture app with PID options. onActivityResult
 * takes the returned PID_DATA, checks that its Base64 form is long enough, and starts a background
 * task. That task posts the capture as JSON, with the student number, application id and user, to
 * the app-student-auth service. A reply code of "01" stores a value under "vali", clears the
 * application id and returns to ApplicationIdActivity; any other code shows the reply text. Two
 * SOAP tasks send the same capture to checkAdharAuth and read a plain text result, and all steps
 * share state through fields and GlobalDeclarations statics.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
import in.zalralio.jnb.utils.Base64Encoder;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.Opts;
import in.zalralio.jnb.utils.PidOptions;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class StudentDetailsActivity extends Activity{

	TextView stuna,fatna,courna,stuaadh,accno,bankbra;
	CardView aut,iris;
	RelativeLayout footback,foothome,footsett;
	Bitmap mBitmapFrontCam,bitmap;
	MediaPlayer mp,mp1,mp2,mp3;
	 /**
	  * Filled in onCreate from Settings.Secure.ANDROID_ID.
	  */
	 String DeviceId;
	 byte[] byRawData;

	/**
	 * Raw body of the last app-student-auth reply. Each accepted capture sets it to null before
	 * its task starts, so a log line shows only that attempt.
	 */
	private String ekycotp_res;
	/**
	 * Progress dialog shared by the two SOAP tasks. Each onPreExecute replaces it, and that task's
	 * onPostExecute dismisses it.
	 */
	ProgressDialog dialog;
	/**
	 * dilog1 belongs to the fingerprint JSON task and dilog2 to the iris one, so each task
	 * dismisses only its own dialog.
	 */
	private ProgressDialog dilog1,dilog2;



	/**
	 * iso holds the Base64 of the latest capture's PID XML and feeds both the length check and the
	 * SOAP arg2. pidblock (iris) and pidblock_f (fingerprint) keep the raw XML, which the JSON
	 * tasks send as "pid".
	 */
	String iso,isoo,pidblock,pidblock_f;
	/**
	 * Request code for the fingerprint capture. The iris capture uses the literal 22, and
	 * onActivityResult branches on these two values.
	 */
	static final int RDCAPTURE_REQUEST = 2;

	/**
	 * Written by the JSON tasks' doInBackground and read in their onPostExecute. A null Scode
	 * marks a failed request or an unreadable reply.
	 */
	private String Scode,Sdescr;
	/**
	 * Result of the last checkAdharAuth call, written on a background thread. If a call throws, it
	 * keeps whatever value it held before.
	 */
	SoapPrimitive response;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView; calling it after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentadetailss);


		stuna=(TextView)findViewById(R.id.stuname);
		fatna=(TextView)findViewById(R.id.fathname);
		courna=(TextView)findViewById(R.id.cousname);
		stuaadh=(TextView)findViewById(R.id.stuaadhar);
		accno=(TextView)findViewById(R.id.accouno);
		bankbra=(TextView)findViewById(R.id.bankbranc);
		aut=(CardView)findViewById(R.id.stu_aut);
		iris=(CardView)findViewById(R.id.auti_irs);


		footback=(RelativeLayout)findViewById(R.id.footback);
		foothome=(RelativeLayout)findViewById(R.id.foothome);
		footsett=(RelativeLayout)findViewById(R.id.footsett);

		DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);



		// The three players live as long as the activity and are stopped and released in
		// onDestroy.
		mp = MediaPlayer.create(this, R.raw.fingeralert);
		mp1 = MediaPlayer.create(this, R.raw.tryagain);
		mp2 = MediaPlayer.create(this, R.raw.thanku);

		// Any exception here, for example a null global or a studentaadar_ shorter than four
		// characters (substring throws), is logged. The views after the failing line then stay
		// unfilled.
		try{
			stuna.setText(GlobalDeclarations.stunam_sp.trim());
			fatna.setText(GlobalDeclarations.fat_sp.trim());
			courna.setText(GlobalDeclarations.cou_sp.trim());
			// Only the last four characters are shown, so "123456789012" displays as
			// "********9012".
			stuaadh.setText("********"+GlobalDeclarations.studentaadar_.substring(GlobalDeclarations.studentaadar_.length()-4));
			accno.setText(GlobalDeclarations.acc_sp.trim());
			bankbra.setText(GlobalDeclarations.branc_sp.trim());

		}catch (Exception e){
			e.printStackTrace();
			Log.d("appdebug",e.toString());
		}


		// The user (plain) and the Base64-encoded application id in the "JNB" preferences are read
		// into GlobalDeclarations here. Both request builders below read them from there.
		GlobalDeclarations.preferences=StudentDetailsActivity.this.getSharedPreferences("JNB",MODE_PRIVATE);
		// The editor is kept in GlobalDeclarations so the JSON tasks' success handlers can write
		// "vali" with it later.
		GlobalDeclarations.editor=GlobalDeclarations.preferences.edit();
		GlobalDeclarations.j_user = GlobalDeclarations.preferences.getString("user_j","");

		GlobalDeclarations.appli_id=Base64Encoder.decoderBase64ToString(GlobalDeclarations.preferences.getString("st_id",""));


		// Back returns to ApplicationIdActivity with CLEAR_TOP and finishes this screen.
		footback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(StudentDetailsActivity.this, ApplicationIdActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		});

		// Home opens the login selection screen with CLEAR_TOP but, unlike back, does not call
		// finish().
		foothome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(StudentDetailsActivity.this, LoginSelection_moderisation.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
		});

		// Sign-out asks for confirmation. The dialog cannot be dismissed without choosing yes or
		// no.
		footsett.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alCancel = new AlertDialog.Builder(StudentDetailsActivity.this);
				alCancel.setTitle("Status");
				alCancel.setMessage("Are you sure  You want to signout ?");
				alCancel.setCancelable(false);
				alCancel.setPositiveButton("yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences preferences = StudentDetailsActivity.this.getSharedPreferences("JNB", MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						// clear() removes every key in "JNB", including user_j and st_id, so later
						// reads return the "" defaults; commit writes synchronously before
						// navigation.
						editor.clear();
						editor.commit();
						dialog.cancel();
						Intent i = new Intent(StudentDetailsActivity.this.getApplicationContext(), LoginSelection_moderisation.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				});
				alCancel.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				alCancel.create().show();

			}
		});

		// Fingerprint path: capture, then onActivityResult with RDCAPTURE_REQUEST, then
		// background_Authentication.
		aut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				waitTthread();
			}
		});

		// Iris path: capture, then onActivityResult with code 22, then
		// background_Authentication_IRIS.
		iris.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				waitTthreadIris();
			}
		});


	}



	// Starts the fingerprint RD service capture after a one second delay
	private void waitTthread() {
		// The Handler is created on the UI thread, so run() executes there and may start
		// activities and show toasts.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try{
					String pidOptions = getPIDOptions();
					// When getPIDOptions fails it returns null, and no capture starts and no
					// message is shown.
					if (pidOptions != null) {
						Intent intent2fp = new Intent();
						intent2fp.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
						intent2fp.putExtra("PID_OPTIONS", pidOptions);
						startActivityForResult(intent2fp, RDCAPTURE_REQUEST);
					}
				}catch (Exception e){
					// startActivityForResult throws ActivityNotFoundException when no installed
					// app handles the capture action; that lands here.
					Toast.makeText(StudentDetailsActivity.this,"RDService not found",Toast.LENGTH_SHORT).show();
				}
			}
		}, 1000);
	}

	// Starts the iris RD service capture after a one second delay
	private void waitTthreadIris() {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try{
					Intent intent = new Intent();
					intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
					// Unlike the fingerprint options, this XML is a fixed string asking for one
					// iris capture with a 20000 ms timeout.
					intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" posh=\"UNKNOWN\" wadh=\"8QSrHOmcQhlyjiSpIgCi7o2ugs78w+4jhckNk1jeIJg=\" env=\"P\"/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>");
					startActivityForResult(intent, 22);
				} catch(Exception e){
					Toast.makeText(StudentDetailsActivity.this,"Iris RDService not found",Toast.LENGTH_SHORT).show();
				}
			}
		}, 1000);
	}





	/**
	 * Builds the fingerprint PID options by filling Opts (one finger, no iris or face, format 0,
	 * pidVer 2.0, 10000 ms timeout, env "P") and wrapping it in PidOptions with ver 2.0. The
	 * Simple XML Persister then serializes the result to a string. Element and attribute names
	 * come from the Opts and PidOptions classes. If serialization throws, the method logs the
	 * error and returns null.
	 */
	private String getPIDOptions() {
		try {
			Opts opts = new Opts();
			opts.fCount = String.valueOf(1);

			opts.fType = String.valueOf(2);
			opts.iCount = "0";
			opts.iType = "0";
			opts.pCount = "0";
			opts.pType = "0";
			opts.format = String.valueOf(0);
			opts.pidVer = "2.0";
			opts.timeout = "10000";
			opts.wadh = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
			opts.posh = "UNKNOWN";
			opts.env = "P";

			PidOptions pidOptions = new PidOptions();
			pidOptions.ver = "2.0";
			pidOptions.Opts = opts;

			Serializer serializer = new Persister();
			StringWriter writer = new StringWriter();
			serializer.write(pidOptions, writer);

			return writer.toString();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		return null;
	}




	/**
	 * Receives the capture app's result. A result code other than RESULT_OK, such as a cancelled
	 * capture, is ignored for both request codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RDCAPTURE_REQUEST) {
			if (resultCode == RESULT_OK) {

				try{

					// PID_DATA carries the capture app's PID XML.
					pidblock_f = data.getStringExtra("PID_DATA");

					Log.d("appdebug","res 111: "+pidblock_f);

					// Base64 makes 4 characters per 3 bytes, so 204 bytes of XML give 272
					// characters. DEFAULT also inserts line breaks, which count toward the length.
					// A result of 275 characters or fewer is treated as a failed device
					// connection.
					iso= Base64.encodeToString(pidblock_f.getBytes("UTF-8"), Base64.DEFAULT);

					int isoLength=iso.length();
					if(isoLength > 275){
						// Only the JSON task runs here; the SOAP tasks would read iso, which is
						// also set at this point.
						ekycotp_res=null;
						new background_Authentication().execute();
					}else{
						Toast.makeText(StudentDetailsActivity.this,"Connect device properly ",Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){

				}
			}

		}else if (requestCode ==22) {
			if (resultCode == RESULT_OK) {
				try{

					pidblock = data.getStringExtra("PID_DATA");
					iso= android.util.Base64.encodeToString(pidblock.getBytes("UTF-8"), android.util.Base64.DEFAULT);

					int isoLength=iso.length();
					Log.d("appdebug","res 22222: "+pidblock);
					// The iris check uses a lower limit of 250 characters than the fingerprint
					// check.
					if(isoLength > 250){

						ekycotp_res=null;
						new background_Authentication_IRIS().execute();

					}else{
						Toast.makeText(StudentDetailsActivity.this,"Connect iris Device ",Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}


	}



	/**
	 * Shows a non-cancelable dialog with three buttons. sfp only closes it. siu and siul open
	 * StudentLevelirisAutActivity_u and StudentLevelirisAutActivity_ul and then close it. The
	 * activity parameter is used only as the dialog's context; the intents are built from this
	 * activity.
	 */
	public void showDialog1(final Activity activity, String msg){
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alertdialog_1);

		Button sfp = (Button) dialog.findViewById(R.id.sfp);
		Button siu=(Button)dialog.findViewById(R.id.siu);
		Button siul=(Button)dialog.findViewById(R.id.siul);

	sfp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		siu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(StudentDetailsActivity.this, StudentLevelirisAutActivity_u.class);
				startActivity(in);
				dialog.dismiss();
			}
		});
		siul.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(StudentDetailsActivity.this, StudentLevelirisAutActivity_ul.class);
				startActivity(in);
				dialog.dismiss();
			}
		});

		dialog.show();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.stop();
		mp1.stop();
		mp2.stop();
		mp.release();
		mp1.release();
		mp2.release();
		// Clearing the shared application id here means a screen opened afterward reads null
		// instead of this student's id.
		GlobalDeclarations.appli_id=null;
	}


	/**
	 * Runs clgAut off the UI thread and reports the text result. "SUCCESS" in any case leads back
	 * to ApplicationIdActivity with the id cleared. Any other non-empty text restarts the
	 * fingerprint capture when OK is tapped.
	 */
	class backgroundStuAut extends AsyncTask<Void,Void,Void>{
		@Override
		protected void onPreExecute() {
			// ProgressDialog.show already displays the dialog and returns it, so the shared field
			// points at the one being shown.
			dialog = ProgressDialog.show(StudentDetailsActivity.this, "", "Please wait ...");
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
				// If response is still null, toString() throws and the catch shows the server
				// error toast instead.
				if (response.toString().isEmpty()) {
					Toast.makeText(StudentDetailsActivity.this,getResources().getString(R.string.server_error),Toast.LENGTH_LONG).show();
				} else if (response.toString().equalsIgnoreCase("SUCCESS")) {

					AlertDialog.Builder alCancel = new AlertDialog.Builder(StudentDetailsActivity.this);
					alCancel.setTitle("Status");
					alCancel.setMessage(response.toString());
					alCancel.setCancelable(false);
					alCancel.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							iso=null;
							GlobalDeclarations.appli_id=null;
							Intent in = new Intent(StudentDetailsActivity.this, ApplicationIdActivity.class);
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in);
							dialog.dismiss();
						}
					});
					alCancel.create().show();

				} else{

				AlertDialog.Builder alCancel = new AlertDialog.Builder(StudentDetailsActivity.this);
				alCancel.setTitle("Status");
				alCancel.setMessage(response.toString());
				alCancel.setCancelable(false);
				alCancel.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						iso=null;
						// OK starts a fresh capture, whose result comes back through
						// onActivityResult.
						waitTthread();
						dialog.dismiss();
					}
				});
				alCancel.create().show();
			}

				// The progress dialog is dismissed on each branch, including the empty-reply
				// toast.
				dialog.dismiss();

			}catch (Exception e){
				e.printStackTrace();
				Toast.makeText(StudentDetailsActivity.this,getResources().getString(R.string.server_error),Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Iris counterpart of backgroundStuAut: it calls clgAutIris, and a failed status restarts the
	 * iris capture instead of the fingerprint one.
	 */
	class backgroundStuAutIris extends AsyncTask<Void,Void,Void>{
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(StudentDetailsActivity.this, "", "Please wait ...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			clgAutIris();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (response.toString().isEmpty()) {
					Toast.makeText(StudentDetailsActivity.this,getResources().getString(R.string.server_error),Toast.LENGTH_LONG).show();
				} else if (response.toString().equalsIgnoreCase("SUCCESS")) {

					AlertDialog.Builder alCancel = new AlertDialog.Builder(StudentDetailsActivity.this);
					alCancel.setTitle("Status");
					alCancel.setMessage(response.toString());
					alCancel.setCancelable(false);
					alCancel.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							iso=null;
							GlobalDeclarations.appli_id=null;
							Intent in = new Intent(StudentDetailsActivity.this, ApplicationIdActivity.class);
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in);
							dialog.dismiss();
						}
					});
					alCancel.create().show();

				} else{

					AlertDialog.Builder alCancel = new AlertDialog.Builder(StudentDetailsActivity.this);
					alCancel.setTitle("Status");
					alCancel.setMessage(response.toString());
					alCancel.setCancelable(false);
					alCancel.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							iso=null;
							waitTthreadIris();
							dialog.dismiss();
						}
					});
					alCancel.create().show();
				}

				dialog.dismiss();

			}catch (Exception e){
				e.printStackTrace();
				Toast.makeText(StudentDetailsActivity.this,getResources().getString(R.string.server_error),Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}

			super.onPostExecute(result);
		}
	}



	/**
	 * Builds a SOAP 1.1 checkAdharAuth request with six string arguments in order: application id,
	 * studentaadar_, the Base64 capture in iso, a fixed vendor name, a fixed vendor password and
	 * the user. The call blocks, so it must run off the main thread, as backgroundStuAut does. The
	 * reply is cast to SoapPrimitive and kept in response. A network error, or a reply that is not
	 * a primitive (ClassCastException), is printed and leaves response unchanged.
	 */
	private void clgAut() {
		SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "checkAdharAuth");
		Log.d("appdebug","----------fppppppppppppp---------"+GlobalDeclarations.appli_id);
		PropertyInfo PI10 = new PropertyInfo();
		PI10.setName("arg0");
		PI10.setValue(GlobalDeclarations.appli_id);
		PI10.setType(String.class);
		request.addProperty(PI10);

		PropertyInfo PI12 = new PropertyInfo();
		PI12.setName("arg1");
		PI12.setValue(GlobalDeclarations.studentaadar_);
		PI12.setType(String.class);
		request.addProperty(PI12);

		PropertyInfo PI2 = new PropertyInfo();
		PI2.setName("arg2");
		PI2.setValue(iso);
		PI2.setType(String.class);
		request.addProperty(PI2);

		PropertyInfo PI4 = new PropertyInfo();
		PI4.setName("arg3");
		PI4.setValue("ANDROID-MANTRA");
		PI4.setType(String.class);
		request.addProperty(PI4);

		PropertyInfo PI6 = new PropertyInfo();
		PI6.setName("arg4");
		PI6.setValue("VENDOR_PASSWORD");
		PI6.setType(String.class);
		request.addProperty(PI6);

		PropertyInfo PI7 = new PropertyInfo();
		PI7.setName("arg5");
		PI7.setValue(GlobalDeclarations.j_user);
		PI7.setType(String.class);
		request.addProperty(PI7);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
		try {

			androidHttpTransport.call("https://hostels.example/checkAdharAuth", envelope);
			response = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Same request as clgAut except arg0: the id gets the suffix "_Iris", so "A123" is sent as
	 * "A123_Iris". A null id becomes "null_Iris" through string concatenation.
	 */
	private void clgAutIris() {
		SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "checkAdharAuth");
		PropertyInfo PI10 = new PropertyInfo();
		PI10.setName("arg0");
		PI10.setValue(GlobalDeclarations.appli_id+"_Iris");
		PI10.setType(String.class);
		request.addProperty(PI10);

		PropertyInfo PI12 = new PropertyInfo();
		PI12.setName("arg1");
		PI12.setValue(GlobalDeclarations.studentaadar_);
		PI12.setType(String.class);
		request.addProperty(PI12);

		PropertyInfo PI2 = new PropertyInfo();
		PI2.setName("arg2");
		PI2.setValue(iso);
		PI2.setType(String.class);
		request.addProperty(PI2);

		PropertyInfo PI4 = new PropertyInfo();
		PI4.setName("arg3");
		PI4.setValue("ANDROID-MANTRA");
		PI4.setType(String.class);
		request.addProperty(PI4);

		PropertyInfo PI6 = new PropertyInfo();
		PI6.setName("arg4");
		PI6.setValue("VENDOR_PASSWORD");
		PI6.setType(String.class);
		request.addProperty(PI6);

		PropertyInfo PI7 = new PropertyInfo();
		PI7.setName("arg5");
		PI7.setValue(GlobalDeclarations.j_user);
		PI7.setType(String.class);
		request.addProperty(PI7);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
		try {

			androidHttpTransport.call("https://hostels.example/checkAdharAuth", envelope);
			response = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Fingerprint JSON authentication. doInBackground posts the raw PID XML with the student
	 * number, application id and user, and keeps scode and sdesc from the reply. onPostExecute
	 * then branches on scode.
	 */
	class background_Authentication extends AsyncTask<Void,Void,Void>{
		@Override
		protected void onPreExecute() {
			dilog1 = ProgressDialog.show(StudentDetailsActivity.this, "", "Please wait...");
			dilog1.setCancelable(false);
			dilog1.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			String url=WebServicePatterns.URL_New+"app-student-auth";
			try{
				JSONObject json=new JSONObject();

				// The JSON body carries the raw PID XML from pidblock_f, not the Base64 form in
				// iso used by the SOAP calls.
				json.put("adharno", GlobalDeclarations.studentaadar_);
				json.put("appl_id", GlobalDeclarations.appli_id);
				json.put("userid", GlobalDeclarations.j_user);
				json.put("pid", pidblock_f);
				json.put("vendor", "ANDROID-MANTRA");
				json.put("password", "VENDOR_PASSWORD");
				Log.d("appdebug","json data for appl_id: "+GlobalDeclarations.appli_id);
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(url);
				post.setHeader("Content-type", "application/json");
				// The header name and value both come from WebServicePatterns.
				post.setHeader(WebServicePatterns.AuthKey,WebServicePatterns.AuthKey_Value);

				// StringEntity(String) encodes with ISO-8859-1 by default. The Content-type header
				// set above is sent as given.
				StringEntity entity = new StringEntity(json.toString());
				post.setEntity(entity);

				// This local response is the HTTP reply and hides the SOAP field of the same name.
				// The body is parsed whatever the status code, so a non-JSON error body fails in
				// the JSONObject constructor below.
				HttpResponse response = client.execute(post);
				int statuscode=response.getStatusLine().getStatusCode();
				HttpEntity entity2 = response.getEntity();
				ekycotp_res = EntityUtils.toString(entity2);

				Log.d("appdebug","Response: "+ekycotp_res);

				// The reply must be a JSON object with "scode" and "sdesc". If either is missing,
				// getString throws, and the catch puts Scode back to null, as before any attempt.
				JSONObject ob=new JSONObject(ekycotp_res);
				Scode=ob.getString("scode");
				Sdescr=ob.getString("sdesc");


			}catch(Exception e){
				e.printStackTrace();
				// With Scode null, onPostExecute throws at the "01" check and falls to its catch,
				// which shows "Please try again".
				Scode=null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try{
				// The progress dialog is closed before either result dialog appears.
				dilog1.dismiss();

				// "01", compared without case, is the only success code; every other code shows
				// sdesc and stays on this screen for another attempt.
				if (Scode.equalsIgnoreCase("01")) {

					final AlertDialog.Builder builder = new AlertDialog.Builder(StudentDetailsActivity.this);
					builder.setTitle("Alert!");
					builder.setMessage(Sdescr).setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int id) {
									// Stores the Base64 of clgcode_ under "vali", or "" when
									// clgcode_ is null, using the editor taken in onCreate.
									GlobalDeclarations.editor.putString("vali",GlobalDeclarations.clgcode_!=null?Base64Encoder.encodePasswordToBase64(GlobalDeclarations.clgcode_):"");
									GlobalDeclarations.editor.commit();
									iso = null;
									dialog.dismiss();
									GlobalDeclarations.appli_id=null;
									Intent in = new Intent(StudentDetailsActivity.this, ApplicationIdActivity.class);
									// CLEAR_TOP removes this activity when ApplicationIdActivity
									// is already below it in the task; there is no explicit
									// finish() here.
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(in);

								}
							});


					final AlertDialog alert = builder.create();
					alert.show();


				} else {
					// The message is sdesc from the reply; the screen stays open so the operator
					// can capture again.
					Utils.showAlert(StudentDetailsActivity.this, "Alert", Sdescr, false);
				}

			}catch (Exception e){
				e.printStackTrace();
				dilog1.dismiss();
				Toast.makeText(StudentDetailsActivity.this,"Please try again",Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}




	/**
	 * Iris counterpart of background_Authentication. It posts to the same app-student-auth
	 * endpoint with pid taken from pidblock. Unlike clgAutIris, it sends appl_id as plain
	 * appli_id, without the "_Iris" suffix.
	 */
	class background_Authentication_IRIS extends AsyncTask<Void,Void,Void>{
		@Override
		protected void onPreExecute() {
			dilog2 = ProgressDialog.show(StudentDetailsActivity.this, "", "Please wait...");
			dilog2.setCancelable(false);
			dilog2.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			String url=WebServicePatterns.URL_New+"app-student-auth";
			try{
				JSONObject json=new JSONObject();

				json.put("adharno", GlobalDeclarations.studentaadar_);
				json.put("appl_id", GlobalDeclarations.appli_id);
				json.put("userid", GlobalDeclarations.j_user);
				json.put("pid", pidblock);
				json.put("vendor", "ANDROID-MANTRA");
				json.put("password", "VENDOR_PASSWORD");
				Log.d("appdebug","json data for appl_id: "+GlobalDeclarations.appli_id);
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(url);
				post.setHeader("Content-type", "application/json");
				post.setHeader(WebServicePatterns.AuthKey,WebServicePatterns.AuthKey_Value);

				StringEntity entity = new StringEntity(json.toString());
				post.setEntity(entity);

				HttpResponse response = client.execute(post);
				int statuscode=response.getStatusLine().getStatusCode();
				HttpEntity entity2 = response.getEntity();
				ekycotp_res = EntityUtils.toString(entity2);

				Log.d("appdebug","Response: "+ekycotp_res);

				JSONObject ob=new JSONObject(ekycotp_res);
				Scode=ob.getString("scode");
				Sdescr=ob.getString("sdesc");


			}catch(Exception e){
				e.printStackTrace();
				Scode=null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try{
				dilog2.dismiss();

				// Same outcome rules as the fingerprint task: "01" stores "vali", clears the id
				// and returns to ApplicationIdActivity, and other codes show sdesc.
				if (Scode.equalsIgnoreCase("01")) {

					final AlertDialog.Builder builder = new AlertDialog.Builder(StudentDetailsActivity.this);
					builder.setTitle("Alert!");
					builder.setMessage(Sdescr).setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int id) {
									GlobalDeclarations.editor.putString("vali",GlobalDeclarations.clgcode_!=null?Base64Encoder.encodePasswordToBase64(GlobalDeclarations.clgcode_):"");
									GlobalDeclarations.editor.commit();
									iso = null;
									dialog.dismiss();
									GlobalDeclarations.appli_id=null;
									Intent in = new Intent(StudentDetailsActivity.this, ApplicationIdActivity.class);
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(in);

								}
							});


					final AlertDialog alert = builder.create();
					alert.show();


				} else {
					Utils.showAlert(StudentDetailsActivity.this, "Alert", Sdescr, false);
				}

			}catch (Exception e){
				e.printStackTrace();
				dilog2.dismiss();
				Toast.makeText(StudentDetailsActivity.this,"Please try again",Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}


}
