// Stand-in for Google Play services' com.google.android.gms.maps.OnMapReadyCallback: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
