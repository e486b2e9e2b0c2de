/*
 * Shows the student main menu, where three tiles fetch data from the student web service and the
 * others open screens, go back or sign out. Each fetching tile starts an AsyncTask that shows a
 * non-cancelable progress dialog and sends a GET with the bearer token from
 * GlobalDeclarations.acesstoken. The task writes the parsed reply into static holders in
 * GlobalNames or GlobalDeclarations, then opens the matching screen or shows an alert chosen by
 * HTTP status. The three tasks share the statuscode field, which doInBackground sets and
 * onPostExecute reads. Signing out and confirming back both clear the JNB preferences and return
 * to login selection.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.zalralio.jnb.bean.Resultsbean;
import in.zalralio.jnb.bean.Scholarshipbean;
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

/**
 * No Intent extras are sent to the screens opened here, so fetched data reaches them only through
 * the static holders that the tasks write.
 */
public class MainMenuStudent_modernisation extends Activity {

    /**
     * Tile views bound in onCreate. The field names follow the tiles' actions, not their layout
     * ids; for example rel_sudentinfo is bound to R.id.rel_sal.
     */
    RelativeLayout rel_sudentinfo,rel_scholarship,rel_Attendance,rel_results,rel_feeback,rel_compl;
    /**
     * Raw reply bodies. Each fetching click resets its own string to empty before starting its
     * task, and doInBackground overwrites it with the body once a response arrives.
     */
    String respon1,responscholar,responresults,respon1_att;
    /**
     * HTTP status of the latest request made by any task, or 0 when the request threw. The
     * progress dialog shown while a task runs is not cancelable, so no second tile can be tapped
     * before onPostExecute has read this value.
     */
    int statuscode,statuscode_att;
    /**
     * One progress dialog per task: dialog_emp for student information, dilogS for scholarship and
     * dilogR for results. Each is dismissed on both the normal and the exception path of its
     * onPostExecute.
     */
    ProgressDialog dialog_emp,dilogS,dilogR,dialog_att;
    RelativeLayout footback, foothome, footsett;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // setOnClickListener calls fail.
        setContentView(R.layout.modernisation_mainmenustudent_new);
        rel_sudentinfo= (RelativeLayout) findViewById(R.id.rel_sal);
        rel_scholarship= (RelativeLayout) findViewById(R.id.rel_apgli);
        rel_Attendance= (RelativeLayout) findViewById(R.id.rel_Ess);
        rel_results= (RelativeLayout) findViewById(R.id.rel_results);
        rel_feeback= (RelativeLayout) findViewById(R.id.rel_feeback);
        rel_compl= (RelativeLayout) findViewById(R.id.rel_compl);

        footback = (RelativeLayout) findViewById(R.id.footback);
        foothome = (RelativeLayout) findViewById(R.id.foothome);
        footsett = (RelativeLayout) findViewById(R.id.footsett);

