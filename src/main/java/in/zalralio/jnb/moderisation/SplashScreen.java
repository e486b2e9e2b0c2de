/*
 * Launch screen that asks the Play update service whether a newer build exists before moving on to
 * login selection. checkForUpdates starts a flexible update flow when one is available and
 * allowed, offers a restart when an update is already downloaded, and otherwise calls
 * goToNextScreen. onActivityResult continues to login once the flow answers, and onResume checks
 * again for a downloaded update so the restart prompt can appear on return. goToNextScreen
 * finishes the splash, so it is left only once.
 */
package in.zalralio.jnb.moderisation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import in.zalralio.jnb.bio.R;

public class SplashScreen extends AppCompatActivity {
    AlertDialog.Builder photoSubmitBuilder;
    AlertDialog photoSubmitDiaog;
    public int time = 1000;
    Thread t;
    String app_version,version_response, res_ver;
    // Constants for update flow
    private static final int REQUEST_CODE_APP_UPDATE = 123;
    /**
     * The request code is matched in onActivityResult to recognise the update flow's answer.
     */
    private static final int UPDATE_REQUEST_CODE = 123;
    // Update manager
    private AppUpdateManager appUpdateManager;
    String Version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modernisation_splash_screen);
        // Initialize app update manager
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Check for updates
        checkForUpdates();
    }

    private void checkForUpdates() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    // Both tests must pass; an update that only allows the immediate type falls
                    // through to the downloaded check and then to login.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) { // Flexible update
                        try {
                            // Request the update
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.FLEXIBLE,
                                    this,
                                    UPDATE_REQUEST_CODE);
                        } catch (Exception e) {
                            // If the flow cannot start, the user is told and sent on, so the
                            // splash does not stay open.
                            Toast.makeText(this, "Error starting update flow: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("devuser", "Error starting update flow: " + e.getMessage());
                            goToNextScreen();
                        }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        // A downloaded update does not move on by itself; the indefinite snackbar
                        // waits until RESTART is tapped.
                        showCompleteUpdate();
                    } else {
                        goToNextScreen();
                    }
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(this, "Failed to check for updates: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("devuser", "Failed to check for updates: " + e.getMessage());
                    // Without update info the app goes on as when no update is pending.
                    goToNextScreen();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flexible flow has answered (accepted, declined or failed): an accepted download goes
        // on in the background, so the app goes on to login selection either way.
        if (requestCode == UPDATE_REQUEST_CODE) {
            goToNextScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onCreate and the return
        // from the update flow, and it acts only on the downloaded state.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showCompleteUpdate();
            }
        });
    }

    private void showCompleteUpdate() {
        Snackbar.make(findViewById(android.R.id.content), "An update has been downloaded. Restart to install!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", view -> {
                    // completeUpdate asks Play to install the downloaded update and restart the
                    // app; goToNextScreen follows so the splash closes either way.
                    appUpdateManager.completeUpdate();
                    goToNextScreen();
                })
                .show();
    }

    private void goToNextScreen() {
        // No flags are set, and finish() removes the splash, so pressing back on login selection
        // does not return here.
        Intent i = new Intent(SplashScreen.this, LoginSelection_moderisation.class);
        startActivity(i);
        finish();
    }
}
