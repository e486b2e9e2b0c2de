/*
 * Runs a one-screen form where a user reports whether a student paid the remaining fee balance to
 * the college, and then posts that answer to a web service. The student details are read from
 * GlobalDeclarations, which must already be filled before this screen opens. Three spinners
 * control what is visible: the paid answer, then the fee option, then the receipt count. The
 * receipt count builds that many rows, each with an amount field and a camera image that is
 * stamped with the time and location. On submit, the visible choices and the rows are checked, a
 * JSON payload is built into the shared payload field, and WEA_submit posts it off the UI thread
 * and picks the follow-up screen from the HTTP status.
 */
package in.zalralio.jnb.moderisation;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.Base64Encoder;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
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
import org.json.JSONObject;

public class WEA_StudetDetailsFormActivity extends AppCompatActivity
{
    TextView tvback,btnback,amont,totamt,amtqtr,coolname,coursenme,year,mothname,stuname;
    Button submt,btnCapture,btnminus;
    TextView nam,id;
    ProgressDialog dialog;
    /**
     * Written in the background by doInBackground and read on the UI thread in onPostExecute.
     * AsyncTask orders these two calls, so the value read is the one from the same request.
     */
    private int statusCode;
    ScrollView scroll;
    TextView tv1;
    ImageView img1,lab_n;
    private String responseDesc;
    private String responseCode;
    String json_response;
    JSONObject payload;
    ImageView footback1,footsett1,foothome1;
    RelativeLayout relfooter,footsett,foothome,footback,rell;
    Spinner spinnerfeepay,spifeeoptions,spinnerCount;
    /**
     * Holds the last string made by getEncoded64ImageStringFromBitmap. Payload images are encoded
     * separately inside the submit handler, not taken from here.
     */
    private String imageBase64="";
    /**
     * Request codes that tie permission and camera results back to these calls. onActivityResult
     * matches results on CAMERA_REQUEST.
     */
    private int MY_CAMERA_PERMISSION_CODE = 100;
    private int CAMERA_REQUEST = 1888;
    Uri imageUri;
    /**
     * The receipt row whose image was tapped last. onActivityResult puts the returned photo into
     * this row's imageView, so each capture lands in the row that started it.
     */
    private View currentTargetView;

