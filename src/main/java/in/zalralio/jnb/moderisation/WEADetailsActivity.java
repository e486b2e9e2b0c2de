/*
 * Shows the logged-in user's name, candidate name, district and mobile from static
 * GlobalDeclarations fields and the app version. When the student card is tapped, it fetches the
 * students linked to the stored secr_code from a web service. onCreate restores secr_code from the
 * "JNB" preferences by Base64-decoding it, and asks for fine location permission so the last known
 * position can be written to GlobalDeclarations. WEA_Studetails runs the request off the main
 * thread and splits the students into two static GlobalNames lists by their secr_updated value.
 * Its onPostExecute then opens WEA_surveycount or shows an alert, chosen by the HTTP status and
 * the response's scode. The fields statuscode, scode1, sdesc1 and respon carry results from the
 * background step to onPostExecute.
 */
package in.zalralio.jnb.moderisation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import in.zalralio.jnb.bean.WEA_detailsbean;
import in.zalralio.jnb.map.GPSTracker;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.Base64Encoder;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WEADetailsActivity extends Activity {
    RelativeLayout footback,foothome,footsett;

    GPSTracker gps;

    byte[] byRawData;
    TextView district_name,mobile,empfirstname,candiname,version;
    MediaPlayer mp,mp1,mp2,mp3;
    /**
     * respon holds the raw response body; scode1 and sdesc1 hold the service's result code and
     * message. All three are written in doInBackground and read in onPostExecute.
     */
    private String respon,scode1,sdesc1;
    static final int RDCAPTURE_REQUEST = 2;
    private ProgressDialog dilog1;
    /**
     * HTTP status of the last request; 0 means no response line was received.
     */
    private int statuscode;
    Bitmap mBitmapFrontCam,bitmap;
    String pidblock,pidblock_f,ekycotp_res;
    String DeviceId;
    TextView tv_persoal;
    /**
     * Progress dialog shown in onPreExecute and dismissed in onPostExecute on both its normal and
     * its exception path.
     */
    private ProgressDialog dialog8;
    String iso,isoo;
    private ProgressDialog dilog2;
    CardView aut,iris;
    RelativeLayout rel_satudent;
    private String Scode, Sdescr;
  ProgressDialog dialog;
  SoapPrimitive response;
/**
 * Request code passed to requestPermissions and matched in onRequestPermissionsResult to recognise
 * the reply to this permission request.
 */
private static final int LOCATION_PERMISSION_REQUEST = 1001;
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wea_details_login);
        empfirstname=findViewById(R.id.empfirstname);
        candiname=findViewById(R.id.candiname);
        district_name=findViewById(R.id.district_name);
        mobile=findViewById(R.id.mobile);
        tv_persoal=findViewById(R.id.tv_persoal);
        version=findViewById(R.id.version1);

        aut=findViewById(R.id.stu_aut);
        footback = (RelativeLayout) findViewById(R.id.footback);
        foothome = (RelativeLayout) findViewById(R.id.foothome);
        footsett = (RelativeLayout) findViewById(R.id.footsett);
        DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // This label is set outside the try below; string concatenation turns a null name into the
        // text "null ".
        tv_persoal.setText(GlobalDeclarations.wealogin_empl_first_name+" ");
        // An exception from any of these setText calls is only logged, and the fields after the
        // failing one keep their layout text.
        try {
            empfirstname.setText(GlobalDeclarations.wealogin_empl_first_name);
            candiname.setText(GlobalDeclarations.wealogin_candidate_name);
            district_name.setText(GlobalDeclarations.wealogin_district_name);
            mobile.setText(GlobalDeclarations.wealogin_mobile);
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d("satish",e.toString());
        }
        // The preferences handle and its editor are kept in static GlobalDeclarations fields,
        // shared with any other code that reads them.
        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();
        // The stored "SECR_Code" value is Base64-decoded into secr_code, which WEA_Studetails
        // later appends to the request URL, so this must run before the card can be tapped.
        GlobalDeclarations.secr_code= Base64Encoder.decoderBase64ToString(GlobalDeclarations.preferences.getString("SECR_Code", ""));
        gps = new GPSTracker(this);




        // The version label comes from this package's own PackageInfo; if the lookup throws, the
        // label keeps the text from the layout.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            Log.d("AppInfo", "Version Code: " + versionCode);
            Log.d("AppInfo", "Version Name: " + versionName);
            version.setText("Version :"+versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the permission is already granted, the location is read at once; otherwise the
        // system prompt appears and the answer arrives in onRequestPermissionsResult.
        checkLocationPermission();

        footback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(WEADetailsActivity.this, LoginSelection_moderisation.class);
                // Back goes to the login selection screen, not to a menu, clearing any activities
                // above it and finishing this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        foothome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(WEADetailsActivity.this, LoginSelection_moderisation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Home opens the same login selection screen but leaves this activity alive unless
                // clear-top removes it.
                startActivity(intent);
            }
        });




        footsett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WEADetailsActivity.this);
                // set title
                builder.setTitle("Status");
                // set dialog message
                builder
                        .setMessage("Are you sure  You want to signout ?")
                        .setCancelable(false)
                        .setPositiveButton("yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                SharedPreferences preferences = getSharedPreferences("JNB", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Sign-out wipes the whole "JNB" file, including the saved code
                                // read in onCreate, and commit() writes it synchronously.
                                editor.clear();
                                editor.commit();
                                dialog.cancel();

                                Intent intent = new Intent(getApplicationContext(), LoginSelection_moderisation.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        })

                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // Declining sign-out only closes the dialog.
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                android.app.AlertDialog alertDialog = builder.create();
                // show it
                alertDialog.show();
            }
        });

        aut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task object is made on each tap, because an AsyncTask instance can be
                // executed only once.
                WEA_Studetails wea_studetails=new WEA_Studetails();
                wea_studetails.execute();
            }
        });


    }

    /**
     * Entry point of the location flow; it either requests the permission or goes straight to
     * reading the location.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST);
        } else {
            getCurrentLocation();
        }
    }

    /**
     * getCurrentLocation is reached from two paths, after a grant or when the permission already
     * exists, and re-checks the permission because the location API call requires it.
     */
    private void getCurrentLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
            return;
        }

        // getLastLocation returns the cached fix, which can be null when the device has no recent
        // position. Passing the activity ties the listener to this activity's lifecycle.
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    if (location != null) {
                        // Coordinates go into static GlobalDeclarations fields rather than into
                        // this activity, and they are overwritten each time a non-null fix
                        // arrives.
                        GlobalDeclarations.latitude_value = location.getLatitude();
                        GlobalDeclarations.longitude_value = location.getLongitude();
                        Log.d("satish","Lat: " + GlobalDeclarations.latitude_value + ", Lng: " + GlobalDeclarations.longitude_value);
                    } else {
                        Toast.makeText(this, "Location is null. Try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation();
            } else {
                Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Runs onPreExecute on the UI thread, doInBackground on a worker thread and onPostExecute back
     * on the UI thread. As an inner class, it reads and writes the activity's fields to pass
     * results between these steps.
     */
    class WEA_Studetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog8 = new ProgressDialog(WEADetailsActivity.this);
            dialog8 = ProgressDialog.show(WEADetailsActivity.this, "", "Please wait  ...");
            // The progress dialog cannot be dismissed by the user, so it stays until onPostExecute
            // closes it.
            dialog8.setCancelable(false);
            dialog8.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each tap starts with no status, scode or sdesc, so a failed request or parse is
            // reported as on the first tap, not with the previous tap's result.
            statuscode = 0;
            scode1 = null;
            sdesc1 = null;
            try {
                HttpClient client = new DefaultHttpClient();
                // The GET URL is the base URL_New, then the fixed service path, then the decoded
                // secr_code taken from preferences in onCreate.
                HttpGet get = new HttpGet(WebServicePatterns.URL_New + "feePaidSecr/getSecrWiseStudentDatan/" +  GlobalDeclarations.secr_code);
                get.setHeader("Content-type", "application/json");
                Log.d("satish","URL "+WebServicePatterns.URL_New + "feePaidSecr/getSecrWiseStudentDatan/" +  GlobalDeclarations.secr_code);
                // An auth header whose name and value both come from WebServicePatterns is sent
                // with every request.
                get.setHeader(WebServicePatterns.wea_AuthKey_key, WebServicePatterns.wea_AuthKey_Value);
                HttpResponse response = client.execute(get);
                StatusLine statusLine = response.getStatusLine();
                // Fields set here are read later by onPostExecute. If the request throws before
                // this line, statuscode keeps the 0 set above and the last else branch runs.
                statuscode = statusLine.getStatusCode();
                Log.d("satish", "status line " + statusLine);
                HttpEntity entity = response.getEntity();
                // The whole body is read as a string and parsed as a JSON object. A body that is
                // not JSON throws here, leaving scode1 and sdesc1 null.
                respon = EntityUtils.toString(entity);
                Log.d("satish", " responseee: " + respon);
                JSONObject responseJson = new JSONObject(respon);
                scode1 = responseJson.getString("scode");
                sdesc1 = responseJson.getString("sdesc");
                // Only scode "1" fills the lists; any other code leaves them as they were and
                // onPostExecute shows sdesc1.
                if (scode1.equalsIgnoreCase("1")) {
                    JSONArray jsonArray = responseJson.getJSONArray("getSecrWiseStudentData");

                    // Both lists are cleared before the loop, so each fetch replaces the students
                    // from the previous tap instead of appending to them.
                    GlobalNames.WEA_detailsbean_list_notsurvey.clear();
                    GlobalNames.WEA_detailsbean_list_survey.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WEA_detailsbean student=new WEA_detailsbean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        student.setMname(jsonObject.getString("mname"));
                        // secr_feepaid_option is read with optString and falls back to null. Every
                        // other key uses getString, which throws JSONException when the key is
                        // absent and jumps to the catch below.
                        student.setSecr_feepaid_option(jsonObject.optString("secr_feepaid_option", null));
                        student.setTution_fee(jsonObject.getString("tution_fee"));
                        student.setPending_amt(jsonObject.getString("pending_amt"));
                        String secr_updated=jsonObject.getString("secr_updated");
                        student.setSecr_updated(secr_updated);
                        student.setTotal_fee(jsonObject.getString("total_fee"));
                        student.setStu_name(jsonObject.getString("stu_name"));
                        student.setColl_name(jsonObject.getString("coll_name"));
                        student.setStu_id(jsonObject.getString("stu_id"));
                        student.setCourse_name(jsonObject.getString("course_name"));
                        student.setFee_update_status(jsonObject.getString("fee_update_status"));
                        student.setReleased_amt(jsonObject.getString("released_amt"));
                        student.setCourse_year(jsonObject.getString("course_year"));
                        student.setParent_contactno(jsonObject.getString("parent_contactno"));
                        // The response key stu_mobileno is stored through setStudent_mobile.
                        student.setStudent_mobile(jsonObject.getString("stu_mobileno"));
                        student.setFname(jsonObject.getString("fname"));
                        student.setDat_of_admission(jsonObject.getString("dat_of_admission"));
                        student.setMother_uid(jsonObject.getString("mother_uid"));
                        student.setStu_uid(jsonObject.getString("stu_uid"));
                        student.setStu_paid_status(jsonObject.getString("stu_paid_status"));
                        student.setTotal_paid_amount(jsonObject.getString("total_paid_amount"));
                        // Students not yet updated by the secretariat go to the not-surveyed list
                        if (secr_updated.equalsIgnoreCase("false"))
                        {
                            GlobalNames.WEA_detailsbean_list_notsurvey.add(student);
                        }
                        else{
                            GlobalNames.WEA_detailsbean_list_survey.add(student);
                        }

                    }
                    // totalcount is the sum of the two lists; for example, 2 students with "false"
                    // and 1 with "true" give 2 + 1 = 3.
                    GlobalNames.totalcount=GlobalNames.WEA_detailsbean_list_notsurvey.size()+GlobalNames.WEA_detailsbean_list_survey.size();
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // 200 and 201 are treated as a received response; the service's own scode then
                // decides the outcome.
                if (statuscode == 200 || statuscode == 201) {
                    if (scode1.equalsIgnoreCase("1")) {
                        // If scode is "1" but both lists are empty, no screen opens and no alert
                        // is shown; only the progress dialog closes.
                        if (GlobalNames.WEA_detailsbean_list_notsurvey.size() > 0 || GlobalNames.WEA_detailsbean_list_survey.size() > 0) {
                            // No extras are attached, so the student data reaches the next screen
                            // only through the static GlobalNames lists filled above.
                            Intent intent = new Intent(WEADetailsActivity.this, WEA_surveycount.class);
                            startActivity(intent);
                        }
                    } else {
                        Utils.showAlert(WEADetailsActivity.this, "Alert", sdesc1, false);
                    }
                } else if (statuscode == 400 || statuscode == 401) {
                    // 400 and 401 show the session-expired string resource instead of the service
                    // message.
                    Utils.showAlert(WEADetailsActivity.this, "Alert", getResources().getString(R.string.session_expired),false);
                }
                else {
                    // Any other status, including the 0 left by a failed request, shows sdesc1,
                    // which stays null when no body was parsed.
                    Utils.showAlert(WEADetailsActivity.this, "Alert", sdesc1,false);
                }
                // Dismissing here and again in the catch means the progress dialog closes whether
                // or not an exception is thrown above.
                dialog8.dismiss();
            }
            catch (Exception e)
            {
                // For example, status 200 with a body that failed to parse leaves scode1 null, so
                // equalsIgnoreCase throws and this branch shows the no-data message.
                e.printStackTrace();
                Utils.showAlert(WEADetailsActivity.this,"Alert",getResources().getString(R.string.Nodata),false);
                dialog8.dismiss();
            }
            super.onPostExecute(result);

        }
    }
}
