/*
 * Looks up registration details by application number through SOAP calls and fills read-only
 * labels with the parsed results. Typing into either number field starts an AsyncTask whose
 * background step calls a web service and passes the XML reply to XMLParser. XMLParser fills a
 * GlobalNames list, and onPostExecute then reads entry 0 of that list, or shows "No Data Found"
 * when the list is empty. The ration-card tasks form a chain: the UID lookup, when it returns a
 * value other than "100", starts the card-details task, which reads the UID result. All tasks
 * share the dialog, result and response fields.
 */
package in.zalralio.jnb.qr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.WebServicePatterns;
import in.zalralio.jnb.utils.XMLParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewReg extends Activity {
    TextView aa_n,aa_na,ra_n,ra_fn,ra_c,in_n,in_income, rac_name;
    /**
     * Holds the raw text of the last GetDetailsByAppNo reply; whichever of reportAtt or income ran
     * last overwrites it.
     */
    String responseText;

    RelativeLayout income_lable;
    RelativeLayout ra_lab;
    EditText  ractioncard_n,income_n;

    /**
     * Holds the text of the spinner entry last chosen; only the item-selected listener sets it.
     */
    String racname;
    Spinner rac_names;
    Button qr;
    /**
     * response holds the SoapPrimitive from the registry calls, and result holds the reply object
     * from the GetDetailsByAppNo calls; each call of its kind overwrites its field.
     */
    SoapPrimitive response;
    Object result;
    /**
     * Holds the progress dialog of the task started most recently. Each task's onPostExecute
     * dismisses whatever dialog this field refers to at that moment.
     */
    ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since Android throws when window features are requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reg);
        // Keeps the soft keyboard hidden when the screen opens, even though the screen has input
        // fields.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        aa_n=(TextView)findViewById(R.id.aa_num);
        aa_na=(TextView)findViewById(R.id.aa_name);
        qr=(Button)findViewById(R.id.qr_aa);
        ra_n=(TextView)findViewById(R.id.ra_name);
        ra_fn=(TextView)findViewById(R.id.ra_fname);
        ra_c=(TextView)findViewById(R.id.ra_caste);
        in_n=(TextView)findViewById(R.id.in_name);
        in_income=(TextView)findViewById(R.id.in_income);
        rac_name=(TextView)findViewById(R.id.rac_name);
        ractioncard_n=(EditText)findViewById(R.id.raction_n);
        income_n=(EditText)findViewById(R.id.income_n);
        rac_names=(Spinner)findViewById(R.id.sp_racnames);
        income_lable=(RelativeLayout)findViewById(R.id.in_lab);
        ra_lab=(RelativeLayout)findViewById(R.id.ra_lab);



        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ractioncard_n.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try{
                    int length = s.toString().length();
                    // Moves the cursor to the end of the text so further typing keeps appending.
                    if(length > 0){
                        ractioncard_n.setSelection(length);
                    }
                    // Look up the details once a complete application number has been entered
                    if(ractioncard_n.getText().toString().trim().length()==15){
                        // Every change that leaves exactly 15 characters starts a new request.
                        // Deleting one character and retyping it sends the lookup again.
                        new backroundRactionCard().execute();
                    }
                }catch(Exception e){
                }
            }

            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });


        income_n.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try{
                    int length = s.toString().length();
                    if(length > 0){
                        income_n.setSelection(length);
                    }
                    // Follows the same pattern with an equality check on 14 characters, so a
                    // longer entry never triggers a lookup.
                    if(income_n.getText().toString().trim().length()==14){
                        new backroundIncome().execute();
                    }
                }catch(Exception e){
                }
            }

            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        rac_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The spinner is filled only for WHITE cards, in backroundRactionCardData, so this
                // fires only after that task has run.
                racname= rac_names.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }
    /**
     * Runs on the worker thread. It sends GetDetailsByAppNo with the typed application number plus
     * fixed userid and password parameters, then hands the reply's text to XMLParser.ractionCard.
     * backroundRactionCard reads the result from GlobalNames.ra_xmlresponce.
     */
    public void reportAtt() {
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE_STU, "GetDetailsByAppNo");

        PropertyInfo pi = new PropertyInfo();
        pi.setName("ApplicationNumber");
        pi.setValue(ractioncard_n.getText().toString());
        pi.setType(String.class);
        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("userid");
        pi1.setValue("USERID_PLACEHOLDER");
        pi1.setType(String.class);
        request.addProperty(pi1);
        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("password");
        pi2.setValue("PASSWORD_PLACEHOLDER");
        pi2.setType(String.class);
        request.addProperty(pi2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet is set for this service but not for the registry calls below; in ksoap2 this flag
        // changes how parameter namespaces are written.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL_STU);
        try {
            androidHttpTransport.call("http://service.example/GetDetailsByAppNo", envelope);
            // On any failure the error is logged and the shared list is emptied, so onPostExecute
            // shows No Data Found instead of filling the fields from the previous record.
            result = envelope.getResponse();
            responseText=result.toString();
            XMLParser.ractionCard(responseText);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("", "----------------" + e);
            GlobalNames.ra_xmlresponce.clear();
        }
    }
    /**
     * Sends the same request as reportAtt but with the income field's number. XMLParser.income
     * handles the reply, and on failure in_xmlresponce is cleared so that backroundIncome reports
     * No Data Found.
     */
    public void income() {
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE_STU, "GetDetailsByAppNo");
        PropertyInfo pi = new PropertyInfo();
        pi.setName("ApplicationNumber");
        pi.setValue(income_n.getText().toString());
        pi.setType(String.class);
        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("userid");
        pi1.setValue("USERID_PLACEHOLDER");
        pi1.setType(String.class);
        request.addProperty(pi1);
        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("password");
        pi2.setValue("PASSWORD_PLACEHOLDER");
        pi2.setType(String.class);
        request.addProperty(pi2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL_STU);
        try {
            androidHttpTransport.call("http://service.example/GetDetailsByAppNo", envelope);
            result = envelope.getResponse();
            responseText=result.toString();
            XMLParser.income(responseText);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("", "----------------" + e);
            GlobalNames.in_xmlresponce.clear();
        }
    }
    /**
     * Sends the getAa_n value of the first GlobalNames.qr_xmlresponce entry as arg0. That list
     * needs at least one entry, because the get(0) sits outside the try. The reply is cast to
     * SoapPrimitive, so a complex reply also ends in the catch and clears ractionuid_xmlresponce.
     */
    public void ractionCardFromUID() {
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "GetRationCardNoUsingUID");

        PropertyInfo pi = new PropertyInfo();
        pi.setName("arg0");
        pi.setValue(GlobalNames.qr_xmlresponce.get(0).getAa_n().toString());
        pi.setType(String.class);
        request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
        try {
            androidHttpTransport.call("https://registry.example/GetRationCardNoUsingUID", envelope);
            response = (SoapPrimitive) envelope.getResponse();
            XMLParser.rationCardNoUID(response.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("", "----------------" + e);
            GlobalNames.ractionuid_xmlresponce.clear();
        }
    }
    /**
     * Uses the card number parsed by ractionCardFromUID as arg0, so ractionuid_xmlresponce must
     * still hold that entry. backroundRactionCardFromUID meets this by starting the details task
     * only after a non-empty result.
     */
    public void ractionCardData() {
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "GetRationCardDeatils");

        PropertyInfo pi = new PropertyInfo();
        pi.setName("arg0");
        pi.setValue(GlobalNames.ractionuid_xmlresponce.get(0).getRactioncard().toString());
        pi.setType(String.class);
        request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebServicePatterns.URL);
        try {
            androidHttpTransport.call("https://registry.example/GetRationCardDeatils", envelope);
            response = (SoapPrimitive) envelope.getResponse();
            XMLParser.rationCardNoData(response.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("", "----------------" + e);
            GlobalNames.ractiondata_xmlresponce.clear();
        }
     }
    /**
     * Runs the card-details call. The parsed card type then decides which input sections appear.
     */
    class backroundRactionCardData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NewReg.this);
            dialog.setMessage("please wait...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {

            ractionCardData();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if(GlobalNames.ractiondata_xmlresponce.isEmpty()){
                    Toast.makeText(getApplicationContext(),"No Data Found", Toast.LENGTH_LONG).show();
                }else{
                    // equalsIgnoreCase matches "WHITE" in any letter case. For that type the
                    // income section is hidden and the spinner is filled from
                    // GlobalNames.rac_names. Any other type shows the income section instead.
                    if(GlobalNames.ractiondata_xmlresponce.get(0).getCadr_type().equalsIgnoreCase("WHITE")){
                        income_lable.setVisibility(View.GONE);

                        ArrayAdapter<String> rac_spinnerArrayAdapter = new ArrayAdapter<String>(NewReg.this, android.R.layout.simple_spinner_item, GlobalNames.rac_names);
                        rac_spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        rac_names.setAdapter(rac_spinnerArrayAdapter);
                    }else{
                        income_lable.setVisibility(View.VISIBLE);
                    }
                }
                // The dismiss is repeated in the catch, so a getter that throws still closes the
                // dialog.
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Runs the UID lookup. Its result decides between showing the income section and chaining on
     * to the card-details task.
     */
    class backroundRactionCardFromUID extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NewReg.this);
            dialog.setMessage("please wait...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {

            ractionCardFromUID();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if(GlobalNames.ractionuid_xmlresponce.isEmpty()){
                    Toast.makeText(getApplicationContext(),"No Data Found", Toast.LENGTH_LONG).show();
                }else{
                    // A value equal to "100" shows the income section and ends the chain. Any
                    // other value is displayed in rac_name and used for the details lookup.
                    if(GlobalNames.ractionuid_xmlresponce.get(0).getRactioncard().toString().equalsIgnoreCase("100")){
                        income_lable.setVisibility(View.VISIBLE);
                        }else{
                        ra_lab.setVisibility(View.VISIBLE);
                        rac_name.setText(GlobalNames.ractionuid_xmlresponce.get(0).getRactioncard().toString());
                        // The current dialog is dismissed before execute(), because the next
                        // task's onPreExecute reassigns the shared field; the return keeps the
                        // dismiss below from closing the next task's dialog.
                        dialog.dismiss();
                        new backroundRactionCardData().execute();
                        return;
                    }
                }
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }



    /**
     * Fills the name and income labels from the first parsed income entry.
     */
    class backroundIncome extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NewReg.this);
            dialog.setMessage("please wait...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            income();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if(GlobalNames.in_xmlresponce.isEmpty()){
                    Toast.makeText(getApplicationContext(),"No Data Found", Toast.LENGTH_LONG).show();
                }else{
                    in_n.setText(GlobalNames.in_xmlresponce.get(0).getName().toString());
                    in_income.setText(GlobalNames.in_xmlresponce.get(0).getIncome().toString());
                }
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Started by the 15-character watcher. It fills three labels from getName, getFname and
     * getCaste of the first parsed entry.
     */
    class backroundRactionCard extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NewReg.this);
            dialog.setMessage("please wait...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {

            reportAtt();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if(GlobalNames.ra_xmlresponce.isEmpty()){
                    Toast.makeText(getApplicationContext(),"No Data Found", Toast.LENGTH_LONG).show();
                }else{
                    // If a getter returns null, toString throws before the later labels are set.
                    // The catch then only dismisses the dialog, so those labels keep their earlier
                    // text.
                    ra_n.setText(GlobalNames.ra_xmlresponce.get(0).getName().toString());
                    ra_fn.setText(GlobalNames.ra_xmlresponce.get(0).getFname().toString());
                    ra_c.setText(GlobalNames.ra_xmlresponce.get(0).getCaste().toString());
                }
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }

}
