/*
 * Shows a map centred on the college coordinates held in CollegeDetailsActivity, lets the user
 * capture their own position from the map's my-location layer, reverse-geocodes it and uploads
 * coordinates plus address parts in a SOAP call. The map arrives asynchronously: onResume calls
 * initilizeMap, getMapAsync stores the map and calls setUpMap. The capture button fills lat_str,
 * long_str, city, postalCode and addressLine, which the submit button and addLayout later read.
 * Upload runs in backgroundUploadClgLayout, whose background step calls addLayout. Its final step
 * shows map_res and returns to CollegeDetailsActivity.
 */
package in.zalralio.jnb.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.zalralio.jnb.bio.CollegeDetailsActivity;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalDeclarations;
import in.zalralio.jnb.utils.Utils;
import in.zalralio.jnb.utils.WebServicePatterns;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Map extends Activity {

	GPSTracker gps;
	GPSTracker gpsTracker;
	/**
	 * Both coordinates are copied once, when this activity instance is constructed, from static
	 * fields of CollegeDetailsActivity, so later changes there do not move the marker.
	 */
	double latitude = CollegeDetailsActivity.latitude_value;
	double longitude = CollegeDetailsActivity.longitude_value;
	GoogleMap googleMap;
	Button map_upload;
	SoapPrimitive response, response_map;
	AlertDialog.Builder photoSubmitBuilder;
	AlertDialog photoSubmitDiaog;;
	String map_res;
	String lat_str, long_str, clgcode;
	ProgressDialog dialog = null;
	/**
	 * Static, so the last captured coordinates outlive this instance; locationName also reads
	 * them.
	 */
	static double latitude_map_cap, longitude_map_cap;
	Button capture_map;
	LocationAddress location;
	Geocoder geocoder;
	String location_address;
	String country;
	String city;
	String postalCode;
	String addressLine;
	/**
	 * Passed as maxResults to Geocoder; with 1, only the closest match is requested, and the code
	 * reads index 0 only.
	 */
	int geocoderMaxResults = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mapview);
		map_upload = (Button) findViewById(R.id.submit_map);
		capture_map = (Button) findViewById(R.id.capture_map);
		gps = new GPSTracker(Map.this);
		// Shown on every create, before the map is ready, asking the user to tap the my-location
		// button, because getMyLocation has no fix until that layer has located the device.
		new AlertDialog.Builder(Map.this)
				.setMessage(
						"Your Current Location Is Not Available In Map, Please Click On Current Location Icon In Map ")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				}).show();

		capture_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// If the map is not ready yet or getMyLocation returns null, these calls throw and
				// the outer catch shows the toast; lat_str then stays null, so submit keeps
				// refusing.
				try {
					latitude_map_cap = googleMap.getMyLocation().getLatitude();
					longitude_map_cap = googleMap.getMyLocation()
							.getLongitude();
					googleMap.addMarker(new MarkerOptions().position(
							new LatLng(latitude_map_cap, longitude_map_cap))
							.title(""));
					lat_str = String.valueOf(latitude_map_cap);
					long_str = String.valueOf(longitude_map_cap);
					Log.d("jdoe", lat_str + "ssssss" + long_str);

					// Geocoding failure is caught on its own, so the captured coordinates survive
					// even when city, postalCode and addressLine stay null; string concatenation
					// in addLayout then sends them as the text "null".
					try {
						Geocoder geocoder = new Geocoder(Map.this, Locale
								.getDefault());
						List<Address> addresses = geocoder.getFromLocation(
								latitude_map_cap, longitude_map_cap, geocoderMaxResults);
						Map.this.addressLine = addresses.get(0).getAddressLine(0);
						Map.this.city = addresses.get(0).getLocality();
						Map.this.postalCode = addresses.get(0).getPostalCode();

						Log.d("jdoe", country + "-----" + city + "-----"
								+ postalCode + "-----" + addressLine);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// location_address is assigned only by locationName, so this marker's title
					// reflects whatever that method last stored.
					googleMap.addMarker(new MarkerOptions().position(
							new LatLng(latitude_map_cap, longitude_map_cap))
							.title(location_address));
				} catch (Exception e) {
					Toast.makeText(Map.this,
							"Click on Current Location Icon On Map",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		map_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// lat_str is non-null only after a successful capture, and it is set back to null
				// once an upload result is acknowledged.
				if ((Map.this.lat_str == null)) {

					Utils.showAlert(Map.this, "", getResources().getString(
							R.string.map), false);
				} else {
					// The fallback text is also what addLayout sends, since it reads this same
					// field.
					if (Map.this.addressLine == null) {
						Map.this.addressLine = "Your Location Unavailable..";
					}
					new AlertDialog.Builder(Map.this)
							.setTitle("Location..")
							.setMessage(Map.this.addressLine)
							.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Cleared before the task starts; addLayout assigns it
											// again only when the call succeeds.
											response_map = null;

											new backgroundUploadClgLayout()
													.execute();

											dialog.cancel();

										}
									})
							.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();

										}
									}).show();
				}
			}
		});
	}

	/** Sets up the map once getMapAsync has handed it over (onResume asks for it). */
	private void setUpMap() {
		try {

			// Azure marker at the college coordinates; zoom 20 is a close street-level view.
			MarkerOptions marker = new MarkerOptions()
					.position(new LatLng(latitude, longitude)).title("")
					.draggable(false);
			marker.icon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
			googleMap.addMarker(marker);
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(20).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));

			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// Enables the my-location layer and button that the capture button depends on; without
			// location permission this throws a SecurityException, and the catch below swallows
			// it, leaving the remaining UI settings unapplied.
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Joins every address line of the first geocoder result into location_address, or stores the
	 * unavailable message when there is no result; on IOException, location_address keeps its
	 * previous value.
	 */
	public void locationName() {

		List<Address> addresses;

		try {
			geocoder = new Geocoder(this, Locale.getDefault());
			addresses = geocoder.getFromLocation(latitude_map_cap,
					longitude_map_cap, geocoderMaxResults);

			if (addresses != null) {
				Address returnedAddress;
				if (addresses.size() > 0) {
					returnedAddress = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder();

					// getMaxAddressLineIndex is -1 when there are no lines, so the loop runs zero
					// times and yields an empty string; lines are joined with nothing between
					// them.
					for (int i = 0; i <= returnedAddress
							.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(
								returnedAddress.getAddressLine(i)).append("");
					}
					location_address = strReturnedAddress.toString();
				} else {
					location_address = "your current location  unavailable";
				}
			} else {
				location_address = "your current location  unavailable";
			}
			Log.d("jdoe", location_address);
		} catch (IOException e) {
			Log.i("", "" + e);
			e.printStackTrace();
			Log.d("sendlocation", "" + e);
		}
	}

	/**
	 * Runs on the background thread. Builds a SOAP 1.1 request with four string arguments: the
	 * college code from GlobalDeclarations, two credential values and the location string. The
	 * reply text is stored in map_res; on any failure map_res keeps its earlier value.
	 */
	private void addLayout() {

		String SOAP_ACTION = "https://hostels.example/getCollegeBuildingLatLong_new";
		String METHOD_NAME = "getCollegeBuildingLatLong_new";
		SoapObject Request = new SoapObject(WebServicePatterns.NAMESPACE, METHOD_NAME);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("arg0");
		pi.setValue(GlobalDeclarations.clgcode_);
		pi.setType(String.class);
		Request.addProperty(pi);

		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("arg1");
		pi1.setValue("YOUR_SERVICE_USER");
		pi1.setType(String.class);
		Request.addProperty(pi1);

		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("arg2");
		pi2.setValue("YOUR_SERVICE_PASSWORD");
		pi2.setType(String.class);
		Request.addProperty(pi2);

		// "lat,long~city--postalCode--addressLine"
		PropertyInfo pi3 = new PropertyInfo();
		pi3.setName("arg3");
		// Example: lat_str "12.5", long_str "77.25", city "Town", postalCode "560001", addressLine
		// "1 Main St" give "12.5,77.25~Town--560001--1 Main St".
		pi3.setValue(lat_str + "," + long_str + "~" + city + "--" + postalCode
				+ "--" + addressLine);

		pi3.setType(String.class);
		Request.addProperty(pi3);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(Request);

		HttpTransportSE ht = new HttpTransportSE(WebServicePatterns.URL);

		try {
			ht.call(SOAP_ACTION, soapEnvelope);
			// The cast assumes a simple-typed reply; a complex reply throws ClassCastException,
			// which the catch below handles.
			response_map = (SoapPrimitive) soapEnvelope.getResponse();
			map_res = response_map.toString();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("jdoe", "----------------" + e);
		}

	}

	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground keeps the network
	 * call off the main thread, and onPostExecute is back on the UI thread to show the result.
	 */
	class backgroundUploadClgLayout extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(Map.this, "", "Updating..Please wait..");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			addLayout();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {

				// A reply of a single space counts as a server error, and any other text is shown
				// verbatim; if map_res is null, this call throws and the catch shows the same
				// server-error toast.
				if (map_res.equalsIgnoreCase(" ")) {

					Toast.makeText(Map.this,
							getResources().getString(R.string.server_error),
							Toast.LENGTH_LONG).show();
				} else {

					photoSubmitBuilder = new AlertDialog.Builder(Map.this);
					photoSubmitBuilder.setTitle("Status...");
					photoSubmitBuilder.setMessage(map_res);
					photoSubmitBuilder.setCancelable(false);
					photoSubmitBuilder.setPositiveButton(
							"OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Clearing the coordinates forces a fresh capture. CLEAR_TOP
									// brings an existing CollegeDetailsActivity to the front, and
									// finish removes this screen.
									lat_str = null;
									long_str = null;
									Intent in = new Intent(Map.this,
											CollegeDetailsActivity.class);
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(in);
									finish();

								}
							});
					photoSubmitDiaog = photoSubmitBuilder.create();
					photoSubmitDiaog.show();
				}
				// Dismissed on both branches, and again in the catch, so the progress dialog never
				// stays up.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("", "--------------" + e);
				dialog.dismiss();
				Toast.makeText(Map.this,
						getResources().getString(R.string.server_error),
						Toast.LENGTH_LONG).show();

			}
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, but the map is requested only while googleMap is null, so setUpMap
		// runs once per instance.
		initilizeMap();
	}

	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	private void initilizeMap() {
		if (googleMap == null) {
			MapFragment mapFragment = (MapFragment) getFragmentManager()
					.findFragmentById(R.id.map);

			mapFragment.getMapAsync(new OnMapReadyCallback() {

				public void onMapReady(GoogleMap map) {

					googleMap = map;
					setUpMap();

					// googleMap was just assigned from the callback argument, so this fires only
					// if the callback delivers null.
					if (googleMap == null) {
						Toast.makeText(getApplicationContext(),
								"Sorry! unable to create maps",
								Toast.LENGTH_SHORT).show();

					}

				}

			});

		}

	}

	/**
	 * Returns the given coordinates unchanged as a two-element array.
	 */
	private double[] createRandLocation(double latitude2, double longitude2) {

		return new double[] { latitude2, longitude2 };
	}

}
