// Stand-in for Play Core's in-app update com.google.android.play.core.appupdate.AppUpdateManager: the real library answers only through the Play Store app on a phone, which no machine here has; only the members this app calls.
// Tests set installStatus (public static) to InstallStatus.DOWNLOADED to have it answer that a downloaded update is waiting.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * In-app updates without the Play Store, which no machine here has: no update is ever on offer,
 * so no update flow starts.
 */
public class AppUpdateManager {

    /**
     * The state of this app's update as the Play Store would keep it, outside the app. Nothing
     * downloads here, so it stays UNKNOWN unless a test sets it (DOWNLOADED: an update is waiting
     * to be installed).
     */
    public static int installStatus = InstallStatus.UNKNOWN;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, installStatus));
    }

    /** Returns whether the flow started: only for an allowed update, and never without the Play Store. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        return false;
    }

    /** Installs a downloaded update; fails when none is waiting. */
    public Task<Void> completeUpdate() {
        if (installStatus != InstallStatus.DOWNLOADED) {
            return Tasks.forException(new IllegalStateException("no downloaded update to install"));
        }
        installStatus = InstallStatus.INSTALLED;
        return Tasks.forResult(null);
    }
}
