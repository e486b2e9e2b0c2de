// Stand-in for Play Core's in-app update com.google.android.play.core.install.model.InstallStatus: the real library answers only through the Play Store app on a phone, which no machine here has; only the members this app calls.
package com.google.android.play.core.install.model;

public final class InstallStatus {

    public static final int UNKNOWN = 0;
    public static final int INSTALLED = 4;
    /** A flexible update has been downloaded and waits for completeUpdate(). */
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
