// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
