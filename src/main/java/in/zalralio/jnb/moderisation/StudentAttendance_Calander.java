/*
 * Shows one student's attendance for a chosen month and year. The two spinners copy the year text
 * and a two-digit month into static fields of GlobalDeclarations, and the button starts
 * GetStudentAttendance. That task sends an authorised GET built from those statics, parses the
 * JSON reply into AttendanceBean objects in the shared list GlobalNames.Attendance_bean_responce,
 * and stores the month's present, absent and working-day totals. Back on the UI thread,
 * onPostExecute shows the totals, lays the first entries into a fixed seven-cell week row chosen
 * by the first entry's date_day_int, and hands the list to a GridAdapterNew on the grid. The
 * footer leads back to the student menu or signs out.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.jnb.adapters.GridAdapterNew;
import in.zalralio.jnb.bean.AttendanceBean;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.Utils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split between this activity's fields and statics in GlobalDeclarations and GlobalNames.
 * The request reads the month and year from those statics rather than from the spinners, so the
 * spinner listeners must have run before the button is pressed. The layout step also writes
 * GlobalDeclarations.Positions for use outside this class.
 */
public class StudentAttendance_Calander extends Activity {
    /**
     * Position 0 of each spinner acts as a placeholder. The button refuses to start a request
     * while either spinner is on it.
     */
    Spinner spinneryrs, spinnermonth;
    /**
     * Created in onPreExecute and dismissed at the end of onPostExecute, on both the normal path
     * and the exception path.
     */
    ProgressDialog dialog_att;
    /**
     * Written on the worker thread and read in onPostExecute. AsyncTask runs onPostExecute only
     * after doInBackground has returned, so the value read belongs to the same request. 0 stands
     * for a request that threw rather than for any HTTP status.
     */
    int statuscode_att;
    Button btn_get;
    TextView tv_month, tvyear;
    GridView gridatten;
    ArrayList days;
    RelativeLayout footback, foothome, footsett;
    LinearLayout datelay;
    RelativeLayout rel_lab2;
    /**
     * Texts of the current spinner selections, copied in by the item-selected listeners. The
     * button shows them in tv_month and tvyear and joins them into
     * GlobalDeclarations.attande_date.
     */
    private String yearstring, monthstring;
    /**
     * Raw month spinner position: 0 is the placeholder, and 1 to 12 are the positions the month
     * listener turns into "01" to "12".
     */
    int monthN;
    /**
     * firstelementDay holds the first entry's date_day_int as text and is compared as an exact
     * string such as "3.0", so a value written as "3" matches no branch. respon1_att holds the raw
     * response body. It is set to empty on each button press and overwritten once the body is
     * read.
     */
    String firstelementDay, respon1_att;
    /**
     * These look up the same view ids as tv_checkin1 to tv_checkin7 below, so each day name here
     * and its tv_checkin field point to one and the same view.
     */
    TextView monday, tue, wed, thu, fri, sat, sun;

    /**
     * A new adapter is built for every 200 or 201 reply that has entries. Any other outcome leaves
     * the grid with whatever adapter it had before.
     */
    GridAdapterNew viewlistAdapter;

    RecyclerView recyclerView;
    /**
     * The seven cells of the first week row. In the code, cell n is always updated together with
     * daytxtn, datetxtn and tv_checkinn. Its background colour shows the status, and its
     * visibility says whether the row uses that cell.
     */
    RelativeLayout rel_date1, rel_date2, rel_date3, rel_date4, rel_date5, rel_date6, rel_date7;
    /**
     * Hidden in onCreate and shown only once a 200 or 201 reply carries at least one entry.
     */
    RelativeLayout rel_row1, rel_workingdays;
    /**
     * Receive the three month totals that the background thread stored in GlobalDeclarations,
     * shown exactly as the reply's strings.
     */
    TextView presnttxt, absenttxt, worktxt;

    /**
     * Day name (date_day) and date (attdate) of the entry placed in each cell.
     */
    TextView datetxt1, datetxt2, datetxt3, datetxt4, datetxt5, datetxt6, datetxt7;
    TextView daytxt1, daytxt2, daytxt3, daytxt4, daytxt5, daytxt6, daytxt7;

    /**
     * Status text for each cell. P and A and H set text and make it VISIBLE. S makes it GONE, so
     * it takes no space. N makes it INVISIBLE with two spaces, so it keeps its space in the cell.
     */
    TextView tv_checkin1, tv_checkin2, tv_checkin3, tv_checkin4, tv_checkin5, tv_checkin6, tv_checkin7;

