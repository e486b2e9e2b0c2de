/*
 * Lets a logged-in student pick a year and a month from two spinners and, on button press, fetches
 * that month's attendance records and shows them in a grid. The spinner listeners store the chosen
 * year and a zero-padded month in GlobalDeclarations. The background task reads those values, plus
 * the stored access token, to build the request. Parsed records go into the shared
 * GlobalNames.Attendance_bean_responce list, which is cleared and refilled on each fetch before
 * being handed to a GridAdapter. Footer buttons return to the student main menu or sign out by
 * clearing the "JNB" preferences.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.jnb.adapters.GridAdapter;
import in.zalralio.jnb.bean.AttendanceBean;
import in.zalralio.jnb.bio.R;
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
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAttendance extends Activity {

    private String monthstring,yearstring;
    RecyclerView recyclerView;
    GridAdapter viewlistAdapter;
    Spinner spinneryrs,spinnermonth;
    int monthN ;

    GridView gridatten;

    TextView tvyear,tv_month;
    RelativeLayout rel_lab2,footback,foothome,footsett;
    Button btn_get;
    ProgressDialog dialog_att;
    /**
     * Raw response body of the last attendance request, written on the background thread.
     */
    String respon1_att;
    /**
     * HTTP status of the last request, or 0 when the request threw; onPostExecute branches on it.
     */
    int statuscode_att;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moderisation_student_attendance);

        gridatten = findViewById(R.id.simpleGridView);
        spinneryrs = findViewById(R.id.spinneryrs);
        spinnermonth = findViewById(R.id.spinnermonth);
        btn_get = findViewById(R.id.btn_get);
        tvyear = findViewById(R.id.tvyear);
        tv_month = findViewById(R.id.tv_month);
        rel_lab2 = findViewById(R.id.lab2);

        // Hidden at start; nothing else in this activity makes it visible again.
        rel_lab2.setVisibility(View.GONE);

        footback = findViewById(R.id.footback);
        foothome = findViewById(R.id.foothome);
        footsett = findViewById(R.id.footsett);


        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position 0 of each spinner is treated as a prompt, not a value, so a fetch
                // starts only when both spinners are past it.
                if(spinneryrs.getSelectedItemPosition()==0){

                    Utils.showAlert(StudentAttendance.this, "Alert", "Please select year", false);

                }
                else if (spinnermonth.getSelectedItemPosition()==0){

                    Utils.showAlert(StudentAttendance.this, "Alert", "Please select month", false);
                }
                else {

                    // The labels show the spinner display strings, while the request itself uses
                    // the values the listeners stored in GlobalDeclarations.
                    tv_month.setText(monthstring);
                    tvyear.setText(yearstring);

                    respon1_att="";
                    new GetStudentAttendance().execute();
                }
            }
        });

        spinneryrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItemPosition , long selectedId) {

                // The item is cast to String, so the year spinner's adapter must hold strings. The
                // value is stored unchanged and later sent as the year query parameter.
                yearstring=     (String)adapterView.getItemAtPosition(selectedItemPosition);
                Log.d("devlog","spiner..value "+yearstring);
                GlobalDeclarations.year=yearstring;


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnermonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItemPosition , long selectedId)
            {

                monthstring=     (String)adapterView.getItemAtPosition(selectedItemPosition);
                monthN=selectedItemPosition;
                // Maps the spinner position to a two-digit month, e.g. position 3 gives "03".
                // Position 0 leaves GlobalDeclarations.month unchanged, but the button check
                // blocks a fetch in that case.
                if(selectedItemPosition==1){
                    GlobalDeclarations.month="01";
                }
                else if(selectedItemPosition==2){
                    GlobalDeclarations.month="02";
                }
                else if(selectedItemPosition==3){
                    GlobalDeclarations.month="03";
                } else if(selectedItemPosition==4){
                    GlobalDeclarations.month="04";
                } else if(selectedItemPosition==5){
                    GlobalDeclarations.month="05";
                } else if(selectedItemPosition==6){
                    GlobalDeclarations.month="06";
                } else if(selectedItemPosition==7){
                    GlobalDeclarations.month="07";
                } else if(selectedItemPosition==8){
                    GlobalDeclarations.month="08";
                } else if(selectedItemPosition==9){
                    GlobalDeclarations.month="09";
                } else if(selectedItemPosition==10){
                    GlobalDeclarations.month="10";
                } else if(selectedItemPosition==11){
                    GlobalDeclarations.month="11";
                } else if(selectedItemPosition==12){
                    GlobalDeclarations.month="12";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        footback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StudentAttendance.this, MainMenuStudent_modernisation.class);
                // CLEAR_TOP brings an existing menu instance forward and drops the activities
                // above it; this screen also finishes itself.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        foothome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same intent as the back button, but without calling finish() here.
                Intent i = new Intent(StudentAttendance.this, MainMenuStudent_modernisation.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        footsett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(StudentAttendance.this);

                alert.setTitle("Status");
                alert.setMessage("Are you sure  You want to signout ?");
                // Non-cancelable, so the user must answer yes or no.
                alert.setCancelable(false);

                alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Removes every key in the "JNB" preferences file. commit() writes
                        // synchronously, so the data is gone before the login screen opens.
                        SharedPreferences.Editor editor = getSharedPreferences("JNB", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        dialogInterface.cancel();

                        Intent i2 = new Intent(getApplicationContext(),LoginSelection_moderisation.class);
                        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i2);
                        finish();
                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.cancel();
                    }
                });

                AlertDialog alrtdialg = alert.create();
                alrtdialg.show();

            }
        });

    }


    /**
     * Shows a blocking progress dialog, fetches and parses the month's records off the UI thread,
     * then fills the grid or shows an alert.
     */
    class GetStudentAttendance extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            dialog_att = new ProgressDialog(StudentAttendance.this);
            // ProgressDialog.show both creates and displays the dialog; it is made non-cancelable
            // so the screen stays blocked until onPostExecute dismisses it.
            dialog_att = ProgressDialog.show(StudentAttendance.this, "", "please wait  ...");
            dialog_att.setCancelable(false);
            dialog_att.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                HttpClient client1 = new DefaultHttpClient();

                // Month and year come from GlobalDeclarations as set by the spinner listeners. For
                // example, March gives "...?month=03&year=" followed by the selected year string.
                HttpGet httpget1 = new HttpGet(WebServicePatterns.URL_Main + "userapp/knowStudentAttendancebyMandY?month="+GlobalDeclarations.month+"&year="+GlobalDeclarations.year);

                httpget1.setHeader("Content-type", "application/json");
                // Authenticates with the access token held in GlobalDeclarations.acesstoken as a
                // bearer token.
                httpget1.setHeader("Authorization","Bearer "+GlobalDeclarations.acesstoken);

                Log.d("devlog","URL "+WebServicePatterns.URL_Main + "userapp/knowStudentAttendancebyMandY?month="+GlobalDeclarations.month+"&year="+GlobalDeclarations.year);

                HttpResponse response1 = client1.execute(httpget1);
                StatusLine status1 = response1.getStatusLine();
                // The status is captured before the body is read, so onPostExecute can branch on
                // it even when parsing fails. If execute throws, the catch below sets
                // statuscode_att to 0.
                statuscode_att =status1.getStatusCode();
                Log.d("devlog","status line "+status1);
                HttpEntity entity1 = response1.getEntity();


                respon1_att = EntityUtils.toString(entity1);
                Log.d("devlog"," "+":"+respon1_att);
                try
                {
                    // The list is cleared before parsing, so an empty or malformed body leaves it
                    // empty rather than holding the previous month's records. If execute throws
                    // first, this line is never reached, but statuscode_att becomes 0 and the grid
                    // is not refreshed.
                    GlobalNames.Attendance_bean_responce.clear();

                    JSONObject jsonObject = new JSONObject(respon1_att);
                    // Expects a top-level object with a "list" array, and each element needs all
                    // five keys. A missing key throws JSONException, which stops the loop and
                    // keeps the beans already added.
                    JSONArray jarry = jsonObject.getJSONArray("list");
                    for (int i = 0; i <jarry.length() ; i++)
                    {
                        JSONObject object2 = jarry.getJSONObject(i);
                        AttendanceBean bean = new AttendanceBean();

                        bean.setAttstaus(object2.getString("attstatus"));
                        bean.setAtttime(object2.getString("atttime"));
                        bean.setDate_day(object2.getString("date_day"));
                        bean.setDate_day_int(object2.getString("date_day_int"));
                        bean.setAttdate(object2.getString("attdate"));



                        GlobalNames.Attendance_bean_responce.add(bean);


                    }



                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }catch (Exception e) {
                e.printStackTrace();
                statuscode_att = 0;
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {


                // Any 200 or 201 response counts as success; an empty list after parsing still
                // shows the no-data alert.
                if (statuscode_att == 200||statuscode_att == 201)
                {
                    if(GlobalNames.Attendance_bean_responce.size()>0){

                        viewlistAdapter = new GridAdapter(StudentAttendance.this, GlobalNames.Attendance_bean_responce);
                        gridatten.setAdapter(viewlistAdapter);
                    }
                    else
                    {
                        Utils.showAlert(StudentAttendance.this, "Alert", getResources().getString(R.string.Nodata), false);
                    }
                }

                else if(statuscode_att == 400||statuscode_att == 401)
                {
                    Utils.showAlert(StudentAttendance.this, "Alert", getResources().getString(R.string.session_expired), false);
                }

                else {
                    // Any other status, including 0 from a failed request, is shown as no data.
                    Utils.showAlert(StudentAttendance.this, "Alert", getResources().getString(R.string.Nodata), false);

                }

                // Dismissed on both the normal and the exception path, so the blocking dialog does
                // not stay up.
                dialog_att.dismiss();

            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(StudentAttendance.this, "Please try again", Toast.LENGTH_SHORT).show();

                dialog_att.dismiss();
            }
            super.onPostExecute(result);
        }
    }


}
