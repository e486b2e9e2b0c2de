/*
 * Static helpers that screens call before network or location work: a connectivity check, a GPS
 * provider check, and two alert dialogs. One dialog leads to the system location settings; the
 * other shows a plain OK message that can close its activity. None of them keeps state; each works
 * on the Context it is given.
 */
package in.zalralio.jnb.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class Utils {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean checkInternetConnection(Context context) {
        // getSystemService may return null, and the null test then reports the device as offline
        // instead of throwing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the GPS location provider is switched on.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts: a device with network location on but GPS off gives false,
        // even though GPSTracker could still read a network position.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Offers to open the location settings.
     */
    public static void showSettingsAlert(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving for the settings screen does not recheck the provider when the
                        // user comes back; callers must test again.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Shows the message with an OK button. With finish true, OK also closes the activity.
     */
    public static void showAlert(final Context context, String title, String message, final boolean finish) {
        // The dialog is not cancelable, so back or an outside touch cannot skip the OK handler and
        // its optional finish.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The instanceof test lets callers pass any Context, since only an
                        // Activity can be finished; with any other context OK just dismisses.
                        if (finish && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }).show();
    }
}
