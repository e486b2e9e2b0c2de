/*
 * Shows a splash layout, reads the installed version name, and, when the device is online, starts
 * a background task that fetches an app-status record as JSON. The task writes Status_ver,
 * vers_num, Message and updatelink in doInBackground, and reads them only in onPostExecute on the
 * UI thread. From those fields it picks one outcome: open the login selection screen, show a
 * non-cancelable update prompt that opens the server's AndroidLink, or show the server's Message.
 */
package in.zalralio.jnb.moderisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.Utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SplashScreen_modernisation extends Activity
{
    public int time = 1000;
    String Message;
    String Status_ver;
    String app_version, vers_num, updatelink;
    AlertDialog photoSubmitDiaog;
    String response;
    AlertDialog.Builder photoSubmitBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modernisation_splash_screen);

        checkVersion();

        if (Utils.checkInternetConnection(this))
        {
            response="";
            new VersionCheck().execute();
        }
        else
        {
            // When offline only the alert is shown and VersionCheck never starts, so no navigation
            // happens from this screen.
            Utils.showAlert(this,"",getResources().getString(R.string.networkconnection_check),true);
        }
    }
    /**
     * Fills app_version from the package's versionName. If the lookup throws
     * NameNotFoundException, app_version keeps its previous value, which is null on the first
     * call.
     */
    public void checkVersion()
    {
        try
        {
            app_version= getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.d("devlog","ver "+app_version);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Runs the GET and JSON parsing off the UI thread; onPostExecute then decides where the user
     * goes next.
     */
    class VersionCheck extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {

                // Uses the fixed default endpoint unless the jnb.server system property is set.
                // The property is prefixed directly to "AppApi/...", so it must end with a slash.
                String url = System.getProperty("jnb.server") == null ? "https://appapi.example/AppApi/api/auth/app" : System.getProperty("jnb.server") + "AppApi/api/auth/app";

                HttpClient client = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(url);

                httpget.setHeader("Content-type", "application/json");

                HttpResponse response1 = client.execute(httpget);
                response1.getStatusLine();
                HttpEntity entity = response1.getEntity();

                // The whole body is parsed as one JSON object. getString throws if any of the four
                // keys is missing, which leaves that field and every later field unset; the catch
                // below swallows it so onPostExecute still runs.
                response = EntityUtils.toString(entity);
                Log.d("devlog"," "+":"+response);
                JSONObject object = new JSONObject(response);
                Status_ver =
                        object.getString("Status");
                vers_num =
                        object.getString("Version");
                Message =
                        object.getString("Message");
                updatelink = object.getString("AndroidLink");

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try
            {
                app_version = "1.7";

                // A Status of "Y" in any case lets the app continue; any other value shows the
                // server's Message. If the request or parsing failed, Status_ver is still null
                // here, so this call throws and the catch shows the server-error toast.
                if(Status_ver.equalsIgnoreCase("Y"))
                {
                    // Versions are compared as case-insensitive strings, not numerically, so "1.7"
                    // and "1.70" count as different and lead to the update prompt.
                    if (vers_num.equalsIgnoreCase(app_version))
                    {
                        Intent i = new Intent(SplashScreen_modernisation.this,LoginSelection_moderisation.class);
                        startActivity(i);
                        finish();
                    }
                    else
                    {

                        photoSubmitBuilder = new AlertDialog.Builder(SplashScreen_modernisation.this);
    photoSubmitBuilder.setMessage("Please Update App");
    // Non-cancelable, so back cannot dismiss it; the only exit is OK, which opens updatelink in a
    // viewer and finishes the splash.
    photoSubmitBuilder.setCancelable(false);

    photoSubmitBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(updatelink));
            startActivity(i);
            finish();
        }
    });

    photoSubmitDiaog = photoSubmitBuilder.create();
    photoSubmitDiaog.show();
}
                }
                else
                {
                    Utils.showAlert(SplashScreen_modernisation.this,"Alert",Message,true);
                }
            }
            catch (Exception e)
            {
                // Reached for any failure in the branches above, including a null field left by a
                // failed request.
                e.printStackTrace();
                Log.i("", "--------------" + e);
                    Toast.makeText(SplashScreen_modernisation.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
