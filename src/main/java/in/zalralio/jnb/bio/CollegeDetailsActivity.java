/*
 * Displays the college code, name, principal, designation and masked Aadhaar number held in
 * GlobalDeclarations, and lets the principal authenticate with a fingerprint or an iris capture.
 * Tapping a card waits one second and then sends a capture intent to the registered-device
 * service. onActivityResult takes the returned PID_DATA XML, checks the length of its Base64 form,
 * and starts background_Authentication or background_Authentication_IRIS, which post it as JSON
 * and read scode and sdesc. On code "01" the user confirms, the encoded college code is stored
 * under "vali" and StudentCardActivity opens. The fields Scode, Sdescr, iso and response carry
 * results from worker threads to UI-thread callbacks, and a SOAP variant (clgAut, clgAutIris and
 * their tasks) and camera photo helpers work through the same fields.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import in.zalralio.jnb.map.GPSTracker;
import in.zalralio.jnb.map.LocationAddress;
import in.zalralio.jnb.map.Map;
import in.zalralio.jnb.map.MapWithDrag;
import in.zalralio.jnb.moderisation.LoginSelection_moderisation;
import in.zalralio.jnb.utils.Base64Encoder;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.Opts;
import in.zalralio.jnb.utils.PidOptions;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CollegeDetailsActivity extends Activity{

	/**
	 * Raw HTTP body of the latest JSON authentication reply, which doInBackground parses into
	 * Scode and Sdescr.
	 */
	private String ekycotp_res;
	String aadhar,sa;
	
	double altitude_value;

	private ProgressDialog dilog1;
	private ProgressDialog dilog2;
	

	
	
	/**
	 * pidblock_f holds the PID XML from a fingerprint capture (request 2) and pidblock the one
	 * from an iris capture (request 22); each is sent as the "pid" value by its own task.
	 */
	String pidblock,pidblock_f;
	/**
	 * Status code from the JSON reply; set to null when a request or parse fails, and compared
	 * against "01" in onPostExecute.
	 */
	private String Scode;
	private String Sdescr;
	ProgressDialog dialog;
	/**
	 * SOAP reply written by clgAut and clgAutIris and read by their tasks; onActivityResult sets
	 * it to null before each JSON task starts.
	 */
	SoapPrimitive response;
	Bitmap bitmap_img;
	CardView aut,ir;
	RelativeLayout footback,foothome,footsett;

	TextView clgcode,clgname,clgpri,clgpriaa,clgprides;
	MediaPlayer mp,mp1,mp2,mp3;
	String pidXML; 
	/**
	 * Request codes for startActivityForResult; the iris capture uses the literal 22 instead of a
	 * named constant.
	 */
	static final int LAND_REQUEST   = 1;
	static final int RDCAPTURE_REQUEST = 2;
	/**
	 * mCurrentPhotoPath is set by createImageFile and read by setPic, upload and landPhotoAlert;
	 * img_encode receives the Base64 JPEG made by upload.
	 */
	String mCurrentPhotoPath, img_encode,timeStamp;
	Bitmap bitmap,mBitmapFrontCam;
	byte[] byRawData;
	String isotemplate1,HMAC;
	ImageView wp;
	
	/**
	 * iso is the Base64 text of the captured PID XML; its length gates authentication in
	 * onActivityResult, it is SOAP argument arg2, and it is set to null after a confirmed result.
	 */
	String PID,DeviceId,iso;
	CardView submit_clglatlong;
	String isoo;

	String fingerbase;
	String sessionId,ci;
	
	/**
	 * Title and button text shared by the success alerts of both JSON tasks.
	 */
	private static final String TITLE_TXT = "Alert!";
	private static final String ALERT_DIALOG_OK_TXT = "OK";
	GPSTracker gps;
	/**
	 * Static, so any class in the app can read the coordinates taken here without holding a
	 * reference to this activity.
	 */
	public static double latitude_value,longitude_value;
	
	LocationAddress location;
        

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, which is why this
		// call comes before super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collegedetails);
		// Reads the device's ANDROID_ID from secure settings into DeviceId.
		DeviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID); 
		
		clgcode = (TextView)findViewById(R.id.clgcode);
		clgname = (TextView)findViewById(R.id.clgname);
		clgpri = (TextView)findViewById(R.id.clgprincaple);
		clgpriaa = (TextView)findViewById(R.id.clgprincapleaadh);
		clgprides = (TextView)findViewById(R.id.clgprincapledes);
		aut = (CardView)findViewById(R.id.auti);
		submit_clglatlong = (CardView)findViewById(R.id.clg_latlong);
		ir = (CardView)findViewById(R.id.auti_ir);
		footback = (RelativeLayout)findViewById(R.id.footback);
		foothome = (RelativeLayout)findViewById(R.id.foothome);
		footsett = (RelativeLayout)findViewById(R.id.footsett);
		
		// The position is read once here, when the activity is created, and is not refreshed
		// later.
		gps = new GPSTracker(CollegeDetailsActivity.this);

		// check if GPS enabled     
		if(gps.canGetLocation()){

			// These values come from GPSTracker at creation; if it cannot get a location the
			// fields keep their previous values and a settings prompt is shown instead.
			latitude_value = gps.getLatitude();
			longitude_value = gps.getLongitude();
			altitude_value = gps.getAltitude();

		}else{
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}
		
		mp = MediaPlayer.create(this, R.raw.fingeralert);
		mp1 = MediaPlayer.create(this, R.raw.tryagain);
		mp2 = MediaPlayer.create(this, R.raw.thanku);
		

	 	
		   
		
		// Any null value in GlobalDeclarations, or an Aadhaar string shorter than four characters,
		// throws here; the catch keeps the screen up with whatever labels were already filled.
		try {
			
			clgcode.setText(GlobalDeclarations.clgcode_.trim());
			clgname.setText(GlobalDeclarations.clgname_sp.trim());
			clgpri.setText(GlobalDeclarations.pri_sp.trim());
			clgprides.setText(GlobalDeclarations.des_sp.trim());
			// For a twelve-digit number such as 123456789012, substring(length - 4) is
			// substring(8), so the next line replaces this text with "********9012".
			clgpriaa.setText(GlobalDeclarations.aadar_.trim());
			// show only the last four digits of the Aadhaar number
			 clgpriaa.setText("********"+GlobalDeclarations.aadar_.substring(GlobalDeclarations.aadar_.length() - 4));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Back returns to the login selection with CLEAR_TOP and finishes this activity.
		footback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CollegeDetailsActivity.this,LoginSelection_moderisation.class);
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();}
		});
		// Home starts the same login screen with CLEAR_TOP but does not call finish here.
		foothome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CollegeDetailsActivity.this,LoginSelection_moderisation.class);
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);;}
		});
		// Sign-out asks for confirmation, then clears every entry in the "JNB" preferences with a
		// synchronous commit before returning to login.
		footsett.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(CollegeDetailsActivity.this);
					builder.setTitle("Status");
					builder.setMessage("Are you sure  You want to signout ?");
					builder.setCancelable(false);

					builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									SharedPreferences preferences = getSharedPreferences("JNB",MODE_PRIVATE);
									Editor editor = preferences.edit();
									editor.clear();
									editor.commit();
									dialog.cancel();
									Intent login = new Intent(getApplicationContext(), LoginSelection_moderisation.class);
									login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(login);
									finish();
								}
							});
							builder.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id)
										{
											dialog.cancel();
										}

							});
							final AlertDialog alert = builder.create();
							alert.show();				}
		});
		// Fingerprint card: starts the delayed fingerprint capture.
		aut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					CollegeDetailsActivity.this.waitTthread();
			}
		});
		// Iris card: starts the delayed iris capture.
		ir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					CollegeDetailsActivity.this.waitTthreadIris();
				
			}
		});
		// Opens Map directly; mapLatLong offers a choice between Map and MapWithDrag.
		submit_clglatlong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CollegeDetailsActivity.this,Map.class);
				startActivity(intent);

			}
		});
		
	}
	/**
	 * Confirmation dialog for location capture: the positive button opens Map (live GPS) and the
	 * negative button opens MapWithDrag (position chosen on a map); both dismiss the dialog after
	 * starting the activity.
	 */
	public void mapLatLong(){
		new AlertDialog.Builder(CollegeDetailsActivity.this)
		.setTitle("Confirm...")
		.setMessage("Once you continue to capture lat longs you can't modify the data which you have entered ?")
		.setPositiveButton("Go with live GPS", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent(CollegeDetailsActivity.this,Map.class);
				startActivity(intent);
				arg0.cancel();
			}
		})
		.setNegativeButton("Go with MAP", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				Intent intent = new Intent(CollegeDetailsActivity.this,MapWithDrag.class);
				startActivity(intent);
				arg0.cancel();
			}
		})
		.show();
	}
	/**
	 * Non-cancelable dialog whose three buttons are the only way to close it: fp just dismisses,
	 * iu opens CollegeLevelirisAutActivity_u and iul opens CollegeLevelirisAutActivity_ul.
	 */
	public void showDialog(Activity activity,String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alertdialog);

        Button fp = (Button) dialog.findViewById(R.id.fp);
        Button iu = (Button) dialog.findViewById(R.id.iu);
        Button iul = (Button) dialog.findViewById(R.id.iul);
        
        fp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        dialog.dismiss();
                }
        });
        iu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent(CollegeDetailsActivity.this,CollegeLevelirisAutActivity_u.class);
				startActivity(intent);
                    dialog.dismiss();
            }
    });
        iul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent(CollegeDetailsActivity.this,CollegeLevelirisAutActivity_ul.class);
				startActivity(intent);
                    dialog.dismiss();
            }
    });
        dialog.show();
}
	/**
	 * Posts the fingerprint capture 1000 ms later on a Handler tied to the calling thread's
	 * looper, the main thread when called from a click. If getPIDOptions returns null nothing is
	 * sent and no message appears; if no app handles the capture action, startActivityForResult
	 * throws and the toast is shown.
	 */
	private void waitTthread() {
		final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

			    @Override
			    public void run() {
			    	try {
			    		 String pidOptions = getPIDOptions();
				         if (pidOptions != null)
				         {
				             Intent intent = new Intent();                    
				             intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
				             intent.putExtra("PID_OPTIONS", pidOptions);
				            
				             startActivityForResult(intent, RDCAPTURE_REQUEST);
				         }
					} catch (Exception e) {
						 Toast.makeText(CollegeDetailsActivity.this, "RDService not found", Toast.LENGTH_SHORT).show();
					}
			    }
			}, 1000);
	}
	/**
	 * Same delayed pattern for iris, with inline PID options asking for one iris (iCount 1), a
	 * 20000 ms timeout and format 0; the result returns under request code 22.
	 */
	private void waitTthreadIris() {
		final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

			    @Override
			    public void run() {
			    	try {
				           
				             Intent intent = new Intent();
				             intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
				             intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\">"
													+ "<Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" posh=\"UNKNOWN\" wadh=\"8QSrHOmcQhlyjiSpIgCi7o2ugs78w+4jhckNk1jeIJg=\" env=\"P\"/>"
													+ "<CustOpts><Param name=\"\" value=\"\"/>" + "</CustOpts></PidOptions>");
				             startActivityForResult(intent, 22);
					} catch (Exception e) {
						 Toast.makeText(CollegeDetailsActivity.this, "Iris RDService not found", Toast.LENGTH_SHORT).show();
					}
			    }
			}, 1000);
	}
	/**
	 * Fills an Opts object (one finger, fType 2, no iris or face, format 0, PID version 2.0, 10000
	 * ms timeout, env "P") and serialises it inside PidOptions version 2.0 to XML with the Simple
	 * XML Persister. Any exception is logged and null is returned, which waitTthread treats as "do
	 * not capture".
	 */
	private String getPIDOptions()
    {
        try{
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
        }
        catch (Exception e) {
            Log.e("Error", e.toString());
            return null;
        }
    }
	/**
	 * Starts a camera app only when one resolves the capture intent and the target file can be
	 * created; the photo is written to that file and the result returns as LAND_REQUEST.
	 */
	private void captureImage() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				takePictureIntent
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(photoFile));
				startActivityForResult(takePictureIntent,
						LAND_REQUEST);
			}
		}
	}


	/**
	 * File name is "JPEG_" plus a yyyyMMdd_HHmmss stamp and "_", to which createTempFile adds a
	 * unique part and ".jpg", for example JPEG_20240101_093000_12345.jpg, in the public Pictures
	 * folder; the absolute path is kept for the later decode steps.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", // suffix
				storageDir /* directory */
		);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Decodes in two passes. The first pass, with inJustDecodeBounds, reads only the photo's size;
	 * the second decodes pixels scaled down to fit the view wp.
	 */
	private void setPic() {
		// Get the dimensions of the View
		int targetW = wp.getWidth();
		int targetH = wp.getHeight();

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;
		Bitmap bitmap_new = BitmapFactory.decodeFile(mCurrentPhotoPath,
				bmOptions);

		wp.setImageBitmap(bitmap_new);
	}

	/**
	 * Decodes the full photo, recompresses it as JPEG at quality 50, and stores the kobjects
	 * Base64 text in img_encode.
	 */
	private void upload() {
		Bitmap images = BitmapFactory.decodeFile(mCurrentPhotoPath);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		images.compress(CompressFormat.JPEG, 50, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		img_encode = Base64.encode(byteArray);
		
	
	    

	}
	/**
	 * Shows the captured photo in a dialog; both buttons only dismiss it. The local ImageView wp
	 * shadows the field, and the second decode sets no inSampleSize, so the photo is decoded at
	 * full size.
	 */
	private void landPhotoAlert() {
	    
		final LayoutInflater inflater = CollegeDetailsActivity.this.getLayoutInflater();
		AlertDialog.Builder dialogBuilderun = new AlertDialog.Builder(
				CollegeDetailsActivity.this);

		final View dialogViewun = inflater.inflate(R.layout.layout_da_photo,
				null);

		dialogBuilderun.setView(dialogViewun);
		dialogBuilderun.setPositiveButton("Upload",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();

					}
				});
		dialogBuilderun.setNegativeButton("Cancle",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();

					}
				});

		final AlertDialog alertun = dialogBuilderun.create();
        
		try {

			ImageView wp = (ImageView) dialogViewun.findViewById(R.id.cpcam);

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// First pass reads only the dimensions; photoW and photoH are not used for scaling
			// here.
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inPurgeable = true;
			Bitmap bitmap_new = BitmapFactory.decodeFile(mCurrentPhotoPath,
					bmOptions);

			wp.setImageBitmap(bitmap_new);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// setCancelable(false) applied after show still blocks dismissal by back press or an
		// outside touch.
		alertun.show();
		alertun.setCancelable(false);

	
	}

	/**
	 * Dispatches on request code: 2 is a fingerprint capture, 22 an iris capture, LAND_REQUEST a
	 * camera photo. A cancellation from any of them falls to the last branch and shows the
	 * image-capture text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  if (requestCode == RDCAPTURE_REQUEST && resultCode == Activity.RESULT_OK) { 
			  try{
				  pidblock_f = data.getStringExtra("PID_DATA");
				  // Base64 gives 4 characters per 3 bytes, so a 200-byte PID string becomes 268
				  // characters plus the line breaks that DEFAULT inserts, which is still not above
				  // 275 and so produces the "Connect device properly" toast.
				  iso = android.util.Base64.encodeToString(pidblock_f.getBytes("UTF-8"), android.util.Base64.DEFAULT);
					int isoLength = iso.length();
					if(isoLength>275){
						response = null;
						// response is cleared before the task starts; a missing PID_DATA extra
						// throws inside this try and is swallowed, so no message appears.
						new background_Authentication().execute();
					}else{
						Toast.makeText(CollegeDetailsActivity.this, "Connect device properly ", Toast.LENGTH_SHORT).show();
					}
					  }catch (Exception e) {} 
			  } else if (requestCode == 22 && resultCode == Activity.RESULT_OK) { 
				  try{

					  pidblock = data.getStringExtra("PID_DATA");
					  iso = android.util.Base64.encodeToString(pidblock.getBytes("UTF-8"), android.util.Base64.DEFAULT);
						int isoLength = iso.length();
						// The iris branch uses a lower length bound (250) than the fingerprint one
						// (275) before posting.
						if(isoLength>250){
							response = null;
							new background_Authentication_IRIS().execute();
						}else{
							Toast.makeText(CollegeDetailsActivity.this, "Connect iris Device ", Toast.LENGTH_SHORT).show();
						}
					  
			    }catch (Exception e) {
			    	e.printStackTrace();
			    } 
		} else if (requestCode == LAND_REQUEST 
				&& resultCode == Activity.RESULT_OK) {
			// Shows the preview dialog first, then encodes the same file; both read
			// mCurrentPhotoPath.
			landPhotoAlert();
			upload();
		}else if (resultCode == Activity.RESULT_CANCELED){
			Toast.makeText(CollegeDetailsActivity.this, "Cancelled the image capture", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This stops and releases the three players created in onCreate. mp3 is never created, so it
	 * is not touched.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.stop();
		mp1.stop();
		mp2.stop();
		mp.release();
		mp1.release();
		mp2.release();
	}
	/**
	 * JSON authentication for a fingerprint capture: onPreExecute shows a non-cancelable progress
	 * dialog on the UI thread, doInBackground posts pidblock_f and fills Scode and Sdescr, and
	 * onPostExecute reads them after the background work ends.
	 */
	class background_Authentication extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dilog1 = ProgressDialog.show(CollegeDetailsActivity.this, "","Please wait...");
			dilog1.setCancelable(false);
			dilog1.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONObject jsonBody = new JSONObject();
			
				// Body fields are coll_code, adharno, vendor, password and pid, sent as one JSON
				// object.
				jsonBody.put("coll_code",GlobalDeclarations.clgcode_);
				jsonBody.put("adharno",GlobalDeclarations.aadar_);
				jsonBody.put("vendor","ANDROID-MANTRA");
				jsonBody.put("password","YOUR_SERVICE_PASSWORD");
				jsonBody.put("pid", pidblock_f);
				HttpClient client = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						WebServicePatterns.URL_Colleg_Aadhar_auth);

				httppost.setHeader("Content-type", "application/json");
				// Adds the authorisation header whose name and value are defined in
				// WebServicePatterns.
				httppost.setHeader(WebServicePatterns.AuthKey,WebServicePatterns.AuthKey_Value);

				//For posting the data from Client to Server
				StringEntity se = new StringEntity(jsonBody.toString());
				httppost.setEntity(se);
				// This local response shadows the SOAP field of the same name, so the field is not
				// changed by the JSON request.
				HttpResponse response = client.execute(httppost);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				HttpEntity responseEntity = response.getEntity();
				ekycotp_res = EntityUtils.toString(responseEntity);
				// A body that is not JSON, or lacks "scode" or "sdesc", throws here. The catch then
				// puts Scode back to null, as before any attempt.
				JSONObject jobj = new JSONObject(ekycotp_res);

				Scode = jobj.getString("scode");
				Sdescr = jobj.getString("sdesc");

			} catch (Exception e) {
				e.printStackTrace();
				Scode = null;
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			try {
				
				// The progress dialog is dismissed before the result is inspected, so it closes on
				// both the success and failure paths.
				dilog1.dismiss();
				// "01" is the only success code. If this attempt has not set Scode, this throws, and
				// the catch dismisses the dialog and asks the user to try again.
				if (Scode.equalsIgnoreCase("01")) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							CollegeDetailsActivity.this);
					alert.setTitle(TITLE_TXT);
					alert.setMessage(Sdescr).setCancelable(
							false).setPositiveButton(ALERT_DIALOG_OK_TXT,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// Stores the Base64-encoded college code under "vali",
											// or an empty string when the code is null, then
											// clears iso and opens StudentCardActivity; finish()
											// removes this screen from the back stack.
											GlobalDeclarations.editor.putString(
													"vali",GlobalDeclarations.clgcode_ != null ? Base64Encoder
													.encodePasswordToBase64(GlobalDeclarations.clgcode_)
													: "");
											GlobalDeclarations.editor.commit();
											
											iso = null;
											
											dialog.dismiss();
											Intent intent = new Intent(CollegeDetailsActivity.this, StudentCardActivity.class);
											startActivity(intent);
											finish();
										}
									});
					AlertDialog alert1 = alert.create();
					alert1.show();
				} else {
					// Any code other than "01" shows the server's sdesc text and leaves the user
					// on this screen to capture again.
					Utils.showAlert(CollegeDetailsActivity.this,"Alert",Sdescr,false);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				dilog1.dismiss();
				Toast.makeText(CollegeDetailsActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}
	/**
	 * Iris counterpart of background_Authentication: it posts pidblock instead of pidblock_f and
	 * uses its own progress dialog dilog2, with the same reply handling.
	 */
	class background_Authentication_IRIS extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dilog2 = ProgressDialog.show(CollegeDetailsActivity.this, "","Please wait...");
			dilog2.setCancelable(false);
			dilog2.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONObject jsonBody = new JSONObject();
			
				jsonBody.put("coll_code",GlobalDeclarations.clgcode_);
				jsonBody.put("adharno",GlobalDeclarations.aadar_);
				jsonBody.put("vendor","ANDROID-MANTRA");
				jsonBody.put("password","YOUR_SERVICE_PASSWORD");
				jsonBody.put("pid", pidblock);
				HttpClient client = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						WebServicePatterns.URL_Colleg_Aadhar_auth);

				httppost.setHeader("Content-type", "application/json");
				httppost.setHeader(WebServicePatterns.AuthKey,WebServicePatterns.AuthKey_Value);

				//For posting the data from Client to Server
				StringEntity se = new StringEntity(jsonBody.toString());
				httppost.setEntity(se);
				HttpResponse response = client.execute(httppost);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				HttpEntity responseEntity = response.getEntity();
				ekycotp_res = EntityUtils.toString(responseEntity);
				// Same parsing as the fingerprint task: a body that is not JSON or lacks either
				// key leaves Scode null through the catch.
				JSONObject jobj = new JSONObject(ekycotp_res);

				Scode = jobj.getString("scode");
				Sdescr = jobj.getString("sdesc");

			} catch (Exception e) {
				e.printStackTrace();
				Scode = null;
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			try {
				
				dilog2.dismiss();
				// As in the fingerprint task, a null Scode throws here and the catch shows "Please
				// try again".
				if (Scode.equalsIgnoreCase("01")) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							CollegeDetailsActivity.this);
					alert.setTitle(TITLE_TXT);
					alert.setMessage(Sdescr).setCancelable(
							false).setPositiveButton(ALERT_DIALOG_OK_TXT,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											GlobalDeclarations.editor.putString(
													"vali",GlobalDeclarations.clgcode_ != null ? Base64Encoder
													.encodePasswordToBase64(GlobalDeclarations.clgcode_)
													: "");
											GlobalDeclarations.editor.commit();
											iso = null;
											
											dialog.dismiss();
											Intent intent = new Intent(CollegeDetailsActivity.this, StudentCardActivity.class);
											startActivity(intent);
											finish();
										}
									});
					AlertDialog alert1 = alert.create();
					alert1.show();
				} else {
					Utils.showAlert(CollegeDetailsActivity.this,"Alert",Sdescr,false);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				dilog2.dismiss();
				Toast.makeText(CollegeDetailsActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Builds a SOAP 1.1 getCollegeAuthenticate request with five string arguments in order: arg0
	 * college code, arg1 Aadhaar number, arg2 iso, arg3 vendor, arg4 password. The call blocks, so
	 * it runs inside backgroundClgAut.doInBackground. On any exception the field response keeps
	 * its previous value, which may be null.
	 */
	private void clgAut() {
		SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "getCollegeAuthenticate");
		PropertyInfo pi = new PropertyInfo();
		pi.setName("arg0");
		pi.setValue(GlobalDeclarations.clgcode_);
		pi.setType(String.class);
		request.addProperty(pi);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("arg1");
		pi1.setValue(GlobalDeclarations.aadar_);
		pi1.setType(String.class);
		request.addProperty(pi1);
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("arg2");
		pi2.setValue(iso );
		pi2.setType(String.class);
		request.addProperty(pi2);
		PropertyInfo pi3 = new PropertyInfo();
		pi3.setName("arg3");
		pi3.setValue("ANDROID-MANTRA");
		pi3.setType(String.class);
		request.addProperty(pi3);
		PropertyInfo pi4 = new PropertyInfo();
		pi4.setName("arg4");
		pi4.setValue("YOUR_SERVICE_PASSWORD");
		pi4.setType(String.class);
		request.addProperty(pi4);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);

		try {
			androidHttpTransport.call("https://soap.example/getCollegeAuthenticate", envelope);
			// The returned value is cast to SoapPrimitive; a reply of another type throws
			// ClassCastException and ends in the catch.
			response = (SoapPrimitive) envelope.getResponse();
			response.toString();
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.d("satish","res cat : ");
			
		}
       
	}


	

	

	// PIDXML
	private String pidOptXML() {
		// Builds a PidOptions document through DOM: an Opts element with one finger (fType 0), no
		// iris or face, format 0, PID version 2.0, a 20000 ms timeout, env "P" and empty otp and
		// wadh values, then an empty Demo element and a CustOpts/Param named ValidationKey with an
		// empty value. Any failure returns an empty string.
		String pidOptions;
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			doc.setXmlStandalone(true);
			Element rootElement = doc.createElement("PidOptions");
			doc.appendChild(rootElement);
			Element optsNode = doc.createElement("Opts");
			rootElement.appendChild(optsNode);
			
			
			Attr attrType = doc.createAttribute("fCount");
			attrType.setValue("1");
			optsNode.setAttributeNode(attrType);

			// attrType is reused for a new attribute; each setAttributeNode call adds a separate
			// attribute to Opts.
			attrType = doc.createAttribute("fType");
			attrType.setValue("0");
			optsNode.setAttributeNode(attrType);

			Attr attrType2 = doc.createAttribute("iCount");
			attrType2.setValue("0");
			optsNode.setAttributeNode(attrType2);

			Attr attrType3 = doc.createAttribute("iType");
			attrType3.setValue("");
			optsNode.setAttributeNode(attrType3);

			Attr attrType4 = doc.createAttribute("pCount");
			attrType4.setValue("0");
			optsNode.setAttributeNode(attrType4);

			Attr attrType5 = doc.createAttribute("pType");
			attrType5.setValue("");
			optsNode.setAttributeNode(attrType5);
			
			Attr attrType7 = doc.createAttribute("format");
			attrType7.setValue("0");
			optsNode.setAttributeNode(attrType7);
			
			Attr attrType8 = doc.createAttribute("pidVer");
			attrType8.setValue("2.0");
			optsNode.setAttributeNode(attrType8);

			Attr attrType9 = doc.createAttribute("timeout");
			attrType9.setValue("20000");
			optsNode.setAttributeNode(attrType9);
			
			Attr attrType10 = doc.createAttribute("otp");
			attrType10.setValue("");
			optsNode.setAttributeNode(attrType10);
			
			Attr attrType11 = doc.createAttribute("env");
			attrType11.setValue("P");
			optsNode.setAttributeNode(attrType11);
			
			Attr attrType12 = doc.createAttribute("wadh");
			attrType12.setValue("");
			optsNode.setAttributeNode(attrType12);

			Attr attrType14 = doc.createAttribute("posh");
			attrType14.setValue("UNKNOWN");
			optsNode.setAttributeNode(attrType14);

			Element demo = doc.createElement("Demo");
			demo.setTextContent("");
			rootElement.appendChild(demo);

			Element CustOpts = doc.createElement("CustOpts");
			rootElement.appendChild(CustOpts);

			Element Param = doc.createElement("Param");
			CustOpts.appendChild(Param);

			Attr attrTypeParam = doc.createAttribute("name");
			attrTypeParam.setValue("ValidationKey");
			Param.setAttributeNode(attrTypeParam);

			attrTypeParam = doc.createAttribute("value");
			attrTypeParam.setValue("");
			Param.setAttributeNode(attrTypeParam);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Writes standalone="yes" into the XML declaration, matching
			// doc.setXmlStandalone(true) above.
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(domSource, result);

			// Removes every CR and LF so the XML is one line; for example "<A>\n<B/>" becomes
			// "<A><B/>".
			pidOptions = writer.getBuffer().toString().replaceAll("\n|\r", "");

			// Turns escaped angle brackets back into literal ones, which also changes any text
			// content that contained them.
			return pidOptions.replaceAll("&lt;", "<").replaceAll("&gt;", ">");

		} catch (Exception e) {

			return "";
		}

	}
	/**
	 * SOAP iris authentication: doInBackground calls clgAutIris, and onPostExecute reads the field
	 * response. A null response throws on toString(), and the catch shows the server_error text
	 * and closes the progress dialog.
	 */
	class backgroundClgAutIris extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(CollegeDetailsActivity.this, "","Please wait ...");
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
				
				if (response.toString().isEmpty() ) {
					Toast.makeText(CollegeDetailsActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
					
				} else {
					// A case-insensitive "SUCCESS" is the accepting reply; confirming it stores
					// "vali" and opens ApplicationIdActivity.
					if(response.toString().equalsIgnoreCase("SUCCESS")){
						final AlertDialog.Builder builder1 = new AlertDialog.Builder(CollegeDetailsActivity.this);
						builder1.setTitle("Status");
						builder1.setMessage(response.toString()).setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								GlobalDeclarations.editor.putString(
										"vali",GlobalDeclarations.clgcode_ != null ? Base64Encoder
										.encodePasswordToBase64(GlobalDeclarations.clgcode_)
										: "");										
								GlobalDeclarations.editor.commit();
								

								iso = null;
								
								dialog.dismiss();
								Intent intent = new Intent(CollegeDetailsActivity.this, ApplicationIdActivity.class);
								startActivity(intent);
								finish();															
							}
						});
					final AlertDialog alertst  = builder1.create();
					alertst.show();
					}else{
						// the message is the third '*'-separated field of the response
						String[] sta = response.toString().split("\\*");
						// For a reply such as "FAIL*300*Biometric mismatch", sta[2] is "Biometric
						// mismatch"; a reply with fewer than two '*' separators throws here, and
						// the catch shows the server_error text.
						String msg =sta[2];
						final AlertDialog.Builder builder1 = new AlertDialog.Builder(CollegeDetailsActivity.this);
						builder1.setTitle("Status");
						builder1.setMessage(msg).setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								iso = null;
								// Confirming a failure clears iso and starts another iris capture
								// after the usual one-second delay.
								waitTthreadIris();
								dialog.dismiss();	
							}
						});
						final AlertDialog alertst  = builder1.create();
						alertst.show();
					}
				}
				// Dismissed after the result alert is shown, so the progress dialog closes on
				// every non-throwing path.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(CollegeDetailsActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
				dialog.dismiss();
				
			}

			super.onPostExecute(result);
		}
	}
	/**
	 * Same request as clgAut, except that arg0 gets an "_Iris" suffix: college code "C123" is sent
	 * as "C123_Iris", and a null code becomes "null_Iris" by Java string concatenation.
	 */
	private void clgAutIris() {
		SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "getCollegeAuthenticate");
		PropertyInfo pi = new PropertyInfo();
		pi.setName("arg0");
		pi.setValue(GlobalDeclarations.clgcode_+"_Iris");
		pi.setType(String.class);
		request.addProperty(pi);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("arg1");
		pi1.setValue(GlobalDeclarations.aadar_);
		pi1.setType(String.class);
		request.addProperty(pi1);
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("arg2");
		pi2.setValue(iso );
		pi2.setType(String.class);
		request.addProperty(pi2);
		PropertyInfo pi3 = new PropertyInfo();
		pi3.setName("arg3");
		pi3.setValue("ANDROID-MANTRA");
		pi3.setType(String.class);
		request.addProperty(pi3);
		PropertyInfo pi4 = new PropertyInfo();
		pi4.setName("arg4");
		pi4.setValue("YOUR_SERVICE_PASSWORD");
		pi4.setType(String.class);
		request.addProperty(pi4);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);

		try {
			androidHttpTransport.call("https://soap.example/getCollegeAuthenticate", envelope);
			// Unlike clgAut, a failure here is only printed; response keeps whatever it held
			// before.
			response = (SoapPrimitive) envelope.getResponse();

		} catch (Exception e) {
			e.printStackTrace();
			

		}

	}
	/**
	 * Fingerprint counterpart of backgroundClgAutIris, with the same handling of null, empty,
	 * "SUCCESS" and '*'-separated replies; success opens StudentCardActivity instead of
	 * ApplicationIdActivity.
	 */
	class backgroundClgAut extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(CollegeDetailsActivity.this, "","Please wait ...");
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
				if (response.toString().isEmpty() ) {
					Toast.makeText(CollegeDetailsActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
					
				} else {
					if(response.toString().equalsIgnoreCase("SUCCESS")){
						final AlertDialog.Builder builder1 = new AlertDialog.Builder(CollegeDetailsActivity.this);
						builder1.setTitle("Status");
						builder1.setMessage(response.toString()).setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								GlobalDeclarations.editor.putString(
										"vali",GlobalDeclarations.clgcode_ != null ? Base64Encoder
										.encodePasswordToBase64(GlobalDeclarations.clgcode_)
										: "");										
								GlobalDeclarations.editor.commit();
								

								iso = null;
								
								dialog.dismiss();
								Intent intent = new Intent(CollegeDetailsActivity.this, StudentCardActivity.class);
								startActivity(intent);
								finish();															
							}
						});
					final AlertDialog alertst  = builder1.create();
					alertst.show();
					}else{
						// the message is the third '*'-separated field of the response
						String[] sta = response.toString().split("\\*");
						// As in the iris task, sta[2] needs at least two '*' separators, otherwise
						// the catch shows the server_error text.
						String msg =sta[2];
						final AlertDialog.Builder builder1 = new AlertDialog.Builder(CollegeDetailsActivity.this);
						builder1.setTitle("Status");
						builder1.setMessage(msg).setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								iso = null;
								// Confirming a failure clears iso and starts another fingerprint
								// capture after one second.
								waitTthread();
								dialog.dismiss();	
							}
						});
						final AlertDialog alertst  = builder1.create();
						alertst.show();
					}
				}
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(CollegeDetailsActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
				dialog.dismiss();
				
			}

			super.onPostExecute(result);
		}
	}
	

	
}
