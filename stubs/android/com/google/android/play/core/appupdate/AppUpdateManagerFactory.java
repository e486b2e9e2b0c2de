// Stand-in for Play Core's in-app update com.google.android.play.core.appupdate.AppUpdateManagerFactory: the real library answers only through the Play Store app on a phone, which no machine here has; only the members this app calls.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
