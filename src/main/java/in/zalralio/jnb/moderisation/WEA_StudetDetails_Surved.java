/*
 * Shows the details of one surveyed student and, on submit, loads that student's fee documents.
 * onCreate restores the secretariat code that the login screen saved in the "JNB" preferences,
 * then fills the text views from wea_ values already held in GlobalDeclarations. The submit button
 * runs WEA_Studetails, which sends an authenticated GET for the id in wea_stid and rebuilds
 * GlobalNames.WEA_Surveybean_list from the reply. When scode is 1 and the list has entries, it
 * opens WEA_student_surveyedcompleted_list. The two halves of that task share statuscode, scode1,
 * sdesc1 and respon through fields, and the intent carries no extras, so the documents are left in
 * the shared list.
 */
package in.zalralio.jnb.moderisation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.zalralio.jnb.bean.WEA_Surveybean;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.Base64Encoder;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class WEA_StudetDetails_Surved extends AppCompatActivity {
    TextView nam, id,tv1, tvback,btnback;
    RelativeLayout relmain, rell, relfooter;
    ImageView img1,footsett1,foothome1,footback1;
    RadioButton radioButton_feepay, radioButton_temp, radioButton_willing;
    ScrollView scroll;
    LinearLayout la1;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    Button not, partially, fully, submt, death, discont, btnplus, btnminus;
    private ProgressDialog dialog,dilog1, dilog2,dialog8;
    String iso, json_response,isoo,pidblock,pidblock_f;
    Uri imageUri;
    private String imageBase64 = "";
    private int MY_CAMERA_PERMISSION_CODE = 100;
    private int CAMERA_REQUEST = 1888;
    TextView stuname, coolname, coursenme, amtqtr, totamt, appli, year, amont,motname, admidat;
    private String Scode, Sdescr, ekycotp_res;
    RadioGroup RG_feepay,RG_permanant;
    Spinner spinnerCount;
    RelativeLayout spifeeoptions, spifeeoptions1,footsett,footback,foothome;
    private String selected_spiner_count,  button_RG_feepay = "", selected_feepay_spiner = "", scode1, sdesc1, selected_spifeeoptions = "";
    LinearLayout containerLayout;
    int countlayout=0;
    private View currentTargetView;
    LayoutInflater inflater;
    JSONObject payload;
    ImageView lab_n;
    Calendar myCalendar;
    SimpleDateFormat sdf;
    private String responseDesc;
    private int statusCode;
    private String responseCode;
    private String respon;
    /**
     * statuscode is the field that WEA_Studetails sets and tests; statusCode above is a separate
     * field.
     */
    private int statuscode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wea_student_surved);
        GlobalDeclarations.preferences = getSharedPreferences("JNB", MODE_PRIVATE);
        GlobalDeclarations.editor = GlobalDeclarations.preferences.edit();
        // Restores into GlobalDeclarations.secr_code the value that WEA_Login_modernisation stored
        // Base64-encoded under SECR_Code.
        GlobalDeclarations.secr_code = Base64Encoder.decoderBase64ToString(GlobalDeclarations.preferences.getString("SECR_Code", ""));
        tvback = (TextView) findViewById(R.id.tvback);
        btnback = (TextView) findViewById(R.id.btnback);
        nam = (TextView) findViewById(R.id.nam);
        id = (TextView) findViewById(R.id.id);
        img1 = (ImageView) findViewById(R.id.img1);
        lab_n = (ImageView)findViewById(R.id.lab_n);
        motname = (TextView)findViewById(R.id.motname);
        admidat = (TextView) findViewById(R.id.admidat);
        rell = (RelativeLayout) findViewById(R.id.rell);
        scroll = (ScrollView) findViewById(R.id.scroll);
        stuname = (TextView)findViewById(R.id.stuname);
        coolname = (TextView)findViewById(R.id.coolname);
        coursenme =(TextView)findViewById(R.id.coursenme);
        amtqtr = (TextView)findViewById(R.id.amtqtr);
        totamt = (TextView)findViewById(R.id.totamt);
        appli = (TextView)findViewById(R.id.appli);
        year =(TextView)findViewById(R.id.year);
        amont = (TextView)findViewById(R.id.amont);
        submt=(Button)findViewById(R.id.submt);
        tv1= (TextView)findViewById(R.id.tv1);

        // Each wea_ value is read once here in onCreate, so later changes to those globals do not
        // update the views.
        stuname.setText(GlobalDeclarations.wea_stuname);
        totamt.setText(GlobalDeclarations.wea_total_fee);
        coursenme.setText(GlobalDeclarations.wea_coursenme);
        year.setText(GlobalDeclarations.wea_year);
        coolname.setText(GlobalDeclarations.wea_clgname);
        appli.setText(GlobalDeclarations.wea_stid);
        // Appending "" turns wea_amont into a String, so setText shows it as text even if the
        // value is a number. A number on its own would be taken by setText as a resource id.
        amont.setText(GlobalDeclarations.wea_amont+"");
        amtqtr.setText(GlobalDeclarations.wea_releasedamt);
        motname.setText(GlobalDeclarations.wea_mothname);
        admidat.setText(GlobalDeclarations.wea_dateodadmi);
        // wea_paid_stat must not be null, since equalsIgnoreCase is called on it. For "Y" or "y",
        // with wea_totalamont 5000 and option Cash, the text reads " Student Paid the  Amount of
        // Rs 5000 (Cash)to the college". Any other status shows only the remarks in brackets.
        if(GlobalDeclarations.wea_paid_stat.equalsIgnoreCase("Y"))
        {
            tv1.setText(" Student Paid the  Amount of Rs "+GlobalDeclarations.wea_totalamont+" ("+GlobalDeclarations.wea_feepaidoption+")to the college");
        }else  tv1.setText(" WEA Remarks:         ( " + GlobalDeclarations.wea_feepaidoption + ")");
        submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before each fetch so the body from an earlier press is not left in the
                // field if this request fails.
                respon = "";
                new WEA_Studetails().execute();
            }
        });
    }

    /**
     * Loads the fee documents of the student in wea_stid. A new instance runs on every press,
     * since an AsyncTask can run only once.
     */
    class WEA_Studetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog8 = new ProgressDialog(WEA_StudetDetails_Surved.this);
            dialog8 = ProgressDialog.show(WEA_StudetDetails_Surved.this, "", "Please wait  ...");
            // Not cancelable, so the user waits for the fetch; every onPostExecute path dismisses
            // it.
            dialog8.setCancelable(false);
            dialog8.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each press starts with no status, scode or sdesc, so a failed request or parse is
            // reported as on the first press, not with the previous press's result.
            statuscode = 0;
            scode1 = null;
            sdesc1 = null;
            try {
                HttpClient client = new DefaultHttpClient();
                // The student id is appended to the path as is, without URL encoding.
                HttpGet httpGet = new HttpGet(WebServicePatterns.URL_New+"feePaidSecr/getStudentDocumentData/"+GlobalDeclarations.wea_stid);
                httpGet.setHeader("Content-type", "application/json");
                Log.d("satish", "URL " +WebServicePatterns.URL_New+"feePaidSecr/getStudentDocumentData/"+GlobalDeclarations.wea_stid);
                // Authentication uses the fixed header name and value from WebServicePatterns.
                httpGet.setHeader(WebServicePatterns.wea_AuthKey_key,WebServicePatterns.wea_AuthKey_Value);
                HttpResponse response = client.execute(httpGet);
                StatusLine statusLine = response.getStatusLine();
                // The status is kept before the body is read, so it still drives onPostExecute
                // when the body is not JSON.
                statuscode = statusLine.getStatusCode();
                Log.d("satish", "status line " + statusLine);
                HttpEntity entity = response.getEntity();
                respon = EntityUtils.toString(entity);
                Log.d("satish", " responseee: " + respon);
                JSONObject jsonobject = new JSONObject(respon);
                scode1 = jsonobject.getString("scode");
                sdesc1 = jsonobject.getString("sdesc");
                // Clearing happens only after scode and sdesc parse. A failed request or an
                // unparsable body therefore leaves the previous press's documents in the list,
                // while any scode other than 1 leaves it empty.
                GlobalNames.WEA_Surveybean_list.clear();
                if (scode1.equalsIgnoreCase("1")) {
                    JSONArray documentArray =  jsonobject.getJSONArray("getStudentDocumentData");
                    for (int i = 0; i < documentArray.length(); ++i) {
                        WEA_Surveybean document = new WEA_Surveybean();
                        JSONObject documentJson = documentArray.getJSONObject(i);
                        // stu_id is required, and getString throws without it, ending the loop
                        // with only the earlier entries added. The other three fields use
                        // optString with a null fallback, so a missing fee_document, paid_amount
                        // or paid_date is stored as null.
                        document.setStu_id(documentJson.getString("stu_id"));
                        document.setFee_document(documentJson.optString("fee_document",null));
                        document.setPaid_amount(documentJson.optString("paid_amount",null));
                        document.setPaid_date(documentJson.optString("paid_date",null));
                        GlobalNames.WEA_Surveybean_list.add(document);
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
                if (statuscode == 200 || statuscode == 201){
                    if(scode1.equalsIgnoreCase("1")){
                        // A successful reply with no documents opens nothing and shows no alert;
                        // only the dialog is dismissed.
                        if (GlobalNames.WEA_Surveybean_list.size() > 0) {
                             Intent intent = new Intent(WEA_StudetDetails_Surved.this,WEA_student_surveyedcompleted_list.class);
                            startActivity(intent);
                        }
                    }else{
                        Utils.showAlert(WEA_StudetDetails_Surved.this, "Alert",sdesc1, false);
                    }
                }else if (statuscode == 400 || statuscode == 401) {
                    // 400 and 401 are both shown as an expired session.
                    Utils.showAlert(WEA_StudetDetails_Surved.this, "Alert", WEA_StudetDetails_Surved.this.getResources().getString(R.string.session_expired), false);
                } else {
                    // sdesc1 is null here when the request failed or the body did not parse.
                    Utils.showAlert(WEA_StudetDetails_Surved.this, "Alert", sdesc1, false);
                }
                dialog8.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(WEA_StudetDetails_Surved.this, "Alert", WEA_StudetDetails_Surved.this.getResources().getString(R.string.Nodata), false);
                dialog8.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }
}
