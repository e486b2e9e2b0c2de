// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Map state (camera, markers, map type, my-location layer) shown as text in the MapFragment's
 * view. My location is the device LocationManager's last known fix.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    /** Kept for the marker drags of a touch map; the text view offers no dragging. */
    private OnMarkerDragListener markerDragListener;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    /** The last known fix (GPS, else network) while the my-location layer is on; else null. */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map (type ").append(mapType).append(')');
        if (camera != null) {
            text.append("\nCamera: ").append(format(camera.target)).append(" zoom ").append(camera.zoom);
        }
        if (myLocationEnabled) {
            text.append("\nMy location: on");
        }
        for (Marker marker : markers) {
            text.append("\nMarker: ").append(format(marker.getPosition()));
        }
        view.setText(text);
    }

    private static String format(LatLng position) {
        return position == null ? "-" : position.latitude + "," + position.longitude;
    }
}