    LinearLayout containerLayout;
    LayoutInflater inflater;
    private String selected_feepay_spiner="";
    private String selected_spifeeoptions="";
    /**
     * Holds the count label as a string, or "0" when the placeholder is picked. It is sent as
     * secrPaidOpinion only when the fee option is not one of the two paid options.
     */
    private String selected_spiner_count;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wea_student_details_form);


        // Opens the shared preferences and editor and stores them globally before anything reads
        // them. The stored SECR_Code is Base64-decoded once here, and the submit payload later
        // sends it as SecrCode.
        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();
        GlobalDeclarations.secr_code = Base64Encoder.decoderBase64ToString(GlobalDeclarations.preferences.getString("SECR_Code", ""));

        tvback=(TextView)findViewById(R.id.tvback);
        btnback=(TextView)findViewById(R.id.btnback);

        nam=(TextView)findViewById(R.id.nam);
        id=(TextView)findViewById(R.id.id);
        img1=(ImageView)findViewById(R.id.img1);
        lab_n=(ImageView)findViewById(R.id.lab_n);
        rell=(RelativeLayout)findViewById(R.id.rell);

        scroll=(ScrollView)findViewById(R.id.scroll);
        stuname=(TextView) findViewById(R.id.stuname);
        coolname=(TextView) findViewById(R.id.coolname);
        coursenme=(TextView) findViewById(R.id.coursenme);
        amtqtr=(TextView) findViewById(R.id.amtqtr);
        totamt=(TextView) findViewById(R.id.totamt);
        mothname=(TextView) findViewById(R.id.mothname);
        year=(TextView) findViewById(R.id.year);

        amont=(TextView) findViewById(R.id.amont);
        submt=(Button)findViewById(R.id.submt);



        tv1=(TextView)findViewById(R.id.tv1);

        spinnerfeepay=(Spinner)findViewById(R.id.spinnerfeepay);
        spifeeoptions=(Spinner)findViewById(R.id.spifeeoptions);
        spinnerCount=(Spinner)findViewById(R.id.spinnerCount);
        btnCapture=(Button)findViewById(R.id.btnCapture);
        btnminus=(Button)findViewById(R.id.btnminus);

        containerLayout=(LinearLayout)findViewById(R.id.containerLayout);


        relfooter=(RelativeLayout)findViewById(R.id.relfooter);
        footback=(RelativeLayout)findViewById(R.id.footback);
        foothome=(RelativeLayout)findViewById(R.id.foothome);
        footsett=(RelativeLayout)findViewById(R.id.footsett);
        footback1=(ImageView)findViewById(R.id.footback1);
        foothome1=(ImageView)findViewById(R.id.foothome1);
        footsett1=(ImageView)findViewById(R.id.footsett1);

        spinnerfeepay=(Spinner)findViewById(R.id.spinnerfeepay);
        spifeeoptions=(Spinner)findViewById(R.id.spifeeoptions);
        spinnerCount=(Spinner)findViewById(R.id.spinnerCount);


        inflater = LayoutInflater.from(this);

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 8; i++)
        {
            sb.append("*");    // here I am concatenating("*")
        }



        stuname.setText(GlobalDeclarations.wea_stuname);
        totamt.setText(GlobalDeclarations.wea_total_fee);
        coursenme.setText(GlobalDeclarations.wea_coursenme);
        year.setText(GlobalDeclarations.wea_year);
        coolname.setText(GlobalDeclarations.wea_clgname);
        mothname.setText(GlobalDeclarations.wea_mothname);

        // wea_amont is an int, which is why it is converted with String.valueOf here. The other
        // header fields are set straight from global strings.
        amont.setText(String.valueOf(GlobalDeclarations.wea_amont));
        amtqtr.setText(GlobalDeclarations.wea_releasedamt);

