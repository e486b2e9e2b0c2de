// Stand-in for Google Play services' com.google.android.gms.location.LocationServices: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
