// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move: to a given position. */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
