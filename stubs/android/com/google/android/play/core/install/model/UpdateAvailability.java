// Stand-in for Play Core's in-app update com.google.android.play.core.install.model.UpdateAvailability: the real library answers only through the Play Store app on a phone, which no machine here has; only the members this app calls.
package com.google.android.play.core.install.model;

public final class UpdateAvailability {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
