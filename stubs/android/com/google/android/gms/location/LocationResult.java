// Stand-in for Google Play services' com.google.android.gms.location.LocationResult: the real library works only through Google's own apps on a phone, which no machine here has; only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The fixes of this delivery, oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}
