/*
 * Shows attendance days in a grid that starts partway into the list, at the offset held in
 * GlobalDeclarations.Positions, and lets the user raise a grievance on an absent day. getView
 * styles each cell from its status letter, reading every bean at Positions plus the cell position.
 * Tapping an absent cell records its date in GlobalDeclarations.seldate and asks for confirmation.
 * Yes runs GrievanceRemarks, which loads the reason list into GlobalNames.GrievanceSpinner_list
 * off the main thread and then opens the remarks screen. The background step and onPostExecute
 * share the adapter's statusCode, json_response and progressDialog fields.
 */
package in.zalralio.jnb.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.zalralio.jnb.bean.AttendanceBean;
import in.zalralio.jnb.bean.GrievanceBean;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.moderisation.Results_AttandanceRemarks_moderisation;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GridAdapterNew extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    LayoutInflater layoutInflater;
    /**
     * Held by reference; only the entries from index Positions onward are shown.
     */
    private ArrayList<AttendanceBean> data_dashbord;
    ProgressDialog progressDialog;
    /**
     * Raw response body written by doInBackground; the Yes handler resets it before each request.
     */
    String json_response;
    int statusCode;

    public GridAdapterNew(Context context, ArrayList<AttendanceBean> data_dashbord) {
        this.context = context;
        this.data_dashbord = data_dashbord;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Skips the first Positions entries: with 35 beans and Positions 5 the grid has 30 cells.
        // getView adds the same offset, so Positions must lie between 0 and the list size, and
        // both methods must see one value.
        return data_dashbord.size()-GlobalDeclarations.Positions;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Holder holder = new Holder();
        // Each call inflates a new cell and Holder; convertView is not reused.
        View itemView = layoutInflater.inflate(R.layout.gridviewlist, null);
        holder.daytxt1 = (TextView) itemView.findViewById(R.id.daytxt1);
        holder.datetxt = (TextView) itemView.findViewById(R.id.datetxt);
        holder.tv_checkin = (TextView) itemView.findViewById(R.id.tv_checkin);
        holder.rel_chekin = (RelativeLayout) itemView.findViewById(R.id.rel_chekin);

        holder.rel_lay = (RelativeLayout) itemView.findViewById(R.id.rel_lay);

        // Cell position maps to list index Positions + position, so with Positions 5, cell 0 shows
        // bean 5. The status must be non-null and is compared case-insensitively; a letter other
        // than P, A, H, S or N keeps the layout's own look.
        if (data_dashbord.get(GlobalDeclarations.Positions+position).getAttstaus().equalsIgnoreCase("P"))
        {
            holder.rel_chekin.setVisibility(View.VISIBLE);
            holder.tv_checkin.setText("clock in\n"+data_dashbord.get(GlobalDeclarations.Positions+position).getAtttime().trim());
            holder.rel_lay.setBackgroundColor(Color.parseColor("#60B357"));
        }

        else if (data_dashbord.get(GlobalDeclarations.Positions+position).getAttstaus().equalsIgnoreCase("A"))
        {
            holder.rel_chekin.setVisibility(View.VISIBLE);
            holder.tv_checkin.setText("Absent");
            holder.rel_lay.setBackgroundColor(Color.parseColor("#D2544F"));
        }
        else if (data_dashbord.get(GlobalDeclarations.Positions+position).getAttstaus().equalsIgnoreCase("H"))
        {
            holder.rel_chekin.setVisibility(View.VISIBLE);
            holder.tv_checkin.setText("Holiday");
            holder.rel_lay.setBackgroundColor(Color.parseColor("#ffc30b"));
        }

        else if (data_dashbord.get(GlobalDeclarations.Positions+position).getAttstaus().equalsIgnoreCase("S"))
        {
            holder.rel_chekin.setVisibility(View.GONE);
            holder.rel_lay.setBackgroundColor(Color.parseColor("#AE662A"));
        }
        else if (data_dashbord.get(GlobalDeclarations.Positions+position).getAttstaus().equalsIgnoreCase("N"))
        {
            holder.rel_chekin.setVisibility(View.INVISIBLE);
            holder.tv_checkin.setText("  ");
            holder.rel_lay.setBackgroundColor(Color.parseColor("#9CA1A4"));
        }

        holder.daytxt1.setText(data_dashbord.get(GlobalDeclarations.Positions+position).getDate_day());
        holder.datetxt.setText(data_dashbord.get(GlobalDeclarations.Positions+position).getAttdate());

        // The position is final and captured at bind time, so the click reads whatever bean sits
        // at Positions + position when it fires.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // seldate is set on every tap, whatever the status, before the status check.
                GlobalDeclarations.seldate = data_dashbord.get(GlobalDeclarations.Positions+position).getAttdate();

                // only absent days can be raised as a grievance
                if (data_dashbord.get(GlobalDeclarations.Positions+position).getAttstaus().equalsIgnoreCase("A")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                   
                    // set title
                    builder.setTitle("Alert");
                    // set dialog message
                    builder.setMessage("Grievance on Absent Date\n"+ data_dashbord.get(GlobalDeclarations.Positions+position).getAttdate()+ " "+ GlobalDeclarations.attande_date);
                    // Not cancelable, so the dialog closes only through Yes or No.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Resets the shared state from any earlier request before the
                                    // task starts.
                                    json_response = "";
                                    GlobalNames.GrievanceSpinner_list.clear();

                                    // A new task object is made for each tap, since an AsyncTask
                                    // instance can run only once.
                                    new GrievanceRemarks().execute();

                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    builder.create().show();

                }

            }

        });

        return itemView;
    }

    public class Holder {
        TextView datetxt, daytxt1, attstdate, tv_checkin;
        ImageView img;
        RelativeLayout rel_chekin, rel_lay;

        TableLayout table;

    }

    class GrievanceRemarks extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            // Kept in the field so onPostExecute can dismiss it, and made non-cancelable so it
            // stays up until the task finishes.
            progressDialog = ProgressDialog.show(context, "", "loading  ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Reset so a code from an earlier run cannot reach this run's onPostExecute.
            statusCode = 0;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                // Plain GET to the grievance-reason endpoint under the shared base URL; no request
                // body is sent.
                String exact_url = WebServicePatterns.URL_Main + "api/auth/grievancereason";
                HttpGet httpGet = new HttpGet(exact_url);
                Log.d("jnbdebug", "url: " + exact_url);
                httpGet.setHeader("Content-type", "application/json");
                httpGet.setHeader("Accept", "application/json");

                HttpResponse httpResponse = httpClient.execute(httpGet);

                StatusLine statusLine = httpResponse.getStatusLine();
                // The status is stored before the body is parsed, so onPostExecute branches on it
                // even when parsing fails. If execute itself throws, statusCode stays 0.
                statusCode = statusLine.getStatusCode();
                HttpEntity httpEntity = httpResponse.getEntity();
                json_response = EntityUtils.toString(httpEntity);
                Log.d("jnbdebug", " request: " + json_response);
                // The body must be a JSON object holding a "Reasons" array whose entries each have
                // a string "reason". Any missing key throws and lands in the catch.
                JSONObject jsonObject = new JSONObject(json_response);

                JSONArray jsonArray = jsonObject.getJSONArray("Reasons");

                GlobalNames.GrievanceSpinner_list.clear();
                GrievanceBean placeholder = new GrievanceBean(
                        "Select Grievance");
                // A new list object replaces the cleared one, so any code still holding the old
                // reference sees it empty.
                GlobalNames.GrievanceSpinner_list = new ArrayList<GrievanceBean>();
                // The placeholder goes first. A response with an empty Reasons array still gives a
                // list of size 1 and opens the remarks screen, and three reasons give a list of
                // four.
                GlobalNames.GrievanceSpinner_list.add(placeholder);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject savedObject = jsonArray.getJSONObject(i);
                    String reason = savedObject.getString("reason");
                    GrievanceBean reasonBean = new GrievanceBean(reason);

                    Log.d("jnbdebug", "GrievanceBean +++++  " + reason);
                    GlobalNames.GrievanceSpinner_list.add(reasonBean);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // A failure after the placeholder or some reasons were added still empties the
                // list, so no partial list is shown.
                GlobalNames.GrievanceSpinner_list.clear();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // Runs on the main thread after doInBackground. A 200 or 201 with a non-empty list
                // opens the remarks screen, and 400 or 401 reports an expired session. Any other
                // code, including 0 from a failed connection, shows "No data found".
                if (statusCode == 200 || statusCode == 201) {
                    // The list is empty only when the request or parsing failed, because the Yes
                    // handler and the catch clear it.
                    if (GlobalNames.GrievanceSpinner_list.size() > 0) {

                        Intent intent = new Intent(context, Results_AttandanceRemarks_moderisation.class);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                    }

                } else if (statusCode == 400 || statusCode == 401) {
                    Toast.makeText(context, "Session expired Please Relogin", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                }

                // Dismissed on both the normal and the exception path, so the non-cancelable
                // dialog does not stay on screen.
                progressDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }

    }
}