tv1.setText("Did the Student Paid the Balance Amount of Rs "+GlobalDeclarations.wea_amont+"  to the College");
        // All three dependent controls start hidden, so the validation that checks visibility at
        // first asks only for the paid answer.
        spinnerCount.setVisibility(View.GONE);
        spifeeoptions.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        spinnerfeepay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
            {
                // Position 0 is the placeholder prompt. Picking it again changes nothing, so the
                // visibility and selection left by the last real choice stay in place.
                if(position!=0)
                {
                    selected_feepay_spiner = parent.getItemAtPosition(position).toString().trim();

                    // The label is compared without regard to case. Any other real label counts as
                    // a no and takes the else branch.
                    if (selected_feepay_spiner.equalsIgnoreCase("yes"))
                    {
                        spifeeoptions.setVisibility(View.VISIBLE);
                        containerLayout.setVisibility(View.GONE);

                    } else
                        {
                        spifeeoptions.setVisibility(View.GONE);
                        containerLayout.setVisibility(View.GONE);
                        // A fee option chosen under "yes" no longer holds: it and its receipt
                        // count are dropped, so the hidden rows are neither checked nor sent.
                        spifeeoptions.setSelection(0);
                        selected_spifeeoptions = "";
                        spinnerCount.setVisibility(View.GONE);
                       }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Positions 1 and 2 show the receipt count and rows. The submit path checks the label text
        // ("Fully Paid" or "Partially Paid") instead of the position, so the adapter must list
        // those two labels at positions 1 and 2 for the shown rows to be checked and sent.
        spifeeoptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
            {
                if(position!=0)
                {
                    selected_spifeeoptions = parent.getItemAtPosition(position).toString().trim();

                    if (position==1 ||position==2 )
                    {
                        containerLayout.setVisibility(View.VISIBLE);
                        spinnerCount.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        containerLayout.setVisibility(View.GONE);
                        spinnerCount.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Check internet
        if (!Utils.checkInternetConnection(this))
            {
            // This only warns. The form stays usable, and a submit made while offline fails inside
            // WEA_submit.
            Utils.showAlert(this, "", "Check your internet connection", false);
            }


        // Submit runs in a fixed order: spinner checks, then row checks (only for the two paid
        // options), then a confirmation dialog. The payload is built and sent only after the user
        // presses Yes.
        submt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Validate spinners
                if (!validateSpinnerSelections()) return;

                // Validate amounts and uploads
                if (selected_spifeeoptions.equalsIgnoreCase("Fully Paid") ||
                        selected_spifeeoptions.equalsIgnoreCase("Partially Paid"))
                {

                    int allowedAmount;
                    try
                    {
                        allowedAmount = GlobalDeclarations.wea_amont;

                    } catch (NumberFormatException e) {
                        Toast.makeText(WEA_StudetDetailsFormActivity.this, "Invalid allowed amount format", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!validateDynamicViews(allowedAmount))
                    {
                        return;
                    }
                }

                // Show confirmation dialog
                new AlertDialog.Builder(WEA_StudetDetailsFormActivity.this)
                        .setTitle("Alert !")
                        .setMessage("Are you sure you want to submit?")
                        .setPositiveButton("Yes", (dialog, which) -> {

                            // The payload is built here on the UI thread and stored in the field,
                            // and WEA_submit reads it later in the background. It is rebuilt on
                            // every confirmed submit.
                            try
                            {
                                payload = new JSONObject();
                                payload.put("stuId",GlobalDeclarations.wea_stuid);
                                payload.put("SecrCode", GlobalDeclarations.secr_code);


                                int feeOption = -1;
                                if (selected_spifeeoptions.equalsIgnoreCase("Fully Paid") ||
                                        selected_spifeeoptions.equalsIgnoreCase("Partially Paid"))
                                {

                                    feeOption = selected_spifeeoptions.equalsIgnoreCase("Fully Paid") ? 1 : 2; // "Fully Paid" is sent as 1, "Partially Paid" as 2

                                    payload.put("secrPaidOpinion", feeOption);
                                    JSONArray feeEntriesArray = new JSONArray();

                                    // The rows were already checked by validateDynamicViews on
                                    // this path, so each amount parses and each image is set. Zero
                                    // rows gives an empty fee_entries array.
                                    for (int i = 0; i < containerLayout.getChildCount(); i++)
                                    {
                                        View childView = containerLayout.getChildAt(i);
                                        EditText editTextAmount = childView.findViewById(R.id.editTextAmount);
                                        ImageView imageView = childView.findViewById(R.id.imageView);

                                        int amountPaid = Integer.parseInt(editTextAmount.getText().toString().trim());

                                        String base64Image = "";
                                        Drawable drawable = imageView.getDrawable();
                                        // If a row has no BitmapDrawable, the row is still sent
                                        // but with an empty image part. Images that are present
                                        // are encoded as full-quality JPEG (quality 100), then
                                        // Base64 with NO_WRAP, so the text has no line breaks.
                                        if (drawable != null && drawable instanceof BitmapDrawable)
                                        {
                                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            base64Image = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                                        }

                                        JSONObject feeEntry = new JSONObject();
                                        feeEntry.put("paidAmount", String.valueOf(amountPaid));
                                        feeEntry.put("FeeDocument", "data:image/jpeg;" + base64Image);

                                        feeEntriesArray.put(feeEntry);
                                    }

                                    // In both branches secrPartialAmount is the stored balance
                                    // wea_amont, not the sum of the row amounts.
                                    payload.put("secrPartialAmount",GlobalDeclarations.wea_amont);
                                    payload.put("fee_entries", feeEntriesArray);

                                }

                                else // any other option: no receipts are captured
                                    {
                                    payload.put("secrPaidOpinion", selected_spiner_count); // selected receipt count is passed as is
                                    payload.put("secrPartialAmount", GlobalDeclarations.wea_amont);

                                    // In this branch fee_entries always holds exactly one
                                    // placeholder entry, so the request has the same shape as in
                                    // the paid branch.
                                    JSONArray feeEntriesArray = new JSONArray();
                                    JSONObject feeEntry = new JSONObject();
                                    feeEntry.put("paidAmount", ""); // no receipt, so an empty entry is sent
                                    feeEntry.put("FeeDocument", "");
                                    feeEntriesArray.put(feeEntry);
                                    payload.put("fee_entries", feeEntriesArray);
                                }

                                Log.d("devlog...json payload", payload.toString());
                                // A new AsyncTask instance is needed for each send, because an
                                // AsyncTask can run only once.
                                new WEA_submit().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(WEA_StudetDetailsFormActivity.this, "Error preparing submission data", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        });







        // Camera permission is requested on entry, so that a later tap on a receipt image can go
        // straight to the camera.
        if(ContextCompat.checkSelfPermission(WEA_StudetDetailsFormActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(WEA_StudetDetailsFormActivity.this,
                    new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }



        spinnerCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each label after the placeholder must parse as an int, or parseInt throws inside
                // the listener. Picking a count rebuilds the rows from scratch: going from "2" to
                // "3" gives three empty rows, and any amounts or photos already entered are lost.
                if(position>0) {
                    selected_spiner_count=spinnerCount.getSelectedItem().toString();
                    int selectedOption = Integer.parseInt(parent.getItemAtPosition(position).toString());
                    generateDynamicViews(selectedOption);
                }
                else
                {
                    selected_spiner_count="0";
                    generateDynamicViews(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Only spinners that are currently visible are checked. For example, with the paid answer "no"
     * both dependent spinners are hidden, so only the first check applies.
     */
    private boolean validateSpinnerSelections()
    {
        if (spinnerfeepay.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select if student paid the fee", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spifeeoptions.getVisibility() == View.VISIBLE &&
                spifeeoptions.getSelectedItemPosition() == 0)
        {
            Toast.makeText(this, "Please select the fee option", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerCount.getVisibility() == View.VISIBLE &&
                spinnerCount.getSelectedItemPosition() == 0)
        {
            Toast.makeText(this, "Please select number of receipts", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Stops at the first bad row, marking it with an error or a toast. The sum is then compared
     * with GlobalDeclarations.wea_amont and may equal it but not exceed it. With a balance of
     * 5000, rows of 3000 and 2000 pass, while 3000 and 2500 (total 5500) fail.
     */
    private boolean validateDynamicViews(int allowedAmount)
    {
        int totalPaid = 0;

        for (int i = 0; i < containerLayout.getChildCount(); i++)
        {
            View childView = containerLayout.getChildAt(i);
            EditText editTextAmount = childView.findViewById(R.id.editTextAmount);
            ImageView imageView = childView.findViewById(R.id.imageView);

            String amountText = editTextAmount.getText().toString().trim();

            if (amountText.isEmpty())
            {
                editTextAmount.setError("Enter amount paid");
                editTextAmount.requestFocus();
                return false;
            }

            int amount;
            try {
                amount = Integer.parseInt(amountText);

            } catch (NumberFormatException e) {
                editTextAmount.setError("Invalid number");
                editTextAmount.requestFocus();
                return false;
            }

            totalPaid += amount;

            // This checks only that a drawable is set, not where it came from. A row counts as
            // done once any image has been put into it.
            if (imageView.getDrawable() == null)
            {
                Toast.makeText(this, "Please capture image for item " + (i + 1), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (totalPaid > GlobalDeclarations.wea_amont)
        {
            Toast.makeText(this, "Total amount paid exceeds allowed limit (" + GlobalDeclarations.wea_amont + ")", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /**
     * Sends the prepared payload and reports the result. It reads the payload field built in the
     * submit handler, so it must run only after that field is filled.
     */
    class WEA_submit extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute()
        {
            // ProgressDialog.show already creates and shows the dialog, and it replaces the
            // instance made on the line before. Making it not cancelable keeps it up until
            // onPostExecute dismisses it.
            dialog = new ProgressDialog(WEA_StudetDetailsFormActivity.this);
            dialog=ProgressDialog.show(WEA_StudetDetailsFormActivity.this,"","loading  ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }
        protected Void doInBackground(Void... urls)
        {
            // Each submit starts with no status, so a failed request is reported as on the first.
            statusCode = 0;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(WebServicePatterns.URL_New+"feePaidSecr/feeDataUpdateBySecr");

                Log.d("devlog", "url: "+WebServicePatterns.URL_New+"feePaidSecr/feeDataUpdateBySecr");

                post.setHeader("Content-type", "application/json");
                post.setHeader("Accept", "application/json");
                // Besides the JSON content headers, an auth header whose name and value come from
                // WebServicePatterns is sent.
                post.setHeader(WebServicePatterns.wea_AuthKey_key, WebServicePatterns.wea_AuthKey_Value);
                post.setEntity(new StringEntity(payload.toString()));
                HttpResponse response = client.execute(post);
                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();
                HttpEntity httpEntity = response.getEntity();
                json_response = EntityUtils.toString(httpEntity);
                Log.d("devlog", " response: "+json_response);
                // Parsing the body only tests that it is JSON, and the result is thrown away. A
                // body that is not JSON throws, and the catch below only logs it, so statusCode
                // keeps the value already read.
                new JSONObject(json_response);

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void unused)
        {
            try
            {
                // Both 200 and 201 count as success. Any other code except 400 and 401 shows the
                // no-data alert, including the 0 left when the request failed before a status
                // arrived.
                if (statusCode == 200 || statusCode == 201)
                {
                    // The code "01" takes the success path: a blocking dialog shows responseDesc
                    // and its Ok opens the main menu. Any other value shows responseDesc in a
                    // normal alert. Any exception in these branches goes to the catch, which shows
                    // a "No data found" toast.
                    if (responseCode.equalsIgnoreCase("01"))
                    {
                        AlertDialog.Builder alertSaveDialog = new AlertDialog.Builder(WEA_StudetDetailsFormActivity.this);
                        alertSaveDialog.setTitle("Alert");
                        alertSaveDialog.setCancelable(false);
                        alertSaveDialog.setMessage(responseDesc);
                        alertSaveDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        Intent mainMenu = new Intent(WEA_StudetDetailsFormActivity.this, MainMenuStudent_modernisation.class);
                                        // With CLEAR_TOP, if the main menu is already in the task,
                                        // the activities above it (this form among them) are
                                        // closed instead of a second copy being stacked.
                                        mainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(mainMenu);
                                    }

                                });

                        alertSaveDialog.show();
                    } else
                    {
                        Utils.showAlert(WEA_StudetDetailsFormActivity.this, "Alert", responseDesc, false);
                    }
                } else if (statusCode == 400 || statusCode == 401)
                {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(WEA_StudetDetailsFormActivity.this);
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.session_expired));
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Goes back to login selection and finishes this form, so pressing
                            // back does not return to it.
                            Intent intnt = new Intent(WEA_StudetDetailsFormActivity.this, LoginSelection_moderisation.class);
                            startActivity(intnt);
                            finish();
                        }
                    });
                    alert.show();
                } else {
                    Utils.showAlert(WEA_StudetDetailsFormActivity.this, "Alert", getResources().getString(R.string.Nodata), false);
                }
                // Dismissed only after the matching alert is shown. The catch path dismisses it as
                // well, so the progress dialog is closed on every path.
                dialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(WEA_StudetDetailsFormActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
            super.onPostExecute(unused);
        }
    }

    /**
     * Unlike validateSpinnerSelections, this requires all three spinners to have a real choice
     * whatever their visibility. A "no" answer with hidden spinners would therefore fail it.
     */
    private boolean checkValidation()
    {
        if (spinnerfeepay.getSelectedItemPosition() == 0)
        {
            Toast.makeText(WEA_StudetDetailsFormActivity.this, "Please select student pay the fee", Toast.LENGTH_LONG).show();
            return false;
        }

        if (spifeeoptions.getSelectedItemPosition() == 0)
        {
            Toast.makeText(WEA_StudetDetailsFormActivity.this, "Please select  fee type", Toast.LENGTH_LONG).show();
            return false;
        }

        if (spinnerCount.getSelectedItemPosition() == 0)
        {
            Toast.makeText(WEA_StudetDetailsFormActivity.this, "Please select  No.of receipts", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    private void generateDynamicViews(int numViews)
    {
        // Removing the old rows first means the container always holds exactly numViews rows. A
        // count of 0 leaves it empty.
        containerLayout.removeAllViews(); // Clear previous views

        for (int i = 0; i < numViews; i++)
        {
            // Inflating with a null parent means the root's layout_ attributes are not applied as
            // parent params. addView then gives the row default params for the LinearLayout.
            View childView = inflater.inflate(R.layout.child_layout, null);

            Button btnCapture = (Button) childView.findViewById(R.id.btnCapture);
            final ImageView imageView = (ImageView) childView.findViewById(R.id.imageView);

            // Set listener for each ImageView

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener holds its own row, so the tap records which row should get the
                    // next photo before the camera is opened.
                    currentTargetView = childView;
                    dispatchTakePictureIntent();
                }
            });

            // Add child view to the container layout
            containerLayout.addView(childView);
        }
    }

    /**
     * If permission is missing, it only asks for it and no picture is taken on this tap. A later
     * tap, after permission is granted, opens the camera.
     */
    private void dispatchTakePictureIntent()  // Tapping a receipt image opens the camera
    {
        // Check if the camera permission is granted
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
            // If not granted, request the permission from the user
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_PERMISSION_CODE);
        } else
            {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK)
        {
            // Without an output URI, the camera app returns a small bitmap in the "data" extra. It
            // is stamped with the stored latitude and longitude before being shown. Passing ""
            // rather than null as text1 means the stamp is always drawn.
            Bitmap bm = processingBitmap((Bitmap) data.getExtras().get("data"), "", GlobalDeclarations.latitude_value, GlobalDeclarations.longitude_value);
            if (currentTargetView != null) {
                ImageView imageView = currentTargetView.findViewById(R.id.imageView);
                imageView.setImageBitmap(bm);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {


            Toast.makeText(getApplicationContext(), "Cancelled image capture", Toast.LENGTH_SHORT)
                    .show();

        }
    }

    /**
     * Copies bm onto a new bitmap of the same size, using ARGB_8888 when the source has no config,
     * so the caller's bitmap is never drawn on. It then overlays text. If an exception is thrown
     * (for example when bm is null), it is logged and the method returns whatever bitmap had been
     * made, possibly null.
     */
    public static Bitmap processingBitmap(Bitmap bm, String text1, double latti, double longii)
    {
        Bitmap bitmap = null;
        try {

            Bitmap.Config bitmapConfig = bm.getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bm, 0f, 0f, null);
            // text1 is only a switch for the overlay and is never drawn itself. Any non-null
            // value, even "", adds the stamp.
            if (text1 != null) {
                Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintText.setColor(Color.RED);
                paintText.setTextSize(10);

                paintText.setStyle(Style.FILL);
                paintText.setShadowLayer(1.5f, -1f, 1f, Color.BLACK);

                Date now = new Date();
                SimpleDateFormat dateformat = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String timeString = timeFormat.format(now);
                String dateString = dateformat.format(now);
                String dateTime = dateString + " / " + timeString;

                // The stamp uses fixed pixel positions in red 10-pixel text with a black shadow:
                // the current local date and time at y=20, then the latitude and longitude labels
                // and values at y=160, 173, 186 and 199. These positions do not scale with the
                // image size.
                canvas.drawText(dateTime, 5.0f, 20.0f, paintText);
                canvas.drawText("Latitude:", 05f, 160f, paintText);
                canvas.drawText("" + latti, 05f, 173f, paintText);
                canvas.drawText("Longitude:", 05f, 186f, paintText);
                canvas.drawText("" + longii, 05f, 199f, paintText);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;

    }
    /**
     * Compresses to full-quality JPEG and Base64-encodes it with NO_WRAP. The result is stored in
     * imageBase64 and also returned.
     */
    private String getEncoded64ImageStringFromBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteFormat = stream.toByteArray();
        imageBase64 = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imageBase64;
    }

}
