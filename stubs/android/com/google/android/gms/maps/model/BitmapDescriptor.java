// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker image: the default pin in a given hue. */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
