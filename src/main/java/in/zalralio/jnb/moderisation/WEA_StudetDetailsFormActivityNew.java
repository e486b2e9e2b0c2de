/*
 * Records a college official's answer on whether a student paid the balance fee, and sends it to
 * the server only after a fingerprint or iris check of the mother or the student. The screen opens
 * with student data from the static GlobalDeclarations fields. A fee-paid radio choice and a
 * fee-type button set GlobalNames.paidtype. For the Fully and Partially types, a variable number
 * of inflated rows each collect an amount, a received date and a photo. Each photo is uploaded
 * when it is captured, and the reply is kept in base64ImageList at that row's index. Submitting
 * validates the form, builds a JSON payload, starts the capture app, and posts the returned PID
 * data for authentication. The submit task runs only after a "01" scode and the user's OK.
 */
package in.zalralio.jnb.moderisation;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.Base64Encoder;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.Opts;
import in.zalralio.jnb.utils.PidOptions;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class WEA_StudetDetailsFormActivityNew extends AppCompatActivity {
    /**
     * Plain label fields, filled once in onCreate from the static GlobalDeclarations values and
     * never read back except tv1's message.
     */
    TextView tvback, coursenme,coolname,nam,id,totamt;

    TextView  appli, amtqtr,amont, year;
    TextView motname, admidat, stuname;
    Spinner spinnerCount;
    Button btnplus, btnminus;
    RelativeLayout rell;
    LinearLayout containerLayout;
    RelativeLayout relmain;
    Button not, partially, fully, discont, death;
    TextView btnback, tv1;
    ScrollView scroll;
    /**
     * pidblock_f holds the PID_DATA from the fingerprint capture (request code 2) and pidblock the
     * one from the iris capture (request code 22). Each is sent as "pid" by its own authentication
     * task.
     */
    String pidblock_f,pidblock;
    RelativeLayout relfooter;
    LinearLayout la1;
    /**
     * RG_feepay is the yes/no group for whether the balance was paid. Its checked text drives
     * selectedradio and which of the two option panels is shown.
     */
    RadioGroup RG_feepay, RG_permanant;
    RadioButton radioButton_feepay, radioButton_temp, radioButton_willing;
    /**
     * Last photo decoded in onActivityResult. The Fully and Partially handlers reset it to null
     * when they rebuild the rows.
     */
    Bitmap bitmap = null;
    Button submt;
    SimpleDateFormat sdf;
    Calendar myCalendar;
    /**
     * Written only by getEncoded64ImageStringFromBitmap. onActivityResult declares a local of the
     * same name, so the upload path never touches this field.
     */
    private String imageBase64 = "";
    /**
     * ekycotp_res is the raw reply of either authentication task and is reset to "" before each
     * one starts. selectedradio is "Y" or "N" from RG_feepay and is sent as stuPaidStatus.
     */
    private String ekycotp_res, selectedradio;
    /**
     * Request code used for the camera permission asked for at the end of onCreate. A row's photo
     * tap asks again with CAMERA_PERMISSION_CODE.
     */
    private int MY_CAMERA_PERMISSION_CODE = 100;
    private int CAMERA_REQUEST = 1888;
    Uri imageUri;
    /**
     * payload is built in showAuthenticationDialog and posted later by WEA_submit. payloaddata is
     * the one-element upload array rebuilt for every captured photo and posted by WEA_imagepath.
     */
    JSONObject payload;
    JSONArray payloaddata;
    /**
     * Entry i is the upload reply for row i of containerLayout, and "" means that row has no
     * successful upload yet. Every rebuild of the rows clears the list so that the indices keep
     * matching the rows.
     */
    private final ArrayList base64ImageList = new ArrayList();
    ImageView img1,lab_n;
    /**
     * timestamp is reformatted for each photo and becomes part of the uploaded file name.
     */
    private String timestamp = "",selected_spiner_count;
    /**
     * dialog belongs to WEA_submit, dialog1 to WEA_imagepath, dilog1 to the fingerprint
     * authentication and dilog2 to the iris authentication. Each is shown in its task's
     * onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog dialog,dialog1,dilog2,dilog1;
    ImageView footback1, foothome1, footsett1;
    RelativeLayout spifeeoptions, spifeeoptions1, footback, foothome, footsett;
    LayoutInflater inflater;
    /**
     * Scode and Sdescr come from the authentication reply. button_RG_feepay is the text of the
     * checked fee-paid radio and stays "" until one is checked, which validateSpinnerSelections
     * tests.
     */
    private String Scode, Sdescr, selected_spifeeoptions="", button_RG_feepay = "";
    /**
     * iso is the Base64 form of the returned PID data, used only for the length check in
     * onActivityResult.
     */
    String iso,isoo;
    String json_response;
    /**
     * Number of fee rows requested. The plus and minus buttons move it, and generateDynamicViews
     * builds exactly that many rows when it is positive.
     */
    int countlayout=0;
    private String json_response_img = "";
    /**
     * Shared by WEA_imagepath and WEA_submit. Each task resets it to 0 before its request, so a
     * request that throws is handled as a non-200 reply.
     */
    private int statusCode;
    /**
     * responseCode and responseDesc hold the scode and sdesc of the submit reply.
     */
    private String responseCode, responseDesc;
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private static final int CAMERA_PERMISSION_CODE = 102;  // For camera permission
    private static final int REQUEST_CAMERA = 101;  // For capturing image
    /**
     * Set by openCamera before the camera starts. onActivityResult decodes the photo from this
     * file rather than from the result intent.
     */
    private File photoFile;  // Temporary file to store captured image

    /**
     * Row whose date or photo tap happened last. onActivityResult and WEA_imagepath both rely on
     * it to find the row that a photo and its upload reply belong to.
     */
    private View currentTargetView; // To store the view where the date or image is being selected

    private Uri photoUri;  // URI for the captured photo
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wea_student_details_form_new);

        // The preferences and the editor are placed in the static holder so that other screens
        // share them. The stored secretary code is decoded from Base64 once here and later sent as
        // SecrCode in the payload and as userid in authentication.
        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();
        GlobalDeclarations.secr_code = Base64Encoder.decoderBase64ToString(GlobalDeclarations.preferences.getString("SECR_Code", ""));

        tvback = findViewById(R.id.tvback);
        btnback = findViewById(R.id.btnback);
        nam = findViewById(R.id.nam);
        id = findViewById(R.id.id);
        img1 = findViewById(R.id.img1);
        lab_n = findViewById(R.id.lab_n);
        fully = findViewById(R.id.fully);
        partially = findViewById(R.id.partially);
        not = findViewById(R.id.not);
        discont = findViewById(R.id.discont);
        death = findViewById(R.id.death);
        relmain = findViewById(R.id.relmain);
        motname = findViewById(R.id.motname);
        admidat = findViewById(R.id.admidat);
        rell = findViewById(R.id.rell);
        scroll = findViewById(R.id.scroll);
        stuname = findViewById(R.id.stuname);
        coolname = findViewById(R.id.coolname);
        coursenme = findViewById(R.id.coursenme);
        amtqtr = findViewById(R.id.amtqtr);
        totamt = findViewById(R.id.totamt);
        appli = findViewById(R.id.appli);
        year = findViewById(R.id.year);
        la1 = findViewById(R.id.la1);
        amont = findViewById(R.id.amont);
        submt = findViewById(R.id.submt);
        tv1 = findViewById(R.id.tv1);
        RG_feepay = findViewById(R.id.radio_bfeed);
        spifeeoptions = findViewById(R.id.spifeeoptions);
        spifeeoptions1 = findViewById(R.id.spifeeoptions1);
        btnplus = findViewById(R.id.btnplus);
        btnminus = findViewById(R.id.btnminus);
        containerLayout = findViewById(R.id.containerLayout);
        relfooter = findViewById(R.id.relfooter);
        footback = findViewById(R.id.footback);
        foothome = findViewById(R.id.foothome);
        footsett = findViewById(R.id.footsett);

        footback1 = findViewById(R.id.footback1);
        foothome1 = findViewById(R.id.foothome1);
        footsett1 = findViewById(R.id.footsett1);
        spifeeoptions = findViewById(R.id.spifeeoptions);
        inflater = LayoutInflater.from(WEA_StudetDetailsFormActivityNew.this);

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            text.append("*");
        }

        // Every value shown here was put into GlobalDeclarations by an earlier screen. wea_amont
        // is numeric and later serves as the upper limit for the sum of the row amounts.
        stuname.setText(GlobalDeclarations.wea_stuname);
        totamt.setText(GlobalDeclarations.wea_total_fee);
        coursenme.setText(GlobalDeclarations.wea_coursenme);
        year.setText(GlobalDeclarations.wea_year);
        coolname.setText(GlobalDeclarations.wea_clgname);
        appli.setText(GlobalDeclarations.wea_stid);
        amont.setText(String.valueOf(GlobalDeclarations.wea_amont));  // Balance amount
        amtqtr.setText(GlobalDeclarations.wea_releasedamt);
        motname.setText(GlobalDeclarations.wea_mothname);
        admidat.setText(GlobalDeclarations.wea_dateodadmi);
        tv1.setText("Did the Student Paid the Balance Amount of Rs " + GlobalDeclarations.wea_amont + "  to the College");

        // The rows stay hidden until Fully or Partially is chosen.
        containerLayout.setVisibility(View.GONE);

        // Fully resets the form to a single empty row. Any earlier photos, dates and amounts are
        // discarded, because generateDynamicViews removes all rows before inflating.
        fully.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalNames.paidtype = "Fully";
                // Only the not, dis and death types send this code. For Fully and Partially,
                // showAuthenticationDialog derives 1 or 2 from paidtype instead.
                GlobalNames.paidtype_code = 1;
                countlayout = 1;
                bitmap = null;
                // Cleared because the new row has no upload yet. A stale reply at index 0 would
                // otherwise pass validation for it.
                base64ImageList.clear();
                generateDynamicViews(countlayout);
                Log.d("appdebug",  "countlayout: "+countlayout);
                containerLayout.setVisibility(View.VISIBLE);
                la1.setVisibility(View.VISIBLE);
                btnplus.setVisibility(View.VISIBLE);
                btnminus.setVisibility(View.VISIBLE);

                fully.setBackgroundResource(R.drawable.customedittext_1);
                partially.setBackgroundColor(Color.LTGRAY);
                not.setBackgroundColor(Color.LTGRAY);
                death.setBackgroundColor(Color.LTGRAY);
                discont.setBackgroundColor(Color.LTGRAY);
            }
        });
        // Same reset as Fully, but with code 2.
        partially.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalNames.paidtype = "Partially";
                GlobalNames.paidtype_code = 2;
                countlayout = 1;
                bitmap = null;
                base64ImageList.clear();
                generateDynamicViews(countlayout);
                Log.d("appdebug",  "countlayout: "+countlayout);
                containerLayout.setVisibility(View.VISIBLE);
                la1.setVisibility(View.VISIBLE);
                btnplus.setVisibility(View.VISIBLE);
                btnminus.setVisibility(View.VISIBLE);

                partially.setBackgroundResource(R.drawable.customedittext_1);
                fully.setBackgroundColor(Color.LTGRAY);
                not.setBackgroundColor(Color.LTGRAY);
                death.setBackgroundColor(Color.LTGRAY);
                discont.setBackgroundColor(Color.LTGRAY);
            }
        });
        // The "not" type builds one row but hides the container. Submit validates rows only for
        // Fully and Partially, and the payload then uses the blank fee entry, so this row is never
        // read.
        not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countlayout=0;
                GlobalNames.paidtype = "not";
                GlobalNames.paidtype_code = 3;
                countlayout = 1;
                generateDynamicViews(countlayout);
                Log.d("appdebug",  "countlayout: "+countlayout);
                containerLayout.setVisibility(View.GONE);
                la1.setVisibility(View.GONE);
                btnplus.setVisibility(View.GONE);
                btnminus.setVisibility(View.GONE);

                not.setBackgroundResource(R.drawable.customedittext_1);
                fully.setBackgroundColor(Color.LTGRAY);
                partially.setBackgroundColor(Color.LTGRAY);
                death.setBackgroundColor(Color.LTGRAY);
                discont.setBackgroundColor(Color.LTGRAY);
            }
        });

        // Code 5. The row count is set to zero, but the rows are not rebuilt; they are only
        // hidden, so any existing rows stay in containerLayout unused.
        death.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countlayout=0;
                GlobalNames.paidtype = "death";
                GlobalNames.paidtype_code = 5;
                containerLayout.setVisibility(View.GONE);
                la1.setVisibility(View.GONE);
                btnplus.setVisibility(View.GONE);
                btnminus.setVisibility(View.GONE);
                death.setBackgroundResource(R.drawable.customedittext_1);
                fully.setBackgroundColor(Color.LTGRAY);
                partially.setBackgroundColor(Color.LTGRAY);
                not.setBackgroundColor(Color.LTGRAY);
                discont.setBackgroundColor(Color.LTGRAY);
            }
        });
        // Code 4, handled like death apart from the code and the label sent.
        discont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countlayout=0;
                GlobalNames.paidtype = "dis";
                GlobalNames.paidtype_code = 4;
                containerLayout.setVisibility(View.GONE);
                la1.setVisibility(View.GONE);
                btnplus.setVisibility(View.GONE);
                btnminus.setVisibility(View.GONE);
                discont.setBackgroundResource(R.drawable.customedittext_1);
                fully.setBackgroundColor(Color.LTGRAY);
                partially.setBackgroundColor(Color.LTGRAY);
                not.setBackgroundColor(Color.LTGRAY);
                death.setBackgroundColor(Color.LTGRAY);
            }
        });

        // Adding a row rebuilds every row from scratch. For example, with two filled rows,
        // pressing plus gives three empty rows whose photos and dates must all be entered again.
        // The list is cleared to match.
        btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base64ImageList.clear();
                countlayout++;
               if (GlobalNames.paidtype.equalsIgnoreCase("Fully") || GlobalNames.paidtype.equalsIgnoreCase("Partially")) {
                   generateDynamicViews(countlayout);
                   Log.d("appdebug",  "countlayout: "+countlayout);
               }
               else {
                   Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Please select amount type option", Toast.LENGTH_SHORT).show();
               }
            }
        });

        // Removing a row also rebuilds all rows empty. When the count drops to zero or below, the
        // inflate loop does not run and no rows remain.
        btnminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base64ImageList.clear();
                countlayout--;
                if (GlobalNames.paidtype.equalsIgnoreCase("Fully") || GlobalNames.paidtype.equalsIgnoreCase("Partially")) {
                    generateDynamicViews(countlayout);
                    Log.d("appdebug",  "countlayout: "+countlayout);
                }
                else {
                    Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Please select amount type option", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Changing the yes/no answer clears the fee type, greys all five type buttons and removes
        // every row. The user must pick a type again before submit gets past
        // validateSpinnerSelections.
        RG_feepay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton_feepay = (RadioButton) findViewById(checkedId);
                button_RG_feepay = radioButton_feepay.getText().toString();

                GlobalNames.paidtype = "";

                discont.setBackgroundColor(Color.LTGRAY);
                fully.setBackgroundColor(Color.LTGRAY);
                partially.setBackgroundColor(Color.LTGRAY);
                not.setBackgroundColor(Color.LTGRAY);
                death.setBackgroundColor(Color.LTGRAY);

                btnminus.setVisibility(View.GONE);
                btnplus.setVisibility(View.GONE);
                la1.setVisibility(View.GONE);
                generateDynamicViews(0);


                // A label of "yes", in any case, shows the spifeeoptions panel; any other label
                // shows spifeeoptions1. relmain becomes visible in both cases.
                if (button_RG_feepay.equalsIgnoreCase("yes")) {
                    selectedradio = "Y";
                    relmain.setVisibility(View.VISIBLE);
                    spifeeoptions1.setVisibility(View.GONE);
                    spifeeoptions.setVisibility(View.VISIBLE);

                } else {
                    selectedradio = "N";
                    relmain.setVisibility(View.VISIBLE);
                    spifeeoptions.setVisibility(View.GONE);
                    spifeeoptions1.setVisibility(View.VISIBLE);
                }
                Log.d("appdebug", "button_RG_feepay : " + button_RG_feepay);
            }
        });
        // Without a connection, the user is only warned, and the rest of the setup still runs.
        if (!Utils.checkInternetConnection(WEA_StudetDetailsFormActivityNew.this)) {
            Utils.showAlert(WEA_StudetDetailsFormActivityNew.this, "", "Check your internet connection", false);
        }

        submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit checks, in order: both choices made, the rows (Fully and Partially only),
                // a location fix, and only then the authentication dialog.
                if (!validateSpinnerSelections()) {
                    // If validation fails, return without proceeding
                    return;
                }

                if (GlobalNames.paidtype.equalsIgnoreCase("Fully") || GlobalNames.paidtype.equalsIgnoreCase("Partially")) {
                    int allowedAmount;
                    try {
                        allowedAmount = GlobalDeclarations.wea_amont; // Allowed balance amount
                    } catch (NumberFormatException e) {
                        Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Invalid allowed amount format", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!validateDynamicViews(allowedAmount)) {
                        // If validation fails, return without proceeding
                        return;
                    }
                }

                // Check if location is enabled
                if (GlobalDeclarations.latitude_value == 0.0 && GlobalDeclarations.longitude_value == 0.0) {
                    // A fix is taken as missing only when both coordinates are exactly 0.0; a
                    // single zero coordinate passes.
                    Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Please enable GPS", Toast.LENGTH_SHORT).show();
                } else {
                    showAuthenticationDialog();
                }
            }
        });

        // Camera permission is asked for up front with code 100, so that photo taps usually go
        // straight to the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }
    }


    /**
     * Splits a long string into chunks of at most 4000 characters, one Log.d call each. For
     * example, a 9500-character string logs characters 0–3999, 4000–7999 and 8000–9499. An empty
     * string logs nothing, because the loop does not run.
     */
    private void logLongString(String tag, String str) {
         for (int i = 0; i < str.length(); i += 4000) {
            Log.d(tag, str.substring(i, Math.min(str.length(), i + 4000)));
        }
    }


    /**
     * Shows the Mother/Student dialog and builds the submit payload at once, from the rows as they
     * are now. Later edits to the rows are not sent, because WEA_submit posts this object. The
     * capture starts only from the Iris or Biometric buttons.
     */
    public void showAuthenticationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_authenticate, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.show();
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        Button btnIris = dialogView.findViewById(R.id.btnIris);
        Button btnBiometric = dialogView.findViewById(R.id.btnBiometric);

        // The role choice sets the identity number sent as adharno during authentication. A label
        // other than Mother or Student leaves the previous selected_uid in place.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = dialogView.findViewById(checkedId);
            if (rb != null) {
                String selectedRole = rb.getText().toString();
                if(selectedRole.equalsIgnoreCase("Mother")){
                    GlobalDeclarations.selected_uid = GlobalDeclarations.wea_mothr_uid;
                }
                else if(selectedRole.equalsIgnoreCase("Student")){
                    GlobalDeclarations.selected_uid = GlobalDeclarations.wea_stuid;
                }

            }


        });
        try {
                payload = new JSONObject();
                 payload.put("stuId", GlobalDeclarations.wea_stid);
                payload.put("SecrCode", GlobalDeclarations.secr_code);
                // Y or N from the fee-paid group. It is null if no answer was given, but
                // validateSpinnerSelections blocks that case on the submit path.
                payload.put("stuPaidStatus", selectedradio);
                payload.put("latitude", GlobalDeclarations.latitude_value);
                payload.put("longitude", GlobalDeclarations.longitude_value);

            if (GlobalNames.paidtype.equalsIgnoreCase("Fully") || GlobalNames.paidtype.equalsIgnoreCase("Partially")) {
                // Fully becomes 1 and Partially 2, matching the codes that their buttons store.
                int paidtype_strfinal = GlobalNames.paidtype.equalsIgnoreCase("Fully") ? 1 : 2;
                payload.put("secrPaidOpinion", paidtype_strfinal);
                JSONArray feeEntries = new JSONArray();
                // One fee entry per row, in row order, so that index i of the rows and of
                // base64ImageList describe the same payment.
                for (int i = 0; i < containerLayout.getChildCount(); i++) {
                    View childLayout = containerLayout.getChildAt(i);
                    EditText editTextAmount = childLayout.findViewById(R.id.editTextAmount);
                    ImageView imageView = childLayout.findViewById(R.id.imageView);
                    TextView calendar = childLayout.findViewById(R.id.calender);
                    String secrPartialAmount = editTextAmount.getText().toString().trim();
                    String receivedDate = calendar.getText().toString().trim();

                    // On the submit path, validateDynamicViews has already parsed each amount, so
                    // this parse succeeds for every row.
                    int paidAmount = Integer.parseInt(secrPartialAmount);
                    // Entry i of base64ImageList is the upload reply of row i's photo;
                    // validateDynamicViews has checked that each row has one.
                    Log.d("appdebug", " images: " + base64ImageList.get(i).toString());
                    Drawable drawable = imageView.getDrawable();
                    JSONObject feeEntry = new JSONObject();
                     // The amount is sent as the text of the parsed int. For example, "0500" typed
                     // in a row is sent as "500".
                     feeEntry.put("paidAmount", String.valueOf(paidAmount));
                    feeEntry.put("rec_date", receivedDate);
                    feeEntry.put("FeeDocument", base64ImageList.get(i));
                    feeEntries.put(feeEntry);
                }
                // secrPartialAmount is always the balance from the earlier screen, not the sum of
                // the rows.
                payload.put("secrPartialAmount", GlobalDeclarations.wea_amont);
                payload.put("fee_entries", feeEntries);

            } else {
                // The not, dis and death types send their stored code (3, 4 or 5) with a single
                // fee entry whose fields are all empty strings.
                payload.put("secrPaidOpinion", GlobalNames.paidtype_code);
                payload.put("secrPartialAmount", GlobalDeclarations.wea_amont);

                JSONArray feeEntries1 = new JSONArray();
                JSONObject feeEntry1 = new JSONObject();
                feeEntry1.put("paidAmount", "");
                feeEntry1.put("FeeDocument", "");
                feeEntry1.put("rec_date", "");
                feeEntries1.put(feeEntry1);
                payload.put("fee_entries", feeEntries1);
            }
            Log.d("appdebug...json payload", payload.toString());
        } catch (Exception e) {
            // A JSON failure is only printed, and the payload keeps whatever keys were added
            // before it.
            e.printStackTrace();
        }


        // Handle IRIS button click
        btnIris.setOnClickListener(v -> {
            // Both buttons refuse to start a capture until a role is checked. The role itself was
            // already applied by the group listener.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            if (selectedId == -1) {
                Toast.makeText(this, "Please select Mother or Student", Toast.LENGTH_SHORT).show();
                return;
            }
            RadioButton selectedRadio = dialogView.findViewById(selectedId);
            String selectedRole = selectedRadio.getText().toString();
            // The dialog closes before the capture, which starts after the one-second delay in
            // waitTthreadIris.
            dialog.dismiss();
            waitTthreadIris();

        });

        // Handle BIOMETRIC button click
        btnBiometric.setOnClickListener(v -> {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            if (selectedId == -1) {
                Toast.makeText(this, "Please select Mother or Student", Toast.LENGTH_SHORT).show();
                return;
            }
            RadioButton selectedRadio = dialogView.findViewById(selectedId);
            String selectedRole = selectedRadio.getText().toString();
            dialog.dismiss();
            waitTthread();

        });

    }



    private void waitTthread()
    {
        // The Handler posts to the thread that creates it, here the main thread, so the capture
        // intent starts one second later on the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String pidOptions = getPIDOptions();
                    // When the options cannot be serialized, no capture starts and the user sees
                    // no message.
                    if (pidOptions != null) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        // No app handling this action makes startActivityForResult throw
                        // ActivityNotFoundException, which the catch turns into a toast. The
                        // result returns under request code 2.
                        startActivityForResult(intent, 2);
                    }
                } catch (Exception e) {
                    Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "RDService not found", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);

    }

    private void waitTthreadIris()
    {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    // The iris capture uses a fixed options string with an iris count of 1 and a
                    // 20000 ms timeout. Its result returns under request code 22.
                    intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" posh=\"UNKNOWN\" wadh=\"8QSrHOmcQhlyjiSpIgCi7o2ugs78w+4jhckNk1jeIJg=\" env=\"P\"/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>");
                    startActivityForResult(intent, 22);
                } catch (Exception e) {
                    Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Iris RDService not found", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }


    /**
     * Builds the fingerprint capture options: a finger count of 1, a 10000 ms timeout and the
     * other fixed attributes. It serializes them to XML and returns null when serialization fails.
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

            // Simple XML's Persister writes the PidOptions object, so the element and attribute
            // names come from how PidOptions and Opts are declared.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            String pidOptionsXML = writer.toString();
            return pidOptionsXML;
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        return null;
    }

    /**
     * Requires a fee-paid answer and a fee type. A change of the answer empties paidtype, so a
     * type chosen before that change does not count.
     */
    private boolean validateSpinnerSelections() {
        if (button_RG_feepay.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please select if student paid the fee", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (GlobalNames.paidtype.isEmpty()) {
            Toast.makeText(this, "Please select fee type", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Checks each row in order for a kept photo upload, then a date, then an amount, and stops at
     * the first failure. It then requires the summed amounts not to exceed the limit. With no rows
     * it returns true, because the sum stays 0.
     */
    private boolean validateDynamicViews(int wea_amont) {
        int totalAmountPaid = 0;

        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            View childLayout = containerLayout.getChildAt(i);
            EditText editTextAmount = childLayout.findViewById(R.id.editTextAmount);
            ImageView imageView = childLayout.findViewById(R.id.imageView);
            TextView calendar = childLayout.findViewById(R.id.calender);

            // Check if the image has been captured and its upload's reply kept
            if (imageView.getTag() == null || !imageView.getTag().equals("captured") || base64ImageList.size() <= i || base64ImageList.get(i).equals("")) {
                Toast.makeText(this, "Please capture image for item " + (i + 1), Toast.LENGTH_SHORT).show();
                return false;
            }

            String receivedDate = calendar.getText().toString().trim();
            // The "Select Date" text is treated as an unset date, as is an empty field.
            if (receivedDate.isEmpty() || receivedDate.equalsIgnoreCase("Select Date")) {
                Toast.makeText(this, "Please select date for item " + (i + 1), Toast.LENGTH_SHORT).show();
                calendar.requestFocus();
                return false;
            }

            String secrPartialAmount = editTextAmount.getText().toString().trim();
            if (secrPartialAmount.isEmpty()) {
                editTextAmount.setError("Enter amount paid");
                editTextAmount.requestFocus();
                return false;
            }

            // Non-numeric text, and numbers too large for an int, throw NumberFormatException and
            // are flagged on that row's field.
            try {
                int paidAmount = Integer.parseInt(secrPartialAmount);
                totalAmountPaid += paidAmount;
            } catch (NumberFormatException e) {
                editTextAmount.setError("Invalid number");
                editTextAmount.requestFocus();
                return false;
            }
        }

        // An equal total passes. For example, with a limit of 5000, rows of 3000 and 2000 sum to
        // 5000 and pass, while 3000 and 2500 sum to 5500 and fail.
        if (totalAmountPaid > wea_amont) {
            Toast.makeText(this, "Total amount paid exceeds allowed limit (" + wea_amont + ")", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /**
     * Replaces all rows with count new empty ones, each showing the camera icon. A count of zero
     * or less just removes every row.
     */
    private void generateDynamicViews(int count) {
        containerLayout.removeAllViews(); // Clear existing views if any
        for (int i = 0; i < count; i++) {
            // Each row's listeners capture that row's own view, so a tap records exactly which row
            // the later date or photo belongs to.
            View childLayout = inflater.inflate(R.layout.child_layout_new, null);
            TextView calender = childLayout.findViewById(R.id.calender);
            ImageView imageView = childLayout.findViewById(R.id.imageView);
            imageView.setImageResource(R.drawable.camera);
            // An empty tag marks a row without a photo, and validateDynamicViews rejects it.
            imageView.setTag("");
            calender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTargetView = childLayout;
                    showDatePickerDialog(calender);

                }
            });


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTargetView = childLayout;
                    // The tag is cleared before the capture, so a cancelled or failed capture
                    // leaves the row invalid until a photo succeeds.
                    imageView.setTag("");
                    dispatchTakePictureIntent();
                }
            });

            containerLayout.addView(childLayout);
        }
    }


    /**
     * Opens a date picker limited to the range from the fixed minimum date up to today. The chosen
     * date is written into the row's date label as two-digit day, two-digit month and four-digit
     * year, joined by hyphens.
     */
    private void showDatePickerDialog(TextView calendar) {
        // sdf and myCalendar are shared fields that are reassigned on each open. The listener
        // reads them when the date is set, so it formats with the values from its own open.
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        myCalendar = Calendar.getInstance();

        // Create a DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based, like Calendar.MONTH, so it is set without
                // adjustment.
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String date = sdf.format(myCalendar.getTime());
                calendar.setText(date);
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        // Set the maximum date to today
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        // Set the minimum date
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(2023, Calendar.JUNE, 1); // June 1, 2023
        // The minimum uses the current time of day on that date, because Calendar.set leaves the
        // hour, minute and second as they were.
        datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());

        // Show the dialog
        datePickerDialog.show();
    }

    /**
     * When permission is missing, this call only asks for it with code 102 and does not open the
     * camera, so the user taps the photo again after granting it.
     */
    private void dispatchTakePictureIntent() {
        // Check if the camera permission is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request camera permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        } else {
            // Permission granted, proceed to capture an image
            openCamera();
        }
    }


    /**
     * The authority, the package name plus ".provider", must match a FileProvider configured for
     * the app, or getUriForFile fails. Only a failure to create the file is caught here.
     */
    private void openCamera() {
        try {
            photoFile = createImageFile();
            photoUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider", photoFile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT, the camera writes the full image into photoFile, which is why
            // onActivityResult reads the file and not the result intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not create image file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new empty JPEG in the app's own Pictures folder. createTempFile appends random
     * digits after the timestamp prefix, so two captures in the same second still get distinct
     * files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }



    /**
     * Handles three results. The camera (REQUEST_CAMERA) shows and uploads the row's photo,
     * fingerprint capture (2) and iris capture (22) start their authentication tasks, and other
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (photoFile != null) {
                // Retrieve and display the captured image
                bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                if (currentTargetView != null) {
                    ImageView imageView = currentTargetView.findViewById(R.id.imageView);
                    imageView.setImageBitmap(bitmap);
                    // The tag marks the photo as taken, but the row passes validation only after
                    // WEA_imagepath stores a non-empty reply for it.
                    imageView.setTag("captured");

                    String imageBase64 = "";

                    Drawable drawable = imageView.getDrawable();
                    if (drawable != null && drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                        // Convert Bitmap to Base64 string
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        // The photo is re-encoded as JPEG at quality 30 and then as Base64 without
                        // line breaks, and this string is what gets uploaded.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outStream);
                        byte[] imageBytes = outStream.toByteArray();
                        imageBase64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                    }

                    sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
                    timestamp = sdf.format(new Date());
                    try {
                        JSONObject jObjData = new JSONObject();
                        jObjData.put("filePath", "FEENOTPAID2324");
                        // The name joins the student id, "_fee_" and a
                        // day-month-year_hour-minute-second stamp with a ".jpeg" ending, so one
                        // student's photos differ by capture second.
                        jObjData.put("fileName",GlobalDeclarations.wea_stid+"_fee_"+timestamp+".jpeg" );
                        jObjData.put("base64File",imageBase64);

                        payloaddata = new JSONArray();
                        payloaddata.put(jObjData);
                        Log.d("appdebug", payloaddata.toString());
                        // Cleared before each upload so that a failed or empty reply is never
                        // kept in base64ImageList in onPostExecute.
                        json_response_img = "";
                        // The upload runs asynchronously, so the size logged on the next line is
                        // the size from before this reply arrives.
                        new WEA_imagepath().execute();
                        Log.d("appdebug", " response: " + base64ImageList.size());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                try {
                    // Fingerprint result. PID_DATA is the capture app's XML block, and it is sent
                    // unchanged as "pid".
                    pidblock_f = data.getStringExtra("PID_DATA");

                    byte[] data1 = pidblock_f.getBytes("UTF-8");
                    iso = Base64.encodeToString(data1, Base64.DEFAULT);
                    int length = iso.length();
                    // Base64.DEFAULT inserts a line break every 76 characters, and these count
                    // toward the length. A block whose encoding is 275 characters or shorter is
                    // treated as no device data.
                    if (length > 275) {

                        ekycotp_res = "";
                        new background_Authentication().execute();

                    } else {
                        Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Connect device properly ", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                }
            }
        }
        // Iris result, handled like the fingerprint one but with a threshold of 250 characters and
        // its own task.
        if(requestCode== 22) {
            if (resultCode == RESULT_OK) {

                try {
                    pidblock = data.getStringExtra("PID_DATA");
                    iso = Base64.encodeToString(pidblock.getBytes("UTF-8"), Base64.DEFAULT);
                    int length = iso.length();
                    if(length > 250){
                        ekycotp_res="";
                        new background_Authentication_IRIS().execute();


                    }
                    else{
                        Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Connect iris Device ",Toast.LENGTH_SHORT).show();

                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }


    /**
     * Copies src into a new bitmap of the same size. A null config falls back to ARGB_8888. When
     * name is non-null, it stamps the current date and time and the coordinates in red 10-pixel
     * text. The name itself is never drawn. It returns null if an exception occurs before the copy
     * is made.
     */
    public static Bitmap processingBitmap(Bitmap src, String name, double latitude, double longitude) {
        Bitmap result = null;

        try {
            Bitmap.Config config = src.getConfig();

            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(src, 0, 0, null);

            if (name != null) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                paint.setTextSize(10);
                paint.setStyle(Paint.Style.FILL);
                paint.setShadowLayer(1.5f, -1.0f, 1.0f, Color.BLACK);

                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat dft = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String date_val = dfs.format(new Date());
                String time_val = dft.format(new Date());

                // Text positions are fixed pixel offsets from the top left. The date and time are
                // drawn at y 20, and the latitude and longitude lines at y 160 to 199, 13 pixels
                // apart.
                canvas.drawText(date_val + " / " + time_val, 5, 20, paint);
                canvas.drawText("Latitude:", 5, 160, paint);
                canvas.drawText("" + latitude, 5, 173, paint);
                canvas.drawText("Longitude:", 5, 186, paint);
                canvas.drawText("" + longitude, 5, 199, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Encodes at JPEG quality 100, without line breaks and without touching any field.
     */
    public String getEncoded64ImageStringFromBitmap1(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteFormat = stream.toByteArray();
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }
    /**
     * Encodes at JPEG quality 30, and also stores the result in the imageBase64 field before
     * returning it.
     */
    private String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        byte[] byteFormat = stream.toByteArray();
        imageBase64 = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imageBase64;  }


    /**
     * Uploads the one photo in payloaddata. It then records the reply, or an empty entry on
     * failure, at the index of currentTargetView's row in base64ImageList.
     */
    class WEA_imagepath extends AsyncTask<Void, Void, Void> {


        protected void onPreExecute() {

            dialog1 = new ProgressDialog(WEA_StudetDetailsFormActivityNew.this);
            // The dialog cannot be cancelled, which keeps the user from tapping another row while
            // this upload is in flight.
            dialog1 = ProgressDialog.show(WEA_StudetDetailsFormActivityNew.this, "", "loading  ...");
            dialog1.setCancelable(false);
            dialog1.show();
            super.onPreExecute();
        }


        protected Void doInBackground(Void... unused) {
            // A failed upload is reported as on the first one, not with an earlier request's status.
            statusCode = 0;
            try {

                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(WebServicePatterns.URL_dms);
                Log.d("appdebug", "url: "+WebServicePatterns.URL_dms);
                post.setHeader("Content-type", "application/json");
                post.setHeader("Accept", "application/json");
                // The same auth header key and value go on every request in this class, together
                // with JSON content headers.
                post.setHeader(WebServicePatterns.wea_AuthKey_key, WebServicePatterns.wea_AuthKey_Value);
                // The body is the array that onActivityResult built just before starting this
                // task.
                StringEntity entity = new StringEntity(payloaddata.toString());
                post.setEntity(entity);
                HttpResponse response = client.execute(post);
                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();
                HttpEntity httpEntity = response.getEntity();
                json_response_img = EntityUtils.toString(httpEntity);
                Log.d("appdebug", " response: " + json_response_img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onPostExecute(Void unused) {
            try {
                // Each reply is kept at its row's position, replacing the row's earlier one; a
                // failed upload leaves the row's entry empty, so its photo must be taken again.
                int row = containerLayout.indexOfChild(currentTargetView);
                while (base64ImageList.size() <= row) base64ImageList.add("");
                // For example, a reply for the third row (index 2) with a list of size 1 pads the
                // list to size 3, then writes index 2.
                base64ImageList.set(row, "");
                if (statusCode == 200 || statusCode == 201) {
                    // Only a 200 or 201 status with a non-empty body is kept. Every other outcome
                    // leaves the row's entry as "".
                    if (!json_response_img.isEmpty()) {
                        base64ImageList.set(row, json_response_img);
                    }
                } else if (statusCode == 400 || statusCode == 401) {
                    // 400 and 401 are reported as an expired session, but the user stays on this
                    // screen.
                    Utils.showAlert(WEA_StudetDetailsFormActivityNew.this, "Alert", "Sesion expired please try again", false);
                } else {
                    Utils.showAlert(WEA_StudetDetailsFormActivityNew.this, "Alert", getResources().getString(R.string.Nodata), false);
                }
                dialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog1.dismiss();
            }
            super.onPostExecute(unused);
        }
    }

    /**
     * Posts the fingerprint PID block with the chosen identity number, the student id and the
     * secretary code. It opens the submit confirmation only when the reply's scode is "01".
     */
    class background_Authentication extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            dilog1 = ProgressDialog.show(WEA_StudetDetailsFormActivityNew.this, "", "Please wait...");
            dilog1.setCancelable(false);
            dilog1.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // No earlier authentication's scode may stand for this one.
            Scode = null;
            try {
                HttpClient client = new DefaultHttpClient();
                // Both authentication tasks call the same endpoint and differ only in which PID
                // block they send.
                HttpPost post = new HttpPost(WebServicePatterns.URL_New + "AadhaarAuthConfirmation");

                JSONObject json_data = new JSONObject();
                json_data.put("adharno", GlobalDeclarations.selected_uid);
                json_data.put("appl_id", GlobalDeclarations.wea_stid);
                json_data.put("userid", GlobalDeclarations.secr_code);
                json_data.put("pid", pidblock_f);
                Log.d("appdebug", "url data: " + WebServicePatterns.URL_New + "AadhaarAuthConfirmation");
                post.setHeader("Content-type", "application/json");
                post.setHeader(WebServicePatterns.wea_AuthKey_key, WebServicePatterns.wea_AuthKey_Value);
                StringEntity entity = new StringEntity(json_data.toString());
                post.setEntity(entity);
                HttpResponse response = client.execute(post);

                StatusLine statusLine = response.getStatusLine();
                statusLine.getStatusCode();
                HttpEntity httpEntity = response.getEntity();
                ekycotp_res = EntityUtils.toString(httpEntity);
                Log.d("appdebug", "Response: " + ekycotp_res);
                // A body that is not JSON, or lacks scode or sdesc, throws here. Scode then keeps
                // the null set above.
                JSONObject responseJson = new JSONObject(ekycotp_res);

                Scode = responseJson.getString("scode");
                Sdescr = responseJson.getString("sdesc");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the request or JSON parse failed before Scode was set, it is still null, and the
            // comparison below throws. The catch then dismisses the dialog and asks the user to
            // try again.
            try {
                dilog1.dismiss();
                if (Scode.equalsIgnoreCase("01")) {
                    new android.app.AlertDialog.Builder(WEA_StudetDetailsFormActivityNew.this)
                            .setTitle("Alert!")
                            .setMessage(Sdescr)
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, which) -> {
                                // The OK button is the only path to WEA_submit after
                                // authentication, and it posts the payload built when the dialog
                                // opened.
                                json_response = "";
                                dialog.dismiss();
                                new WEA_submit().execute();
                            }).create().show();
                } else {
                    // Any scode other than "01" shows the server's sdesc, and the submit does not
                    // run.
                    Utils.showAlert(WEA_StudetDetailsFormActivityNew.this, "Alert", Sdescr, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dilog1.dismiss();
                Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Iris counterpart of background_Authentication. It sends pidblock and uses dilog2, with the
     * same "01" rule and the same failure handling.
     */
    class  background_Authentication_IRIS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            dilog2 = ProgressDialog.show(WEA_StudetDetailsFormActivityNew.this, "", "Please wait...");
            dilog2.setCancelable(false);
            dilog2.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // No earlier authentication's scode may stand for this one.
            Scode = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(WebServicePatterns.URL_New + "AadhaarAuthConfirmation");

                JSONObject json_data = new JSONObject();
                json_data.put("adharno", GlobalDeclarations.selected_uid);
                json_data.put("appl_id", GlobalDeclarations.wea_stid);
                json_data.put("userid", GlobalDeclarations.secr_code);
                json_data.put("pid", pidblock);
                Log.d("appdebug", "url data: " + WebServicePatterns.URL_New + "AadhaarAuthConfirmation");
                post.setHeader("Content-type", "application/json");
                post.setHeader(WebServicePatterns.wea_AuthKey_key, WebServicePatterns.wea_AuthKey_Value);
                StringEntity entity = new StringEntity(json_data.toString());
                post.setEntity(entity);
                HttpResponse response = client.execute(post);

                StatusLine statusLine = response.getStatusLine();
                statusLine.getStatusCode();
                HttpEntity httpEntity = response.getEntity();
                ekycotp_res = EntityUtils.toString(httpEntity);
                Log.d("appdebug", "Response: " + ekycotp_res);
                JSONObject responseJson = new JSONObject(ekycotp_res);

                Scode = responseJson.getString("scode");
                Sdescr = responseJson.getString("sdesc");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                dilog2.dismiss();
                if (Scode.equalsIgnoreCase("01")) {
                    new android.app.AlertDialog.Builder(WEA_StudetDetailsFormActivityNew.this)
                            .setTitle("Alert!")
                            .setMessage(Sdescr)
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, which) -> {
                                dialog.dismiss();
                                json_response = "";
                                new WEA_submit().execute();
                            }).create().show();
                } else {
                    Utils.showAlert(WEA_StudetDetailsFormActivityNew.this, "Alert", Sdescr, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dilog2.dismiss();
                Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(aVoid);
        }
    }



    /**
     * Posts the payload from showAuthenticationDialog. A 200 or 201 reply with scode "01" returns
     * the user to WEADetailsActivity. A 400 or 401 reply sends the user to the login screen.
     */
    class WEA_submit  extends AsyncTask<Void,Void, Void> {

            @Override
            protected void onPreExecute() {

            dialog = new ProgressDialog(WEA_StudetDetailsFormActivityNew.this);
            dialog = ProgressDialog.show(WEA_StudetDetailsFormActivityNew.this, "", "loading  ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A failed submit is reported as on the first, not with an earlier request's result.
            statusCode = 0;
            responseCode = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(WebServicePatterns.URL_New +"feePaidSecr/feeDataUpdateBySecrn");
                Log.d("appdebug", "url: "+WebServicePatterns.URL_New +"feePaidSecr/feeDataUpdateBySecrn");
                post.setHeader("Content-type", "application/json");
                post.setHeader("Accept", "application/json");
                post.setHeader(WebServicePatterns.wea_AuthKey_key, WebServicePatterns.wea_AuthKey_Value);
                // The payload is sent exactly as built when the authentication dialog opened.
                StringEntity entity = new StringEntity(payload.toString());
                post.setEntity(entity);

                HttpResponse response = client.execute(post);

                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();
                HttpEntity httpEntity = response.getEntity();
                json_response = EntityUtils.toString(httpEntity);
                Log.d("appdebug", " response: " + json_response);
                JSONObject responseJson = new JSONObject(json_response);
                // A missing scode or sdesc, or a body that is not JSON, throws here, and
                // responseCode keeps the null set above.
                responseCode = responseJson.getString("scode");
                responseDesc = responseJson.getString("sdesc");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (statusCode == 200 || statusCode == 201) {
                    // A 200 or 201 reply without a parsed scode reaches this line with
                    // responseCode null. The comparison throws, and the catch shows "No data
                    // found".
                    if (responseCode.equalsIgnoreCase("01")) {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(WEA_StudetDetailsFormActivityNew.this);
                        alertbox.setTitle("Alert");
                        alertbox.setCancelable(false);
                        alertbox.setMessage(responseDesc);
                        alertbox.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent intent = new Intent(WEA_StudetDetailsFormActivityNew.this, WEADetailsActivity.class);
                                        // CLEAR_TOP finishes the activities above an existing
                                        // WEADetailsActivity in the task, including this screen,
                                        // before showing it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                        alertbox.show();


                    } else {
                        Utils.showAlert(WEA_StudetDetailsFormActivityNew.this, "Alert", responseDesc, false);
                    }
                } else if (statusCode == 400 || statusCode == 401) {
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(WEA_StudetDetailsFormActivityNew.this);
                    alertbox.setTitle("Alert");
                    alertbox.setCancelable(false);
                    alertbox.setMessage(getResources().getString(R.string.session_expired));
                    alertbox.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // On an expired session, the login screen opens and this
                                    // screen is finished.
                                    Intent sessionexpired = new Intent(WEA_StudetDetailsFormActivityNew.this, LoginSelection_moderisation.class);
                                    startActivity(sessionexpired);
                                    finish();

                                }
                            });
                    alertbox.show();
                } else {
                    Utils.showAlert(WEA_StudetDetailsFormActivityNew.this, "Alert", getResources().getString(R.string.Nodata), false);
                }

                // The progress dialog is dismissed after the alert is shown, on every branch,
                // including the catch.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(WEA_StudetDetailsFormActivityNew.this, "No data found", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }




}
