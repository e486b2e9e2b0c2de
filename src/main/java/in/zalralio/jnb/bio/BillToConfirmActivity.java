/*
 * Lists the date entries already held in GlobalNames.date_xmlresponce and lets the user continue
 * from the first row only. A tap on row 0 stores that row's date and office code in
 * GlobalDeclarations, then asks for MTF or RTF. The choice starts backgroundClerkDate, which calls
 * the SOAP getProceedingNos operation with those three values through clerkdate. XMLParser places
 * the results in GlobalNames.clerk_xmlresponce. A non-empty list opens
 * BillToConfirmDetailsActivity; an empty one shows a toast. The statics in GlobalDeclarations are
 * the only channel carrying the selection from the click into the request.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.WebServicePatterns;
import in.zalralio.jnb.utils.XMLParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BillToConfirmActivity extends Activity {
    ListView listview;
    BillToConfirmCustomAdapter adapter;
    ProgressDialog dialog = null;
    SoapPrimitive response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.billtoconfirm);

        listview = (ListView) findViewById(R.id.listView_c_dates);
        // The adapter is given the shared list itself. That list must already be filled when this
        // screen opens.
        adapter = new BillToConfirmCustomAdapter(BillToConfirmActivity.this, GlobalNames.date_xmlresponce);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Both values are stored for every tapped row, before the position check. For rows
                // other than 0 they stay set even though no request is made.
                GlobalDeclarations.date = GlobalNames.date_xmlresponce.get(position).getDate();
                GlobalDeclarations.officercode = GlobalNames.date_xmlresponce.get(position).getOFFICE_CODE();
                // Only the first row continues. Every other row just shows a hint toast.
                if (position == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BillToConfirmActivity.this);
                    alertDialogBuilder
                            .setMessage("Select")
                            .setCancelable(true)
                            .setPositiveButton("MTF", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Becomes arg2 of the getProceedingNos request.
                                    GlobalDeclarations.mtfrtf = "MTF";
                                    new backgroundClerkDate().execute();
                                }
                            })
                            .setNegativeButton("RTF", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    GlobalDeclarations.mtfrtf = "RTF";
                                    new backgroundClerkDate().execute();
                                }

                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {

                    Toast.makeText(
                            BillToConfirmActivity.this,
                            "Click on first date ",
                            Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    class backgroundClerkDate extends
            AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(BillToConfirmActivity.this, "",
                    "Please wait ...");
            // The user cannot cancel the wait. onPostExecute dismisses the dialog on both its
            // normal path and its error path.
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {
            // clerkdate() fills GlobalNames.clerk_xmlresponce through XMLParser. If the call
            // fails, it empties the list.
            clerkdate();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // If the list is null this throws, and the catch shows the server-error toast
                // instead of "No data found".
                if (GlobalNames.clerk_xmlresponce.isEmpty()) {
                    Toast.makeText(
                            BillToConfirmActivity.this,
                            "No data found",
                            Toast.LENGTH_LONG).show();
                } else {
                    Intent intent_intermediate = new Intent(BillToConfirmActivity.this, BillToConfirmDetailsActivity.class);
                    // This screen is not finished, so Back returns to the date list.
                    startActivity(intent_intermediate);
                }
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(BillToConfirmActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends five positional arguments in this order: office code, date, MTF or RTF, a fixed device
     * name, and a fixed password. The values are read from the GlobalDeclarations statics at the
     * moment the task runs.
     */
    private void clerkdate() {
        SoapObject request = new SoapObject(WebServicePatterns.NAMESPACE, "getProceedingNos");

        PropertyInfo arg0 = new PropertyInfo();
        arg0.setName("arg0");
        arg0.setValue(GlobalDeclarations.officercode);
        arg0.setType(String.class);
        request.addProperty(arg0);

        PropertyInfo arg1 = new PropertyInfo();
        arg1.setName("arg1");
        arg1.setValue(GlobalDeclarations.date);
        arg1.setType(String.class);
        request.addProperty(arg1);

        PropertyInfo arg2 = new PropertyInfo();
        arg2.setName("arg2");
        arg2.setValue(GlobalDeclarations.mtfrtf);
        arg2.setType(String.class);
        request.addProperty(arg2);

        PropertyInfo arg3 = new PropertyInfo();
        arg3.setName("arg3");
        arg3.setValue("ANDROID-MANTRA");
        arg3.setType(String.class);
        request.addProperty(arg3);

        PropertyInfo arg4 = new PropertyInfo();
        arg4.setName("arg4");
        arg4.setValue("<device-password>");
        arg4.setType(String.class);
        request.addProperty(arg4);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(WebServicePatterns.URL);

        try {
            // The first argument is the SOAPAction for this operation, and the transport posts to
            // WebServicePatterns.URL.
            aht.call("https://service.example/getProceedingNos", envelope);
            // A response that is not a SoapPrimitive, or is null, throws here. It is logged,
            // XMLParser is not called, and the list is emptied so no earlier proceedings show.
            response = (SoapPrimitive) envelope.getResponse();
            XMLParser.clerkdata(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("satish", "----------------" + e);
            GlobalNames.clerk_xmlresponce.clear();
        }
    }
}
