// Stand-in for Play Core's in-app update com.google.android.play.core.install.model.AppUpdateType: the real library answers only through the Play Store app on a phone, which no machine here has; only the members this app calls.
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    /** An update that downloads while the app stays usable. */
    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
