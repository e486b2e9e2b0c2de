// Stand-in for Google Play services' com.google.android.gms.maps.UiSettings: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.maps;

/** The map's on-screen controls and gestures; the plain stand-in view has none, so they are only kept. */
public final class UiSettings {

    boolean zoomControls;
    boolean myLocationButton;
    boolean compass;
    boolean rotateGestures;
    boolean zoomGestures;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
