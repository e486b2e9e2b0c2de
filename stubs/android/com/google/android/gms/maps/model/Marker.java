// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker placed on the map. */
public final class Marker {

    private final LatLng position;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }
}
