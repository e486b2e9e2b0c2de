/*
 * Shows a splash layout for about one second when the device is online, then opens CollegeLogin
 * and closes itself; offline, it shows an alert and stays.
 */
package in.zalralio.jnb.bio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;

import in.zalralio.jnb.utils.Utils;

public class SplashScreen extends Activity {

    TextView student, staff, lab;
    Animation myAnimation;
    public int time = 1000;
    ProgressDialog dialog;
    AlertDialog.Builder photoSubmitBuilder;
    AlertDialog photoSubmitDiaog;
    String brand, model, manufacturer;
    String deviceid;
    String Version, app_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        deviceid = Settings.Secure.getString(SplashScreen.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Utils.checkInternetConnection(this)) {
            Thread timer = new Thread() {
                public void run() {
                    try {
                        // Ten 100 ms sleeps make up the `time` of 1000 ms; a larger `time`
                        // lengthens the wait in 100 ms steps.
                        int wait = 0;
                        while (wait < time) {
                            sleep(100);
                            wait += 100;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {

                        // In finally, so an interrupt still moves on to login; startActivity and
                        // finish are called from this worker thread.
                        Intent intent = new Intent(SplashScreen.this, CollegeLogin.class);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            timer.start();
        } else {
            // No retry is set up here, so the app stays on the splash screen after this alert.
            Utils.showAlert(this, "", getResources().getString(R.string.networkconnection_check), false);
        }


    }

}
