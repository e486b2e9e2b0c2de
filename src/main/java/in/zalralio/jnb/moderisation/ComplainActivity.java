/*
 * Runs a screen where a student files a diet complaint: it loads the issue types into a spinner,
 * takes a camera photo stamped with the current location, and posts both with a typed reason.
 * Creation starts a background fetch of the issue list and, when online with GPS on, builds a
 * location callback and starts location updates. Fixes are written to the static Constants
 * coordinates, which both the photo stamp and the request body read. Submit checks the spinner,
 * text and photo in that order, asks for confirmation, then posts JSON on a background task whose
 * status code and response fields are read back on the UI thread.
 */
package in.zalralio.jnb.moderisation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import in.zalralio.jnb.bean.ComplaintspinerData;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.Constants;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.JNBApi;
import in.zalralio.jnb.utils.RetrofitApiProvider;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared fields carry state between the two AsyncTasks and the UI thread; each task writes them in
 * doInBackground and reads them in its onPostExecute.
 */
public class ComplainActivity extends AppCompatActivity {
    private EditText edReasonTypeOfIssue;
    private Spinner spinnerTypeOfIssue;
    private Button submt;
    private ImageView image_view;
    /**
     * HTTP status of the issue-list request; it stays 0 if the request throws before a status
     * arrives.
     */
    private int stat_code;
    /**
     * Holds the spinner position as a string, not the reason_code of the chosen item; null until a
     * non-placeholder item is picked, which blocks submission.
     */
    private String ValueSpinnerTypeOfIssue;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private ProgressDialog dialog;
    /**
     * Base64 JPEG of the stamped photo; the empty default is what the submit check uses to mean no
     * photo yet.
     */
    private String imageBase64 = "";
    ProgressDialog dialog1;
    private String resondes_res;
    ProgressDialog dilog_res;
    String json_response, responseCode, responseDesc;
    private int statusCode;
    private JNBApi jnbApi;
    /**
     * Chains the permission requests: once the camera is granted, the location permission is asked
     * next; a denial ends the chain silently.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                if (granted) {
                    checkAndRequestLocationPermission();
                }
            });
    /**
     * Starts location updates as soon as fine location is granted, so the first grant needs no
     * restart of the screen.
     */
    private final ActivityResultLauncher<String> locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                if (granted) {
                    startLocationUpdates();
                }
            });
    private int CAMERA_REQUEST = 1888;
    private int MY_CAMERA_PERMISSION_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);

        // Session values go into static globals; an empty string is used when the token or student
        // id was never stored.
        GlobalDeclarations.preferences = getSharedPreferences("JNB", Context.MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();
        GlobalDeclarations.acesstoken_stu = GlobalDeclarations.preferences.getString("Acess", "");
        GlobalDeclarations.stu_id = GlobalDeclarations.preferences.getString("stu_id", "");
        new RetrofitApiProvider();
        jnbApi = RetrofitApiProvider.providerGetApi();

        edReasonTypeOfIssue = findViewById(R.id.edReasonTypeOfIssue);
        spinnerTypeOfIssue = findViewById(R.id.spinnerTypeOfIssue);
        submt = findViewById(R.id.submt);
        image_view = findViewById(R.id.image_view);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // High-accuracy fixes are requested about every second for as long as updates run.
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000);
        resondes_res = "";

        // The issue list loads in parallel with the location checks below; its progress dialog
        // blocks input until the reply is handled.
        new backgroundResonDescrption().execute();

        spinnerTypeOfIssue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select" placeholder
                if (position != 0) {
                    // Selecting the placeholder later does not clear an earlier choice, so the
                    // last real position stays in effect; for example, picking the second real
                    // issue sends "2".
                    ValueSpinnerTypeOfIssue = String.valueOf(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // This uses the framework request-code route, not the launchers, so granting
                    // here does not open the camera in this listener.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Without an output URI, the camera app returns only a small bitmap in the
                    // result extras, which onActivityResult reads.
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            }
        });
        submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, so only the first missing item is reported per tap.
                if (ValueSpinnerTypeOfIssue == null || ValueSpinnerTypeOfIssue.isEmpty()) {
                    Toast.makeText(ComplainActivity.this, "Select Reason", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edReasonTypeOfIssue.getText().toString().trim())) {
                    Toast.makeText(ComplainActivity.this, "Enter Reason", Toast.LENGTH_SHORT).show();
                } else if (imageBase64.isEmpty()) {
                    Toast.makeText(ComplainActivity.this, "Select image", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(ComplainActivity.this);
                    alertbox.setTitle("Alert");
                    alertbox.setMessage("Are you sure you want to submit?");
                    alertbox.setCancelable(false);
                    alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            // The dialog closes on its own after a button click; the task reads
                            // the fields at the moment it runs in the background.
                            new submitcall().execute();
                        }
                    });
                    alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    AlertDialog alert = alertbox.create();
                    alert.show();
                }
            }

        });
        // Location tracking starts only when both a connection and GPS are present; otherwise the
        // alert is shown and no callback is built.
        if (Utils.checkInternetConnection(ComplainActivity.this)) {

            if (Utils.isGPSEnabled(this)) {
                checkFunction();
            } else {
                Utils.showSettingsAlert(this);
            }
        } else {
            Utils.showAlert(this, "", "Check your internet connection", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate, so on a first launch the permission request follows
        // the location setup already tried in onCreate.
        checkAndRequestCameraPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location updates run while the screen lives and end with it.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    private void checkAndRequestCameraPermission() {
        // Location is asked for only after the camera is granted here; if the camera is already
        // granted, it moves on to location at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            checkAndRequestLocationPermission();
        }
    }

    private void checkAndRequestLocationPermission() {
        // When the permission is already held, nothing starts here; updates then depend on
        // onCreate or on the launcher callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stamp uses whatever coordinates are stored when the photo returns, which may still
        // be the defaults if no fix has arrived.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = processingBitmap((Bitmap) data.getExtras().get("data"), "", Constants.latitude, Constants.longitude);
            image_view.setImageBitmap(photo);
            getEncoded64ImageStringFromBitmap(photo);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), "Cancelled image capture", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The main effect is the imageBase64 field; the returned copy repeats it. NO_WRAP keeps the
     * string on one line so it can sit in a JSON value as is.
     */
    private String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        imageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        return imageBase64;
    }

    // Copies the photo and stamps the current date, time and coordinates on it
    public static Bitmap processingBitmap(Bitmap originalBitmap, String waterMarkText, double lat, double lon) {
        Bitmap alteredBitmap = null;
        try {
            // Some bitmaps report no config; ARGB_8888 is used then so createBitmap gets a valid
            // format.
            Bitmap.Config config = originalBitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // Draws onto a fresh mutable copy because the camera bitmap may not be mutable; the
            // original is left untouched.
            alteredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), config);
            Canvas canvas = new Canvas(alteredBitmap);
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            // An empty string still passes this check, so callers passing "" get the stamp; the
            // text itself is never drawn.
            if (waterMarkText != null) {
                int textColor = Color.RED;
                int textSize = 10;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(textColor);
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setShadowLayer(1.5f, -1, 1, Color.BLACK);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                // Text sits at x = 5; the date line is at y = 20 and the coordinate lines at y =
                // 160, 173, 186 and 199, 13 pixels apart, so on a bitmap shorter than 199 pixels
                // the lower lines fall outside it.
                canvas.drawText(sdf.format(new Date()) + " / " + sdf2.format(new Date()), 5, 20, paint);
                canvas.drawText("Latitude:", 5, 160, paint);
                canvas.drawText("" + lat, 5, 160 + 13, paint);
                canvas.drawText("Longitude:", 5, 160 + 13 + 13, paint);
                canvas.drawText("" + lon, 5, 160 + 13 + 13 + 13, paint);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception this may be null, or a copy that is only partly drawn.
        return alteredBitmap;
    }

    private void checkFunction() {
        dialog = new ProgressDialog(this);
        // ProgressDialog.show builds and shows a new dialog, replacing the one made above.
        dialog = ProgressDialog.show(this, "", "Getting Your Geo Location Please Wait...");
        dialog.setCancelable(false);
        dialog.show();
        // The callback must exist before updates are requested, since requestLocationUpdates is
        // handed this field.
        getLiveLocation();
        startLocationUpdates();
        // The dialog closes here right after the request is made, so it does not wait for a fix;
        // the callback also closes it if it is still showing.
        dialog.dismiss();

    }

    private void getLiveLocation() {
        // Each delivered batch is walked in order, so the last usable fix in a batch is the one
        // stored.
        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                try {
                    for (Location location : locationResult.getLocations()) {
                        double Lat = location.getLatitude();
                        double Lon = location.getLongitude();
                        // A fix with either coordinate exactly 0.0 is skipped; for example,
                        // latitude 0.0 with longitude 77.25 leaves the stored values unchanged.
                        if (Lat != 0.0 && Lon != 0.0) {
                            Constants.latitude = Lat;
                            Constants.longitude = Lon;

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };
    }

    private void startLocationUpdates() {
        try {
            // Updates start only if fine location is granted, when onCreate runs or when the
            // location launcher's callback reports the grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A null looper makes the updates arrive on the calling thread's looper, here the
                // main thread.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            }
        } catch (Exception e) {
            Log.d("alex", "startLocationUpdates: " + e.getMessage());
        }
    }

    /**
     * Fetches the issue types with a bearer token and fills the shared spinner list; any failure
     * in the background step is only logged and left for onPostExecute to report through
     * stat_code.
     */
    class backgroundResonDescrption extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dilog_res = new ProgressDialog(ComplainActivity.this);
            dilog_res = ProgressDialog.show(ComplainActivity.this, "", "Please Wait...");
            dilog_res.setCancelable(false);
            dilog_res.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(WebServicePatterns.URL_Main_student+"DietComplaint/getissuelists");
                Log.d("alex", " URL: " + WebServicePatterns.URL_Main_student+"DietComplaint/getissuelists");
                httpGet.setHeader("Content-type", "application/json");
                httpGet.setHeader("Accept", "application/json");
                httpGet.setHeader("Authorization", "Bearer " + GlobalDeclarations.acesstoken_stu);
                HttpResponse httpResponse = httpclient.execute(httpGet);
                StatusLine status = httpResponse.getStatusLine();
                // Stored before parsing, so a 200 with a body that does not parse still counts as
                // success below, and the spinner shows whatever list is current.
                stat_code = status.getStatusCode();
                Log.d("alex","status line "+status);
                HttpEntity httpEntity = httpResponse.getEntity();
                resondes_res = EntityUtils.toString(httpEntity);
                Log.d("alex"," resondes_res: "+resondes_res);
                JSONObject jsonobj_res = new JSONObject(resondes_res);
                // Only a "status" of "true", in any letter case, rebuilds the list; any other
                // value keeps the previous contents.
                if (jsonobj_res.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray_resondespinner = jsonobj_res.getJSONArray("getlists");
                    // The old list is cleared and then replaced by a new one, so the placeholder
                    // always ends up at index 0.
                    GlobalNames.Complaint_resonspiner_list.clear();
                    // The placeholder goes first so server items start at position 1, matching the
                    // position check in the spinner listener.
                    ComplaintspinerData first_resondesc = new ComplaintspinerData("Select","0");
                    GlobalNames.Complaint_resonspiner_list = new ArrayList<>();
                    GlobalNames.Complaint_resonspiner_list.add(first_resondesc);
                    for (int i = 0; i < jsonArray_resondespinner.length(); i++) {
                        JSONObject jsonobj_responded = jsonArray_resondespinner.getJSONObject(i);
                        String ReasonDesc = jsonobj_responded.getString("reason");
                        String ReasonCode = jsonobj_responded.getString("reason_code");
                        Log.d("alex","ReasonDesc +++++  "+ReasonDesc+ReasonCode);
                        ComplaintspinerData complaintspinerData = new ComplaintspinerData(ReasonDesc, ReasonCode);
                        GlobalNames.Complaint_resonspiner_list.add(complaintspinerData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // With stat_code 0 from a failed request, control reaches the last branch and
                // shows "No Data Found".
                if (stat_code == 200||stat_code == 201) {
                    if (GlobalNames.Complaint_resonspiner_list.size()>0) {
                        ArrayAdapter<ComplaintspinerData> Resondes_descrption_data = new ArrayAdapter<ComplaintspinerData>(ComplainActivity.this, android.R.layout.simple_spinner_dropdown_item, GlobalNames.Complaint_resonspiner_list);
                        Log.d("alextypearray", GlobalNames.Complaint_resonspiner_list.toString());
                        Resondes_descrption_data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerTypeOfIssue.setAdapter(Resondes_descrption_data);
                    }
                } else {
                        if (stat_code == 401) {
                            Toast.makeText(ComplainActivity.this, "Session expired Please relogin", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ComplainActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                // Dismissed on every path, the catch included, so the screen never stays blocked
                // by this dialog.
                dilog_res.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dilog_res.dismiss();
                Toast.makeText(ComplainActivity.this, "Server error plese try again ", Toast.LENGTH_SHORT).show();
                }
            super.onPostExecute(aVoid);
            }
        }
    /**
     * Posts the complaint built from the current form values and stored coordinates, then shows a
     * result dialog chosen by status code and ResponseCode.
     */
    class submitcall extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog1 = new ProgressDialog(ComplainActivity.this);
            dialog1 = ProgressDialog.show(ComplainActivity.this, "", "loading  ...");
            dialog1.setCancelable(false);
            dialog1.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each submit starts with no reply, so a failed one cannot report an earlier reply.
            statusCode = 0;
            responseCode = null;
            try {
                // The EditText is read here, off the UI thread, at the moment the task runs.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("student_id",GlobalDeclarations.stu_id);
                jsonObject.put("issue_type",ValueSpinnerTypeOfIssue);
                jsonObject.put("reason",edReasonTypeOfIssue.getText().toString().trim());
                // Coordinates are joined with a comma, latitude first; latitude 12.5 and longitude
                // 77.25 give "12.5,77.25".
                jsonObject.put("lan_lat",Constants.latitude+","+Constants.longitude);
                jsonObject.put("photo_upload",imageBase64);

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(WebServicePatterns.URL_Main_student+ "DietComplaint/postdietcomplaint");
                Log.d("alex","url: "+WebServicePatterns.URL_Main_student+ "DietComplaint/postdietcomplaint");
                httpPost.setHeader("Content-type", "application/json");
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Authorization", "Bearer " + GlobalDeclarations.acesstoken_stu);
                StringEntity stringEntity = new StringEntity(jsonObject.toString());
                httpPost.setEntity(stringEntity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                StatusLine statusLine = httpResponse.getStatusLine();
                // Set before the body is parsed, so a 2xx with a body that does not parse leaves
                // responseCode null and goes to the catch below.
                statusCode = statusLine.getStatusCode();
                HttpEntity httpEntity = httpResponse.getEntity();
                json_response = EntityUtils.toString(httpEntity);
                Log.d("alex"," : "+jsonObject);
                Log.d("alex"," request: "+json_response);
                JSONObject responseJson = new JSONObject(json_response);
                // Both fields are required; if ResponseDesc is missing the exception leaves
                // responseCode set but responseDesc at its old value.
                responseCode = responseJson.getString("ResponseCode");
                responseDesc = responseJson.getString("ResponseDesc");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // If the request throws, statusCode is 0. On a 2xx with a body that lacks
                // ResponseCode, responseCode is null, the call throws, and the catch shows
                // "No data found".
                if (statusCode==200||statusCode==201){
                    // Only "01", in any letter case, counts as accepted; any other code shows the
                    // server's description and leaves the form as it is.
                    if (responseCode.equalsIgnoreCase("01")){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ComplainActivity.this);
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(responseDesc);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent=new Intent(ComplainActivity.this,MainMenuStudent_modernisation.class);
                                // CLEAR_TOP removes screens above the menu if it is already in the
                                // stack; this screen is not finished in this branch.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        alertDialog.show();
                    }else {
                    Utils.showAlert(ComplainActivity.this,"Alert",responseDesc,false);
                    }
                }else {
                    // Both 400 and 401 are treated as an expired session, and the user is sent to
                    // login.
                    if (statusCode==401||statusCode==400){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ComplainActivity.this);
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(getResources().getString(R.string.session_expired));
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent=new Intent(ComplainActivity.this,LoginSelection_moderisation.class);
                                startActivity(intent);
                                // Finishing here keeps this screen from coming back when the user
                                // presses back on the login screen.
                                finish();
                            }
                        });
                        alertDialog.show();
                    }else {
                        // Covers every other status, including 0 when the request never completed.
                        Utils.showAlert(ComplainActivity.this,"Alert",getResources().getString(R.string.Nodata),false);
                    }
                }
                dialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ComplainActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                dialog1.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }


}