    /**
     * Binds every view, hides the result areas until data arrives, and wires the button, both
     * spinners and the three footer items. No request is made here; the first one waits for a
     * button press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moderisation_student_attendance_calander);
        gridatten = (GridView) findViewById(R.id.simpleGridView);
        spinneryrs = (Spinner) findViewById(R.id.spinneryrs);
        spinnermonth = (Spinner) findViewById(R.id.spinnermonth);
        btn_get = (Button) findViewById(R.id.btn_get);
        tvyear = (TextView) findViewById(R.id.tvyear);
        tv_month = (TextView) findViewById(R.id.tv_month);
        rel_lab2 = (RelativeLayout) findViewById(R.id.lab2);
        // rel_lab2 is hidden here, and no other line of this class changes its visibility.
        rel_lab2.setVisibility(View.GONE);
        footback = (RelativeLayout) findViewById(R.id.footback);
        foothome = (RelativeLayout) findViewById(R.id.foothome);
        footsett = (RelativeLayout) findViewById(R.id.footsett);
        monday = (TextView) findViewById(R.id.tv_checkin1);
        tue = (TextView) findViewById(R.id.tv_checkin2);
        wed = (TextView) findViewById(R.id.tv_checkin3);
        thu = (TextView) findViewById(R.id.tv_checkin4);
        fri = (TextView) findViewById(R.id.tv_checkin5);
        sat = (TextView) findViewById(R.id.tv_checkin6);
        sun = (TextView) findViewById(R.id.tv_checkin7);
        rel_date1 = (RelativeLayout) findViewById(R.id.rel_date1);
        rel_date2 = (RelativeLayout) findViewById(R.id.rel_date2);
        rel_date3 = (RelativeLayout) findViewById(R.id.rel_date3);
        rel_date4 = (RelativeLayout) findViewById(R.id.rel_date4);
        rel_date5 = (RelativeLayout) findViewById(R.id.rel_date5);
        rel_date6 = (RelativeLayout) findViewById(R.id.rel_date6);
        rel_date7 = (RelativeLayout) findViewById(R.id.rel_date7);
        rel_row1 = (RelativeLayout) findViewById(R.id.rel_row1);
        datelay = (LinearLayout) findViewById(R.id.datelay);

        presnttxt = (TextView) findViewById(R.id.presnttxt);
        absenttxt = (TextView) findViewById(R.id.absenttxt);
        worktxt = (TextView) findViewById(R.id.worktxt);
        rel_workingdays = (RelativeLayout) findViewById(R.id.rel_workingdays);

        datetxt1 = (TextView) findViewById(R.id.datetxt1);
        datetxt2 = (TextView) findViewById(R.id.datetxt2);
        datetxt3 = (TextView) findViewById(R.id.datetxt3);
        datetxt4 = (TextView) findViewById(R.id.datetxt4);
        datetxt5 = (TextView) findViewById(R.id.datetxt5);
        datetxt6 = (TextView) findViewById(R.id.datetxt6);
        datetxt7 = (TextView) findViewById(R.id.datetxt7);

        daytxt1 = (TextView) findViewById(R.id.daytxt1);
        daytxt2 = (TextView) findViewById(R.id.daytxt2);
        daytxt3 = (TextView) findViewById(R.id.daytxt3);
        daytxt4 = (TextView) findViewById(R.id.daytxt4);
        daytxt5 = (TextView) findViewById(R.id.daytxt5);
        daytxt6 = (TextView) findViewById(R.id.daytxt6);
        daytxt7 = (TextView) findViewById(R.id.daytxt7);

        tv_checkin1 = (TextView) findViewById(R.id.tv_checkin1);
        tv_checkin2 = (TextView) findViewById(R.id.tv_checkin2);
        tv_checkin3 = (TextView) findViewById(R.id.tv_checkin3);
        tv_checkin4 = (TextView) findViewById(R.id.tv_checkin4);
        tv_checkin5 = (TextView) findViewById(R.id.tv_checkin5);
        tv_checkin6 = (TextView) findViewById(R.id.tv_checkin6);
        tv_checkin7 = (TextView) findViewById(R.id.tv_checkin7);

        // INVISIBLE keeps the week row and date strip in the layout, so the screen does not shift
        // when onPostExecute shows them. The working-days block uses GONE and takes no space until
        // then.
        rel_row1.setVisibility(View.INVISIBLE);
        datelay.setVisibility(View.INVISIBLE);
        rel_workingdays.setVisibility(View.GONE);
        days = new ArrayList<>();

        // Checks run in spinner order. With both spinners on the placeholder, only the year alert
        // appears, and no request starts until both have a real choice.
        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // attande_date is written before the checks, so a press that then fails validation
                // still overwrites it with whatever the two spinners currently show.
                GlobalDeclarations.attande_date = monthstring + " " + yearstring;
                // Only the position is checked here. The year actually sent is
                // GlobalDeclarations.year, which the year listener set from this same selection.
                if (spinneryrs.getSelectedItemPosition() == 0) {
                    Utils.showAlert(StudentAttendance_Calander.this, "Alert", "Please select year", false);
                } else if (spinnermonth.getSelectedItemPosition() == 0) {
                    Utils.showAlert(StudentAttendance_Calander.this, "Alert", "Please select month", false);
                } else {
                    // The headings are updated before the request starts. If the request later
                    // fails, they name the chosen month while the row and grid below still show
                    // earlier data.
                    tv_month.setText(monthstring);
                    tvyear.setText(yearstring);
                    // Emptied so that after a request that throws before reading a body,
                    // respon1_att stays empty rather than holding the previous reply.
                    respon1_att = "";
                    // A fresh task instance is needed for each press, because an AsyncTask object
                    // can be executed only once.
                    new GetStudentAttendance().execute();
                }
            }
        });
        // The selected item is cast to String, so the adapter behind spinneryrs must supply String
        // items or the cast throws ClassCastException inside the listener.
        spinneryrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                yearstring = (String) parentView.getItemAtPosition(position);
                Log.d("calendar_log", "spiner..value " + yearstring);
                // The request builds its year parameter from this static, not from yearstring, so
                // both must come from the same selection.
                GlobalDeclarations.year = yearstring;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Turns the position straight into a two-digit month: position 3 gives "03" and position
        // 12 gives "12". Position 0 matches no branch, so GlobalDeclarations.month keeps its
        // previous value, and the button does not send a request at that position.
        spinnermonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                monthstring = (String) parentView.getItemAtPosition(position);
                monthN = position;
                // The zero-padded text is what goes into the query string, so position 3 yields
                // month=03 in the request URL.
                if (position == 1) {
                    GlobalDeclarations.month = "01";
                } else if (position == 2) {
                    GlobalDeclarations.month = "02";
                } else if (position == 3) {
                    GlobalDeclarations.month = "03";
                } else if (position == 4) {
                    GlobalDeclarations.month = "04";
                } else if (position == 5) {
                    GlobalDeclarations.month = "05";
                } else if (position == 6) {
                    GlobalDeclarations.month = "06";
                } else if (position == 7) {
                    GlobalDeclarations.month = "07";
                } else if (position == 8) {
                    GlobalDeclarations.month = "08";
                } else if (position == 9) {
                    GlobalDeclarations.month = "09";
                } else if (position == 10) {
                    GlobalDeclarations.month = "10";
                } else if (position == 11) {
                    GlobalDeclarations.month = "11";
                } else if (position == 12) {
                    GlobalDeclarations.month = "12";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        // CLEAR_TOP finishes any activities above an existing menu instance in the task, and
        // finish() then closes this screen too.
        footback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentAttendance_Calander.this, MainMenuStudent_modernisation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Same target and flag as footback but without finish(). If a menu instance is already
        // below this screen in the task, CLEAR_TOP still removes this screen. Otherwise this
        // screen stays on the back stack.
        foothome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentAttendance_Calander.this, MainMenuStudent_modernisation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Asks before signing out. setCancelable(false) means only the yes or No button can close
        // the dialog.
        footsett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StudentAttendance_Calander.this);
                alertDialogBuilder.setTitle("Status");
                alertDialogBuilder
                        .setMessage("Are you sure  You want to signout ?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // editor.clear() removes every key in the "JNB" preferences file,
                                // not just one login entry. commit() writes synchronously, so the
                                // file is already empty when the login screen starts.
                                SharedPreferences preferences = getSharedPreferences("JNB", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.commit();
                                dialog.cancel();
                                // CLEAR_TOP together with finish() below makes sure this screen
                                // does not stay behind the login screen.
                                Intent intent = new Intent(getApplicationContext(), LoginSelection_moderisation.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });

    }

    /**
     * Fetches on a worker thread and lays out on the UI thread. No parameters or results pass
     * through the type arguments. Everything moves through statuscode_att, respon1_att and the
     * static fields and lists, so the fixed order of onPreExecute, doInBackground and
     * onPostExecute keeps them consistent.
     */
    class GetStudentAttendance extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog_att = new ProgressDialog(StudentAttendance_Calander.this);
            // ProgressDialog.show creates and displays a dialog with an empty title, and the
            // returned instance is the one kept in dialog_att and later dismissed.
            dialog_att = ProgressDialog.show(StudentAttendance_Calander.this, "", "please wait  ...");
            // Not cancelable, so back and outside taps do not close it. Only the dismiss calls in
            // onPostExecute remove it.
            dialog_att.setCancelable(false);
            dialog_att.show();
            super.onPreExecute();
        }

        /**
         * Runs the request and the parsing off the UI thread and always returns null. The outcome
         * is left in statuscode_att, respon1_att, GlobalNames.Attendance_bean_responce and the
         * three totals in GlobalDeclarations.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                HttpClient client = new DefaultHttpClient();

                // Month and year come from the statics set by the spinner listeners. With month
                // "03", the path ends in knowStudentAttendancebyMandY?month=03&year= followed by
                // the year text. Neither value is URL-encoded, so they are sent as the spinner
                // text stands.
                String getURL = WebServicePatterns.URL_Main + "userapp/knowStudentAttendancebyMandY?month=" + GlobalDeclarations.month + "&year=" + GlobalDeclarations.year;
                HttpGet get = new HttpGet(getURL);
                get.setHeader("Content-type", "application/json");
                // The token comes from GlobalDeclarations.acesstoken. A 400 or 401 reply is
                // reported in onPostExecute as an expired session.
                get.setHeader("Authorization", "Bearer " + GlobalDeclarations.acesstoken);


                Log.d("calendar_log", "URL " + WebServicePatterns.URL_Main + "userapp/knowStudentAttendancebyMandY?month=" + GlobalDeclarations.month + "&year=" + GlobalDeclarations.year);


                // A network failure throws from execute() into the outer catch, which sets the
                // status code to 0; the body stays empty.
                HttpResponse responsesec = client.execute(get);

                final StatusLine responseStatusLine = responsesec.getStatusLine();
                // Stored before the body is read. If reading the body then throws, the outer catch
                // overwrites this status with 0. A JSONException in the inner block leaves the
                // HTTP status in place.
                statuscode_att = responseStatusLine.getStatusCode();
                Log.d("calendar_log", "status line " + responseStatusLine);
                final HttpEntity entity = responsesec.getEntity();

                // The body is parsed whatever the status code, so an error reply also goes through
                // the JSON block below and normally fails there.
                respon1_att = EntityUtils.toString(entity);
                Log.d("calendar_log", " : " + respon1_att);

                try {
                    // Both shared lists are emptied before any parsing, so from here on a reply
                    // that fails to parse leaves them empty or holding only the beans added before
                    // the failure. Attendance_bean_responce_new is cleared but not filled in this
                    // method.
                    GlobalNames.Attendance_bean_responce.clear();
                    GlobalNames.Attendance_bean_responce_new.clear();
                    // Both arrays are looked up before any bean is built or any total stored. A
                    // body missing "list" or "Attlist" therefore adds nothing and leaves the
                    // totals from the previous request in GlobalDeclarations.
                    JSONObject jobj = new JSONObject(respon1_att);
                    JSONArray jsonArray = jobj.getJSONArray("list");
                    JSONArray jsonArray_totals = jobj.getJSONArray("Attlist");

                    // monthly totals come in the first element of "Attlist"
                    JSONObject totals = jsonArray_totals.getJSONObject(0);
                    // getString returns numeric JSON values as text too, so the totals are kept
                    // and later shown as strings. An empty "Attlist" makes getJSONObject(0) throw
                    // before any of them is set.
                    GlobalDeclarations.no_of_days_present = totals.getString("no_of_days_present");
                    GlobalDeclarations.no_of_days_absent = totals.getString("no_of_days_absent");
                    GlobalDeclarations.no_of_working_days = totals.getString("no_of_working_days");

                    // One bean per element, in reply order. That order matters: the first bean's
                    // date_day_int fixes where the week row starts, and the following beans fill
                    // the cells after it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj1 = jsonArray.getJSONObject(i);
                        // All five fields use getString, so an element missing any key throws
                        // JSONException and stops the loop. Beans added before it stay in the
                        // list.
                        AttendanceBean athBean = new AttendanceBean();
                        athBean.setAttstaus(jobj1.getString("attstatus"));
                        athBean.setAtttime(jobj1.getString("atttime"));
                        athBean.setDate_day(jobj1.getString("date_day"));
                        athBean.setDate_day_int(jobj1.getString("date_day_int"));
                        athBean.setAttdate(jobj1.getString("attdate"));

                        GlobalNames.Attendance_bean_responce.add(athBean);

                    }

                } catch (JSONException e) {
                    // A parse failure is only printed. statuscode_att keeps the HTTP status, so a
                    // 200 with an unreadable body reaches onPostExecute with an empty or partial
                    // list.
                    e.printStackTrace();

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Exceptions other than JSONException end here, such as an IOException from
                // execute or from reading the body. Setting 0 replaces any status already
                // recorded, so onPostExecute treats the request as failed.
                statuscode_att = 0;
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground and turns the shared results into screen
         * state: the totals, the first week row and the grid. Both the normal path and the catch
         * end by dismissing dialog_att.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            try {

                days.clear();
                // Both 200 and 201 count as success. If the request throws before a response
                // arrives, statuscode_att is 0, which lands in the final else branch.
                if (statuscode_att == 200 || statuscode_att == 201) {
                    // A 200 or 201 with no beans gets the same no-data alert as a failed request.
                    // That covers a reply whose "list" is empty or failed to parse at its first
                    // element.
                    if (GlobalNames.Attendance_bean_responce.size() > 0) {
                        // These areas are shown here and not hidden again by any path in this
                        // class. After one month has loaded, a later empty or failed reply leaves
                        // the earlier row, totals and grid on screen beneath its alert.
                        rel_row1.setVisibility(View.VISIBLE);
                        datelay.setVisibility(View.VISIBLE);
                        rel_workingdays.setVisibility(View.VISIBLE);

                        // Strings stored by doInBackground in this same request, since the list
                        // being non-empty means parsing got past the totals.
                        presnttxt.setText(GlobalDeclarations.no_of_days_present);
                        absenttxt.setText(GlobalDeclarations.no_of_days_absent);
                        worktxt.setText(GlobalDeclarations.no_of_working_days);

                        // weekday of the first entry decides which cell of the first week row it starts in
                        firstelementDay = GlobalNames.Attendance_bean_responce.get(0).getDate_day_int();

                        // A month still in progress ends with today, so the reply can hold fewer
                        // days than the first row has cells. The row is then laid out with
                        // not-marked cells after the last day, which are dropped again below.
                        int entries = GlobalNames.Attendance_bean_responce.size();
                        // A single bean with only its status set to "N" fills every missing slot,
                        // so all padding entries are the same object. With 4 real entries, that
                        // bean is added three times, at indexes 4, 5 and 6.
                        AttendanceBean notMarked = new AttendanceBean();
                        notMarked.setAttstaus("N");
                        // Seven is the most any branch reads, since "1.0" uses indexes 0 to 6. A
                        // reply with 7 or more entries is not padded at all.
                        while (GlobalNames.Attendance_bean_responce.size() < 7) {
                            GlobalNames.Attendance_bean_responce.add(notMarked);
                        }

                        // Exactly one branch can match, because each compares against a different
                        // exact string. "1.0" to "6.0" start in cells 1 to 6 and "0.0" starts in
                        // cell 7. Here entry n goes to cell n + 1, so indexes 0 to 6 fill the
                        // whole row.
                        if (firstelementDay.equalsIgnoreCase("1.0")) {

                            String status1 = GlobalNames.Attendance_bean_responce.get(0).getAttstaus();
                            // date_day and attdate go into the cell's day and date texts before
                            // the status is checked, so even an unrecognised status updates them.
                            String datetday = GlobalNames.Attendance_bean_responce.get(0).getDate_day();
                            String dateonly = GlobalNames.Attendance_bean_responce.get(0).getAttdate();
                            daytxt1.setText(datetday);
                            datetxt1.setText(dateonly);
                            // Status letters match ignoring case, so "p" behaves like "P". Each
                            // letter sets its own background colour. Any other letter matches no
                            // branch and leaves the cell's text, visibility and colour from an
                            // earlier request.
                            if (status1.equalsIgnoreCase("P")) {
                                tv_checkin1.setVisibility(View.VISIBLE);
                                // atttime is read only for status P and is trimmed, so surrounding
                                // spaces in the reply do not reach the cell. The padding bean has
                                // status N, so its unset time is never read.
                                tv_checkin1.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(0).getAtttime().trim());
                                rel_date1.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status1.equalsIgnoreCase("A")) {
                                tv_checkin1.setVisibility(View.VISIBLE);
                                tv_checkin1.setText("Absent");
                                rel_date1.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status1.equalsIgnoreCase("H")) {
                                tv_checkin1.setVisibility(View.VISIBLE);
                                tv_checkin1.setText("Holiday");
                                rel_date1.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status1.equalsIgnoreCase("S")) {
                                // S sets no new text. The old text stays in the view but GONE
                                // hides it and frees its space in the cell.
                                tv_checkin1.setVisibility(View.GONE);
                                rel_date1.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status1.equalsIgnoreCase("N")) {
                                // The two spaces replace any older text, so an N cell carries
                                // nothing stale even though INVISIBLE already hides it.
                                tv_checkin1.setVisibility(View.INVISIBLE);
                                tv_checkin1.setText("  ");
                                rel_date1.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Entry 1 goes in cell 2. When the reply held a single entry, this is
                            // the padding bean, so cell 2 shows the not-marked state.
                            String status2 = GlobalNames.Attendance_bean_responce.get(1).getAttstaus();
                            String datetdaytoo = GlobalNames.Attendance_bean_responce.get(1).getDate_day();
                            String datetoo = GlobalNames.Attendance_bean_responce.get(1).getAttdate();
                            daytxt2.setText(datetdaytoo);
                            datetxt2.setText(datetoo);

                            if (status2.equalsIgnoreCase("P")) {
                                tv_checkin2.setVisibility(View.VISIBLE);
                                tv_checkin2.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(1).getAtttime().trim());
                                rel_date2.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status2.equalsIgnoreCase("A")) {
                                tv_checkin2.setVisibility(View.VISIBLE);
                                tv_checkin2.setText("Absent");
                                rel_date2.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status2.equalsIgnoreCase("H")) {
                                tv_checkin2.setVisibility(View.VISIBLE);
                                tv_checkin2.setText("Holiday");
                                rel_date2.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status2.equalsIgnoreCase("S")) {
                                tv_checkin2.setVisibility(View.GONE);
                                rel_date2.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status2.equalsIgnoreCase("N")) {
                                tv_checkin2.setVisibility(View.INVISIBLE);
                                tv_checkin2.setText("  ");
                                rel_date2.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 2 goes in cell 3. The index-to-cell offset of 1 holds for
                            // every cell in this branch.
                            String status3 = GlobalNames.Attendance_bean_responce.get(2).getAttstaus();
                            String datetday3 = GlobalNames.Attendance_bean_responce.get(2).getDate_day();
                            String datetoo3 = GlobalNames.Attendance_bean_responce.get(2).getAttdate();
                            daytxt3.setText(datetday3);
                            datetxt3.setText(datetoo3);
                            if (status3.equalsIgnoreCase("P")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(2).getAtttime().trim());
                                rel_date3.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status3.equalsIgnoreCase("A")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("Absent");
                                rel_date3.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status3.equalsIgnoreCase("H")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("Holiday");
                                rel_date3.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status3.equalsIgnoreCase("S")) {
                                tv_checkin3.setVisibility(View.GONE);
                                rel_date3.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status3.equalsIgnoreCase("N")) {
                                tv_checkin3.setVisibility(View.INVISIBLE);
                                tv_checkin3.setText("  ");
                                rel_date3.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 3 goes in cell 4. With a reply of 3 entries, index 3 is the
                            // first padding bean. That bean is dropped from the list afterwards,
                            // but the cell keeps showing it.
                            String status4 = GlobalNames.Attendance_bean_responce.get(3).getAttstaus();
                            String datetday4 = GlobalNames.Attendance_bean_responce.get(3).getDate_day();
                            String datetoo4 = GlobalNames.Attendance_bean_responce.get(3).getAttdate();
                            daytxt4.setText(datetday4);
                            datetxt4.setText(datetoo4);
                            if (status4.equalsIgnoreCase("P")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(3).getAtttime().trim());
                                rel_date4.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status4.equalsIgnoreCase("A")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Absent");
                                rel_date4.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status4.equalsIgnoreCase("H")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Holiday");
                                rel_date4.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status4.equalsIgnoreCase("S")) {
                                tv_checkin4.setVisibility(View.GONE);
                                rel_date4.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status4.equalsIgnoreCase("N")) {
                                tv_checkin4.setVisibility(View.INVISIBLE);
                                tv_checkin4.setText("  ");
                                rel_date4.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 4 goes in cell 5. It is real only when the reply held at least
                            // 5 entries.
                            String status5 = GlobalNames.Attendance_bean_responce.get(4).getAttstaus();
                            String datetday5 = GlobalNames.Attendance_bean_responce.get(4).getDate_day();
                            String datetoo5 = GlobalNames.Attendance_bean_responce.get(4).getAttdate();
                            daytxt5.setText(datetday5);
                            datetxt5.setText(datetoo5);
                            if (status5.equalsIgnoreCase("P")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(4).getAtttime().trim());
                                rel_date5.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status5.equalsIgnoreCase("A")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Absent");
                                rel_date5.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status5.equalsIgnoreCase("H")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Holiday");
                                rel_date5.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status5.equalsIgnoreCase("S")) {
                                tv_checkin5.setVisibility(View.GONE);
                                rel_date5.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status5.equalsIgnoreCase("N")) {
                                tv_checkin5.setVisibility(View.INVISIBLE);
                                tv_checkin5.setText("  ");
                                rel_date5.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Entry 5 goes in cell 6, the second to last index this branch reads.
                            String status6 = GlobalNames.Attendance_bean_responce.get(5).getAttstaus();
                            String datetday6 = GlobalNames.Attendance_bean_responce.get(5).getDate_day();
                            String datetoo6 = GlobalNames.Attendance_bean_responce.get(5).getAttdate();
                            daytxt6.setText(datetday6);
                            datetxt6.setText(datetoo6);
                            if (status6.equalsIgnoreCase("P")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(5).getAtttime().trim());
                                rel_date6.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status6.equalsIgnoreCase("A")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Absent");
                                rel_date6.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status6.equalsIgnoreCase("H")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Holiday");
                                rel_date6.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status6.equalsIgnoreCase("S")) {
                                tv_checkin6.setVisibility(View.GONE);
                                rel_date6.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status6.equalsIgnoreCase("N")) {
                                tv_checkin6.setVisibility(View.INVISIBLE);
                                tv_checkin6.setText("  ");
                                rel_date6.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Entry 6 goes in cell 7 and is the last the row uses. The padding
                            // above guarantees index 6 exists even for a one-entry reply.
                            String status7 = GlobalNames.Attendance_bean_responce.get(6).getAttstaus();
                            String datetday7 = GlobalNames.Attendance_bean_responce.get(6).getDate_day();
                            String datetoo7 = GlobalNames.Attendance_bean_responce.get(6).getAttdate();
                            daytxt7.setText(datetday7);
                            datetxt7.setText(datetoo7);
                            if (status7.equalsIgnoreCase("P")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(6).getAtttime().trim());
                                rel_date7.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status7.equalsIgnoreCase("A")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Absent");
                                rel_date7.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status7.equalsIgnoreCase("H")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Holiday");
                                rel_date7.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status7.equalsIgnoreCase("S")) {
                                tv_checkin7.setVisibility(View.GONE);
                                rel_date7.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status7.equalsIgnoreCase("N")) {
                                tv_checkin7.setVisibility(View.INVISIBLE);
                                tv_checkin7.setText("  ");
                                rel_date7.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // All seven cells are made visible, undoing any INVISIBLE left on
                            // cells 1 to 6 by a later-starting branch on an earlier request.
                            rel_date1.setVisibility(View.VISIBLE);
                            rel_date2.setVisibility(View.VISIBLE);
                            rel_date3.setVisibility(View.VISIBLE);
                            rel_date4.setVisibility(View.VISIBLE);
                            rel_date5.setVisibility(View.VISIBLE);
                            rel_date6.setVisibility(View.VISIBLE);
                            rel_date7.setVisibility(View.VISIBLE);

                            // Seven entries used by the row. With a 30-entry reply the cap below
                            // keeps 7; with a 5-entry reply it lowers this to 5.
                            GlobalDeclarations.Positions = 7;
                        }


                        // "2.0" starts in cell 2. Entries 0 to 5 fill cells 2 to 7. Cell 1 is hidden at the end
                        // but keeps whatever text and colour it already had.
                        if (firstelementDay.equalsIgnoreCase("2.0")) {

                            // Entry 0 goes in cell 2, one cell to the right of where "1.0" puts
                            // it. Throughout this branch, entry n goes to cell n + 2.
                            String status1 = GlobalNames.Attendance_bean_responce.get(0).getAttstaus();
                            String datetdaytoo = GlobalNames.Attendance_bean_responce.get(0).getDate_day();
                            String datetoo = GlobalNames.Attendance_bean_responce.get(0).getAttdate();
                            daytxt2.setText(datetdaytoo);
                            datetxt2.setText(datetoo);

                            if (status1.equalsIgnoreCase("P")) {
                                tv_checkin2.setVisibility(View.VISIBLE);
                                tv_checkin2.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(0).getAtttime().trim());
                                rel_date2.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status1.equalsIgnoreCase("A")) {
                                tv_checkin2.setVisibility(View.VISIBLE);
                                tv_checkin2.setText("Absent");
                                rel_date2.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status1.equalsIgnoreCase("H")) {
                                tv_checkin2.setVisibility(View.VISIBLE);
                                tv_checkin2.setText("Holiday");
                                rel_date2.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status1.equalsIgnoreCase("S")) {
                                tv_checkin2.setVisibility(View.GONE);
                                rel_date2.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status1.equalsIgnoreCase("N")) {
                                tv_checkin2.setVisibility(View.INVISIBLE);
                                tv_checkin2.setText("  ");
                                rel_date2.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 1 goes in cell 3. With a single-entry reply, this and every
                            // later cell in the branch show the padding bean.
                            String status2 = GlobalNames.Attendance_bean_responce.get(1).getAttstaus();
                            String datetday4 = GlobalNames.Attendance_bean_responce.get(1).getDate_day();
                            String datetoo4 = GlobalNames.Attendance_bean_responce.get(1).getAttdate();
                            daytxt3.setText(datetday4);
                            datetxt3.setText(datetoo4);
                            if (status2.equalsIgnoreCase("P")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(1).getAtttime().trim());
                                rel_date3.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status2.equalsIgnoreCase("A")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("Absent");
                                rel_date3.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status2.equalsIgnoreCase("H")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("Holiday");
                                rel_date3.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status2.equalsIgnoreCase("S")) {
                                tv_checkin3.setVisibility(View.GONE);
                                rel_date3.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status2.equalsIgnoreCase("N")) {
                                tv_checkin3.setVisibility(View.INVISIBLE);
                                tv_checkin3.setText("  ");
                                rel_date3.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 2 goes in cell 4.
                            String status3 = GlobalNames.Attendance_bean_responce.get(2).getAttstaus();
                            String datetday5 = GlobalNames.Attendance_bean_responce.get(2).getDate_day();
                            String datetoo5 = GlobalNames.Attendance_bean_responce.get(2).getAttdate();
                            daytxt4.setText(datetday5);
                            datetxt4.setText(datetoo5);
                            if (status3.equalsIgnoreCase("P")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(2).getAtttime().trim());
                                rel_date4.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status3.equalsIgnoreCase("A")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Absent");
                                rel_date4.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status3.equalsIgnoreCase("H")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Holiday");
                                rel_date4.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status3.equalsIgnoreCase("S")) {
                                tv_checkin4.setVisibility(View.GONE);
                                rel_date4.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status3.equalsIgnoreCase("N")) {
                                tv_checkin4.setVisibility(View.INVISIBLE);
                                tv_checkin4.setText("  ");
                                rel_date4.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 3 goes in cell 5. With a reply of 3 entries, this is the first
                            // padding bean.
                            String status4 = GlobalNames.Attendance_bean_responce.get(3).getAttstaus();
                            String datetday6 = GlobalNames.Attendance_bean_responce.get(3).getDate_day();
                            String datetoo6 = GlobalNames.Attendance_bean_responce.get(3).getAttdate();
                            daytxt5.setText(datetday6);
                            datetxt5.setText(datetoo6);
                            if (status4.equalsIgnoreCase("P")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(3).getAtttime().trim());
                                rel_date5.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status4.equalsIgnoreCase("A")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Absent");
                                rel_date5.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status4.equalsIgnoreCase("H")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Holiday");
                                rel_date5.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status4.equalsIgnoreCase("S")) {
                                tv_checkin5.setVisibility(View.GONE);
                                rel_date5.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status4.equalsIgnoreCase("N")) {
                                tv_checkin5.setVisibility(View.INVISIBLE);
                                tv_checkin5.setText("  ");
                                rel_date5.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Entry 4 goes in cell 6. With a reply of 4 entries, this cell and the
                            // next hold padding beans.
                            String status5 = GlobalNames.Attendance_bean_responce.get(4).getAttstaus();
                            String datetday7 = GlobalNames.Attendance_bean_responce.get(4).getDate_day();
                            String datetoo7 = GlobalNames.Attendance_bean_responce.get(4).getAttdate();
                            daytxt6.setText(datetday7);
                            datetxt6.setText(datetoo7);
                            if (status5.equalsIgnoreCase("P")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(4).getAtttime().trim());
                                rel_date6.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status5.equalsIgnoreCase("A")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Absent");
                                rel_date6.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status5.equalsIgnoreCase("H")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Holiday");
                                rel_date6.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status5.equalsIgnoreCase("S")) {
                                tv_checkin6.setVisibility(View.GONE);
                                rel_date6.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status5.equalsIgnoreCase("N")) {
                                tv_checkin6.setVisibility(View.INVISIBLE);
                                tv_checkin6.setText("  ");
                                rel_date6.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 5 goes in cell 7 and is the last one read. This branch uses
                            // six items, so index 6 is padding or simply left for the grid.
                            String status6 = GlobalNames.Attendance_bean_responce.get(5).getAttstaus();
                            String datetday8 = GlobalNames.Attendance_bean_responce.get(5).getDate_day();
                            String datetoo8 = GlobalNames.Attendance_bean_responce.get(5).getAttdate();
                            daytxt7.setText(datetday8);
                            datetxt7.setText(datetoo8);
                            if (status6.equalsIgnoreCase("P")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(5).getAtttime().trim());
                                rel_date7.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status6.equalsIgnoreCase("A")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Absent");
                                rel_date7.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status6.equalsIgnoreCase("H")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Holiday");
                                rel_date7.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status6.equalsIgnoreCase("S")) {
                                tv_checkin7.setVisibility(View.GONE);
                                rel_date7.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status6.equalsIgnoreCase("N")) {
                                tv_checkin7.setVisibility(View.INVISIBLE);
                                tv_checkin7.setText("  ");
                                rel_date7.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // INVISIBLE rather than GONE keeps cell 1's space, so cells 2 to 7
                            // stay under the same columns as in the "1.0" layout.
                            rel_date1.setVisibility(View.INVISIBLE);
                            rel_date2.setVisibility(View.VISIBLE);
                            rel_date3.setVisibility(View.VISIBLE);
                            rel_date4.setVisibility(View.VISIBLE);
                            rel_date5.setVisibility(View.VISIBLE);
                            rel_date6.setVisibility(View.VISIBLE);
                            rel_date7.setVisibility(View.VISIBLE);
                            // Six entries used by the row. With a reply of 4 entries, the cap
                            // below lowers this to 4.
                            GlobalDeclarations.Positions = 6;
                        }


                        // "3.0" starts in cell 3. Entries 0 to 4 fill cells 3 to 7, and cells 1 and 2 stay hidden.
                        if (firstelementDay.equalsIgnoreCase("3.0")) {

                            // Entry 0 goes in cell 3, and entry n goes to cell n + 3 in this
                            // branch, so only five entries are read.
                            String status1 = GlobalNames.Attendance_bean_responce.get(0).getAttstaus();
                            String datetdaytoo = GlobalNames.Attendance_bean_responce.get(0).getDate_day();
                            String datetoo = GlobalNames.Attendance_bean_responce.get(0).getAttdate();
                            daytxt3.setText(datetdaytoo);
                            datetxt3.setText(datetoo);


                            if (status1.equalsIgnoreCase("P")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(0).getAtttime().trim());
                                rel_date3.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status1.equalsIgnoreCase("A")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("Absent");
                                rel_date3.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status1.equalsIgnoreCase("H")) {
                                tv_checkin3.setVisibility(View.VISIBLE);
                                tv_checkin3.setText("Holiday");
                                rel_date3.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status1.equalsIgnoreCase("S")) {
                                tv_checkin3.setVisibility(View.GONE);
                                rel_date3.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status1.equalsIgnoreCase("N")) {
                                tv_checkin3.setVisibility(View.INVISIBLE);
                                tv_checkin3.setText("  ");
                                rel_date3.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 1 goes in cell 4.
                            String status2 = GlobalNames.Attendance_bean_responce.get(1).getAttstaus();
                            String datetday4 = GlobalNames.Attendance_bean_responce.get(1).getDate_day();
                            String datetoo4 = GlobalNames.Attendance_bean_responce.get(1).getAttdate();
                            daytxt4.setText(datetday4);
                            datetxt4.setText(datetoo4);

                            if (status2.equalsIgnoreCase("P")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(1).getAtttime().trim());
                                rel_date4.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status2.equalsIgnoreCase("A")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Absent");
                                rel_date4.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status2.equalsIgnoreCase("H")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Holiday");
                                rel_date4.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status2.equalsIgnoreCase("S")) {
                                tv_checkin4.setVisibility(View.GONE);
                                rel_date4.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status2.equalsIgnoreCase("N")) {
                                tv_checkin4.setVisibility(View.INVISIBLE);
                                tv_checkin4.setText("  ");
                                rel_date4.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 2 goes in cell 5. With a reply of 2 entries, this is the
                            // padding bean.
                            String status3 = GlobalNames.Attendance_bean_responce.get(2).getAttstaus();
                            String datetday5 = GlobalNames.Attendance_bean_responce.get(2).getDate_day();
                            String datetoo5 = GlobalNames.Attendance_bean_responce.get(2).getAttdate();
                            daytxt5.setText(datetday5);
                            datetxt5.setText(datetoo5);

                            if (status3.equalsIgnoreCase("P")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(2).getAtttime().trim());
                                rel_date5.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status3.equalsIgnoreCase("A")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Absent");
                                rel_date5.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status3.equalsIgnoreCase("H")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Holiday");
                                rel_date5.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status3.equalsIgnoreCase("S")) {
                                tv_checkin5.setVisibility(View.GONE);
                                rel_date5.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status3.equalsIgnoreCase("N")) {
                                tv_checkin5.setVisibility(View.INVISIBLE);
                                tv_checkin5.setText("  ");
                                rel_date5.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 3 goes in cell 6.
                            String status4 = GlobalNames.Attendance_bean_responce.get(3).getAttstaus();
                            String datetday6 = GlobalNames.Attendance_bean_responce.get(3).getDate_day();
                            String datetoo6 = GlobalNames.Attendance_bean_responce.get(3).getAttdate();
                            daytxt6.setText(datetday6);
                            datetxt6.setText(datetoo6);

                            if (status4.equalsIgnoreCase("P")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(3).getAtttime().trim());
                                rel_date6.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status4.equalsIgnoreCase("A")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Absent");
                                rel_date6.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status4.equalsIgnoreCase("H")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Holiday");
                                rel_date6.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status4.equalsIgnoreCase("S")) {
                                tv_checkin6.setVisibility(View.GONE);
                                rel_date6.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status4.equalsIgnoreCase("N")) {
                                tv_checkin6.setVisibility(View.INVISIBLE);
                                tv_checkin6.setText("  ");
                                rel_date6.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Entry 4 goes in cell 7, the last index this branch reads.
                            String status5 = GlobalNames.Attendance_bean_responce.get(4).getAttstaus();
                            String datetday7 = GlobalNames.Attendance_bean_responce.get(4).getDate_day();
                            String datetoo7 = GlobalNames.Attendance_bean_responce.get(4).getAttdate();
                            daytxt7.setText(datetday7);
                            datetxt7.setText(datetoo7);

                            if (status5.equalsIgnoreCase("P")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(4).getAtttime().trim());
                                rel_date7.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status5.equalsIgnoreCase("A")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Absent");
                                rel_date7.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status5.equalsIgnoreCase("H")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Holiday");
                                rel_date7.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status5.equalsIgnoreCase("S")) {
                                tv_checkin7.setVisibility(View.GONE);
                                rel_date7.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status5.equalsIgnoreCase("N")) {
                                tv_checkin7.setVisibility(View.INVISIBLE);
                                tv_checkin7.setText("  ");
                                rel_date7.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Cells 1 and 2 leave the view but keep their space, so the first real
                            // day stays under the third column.
                            rel_date1.setVisibility(View.INVISIBLE);
                            rel_date2.setVisibility(View.INVISIBLE);
                            rel_date3.setVisibility(View.VISIBLE);
                            rel_date4.setVisibility(View.VISIBLE);
                            rel_date5.setVisibility(View.VISIBLE);
                            rel_date6.setVisibility(View.VISIBLE);
                            rel_date7.setVisibility(View.VISIBLE);

                            // Five entries used. With 3 real entries, the cap below lowers this to
                            // 3.
                            GlobalDeclarations.Positions = 5;

                        }


                        // "4.0" starts in cell 4. Entries 0 to 3 fill cells 4 to 7.
                        if (firstelementDay.equalsIgnoreCase("4.0")) {

                            // Entry 0 goes in cell 4, and entry n goes to cell n + 4, so four
                            // entries are read.
                            String status1 = GlobalNames.Attendance_bean_responce.get(0).getAttstaus();
                            String datetdaytoo = GlobalNames.Attendance_bean_responce.get(0).getDate_day();
                            String datetoo = GlobalNames.Attendance_bean_responce.get(0).getAttdate();
                            daytxt4.setText(datetdaytoo);
                            datetxt4.setText(datetoo);

                            if (status1.equalsIgnoreCase("P")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(0).getAtttime().trim());
                                rel_date4.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status1.equalsIgnoreCase("A")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Absent");
                                rel_date4.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status1.equalsIgnoreCase("H")) {
                                tv_checkin4.setVisibility(View.VISIBLE);
                                tv_checkin4.setText("Holiday");
                                rel_date4.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status1.equalsIgnoreCase("S")) {
                                tv_checkin4.setVisibility(View.GONE);
                                rel_date4.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status1.equalsIgnoreCase("N")) {
                                tv_checkin4.setVisibility(View.INVISIBLE);
                                tv_checkin4.setText("  ");
                                rel_date4.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 1 goes in cell 5.
                            String status2 = GlobalNames.Attendance_bean_responce.get(1).getAttstaus();
                            String datetday4 = GlobalNames.Attendance_bean_responce.get(1).getDate_day();
                            String datetoo4 = GlobalNames.Attendance_bean_responce.get(1).getAttdate();
                            daytxt5.setText(datetday4);
                            datetxt5.setText(datetoo4);
                            if (status2.equalsIgnoreCase("P")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(1).getAtttime().trim());
                                rel_date5.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status2.equalsIgnoreCase("A")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Absent");
                                rel_date5.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status2.equalsIgnoreCase("H")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Holiday");
                                rel_date5.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status2.equalsIgnoreCase("S")) {
                                tv_checkin5.setVisibility(View.GONE);
                                rel_date5.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status2.equalsIgnoreCase("N")) {
                                tv_checkin5.setVisibility(View.INVISIBLE);
                                tv_checkin5.setText("  ");
                                rel_date5.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 2 goes in cell 6. With a reply of 2 entries, this and the next
                            // cell show the padding bean.
                            String status3 = GlobalNames.Attendance_bean_responce.get(2).getAttstaus();
                            String datetday5 = GlobalNames.Attendance_bean_responce.get(2).getDate_day();
                            String datetoo5 = GlobalNames.Attendance_bean_responce.get(2).getAttdate();
                            daytxt6.setText(datetday5);
                            datetxt6.setText(datetoo5);
                            if (status3.equalsIgnoreCase("P")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(2).getAtttime().trim());
                                rel_date6.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status3.equalsIgnoreCase("A")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Absent");
                                rel_date6.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status3.equalsIgnoreCase("H")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Holiday");
                                rel_date6.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status3.equalsIgnoreCase("S")) {
                                tv_checkin6.setVisibility(View.GONE);
                                rel_date6.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status3.equalsIgnoreCase("N")) {
                                tv_checkin6.setVisibility(View.INVISIBLE);
                                tv_checkin6.setText("  ");
                                rel_date6.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Entry 3 goes in cell 7 and is the last one this branch reads.
                            String status4 = GlobalNames.Attendance_bean_responce.get(3).getAttstaus();
                            String datetdaytoo5 = GlobalNames.Attendance_bean_responce.get(3).getDate_day();
                            String datetoo5a = GlobalNames.Attendance_bean_responce.get(3).getAttdate();
                            daytxt7.setText(datetdaytoo5);
                            datetxt7.setText(datetoo5a);

                            if (status4.equalsIgnoreCase("P")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(3).getAtttime().trim());
                                rel_date7.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status4.equalsIgnoreCase("A")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Absent");
                                rel_date7.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status4.equalsIgnoreCase("H")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Holiday");
                                rel_date7.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status4.equalsIgnoreCase("S")) {
                                tv_checkin7.setVisibility(View.GONE);
                                rel_date7.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status4.equalsIgnoreCase("N")) {
                                tv_checkin7.setVisibility(View.INVISIBLE);
                                tv_checkin7.setText("  ");
                                rel_date7.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // The first three cells keep their space but show nothing, so the row
                            // starts in the fourth column.
                            rel_date1.setVisibility(View.INVISIBLE);
                            rel_date2.setVisibility(View.INVISIBLE);
                            rel_date3.setVisibility(View.INVISIBLE);
                            rel_date4.setVisibility(View.VISIBLE);
                            rel_date5.setVisibility(View.VISIBLE);
                            rel_date6.setVisibility(View.VISIBLE);
                            rel_date7.setVisibility(View.VISIBLE);

                            // Four entries used. With a single-entry reply, the cap lowers this to
                            // 1.
                            GlobalDeclarations.Positions = 4;

                        }


                        // "5.0" starts in cell 5. Entries 0 to 2 fill cells 5 to 7.
                        if (firstelementDay.equalsIgnoreCase("5.0")) {

                            // Entry 0 goes in cell 5, and entry n goes to cell n + 5, so three
                            // entries are read.
                            String status1 = GlobalNames.Attendance_bean_responce.get(0).getAttstaus();
                            String datetdaytoo = GlobalNames.Attendance_bean_responce.get(0).getDate_day();
                            String datetoo = GlobalNames.Attendance_bean_responce.get(0).getAttdate();
                            daytxt5.setText(datetdaytoo);
                            datetxt5.setText(datetoo);

                            if (status1.equalsIgnoreCase("P")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(0).getAtttime().trim());
                                rel_date5.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status1.equalsIgnoreCase("A")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Absent");
                                rel_date5.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status1.equalsIgnoreCase("H")) {
                                tv_checkin5.setVisibility(View.VISIBLE);
                                tv_checkin5.setText("Holiday");
                                rel_date5.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status1.equalsIgnoreCase("S")) {
                                tv_checkin5.setVisibility(View.GONE);
                                rel_date5.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status1.equalsIgnoreCase("N")) {
                                tv_checkin5.setVisibility(View.INVISIBLE);
                                tv_checkin5.setText("  ");
                                rel_date5.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 1 goes in cell 6. With a single-entry reply, this is the
                            // padding bean.
                            String status2 = GlobalNames.Attendance_bean_responce.get(1).getAttstaus();
                            String datetday4 = GlobalNames.Attendance_bean_responce.get(1).getDate_day();
                            String datetoo4 = GlobalNames.Attendance_bean_responce.get(1).getAttdate();
                            daytxt6.setText(datetday4);
                            datetxt6.setText(datetoo4);

                            if (status2.equalsIgnoreCase("P")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(1).getAtttime().trim());
                                rel_date6.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status2.equalsIgnoreCase("A")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Absent");
                                rel_date6.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status2.equalsIgnoreCase("H")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Holiday");
                                rel_date6.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status2.equalsIgnoreCase("S")) {
                                tv_checkin6.setVisibility(View.GONE);
                                rel_date6.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status2.equalsIgnoreCase("N")) {
                                tv_checkin6.setVisibility(View.INVISIBLE);
                                tv_checkin6.setText("  ");
                                rel_date6.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Entry 2 goes in cell 7, the last cell of the row.
                            String status3 = GlobalNames.Attendance_bean_responce.get(2).getAttstaus();
                            String datetday5 = GlobalNames.Attendance_bean_responce.get(2).getDate_day();
                            String datetoo5 = GlobalNames.Attendance_bean_responce.get(2).getAttdate();
                            daytxt7.setText(datetday5);
                            datetxt7.setText(datetoo5);
                            if (status3.equalsIgnoreCase("P")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(2).getAtttime().trim());
                                rel_date7.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status3.equalsIgnoreCase("A")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Absent");
                                rel_date7.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status3.equalsIgnoreCase("H")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Holiday");
                                rel_date7.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status3.equalsIgnoreCase("S")) {
                                tv_checkin7.setVisibility(View.GONE);
                                rel_date7.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status3.equalsIgnoreCase("N")) {
                                tv_checkin7.setVisibility(View.INVISIBLE);
                                tv_checkin7.setText("  ");
                                rel_date7.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Cells 1 to 4 are INVISIBLE, so only the last three columns show
                            // days.
                            rel_date1.setVisibility(View.INVISIBLE);
                            rel_date2.setVisibility(View.INVISIBLE);
                            rel_date3.setVisibility(View.INVISIBLE);
                            rel_date4.setVisibility(View.INVISIBLE);
                            rel_date5.setVisibility(View.VISIBLE);
                            rel_date6.setVisibility(View.VISIBLE);
                            rel_date7.setVisibility(View.VISIBLE);

                            // Three entries used. The cap below changes this only for a reply with
                            // fewer than 3 entries.
                            GlobalDeclarations.Positions = 3;
                        }


                        // "6.0" starts in cell 6. Entries 0 and 1 fill cells 6 and 7.
                        if (firstelementDay.equalsIgnoreCase("6.0")) {

                            // Entry 0 goes in cell 6 and entry 1 in cell 7, so only two entries
                            // are read.
                            String status1 = GlobalNames.Attendance_bean_responce.get(0).getAttstaus();
                            String datetdaytoo = GlobalNames.Attendance_bean_responce.get(0).getDate_day();
                            String datetoo = GlobalNames.Attendance_bean_responce.get(0).getAttdate();
                            daytxt6.setText(datetdaytoo);
                            datetxt6.setText(datetoo);

                            if (status1.equalsIgnoreCase("P")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(0).getAtttime().trim());
                                rel_date6.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status1.equalsIgnoreCase("A")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Absent");
                                rel_date6.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status1.equalsIgnoreCase("H")) {
                                tv_checkin6.setVisibility(View.VISIBLE);
                                tv_checkin6.setText("Holiday");
                                rel_date6.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status1.equalsIgnoreCase("S")) {
                                tv_checkin6.setVisibility(View.GONE);
                                rel_date6.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status1.equalsIgnoreCase("N")) {
                                tv_checkin6.setVisibility(View.INVISIBLE);
                                tv_checkin6.setText("  ");
                                rel_date6.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Entry 1 goes in cell 7. With a single-entry reply, this is the
                            // padding bean, and the cap then sets Positions to 1.
                            String status2 = GlobalNames.Attendance_bean_responce.get(1).getAttstaus();
                            String datetday5 = GlobalNames.Attendance_bean_responce.get(1).getDate_day();
                            String datetoo5 = GlobalNames.Attendance_bean_responce.get(1).getAttdate();
                            daytxt7.setText(datetday5);
                            datetxt7.setText(datetoo5);
                            if (status2.equalsIgnoreCase("P")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(1).getAtttime().trim());
                                rel_date7.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status2.equalsIgnoreCase("A")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Absent");
                                rel_date7.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status2.equalsIgnoreCase("H")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Holiday");
                                rel_date7.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status2.equalsIgnoreCase("S")) {
                                tv_checkin7.setVisibility(View.GONE);
                                rel_date7.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status2.equalsIgnoreCase("N")) {
                                tv_checkin7.setVisibility(View.INVISIBLE);
                                tv_checkin7.setText("  ");
                                rel_date7.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }

                            // Only the last two cells stay visible.
                            rel_date1.setVisibility(View.INVISIBLE);
                            rel_date2.setVisibility(View.INVISIBLE);
                            rel_date3.setVisibility(View.INVISIBLE);
                            rel_date4.setVisibility(View.INVISIBLE);
                            rel_date5.setVisibility(View.INVISIBLE);
                            rel_date6.setVisibility(View.VISIBLE);
                            rel_date7.setVisibility(View.VISIBLE);
                            // Two entries used by the row.
                            GlobalDeclarations.Positions = 2;

                        }


                        // "0.0" comes after "6.0" in this row, so entry 0 goes in the last cell
                        // and the row shows a single day. Cells 1 to 6 are neither written nor
                        // shown.
                        if (firstelementDay.equalsIgnoreCase("0.0")) {

                            String status1 = GlobalNames.Attendance_bean_responce.get(0).getAttstaus();
                            String datetdaytoo = GlobalNames.Attendance_bean_responce.get(0).getDate_day();
                            String datetoo = GlobalNames.Attendance_bean_responce.get(0).getAttdate();
                            daytxt7.setText(datetdaytoo);
                            datetxt7.setText(datetoo);

                            if (status1.equalsIgnoreCase("P")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("clock in\n" + GlobalNames.Attendance_bean_responce.get(0).getAtttime().trim());
                                rel_date7.setBackgroundColor(Color.parseColor("#60B357"));
                            } else if (status1.equalsIgnoreCase("A")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Absent");
                                rel_date7.setBackgroundColor(Color.parseColor("#D2544F"));
                            } else if (status1.equalsIgnoreCase("H")) {
                                tv_checkin7.setVisibility(View.VISIBLE);
                                tv_checkin7.setText("Holiday");
                                rel_date7.setBackgroundColor(Color.parseColor("#ffc30b"));
                            } else if (status1.equalsIgnoreCase("S")) {
                                tv_checkin7.setVisibility(View.GONE);
                                rel_date7.setBackgroundColor(Color.parseColor("#AE662A"));
                            } else if (status1.equalsIgnoreCase("N")) {
                                tv_checkin7.setVisibility(View.INVISIBLE);
                                tv_checkin7.setText("  ");
                                rel_date7.setBackgroundColor(Color.parseColor("#9CA1A4"));
                            }


                            // Six cells are hidden, and their texts and colours stay from
                            // whichever request last filled them.
                            rel_date1.setVisibility(View.INVISIBLE);
                            rel_date2.setVisibility(View.INVISIBLE);
                            rel_date3.setVisibility(View.INVISIBLE);
                            rel_date4.setVisibility(View.INVISIBLE);
                            rel_date5.setVisibility(View.INVISIBLE);
                            rel_date6.setVisibility(View.INVISIBLE);
                            rel_date7.setVisibility(View.VISIBLE);

                            // One entry used, so the cap below never lowers it, because the list
                            // is non-empty here.
                            GlobalDeclarations.Positions = 1;

                        }

                        // The not-marked cells added for the first row go again, and the grid
                        // starts after the last day of the reply that the row shows.
                        GlobalNames.Attendance_bean_responce.subList(entries, GlobalNames.Attendance_bean_responce.size()).clear();
                        // subList(entries, size).clear() removes exactly the padding, since all of
                        // it was appended after the real entries. With 7 or more real entries,
                        // that range is empty. The cap then matters only for short replies: 3
                        // entries starting at "2.0" give 6 above and 3 here. If no branch matched,
                        // Positions still holds its value from an earlier request before the cap.
                        GlobalDeclarations.Positions = Math.min(GlobalDeclarations.Positions, entries);

                        // After trimming, the list holds exactly the real entries. That is at
                        // least one, since this block runs only for a non-empty reply.
                        if (GlobalNames.Attendance_bean_responce.size() > 0) {
                            // The whole trimmed list goes to the adapter, including the entries
                            // the week row already shows. GlobalDeclarations.Positions, set just
                            // above, is the value in this method that records how many those are.
                            viewlistAdapter = new GridAdapterNew(StudentAttendance_Calander.this, GlobalNames.Attendance_bean_responce);
                            gridatten.setAdapter(viewlistAdapter);
                        }
                        Log.d("calendar_log", "sizee array222: " + days.size());
                        Log.d("calendar_log", "sizee arra111: " + GlobalNames.Attendance_bean_responce.size());
                    } else {
                        // Reached for a 200 or 201 whose list is empty, including a body that
                        // failed to parse at its first element.
                        Utils.showAlert(StudentAttendance_Calander.this, "Alert", getResources().getString(R.string.Nodata), false);
                    }
                } else if (statuscode_att == 400 || statuscode_att == 401) {
                    // 400 and 401 both count as an expired session. Any other code, such as 404 or
                    // 500, falls to the no-data alert below.
                    Utils.showAlert(StudentAttendance_Calander.this, "Alert", getResources().getString(R.string.session_expired), false);
                } else {
                    Utils.showAlert(StudentAttendance_Calander.this, "Alert", getResources().getString(R.string.Nodata), false);
                }
                // Dismissed only after the alert or the whole layout step has run, so the wait
                // indicator stays up until the screen is in its final state.
                dialog_att.dismiss();
            } catch (Exception e) {
                // Any exception thrown while laying out the row ends up here.
                e.printStackTrace();
                // Unlike the alerts, this is a short toast. The dialog is still dismissed here,
                // because the dismiss call at the end of the try was skipped.
                Toast.makeText(StudentAttendance_Calander.this, "Please try again", Toast.LENGTH_SHORT).show();
                dialog_att.dismiss();
            }
            // Called last, after the dialog is gone, on both the normal path and the exception
            // path.
            super.onPostExecute(unused);
        }

    }

}