        rel_sudentinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the body first means a request that throws before reading a body
                // leaves respon1 empty rather than holding an earlier reply.
                respon1="";
                new Get_StudentInformation().execute();

            }
        });
        rel_scholarship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scholarship list is cleared here and again after a parse in doInBackground,
                // so a request that fails before parsing leaves it empty.
                GlobalNames.Scholarship_response.clear();
                responscholar="";
                new Get_StudentScholarship().execute();

            }
        });

        rel_Attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attendance opens its screen directly, with no request from this activity.
                Intent intent1 = new Intent(MainMenuStudent_modernisation.this,

                        StudentAttendance_Calander.class);

                // With CLEAR_TOP, an existing instance of the target already in the task is
                // brought forward and the activities above it are closed; otherwise a new one is
                // started.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }
        });


        rel_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The results list is not cleared here. It is cleared only once a reply with a
                // StudentResult array arrives, so a failed request leaves the previous list in
                // GlobalNames.Result_response.
                responresults="";
                new Get_StudentResults().execute();

            }
        });

        rel_feeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MainMenuStudent_modernisation.this,

                        FeedBackFormActivity.class);

                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }
        });

        rel_compl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MainMenuStudent_modernisation.this,

                        ComplainActivity.class);

                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }
        });

        footback.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Unlike the sign-out paths, this returns to login selection without clearing the
                // JNB preferences.
                Intent intent1 = new Intent(MainMenuStudent_modernisation.this, LoginSelection_moderisation.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                // Finishing removes this menu from the back stack, so pressing back on the login
                // screen does not return here.
                MainMenuStudent_modernisation.this.finish();
            }
        });

        // Home has an empty handler, so tapping it does nothing on this screen.
        foothome.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
            }
        });

        footsett.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuStudent_modernisation.this);
                builder.setTitle("Status");
                builder.setMessage("Are you sure  You want to signout ?");
                // Not cancelable, so the dialog closes only through the yes or no buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences sharedPref =
                                        getSharedPreferences("JNB", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                // clear removes every key in the JNB preferences file. commit
                                // writes synchronously, so the cleared state is stored before the
                                // login screen starts.
                                editor.clear();
                                editor.commit();
                                dialog.cancel();
                                Intent i = new Intent(getApplicationContext(),
                                        LoginSelection_moderisation.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                // The menu is finished after starting login selection, so the
                                // signed-out user cannot return to it with back.
                                MainMenuStudent_modernisation.this.finish();
                            }
                        });

                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }

        });
    }

    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Status");
        builder.setMessage("Are you sure  You want to exit ?");
        builder.setCancelable(false);
        builder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPref =
                                getSharedPreferences("JNB", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.clear();
                        editor.commit();
                        dialog.cancel();
                        Intent i = new Intent(getApplicationContext(),
                                LoginSelection_moderisation.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        MainMenuStudent_modernisation.this.finish();
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }






    /**
     * Fetches the student's results, fills GlobalNames.Result_response with one Resultsbean per
     * array element and opens StudentResults when the status is 200 or 201.
     */
    class Get_StudentResults extends AsyncTask<Void, Void, Void> {



        @Override
        protected void onPreExecute() {
            dilogR = new ProgressDialog(MainMenuStudent_modernisation.this);
            dilogR = ProgressDialog.show(MainMenuStudent_modernisation.this, "", "please wait  ...");
            // Not cancelable, so back cannot dismiss the dialog while the request runs;
            // onPostExecute dismisses it.
            dilogR.setCancelable(false);
            dilogR.show();
            super.onPreExecute();

        }

        /**
         * Runs on a worker thread. Any network or IO exception is printed and statuscode is set
         * to 0, so onPostExecute shows the no-data message.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try   {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(WebServicePatterns.URL_Main_student +
                        "userapp/getStudentResultsbasedonToken");

                httppost.setHeader("Content-type", "application/json");
                httppost.setHeader("Authorization", "Bearer " + GlobalDeclarations.acesstoken);
                Log.d("jordan","URL "+WebServicePatterns.URL_Main_student +
                        "userapp/getStudentResultsbasedonToken");
                HttpResponse response = httpclient.execute(httppost);
                StatusLine statusLine = response.getStatusLine();
                // The status is stored before the body is read or parsed, so a 401 whose body
                // lacks StudentResult still reaches onPostExecute as 401 and shows the
                // session-expired alert.
                statuscode = statusLine.getStatusCode();
                Log.d("jordan", "status line " + statusLine);
                HttpEntity entity = response.getEntity();
                responresults = EntityUtils.toString(entity);



                Log.d("jordan", " : " + responresults);

                // Parse failures here leave statuscode as received. A 200 whose body has no
                // StudentResult key therefore still opens StudentResults with whatever list is
                // already held.
                try {
                    JSONObject responseOBJ = new JSONObject(responresults);
                    JSONArray jsonArray = responseOBJ.getJSONArray("StudentResult");
                    // The clear runs only after the StudentResult array is found, so a body
                    // without that key keeps the previous entries.
                    GlobalNames.Result_response.clear();
                    // getString throws when a key is missing, which ends the loop with the earlier
                    // beans kept. For example, a missing pprname in the third element leaves a
                    // list of two.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Resultsbean stddent = new Resultsbean();

                        JSONObject e = jsonArray.getJSONObject(i);

                        stddent.setHtno(e.getString("htno"));
                        stddent.setSmstrid(e.getString("smstrid"));
                        stddent.setCourse_name(e.getString("course_name"));
                        stddent.setPprname(e.getString("pprname"));
                        stddent.setStu_name(e.getString("stu_name"));
                        stddent.setCourse_year(e.getString("course_year"));
                        stddent.setStu_id(e.getString("stu_id"));
                        stddent.setRslt_grdcode(e.getString("rslt_grdcode"));

                        GlobalNames.Result_response.add(stddent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }catch (Exception e) {
                e.printStackTrace();
                // Any network or IO failure is turned into status 0, which onPostExecute maps to
                // the no-data alert.
                statuscode = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // 200 or 201 opens the screen. 400 or 401 is reported as an expired session. Any
                // other code, including 0 after a failed request, shows the no-data message.
                if ((statuscode == 200) || (statuscode == 201)) {

                    Intent intent = new Intent(MainMenuStudent_modernisation.this,
                            StudentResults.class);
                    // This screen is started without CLEAR_TOP, unlike StudentInformation.
                    startActivity(intent);


                } else if ((statuscode == 400) || (statuscode == 401)) {
                    Utils.showAlert(MainMenuStudent_modernisation.this, "Alert", getResources().
                            getString(R.string.session_expired),false);
                } else {
                    Utils.showAlert(MainMenuStudent_modernisation.this, "Alert", getResources().
                            getString(R.string.Nodata),false);
                }
                // The dialog is dismissed after the screen is started or the alert is shown; the
                // catch below dismisses it if either step throws.
                dilogR.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                // The toast shows only when opening the screen or showing the alert throws; the
                // status is not retried.
                Toast.makeText(MainMenuStudent_modernisation.this, "Please try again", Toast.LENGTH_SHORT)
                        .show();
                dilogR.dismiss();
            }
            super.onPostExecute(result);
        }

    }


    /**
     * Same flow as Get_StudentResults against the scholarship endpoint. It fills
     * GlobalNames.Scholarship_response with Scholarshipbean entries and opens StudentScholarship
     * on 200 or 201.
     */
    class Get_StudentScholarship extends AsyncTask<Void, Void, Void> {



        @Override
        protected void onPreExecute() {
            dilogS = new ProgressDialog(MainMenuStudent_modernisation.this);
            dilogS = ProgressDialog.show(MainMenuStudent_modernisation.this, "", "please wait  ...");
            dilogS.setCancelable(false);
            dilogS.show();
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try   {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(WebServicePatterns.URL_Main_student +
                        "userapp/getStudentScholarshipDetailsbasedontoken");

                httppost.setHeader("Content-type", "application/json");
                httppost.setHeader("Authorization", "Bearer " + GlobalDeclarations.acesstoken);
                Log.d("jordan","URL "+WebServicePatterns.URL_Main_student +
                        "userapp/getStudentScholarshipDetailsbasedontoken");
                HttpResponse response = httpclient.execute(httppost);
                StatusLine statusLine = response.getStatusLine();
                // Set before parsing, so the session-expired and no-data alerts depend only on the
                // HTTP status, not on whether the body parses.
                statuscode = statusLine.getStatusCode();
                Log.d("jordan", "status line " + statusLine);
                HttpEntity entity = response.getEntity();
                responscholar = EntityUtils.toString(entity);



                Log.d("jordan", " : " + responscholar);

                try {
                    JSONObject responseOBJ = new JSONObject(responscholar);
                    // A body without StudentScholarshipDetails throws before the clear below, and
                    // the list stays as the click handler left it, which is empty.
                    JSONArray jsonArray = responseOBJ.getJSONArray("StudentScholarshipDetails");
                    GlobalNames.Scholarship_response.clear();
                    // A missing key in any element stops the loop, and the elements already added
                    // stay. For example, a missing bank_accno in the second element leaves one
                    // entry.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Scholarshipbean stddent = new Scholarshipbean();

                       JSONObject e = jsonArray.getJSONObject(i);

                       stddent.setAp_os(e.getString("ap_os"));
                       stddent.setRel_rtf_amount(e.getString("rel_rtf_amount"));
                       stddent.setScholarship_type(e.getString("scholarship_type"));
                       stddent.setAc_year(e.getString("ac_year"));
                       stddent.setBank_ifsccode(e.getString("bank_ifsccode"));
                       stddent.setSdesc(e.getString("sdesc"));
                       stddent.setCoorporation(e.getString("coorporation"));
                       stddent.setProceedings_no(e.getString("proceedings_no"));
                       stddent.setBank_accno(e.getString("bank_accno"));
                       stddent.setProceedings_dt(e.getString("proceedings_dt"));

                        GlobalNames.Scholarship_response.add(stddent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }catch (Exception e) {
                e.printStackTrace();
                // As in the results task, a thrown request becomes status 0 and the no-data alert.
                statuscode = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Same status mapping as the results task. A 200 with an empty or partial list
                // still opens StudentScholarship.
                if ((statuscode == 200) || (statuscode == 201)) {

                    Intent intent = new Intent(MainMenuStudent_modernisation.this,
                            StudentScholarship.class);
                    startActivity(intent);


                } else if ((statuscode == 400) || (statuscode == 401)) {
                    Utils.showAlert(MainMenuStudent_modernisation.this, "Alert", getResources().
                            getString(R.string.session_expired),false);
                } else {
                    Utils.showAlert(MainMenuStudent_modernisation.this, "Alert", getResources().
                            getString(R.string.Nodata),false);
                }
                dilogS.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainMenuStudent_modernisation.this, "Please try again", Toast.LENGTH_SHORT)
                        .show();
                dilogS.dismiss();
            }
            super.onPostExecute(result);
        }

    }


    /**
     * Fetches the signed-in student's profile into the static fields of GlobalDeclarations and
     * opens StudentInformation when the status is 200 or 201 and every field was read.
     */
    class Get_StudentInformation extends AsyncTask<Void, Void, Void> {



        @Override
        protected void onPreExecute() {
            dialog_emp = new ProgressDialog(MainMenuStudent_modernisation.this);
            dialog_emp = ProgressDialog.show(MainMenuStudent_modernisation.this, "", "please wait  ...");
            dialog_emp.setCancelable(false);
            dialog_emp.show();
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try   {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(WebServicePatterns.URL_Main_student +
                        "/userapp/authenticatingUserDetails");

                httppost.setHeader("Content-type", "application/json");
                httppost.setHeader("Authorization", "Bearer " + GlobalDeclarations.acesstoken);
                Log.d("jordan","URL "+WebServicePatterns.URL_Main_student +
                        "userapp/authenticatingUserDetails");
                HttpResponse response = httpclient.execute(httppost);
                StatusLine statusLine = response.getStatusLine();
                // Stored before parsing so that the JSON catch below can tell a success reply that
                // failed to parse from an error status.
                statuscode = statusLine.getStatusCode();
                Log.d("jordan", "status line " + statusLine);
                HttpEntity entity = response.getEntity();
                respon1 = EntityUtils.toString(entity);



                Log.d("jordan", " : " + respon1);

                try {
                    JSONObject responseOBJ = new JSONObject(respon1);
                    JSONArray jsonArray = responseOBJ.getJSONArray("list");


                        // Only the first element of list is read; any further elements are
                        // ignored. An empty array makes getJSONObject(0) throw a JSONException.
                        JSONObject e = jsonArray.getJSONObject(0);


                        // Fields are assigned in order, so a missing key throws after the fields
                        // above it have already been overwritten with the new values.
                        GlobalDeclarations.ac_year=e.getString("ac_year");
                        GlobalDeclarations.stu_id= e.getString("stu_id");
                        GlobalDeclarations.gender= e.getString("gender");
                        GlobalDeclarations.unique_appl_id= e.getString("unique_appl_id");
                        GlobalDeclarations.college_code= e.getString("college_code");
                        GlobalDeclarations.course_year= e.getString("course_year");
                        GlobalDeclarations.parent_contactno= e.getString("parent_contactno");
                        GlobalDeclarations.stu_name= e.getString("stu_name");
                        GlobalDeclarations.dateofbirth= e.getString("dateofbirth");
                        GlobalDeclarations.coll_name= e.getString("coll_name");
                        GlobalDeclarations.course_code= e.getString("course_code");
                        GlobalDeclarations.last_updated_on= e.getString("last_updated_on");
                        GlobalDeclarations.section_no= e.getString("section_no");
                        GlobalDeclarations.stu_mobileno= e.getString("stu_mobileno");
                        GlobalDeclarations.course_name= e.getString("course_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A success reply without a whole profile is reported as no data, so the
                    // screen never shows values left from an earlier reply.
                    if ((statuscode == 200) || (statuscode == 201)) {
                        statuscode = 0;
                    }
                }

            }catch (Exception e) {
                e.printStackTrace();
                // A network failure also ends as status 0 and the no-data alert. Fields already
                // written by an earlier successful call are left as they were.
                statuscode = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A 200 or 201 whose profile was read in full opens StudentInformation.
                if ((statuscode == 200) || (statuscode == 201)) {

                    Intent intent = new Intent(MainMenuStudent_modernisation.this,
                            StudentInformation.class);
                    // CLEAR_TOP reuses an existing StudentInformation in the task, so it shows the
                    // freshly written GlobalDeclarations fields instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                } else if ((statuscode == 400) || (statuscode == 401)) {
                    Utils.showAlert(MainMenuStudent_modernisation.this, "Alert", getResources().
                            getString(R.string.session_expired),false);
                } else {
                    Utils.showAlert(MainMenuStudent_modernisation.this, "Alert", getResources().
                            getString(R.string.Nodata),false);
                }
                // Dismissed after the navigation or alert; the catch path below dismisses it too,
                // so the dialog never stays open.
                dialog_emp.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainMenuStudent_modernisation.this, "Please try again", Toast.LENGTH_SHORT)
                        .show();
                dialog_emp.dismiss();
            }
            super.onPostExecute(result);
        }

    }
}
