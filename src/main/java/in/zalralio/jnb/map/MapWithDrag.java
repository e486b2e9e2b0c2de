/*
 * Places eight draggable, differently coloured markers, all starting on the college coordinates
 * copied from CollegeDetailsActivity. Each time a drag ends, that marker's position is appended to
 * the shared static string GlobalNames.latlongs. The submit button checks that string before
 * asking for confirmation. As in Map, onResume calls initilizeMap, and the getMapAsync callback
 * stores the map and runs setUpMap.
 */
package in.zalralio.jnb.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.zalralio.jnb.bio.CollegeDetailsActivity;
import in.zalralio.jnb.bio.R;
import in.zalralio.jnb.utils.GlobalNames;
import in.zalralio.jnb.utils.Utils;

import org.ksoap2.serialization.SoapPrimitive;

public class MapWithDrag extends Activity {

	GPSTracker gps;
	/**
	 * Both coordinates are read once, when this activity instance is constructed.
	 */
	double latitude = CollegeDetailsActivity.latitude_value;
	double longitude = CollegeDetailsActivity.longitude_value;
	GoogleMap googleMap;
	Button map_upload;
	SoapPrimitive response;
	AlertDialog.Builder photoSubmitBuilder;
	AlertDialog photoSubmitDiaog;;
	ProgressDialog dialog = null;
	/**
	 * Static, so the values are shared by all instances of this class.
	 */
	static double latitude_map_cap, longitude_map_cap;
	LocationAddress location;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mapview_drag);
		map_upload = (Button) findViewById(R.id.submit_map);
		map_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// latlongs gains text only in the drag-end listener, so it is empty when no
				// appended drag position is present.
				if ((GlobalNames.latlongs.isEmpty())) {
					Utils.showAlert(MapWithDrag.this, "", getResources()
							.getString(R.string.map), false);
				} else {
					new AlertDialog.Builder(MapWithDrag.this)
							.setTitle("Maping Done")
							.setMessage("Do You Want To Upload Marker Points ?")
							.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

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

			// The listener is registered before the markers are added, so drags of every marker
			// are recorded.
			googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

				@Override
				public void onMarkerDragStart(Marker marker) {

				}

				@Override
				public void onMarkerDragEnd(Marker marker) {

					Log.d("map", "onMarkerDragEnd"
							+ marker.getPosition().latitude + "------eeee------"
							+ marker.getPosition().longitude + "-------eee------------");
					// collected as "lat,long-" pairs
					GlobalNames.latlongs += marker.getPosition().latitude + ","
							+ marker.getPosition().longitude + "-";
					Log.d("map", "lenght" + GlobalNames.latlongs.length());
					Log.d("jdoe", "s" + GlobalNames.latlongs);

				}

				@Override
				public void onMarkerDrag(Marker marker) {

				}
			});
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			// createRandLocation returns its input unchanged, so all eight markers start stacked
			// on one point until dragged apart; the index picks each marker's hue.
			for (int i = 0; i < 8; i++) {
				double[] latLngs = createRandLocation(latitude, longitude);

				MarkerOptions markerPosition = new MarkerOptions()
						.position(new LatLng(latLngs[0], latLngs[1]))
						.title("").draggable(true);

				if (i == 0) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
				}
				if (i == 1) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
				}
				if (i == 2) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_CYAN));
				}
				if (i == 3) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
				}
				if (i == 4) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
				}
				if (i == 5) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
				}
				if (i == 6) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_RED));
				}
				if (i == 7) {
					markerPosition.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
				}
				googleMap.addMarker(markerPosition);
				// The camera is animated once, after the last marker is added, to that shared
				// point at zoom 20.
				if (i == 7) {
					CameraPosition cameraPos = new CameraPosition.Builder()
							.target(new LatLng(latLngs[0], latLngs[1]))
							.zoom(20).build();
					googleMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPos));
				}

			}

		} catch (Exception e) {
			// Any exception, such as a SecurityException from setMyLocationEnabled, stops the
			// remaining setup, including marker placement.
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		initilizeMap();
	}

	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	private void initilizeMap() {
		// Requested only while googleMap is null, so repeated resumes do not add a second set of
		// markers.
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
