package in.zalralio.jnb.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import in.zalralio.jnb.utils.Utils;

/**
 * Reads the device's last known position once, when constructed: from GPS if it has one, else
 * from the network provider. canGetLocation is true when either provider is switched on; the
 * coordinates stay 0 when no position is known or location permission is missing.
 */
public class GPSTracker {

	private final Context mContext;
	boolean canGetLocation = false;
	double latitude, longitude, altitude;

	public GPSTracker(Context context) {
		this.mContext = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return;
		}
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		try {
			Location location = null;
			if (isGPSEnabled) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null && isNetworkEnabled) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				altitude = location.getAltitude();
			}
		} catch (SecurityException e) {
			Log.d("GPSTracker", e.toString());
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	/**
	 * Offers to open the location settings.
	 */
	public void showSettingsAlert() {
		Utils.showSettingsAlert(mContext);
	}
}
