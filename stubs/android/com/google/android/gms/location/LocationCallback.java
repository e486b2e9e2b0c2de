// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
