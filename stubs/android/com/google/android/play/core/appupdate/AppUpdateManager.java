// Stand-in for Play Core's in-app update com.google.android.play.core.appupdate.AppUpdateManager: the real library answers only through the Play Store app on a phone, which no machine here has; only the members this app calls.
// Tests set installStatus (public static) to InstallStatus.DOWNLOADED to have it answer that a downloaded update is waiting,
// updateAvailability to UpdateAvailability.UPDATE_AVAILABLE to have it offer an update, and failure to have the update-info request fail.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * In-app updates without the Play Store, which no machine here has: no update is on offer unless a
 * test offers one, and no update flow starts (a test gives the flow's answer to the activity).
 */
public class AppUpdateManager {

    /**
     * The state of this app's update as the Play Store would keep it, outside the app. Nothing
     * downloads here, so it stays UNKNOWN unless a test sets it (DOWNLOADED: an update is waiting
     * to be installed).
     */
    public static int installStatus = InstallStatus.UNKNOWN;

    /** Whether the Play Store offers an update: none, unless a test offers one. */
    public static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    /** Set by a test to have the update-info request fail with it, as without the Play Store or offline. */
    public static Exception failure;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        if (failure != null) {
            return Tasks.forException(failure);
        }
        return Tasks.forResult(new AppUpdateInfo(updateAvailability, installStatus));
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
