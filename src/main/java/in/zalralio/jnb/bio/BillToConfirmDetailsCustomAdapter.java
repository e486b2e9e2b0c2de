/*
 * Lists bills with their date, bill number, student count and amount, and lets each row either
 * fetch the bill's students or confirm the bill through SOAP calls to WebServicePatterns.URL. A
 * row's button stores the bill number in pn and starts an AsyncTask; its doInBackground makes the
 * call and its onPostExecute updates the UI. The view path opens ViewActivity when
 * GlobalNames.view_xmlresponce is non-empty. The confirm path shows the server's reply in a
 * dialog, and that dialog's OK starts a refresh that reloads the bill list with getProceedingNos
 * and restarts BillToConfirmDetailsActivity. All three tasks share the dialog field for their
 * progress spinner.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.sg.ClerkBean;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.WebServicePatterns;
import in.zalralio.jnb.utils.XMLParser;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BillToConfirmDetailsCustomAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The list passed in is used directly, and rows index into it by position.
     */
    private ArrayList<ClerkBean> data_dashbord;

    ClerkBean dashbordobj;
    private LayoutInflater inflater = null;
    public BillToConfirmDetailsCustomAdapter(Activity a,
                                             ArrayList<ClerkBean> data_dashbordan)


    {
        activity = a;
        data_dashbord = data_dashbordan;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return data_dashbord.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * One progress dialog slot shared by all three tasks; each onPreExecute assigns it and each
     * onPostExecute closes whatever it holds.
     */
    ProgressDialog dialog = null;
    public View getView(final int position, View convertView, ViewGroup parent)


    {

        View vi = convertView;
        final ViewHolder holder;

        // A null convertView means a new row: inflate it and cache its six child views in a holder
        // stored as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.billtoconfirmdetails_items, null);

            holder.date = (TextView) vi.findViewById(R.id.date_v);
            holder.billno = (TextView) vi.findViewById(R.id.billno_v);
            holder.stucount = (TextView) vi.findViewById(R.id.stu_count_v);
            holder.amount = (TextView) vi.findViewById(R.id.amount_v);
            holder.view = (Button) vi.findViewById(R.id.view_v);
            holder.confirm = (Button) vi.findViewById(R.id.view_c);

            vi.setTag(holder);


        } else {
            holder = (ViewHolder) vi.getTag();

        }

        // Listeners are bound on every call so recycled rows act on their current position
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pn must be set before execute, because confirm() reads it on the worker thread
                // to name the bill.
                pn = data_dashbord.get(position).getBILLNO();
                new background_confirm().execute();
            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same handoff as the confirm button: view() reads pn in the background to request
                // this bill's students.
                pn = data_dashbord.get(position).getBILLNO();
                new background_view().execute();
            }
        });

        holder.date.setText(data_dashbord.get(position).getDATE());
        holder.billno.setText(data_dashbord.get(position).getBILLNO());
        holder.stucount.setText(data_dashbord.get(position).getSTU_COUNT());
        holder.amount.setText(data_dashbord.get(position).getAMOUNT());

        return vi;
    }

    /**
     * Holds the six child views of one billtoconfirmdetails_items row, so getView skips
     * findViewById on recycled rows.
     */
    public static class ViewHolder {



        TextView date;


        TextView billno;

        TextView stucount;

        TextView amount;

        Button view;

        Button confirm;

    }

    /**
     * Reloads the officer's bill list. It sends the officer code, date and mtfrtf value from
     * GlobalDeclarations, plus the service user and password, to getProceedingNos and passes the
     * reply text to XMLParser.clerkdata. On a failure it only logs, so this method leaves the
     * shared lists untouched.
     */
    private void ReportCofirm()

    {

        SoapObject request;
        request = new SoapObject(WebServicePatterns.NAMESPACE,
                "getProceedingNos");
        // Parameters go out named arg0 upward, each typed as String; those names, not the Java
        // variable names, identify them in the request.
        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("arg0");
        pi2.setValue(GlobalDeclarations.officercode);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("arg1");
        pi.setValue(GlobalDeclarations.date);
        pi.setType(String.class);
        request.addProperty(pi);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("arg2");
        pi3.setValue(GlobalDeclarations.mtfrtf);
        pi3.setType(String.class);
        request.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.setName("arg3");
        pi4.setValue("YOUR_SERVICE_USER");
        pi4.setType(String.class);
        request.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.setName("arg4");
        pi5.setValue("YOUR_SERVICE_PASSWORD");
        pi5.setType(String.class);
        request.addProperty(pi5);
        // SOAP 1.1 envelope that carries the request as its body; the same envelope later yields
        // the reply.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                WebServicePatterns.URL);
        try {
            // Blocking HTTP call with the given SOAP action; it has to run off the UI thread, and
            // here only the tasks' doInBackground methods reach it.
            androidHttpTransport.call("https://service.example/getProceedingNos", envelope);
            // getResponse returns the reply's body value; if that is not a primitive, the cast
            // throws and the catch below absorbs it.
            response_refresh = (SoapPrimitive) envelope.getResponse();
            XMLParser.clerkdata( response_refresh.toString());

        } catch (Exception e) {
            e.printStackTrace();

            Log.d("devuser","----------------"+e);

        }


    }
    /**
     * Fetches the students on bill pn and hands the raw reply to XMLParser.view. A failed call
     * empties the list.
     */
    private void view()

    {

        SoapObject request;
        request = new SoapObject(WebServicePatterns.NAMESPACE,
                "getProceedingStudents");


        PropertyInfo pi = new PropertyInfo();
        pi.setName("arg0");
        pi.setValue(pn);
        pi.setType(String.class);
        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("arg1");
        pi1.setValue("YOUR_SERVICE_USER");
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("arg2");
        pi2.setValue("YOUR_SERVICE_PASSWORD");
        pi2.setType(String.class);
        request.addProperty(pi2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                WebServicePatterns.URL);
        try {
            androidHttpTransport.call("https://service.example/getProceedingStudents", envelope);
            // Whatever XMLParser.view leaves in GlobalNames.view_xmlresponce decides, in
            // background_view.onPostExecute, whether ViewActivity opens.
            response_report = (SoapPrimitive) envelope.getResponse();
            XMLParser.view( response_report.toString());

        } catch (Exception e) {
            e.printStackTrace();
            GlobalNames.view_xmlresponce.clear();
        }



    }
    /**
     * Asks ConfirmProceedingUpdate to confirm bill pn using the service user and password. It
     * stores the reply in response_confirm for background_confirm.onPostExecute and also toasts
     * it.
     */
    private void confirm() {

        SoapObject request;
        request = new SoapObject(WebServicePatterns.NAMESPACE,
                "ConfirmProceedingUpdate");

        PropertyInfo pi = new PropertyInfo();
        pi.setName("arg0");
        pi.setValue(pn);
        pi.setType(String.class);
        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("arg1");
        pi1.setValue("YOUR_SERVICE_USER");
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("arg2");
        pi3.setValue("YOUR_SERVICE_PASSWORD");
        pi3.setType(String.class);
        request.addProperty(pi3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                WebServicePatterns.URL);
        try {
            androidHttpTransport.call("https://service.example/ConfirmProceedingUpdate", envelope);
            response_confirm = (SoapPrimitive) envelope.getResponse();
            // confirm() runs on the task's worker thread, so the toast is shown on the UI thread.
            final String reply = response_confirm.toString();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity,reply, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Replies are kept as fields so each task's onPostExecute can read what its doInBackground
     * stored.
     */
    SoapPrimitive confirm_report,response_report,response_confirm,response_refresh;
    /**
     * Bill number of the last tapped row; the click listeners write it on the UI thread, and
     * view() and confirm() read it in the background.
     */
    String pn;

    /**
     * Confirms the bill in pn: shows a spinner, runs confirm() in the background, then shows a
     * Status dialog with the server's reply.
     */
    class background_confirm extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(activity, "", "Loading...");
            // Not cancelable, so the back key cannot dismiss the spinner while the call is
            // running.
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            confirm();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A missing reply becomes "", so a call that never produced a response shows No
                // data found instead of throwing on toString.
                String resp = response_confirm == null ? "" : response_confirm.toString();
                if (resp.isEmpty()) {
                    Toast.makeText(activity, "No data found", Toast.LENGTH_LONG).show();

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Status");
                    builder.setMessage(resp).setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // OK starts the refresh that reloads the bill list and
                                    // restarts this screen with it.
                                    new background_refresh().execute();


                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    }

                    // Runs after either branch, so the spinner closes whether or not a reply
                    // arrived.
                    dialog.cancel();
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }

    }

    /**
     * Fetches the students of bill pn and opens ViewActivity if the list then holds any rows.
     */
    class background_view extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(activity, "", "Loading...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            view();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {

                // Empty after a failed call, because view() clears it in that case.
                if (GlobalNames.view_xmlresponce.isEmpty()) {
                    Toast.makeText(activity, "No data found", Toast.LENGTH_LONG).show();


                } else {

                    // Started without extras; the fetched rows stay in
                    // GlobalNames.view_xmlresponce.
                    Intent intent = new Intent(activity, ViewActivity.class);
                    activity.startActivity(intent);
                }

                dialog.cancel();
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }

    }

    /**
     * Reloads the bill list with ReportCofirm and restarts BillToConfirmDetailsActivity, whose new
     * adapter reads GlobalNames.clerk_xmlresponce when it is created.
     */
    class background_refresh extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(activity, "", "Loading...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            ReportCofirm();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                Intent intent = new Intent(activity, BillToConfirmDetailsActivity.class);
                // With CLEAR_TOP, an existing BillToConfirmDetailsActivity in the task and every
                // activity above it are finished, so the screen is rebuilt instead of being
                // stacked twice.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);


                dialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }

    }


}
