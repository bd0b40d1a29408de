/*
 * Shows one point, read from intent extras, on a Google map, adds the device's location as a
 * second marker when one is known, and can open a route to the point through a maps URL. onCreate
 * reads the extras and finishes at once when coordinates are missing; otherwise it asks for the
 * map asynchronously. When the map is ready, setupMap sets up the controls and calls
 * addMarkersAndZoomCamera. Markers are redrawn on every camera change and on resume, and the map
 * is cleared on pause. The location provider listens only between onResume and onPause.
 */
package nl.brisabex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

import org.koin.java.KoinJavaComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.seller.Address;
import nl.brisabex.android.activity.seller.SellerProfileModel;
import nl.brisabex.android.location.LocationProvider;
import nl.brisabex.android.utils.PermissionUtils;

import nl.brisabex.android.fragment.MpFragmentActivity;

/**
 * A class representing the map that shows the location of an ad.
 */
public class LocationActivity extends MpFragmentActivity {

    /**
     * Upper zoom bound given to setMaxZoomPreference; also the zoom used to centre on the device
     * once location permission is granted.
     */
    public static final int MAX_ZOOM_LEVEL = 16;

    /**
     * Ties the permission request made from the location button to its result;
     * onRequestPermissionsResult ignores any other code.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 79;

    /**
     * Opens the map on a seller's address; a seller without coordinates gives an intent that the
     * activity finishes on.
     */
    @NonNull
    public static Intent createIntentFromSellerProfile(final Context context, final SellerProfileModel sellerProfile) {
        // The title is always put; the postcode only when there is an address; lat and lon only
        // when both are non-null, so one missing value leaves both extras absent.
        final Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("location_extra_title", sellerProfile.getTitle());
        final Address address = sellerProfile.getAddress();
        if (address != null) {
            intent.putExtra("location_extra_postcode", address.getZipCode());
            if (address.getLatitude() != null && address.getLongitude() != null) {
                intent.putExtra("location_extra_lat", address.getLatitude());
                intent.putExtra("location_extra_lon", address.getLongitude());
            }
        }
        return intent;
    }

    /**
     * The latitude as specified in an extra called <code>location_extra_lat</code>.
     */
    private double lat;
    /**
     * The longitude as specified in an extra called <code>location_extra_lon</code>.
     */
    private double lon;
    /**
     * The content of the optionally supplied extra <code>location_extra_title</code>.
     */
    @Nullable
    private String title;
    /**
     * The content of the optionally supplied extra <code>location_extra_postcode</code>.
     */
    @Nullable
    private String postcode;
    /**
     * The content of the optionally supplied extra <code>hide_markers</code>.
     */
    private boolean hideMarkers;
    /**
     * Flag indicating whether we've just started or restarted after devices has been rotated.
     */
    private boolean isRestarting;
    /**
     * A map pointer to the map drawn by the SupportMapFragment.
     */
    private GoogleMap map;
    private final PermissionUtils permissionUtils = new PermissionUtils(this);

    /**
     * Resolved through Koin when the instance is created; every caller here treats a null location
     * from it as "position not known yet".
     */
    private final LocationProvider locationProvider = (LocationProvider) KoinJavaComponent.get(LocationProvider.class);

    /**
     * Clearing first keeps repeated calls (one per camera change, one per resume) from stacking
     * duplicate markers; with hideMarkers set, the map is left empty. The ad marker is centred on
     * its point by the 0.5/0.5 anchor.
     */
    private void addMarkers() {
        map.clear();

        if (hideMarkers) {
            return;
        }

        // draw the ads location on the map
        map.addMarker(
                new MarkerOptions()
                        .position(new LatLng(lat, lon))
                        .title(getLocationActivityTitle())
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(getBitmapFromResource(R.drawable.map_marker)))
        );

        // Read again on every call, so each redraw places the user marker at the latest fix.
        final Location location = locationProvider.getLocation();
        // draw the users location on the map (if available)
        if (location != null) {
            final LatLng userPosition = new LatLng(location.getLatitude(), location.getLongitude());
            final MarkerOptions markerOptions = new MarkerOptions()
                    .position(userPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_you));
            map.addMarker(markerOptions);
        }
    }

    private void addMarkersAndZoomCamera() {
        final LatLng adPosition = new LatLng(lat, lon);

        // draw the ads location on the map
        addMarkers();

        // position the camera is such a way to show both the ad position and the users position on the screen
        final Location location = locationProvider.getLocation();
        final CameraUpdate cameraUpdate;
        // Both points fit on screen only when the user position is known and markers are shown.
        // Example: ad (52.0, 4.0) and user (52.1, 4.3) give bounds from (52.0, 4.0) to (52.1,
        // 4.3). The padding is the action bar height plus double padding, so markers stay clear of
        // the toolbar and the screen edges.
        if (location != null && !hideMarkers) {
            final LatLng userPosition = new LatLng(location.getLatitude(), location.getLongitude());
            final LatLngBounds bounds = LatLngBounds.builder()
                    .include(adPosition)
                    .include(userPosition)
                    .build();
            final int padding = getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
                    + getResources().getDimensionPixelSize(R.dimen.doubleDefaultPadding);
            cameraUpdate =
                    CameraUpdateFactory.newLatLngBounds(bounds,
                            getResources().getDisplayMetrics().widthPixels,
                            getResources().getDisplayMetrics().heightPixels,
                            padding
                    );
        } else {
            // Used when there is no user position or markers are hidden: centres on the ad at zoom
            // 13 if hidden, else 11.
            cameraUpdate = CameraUpdateFactory.
                    newLatLngZoom(adPosition, (hideMarkers) ? 13 : 11); // the standard zoom level which shows the city
        }
        // Skips the animation when the activity was recreated from saved state; the markers are
        // still drawn.
        if (!isRestarting) {
            map.animateCamera(cameraUpdate);
        }
    }

    /**
     * Draws the drawable into an ARGB_8888 bitmap at its intrinsic size, so any drawable type can
     * serve as a marker icon. The drawable must report a positive intrinsic width and height, or
     * createBitmap throws.
     */
    private Bitmap getBitmapFromResource(int drawableRes) {
        final Drawable drawable = MpApplication.getInstance().getResources().getDrawable(drawableRes);
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Never returns null in practice: a null or empty title becomes "".
     */
    @Nullable
    private String getLocationActivityTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return "";
        }
    }

    /**
     * A six-character postcode is split after four characters, e.g. "1234AB" becomes "1234 AB".
     * Other lengths are returned unchanged, and null means no postcode extra was given.
     */
    @Nullable private String getPostcode() {
        if (postcode != null) {
            if (postcode.length() == 6) {
                return postcode.substring(0, 4) + " " + postcode.substring(4, 6);
            } else {
                return postcode;
            }
        }
        return null;
    }

    /**
     * The blue dot is shown only if permission is already granted. The location button is enabled
     * either way; without permission, onCreate makes a click on it request the permission.
     */
    @SuppressLint("MissingPermission")
    private void setupMap() {
        if (permissionUtils.locationPermissionIsGranted()) {
            map.setMyLocationEnabled(true);
        }


        // show the buttons in the right hand corner
        final UiSettings uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);

        // maximum zoom level...
        map.setMaxZoomPreference(MAX_ZOOM_LEVEL);

        addMarkersAndZoomCamera();
    }

    @SuppressLint("MissingPermission")
    private void startRouting() {
        final Location location = locationProvider.getLocation();
        if (location != null) {
            // Locale.US keeps a dot as decimal separator in %f, so the coordinates parse in the
            // URL. The destination is the postcode, or lat/lon when there is no postcode.
            final String destination = getPostcode() != null ? getPostcode() : String.format(Locale.US, "%f,%f", lat, lon);
            // The destination is inserted as is, spaces included. Example: start 52.1,4.3 and no
            // postcode gives saddr=52.100000,4.300000&daddr=52.000000,4.000000, since %f prints
            // six decimals.
            final Uri routeUri = Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?saddr=%f,%f&daddr=%s", location.getLatitude(), location.getLongitude(), destination));
            final Intent routeIntent = new Intent(Intent.ACTION_VIEW, routeUri);
            startActivity(routeIntent);
        } else {
            // Without a known location no route is started; only a short toast is shown.
            Toast.makeText(getApplicationContext(), R.string.locationNotKnownYetMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A LinkageError while inflating the map layout is taken to mean maps are unavailable. The
        // toast uses the application context because the activity finishes right away.
        try {
            setContentView(R.layout.maps_location);
            // Non-null saved state means the activity was recreated, e.g. after rotation; this
            // suppresses the camera animation.
            isRestarting = savedInstanceState != null;
        } catch (LinkageError e) {
            Toast.makeText(MpApplication.getAppContext(), R.string.mapIsNotAvailableAtTheMoment, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // retrieve the intent supplied extras
        title = getIntent().getStringExtra("location_extra_title");
        postcode = getIntent().getStringExtra("location_extra_postcode");
        // Integer.MAX_VALUE is the default for a missing extra and lies outside every latitude and
        // longitude range, so the check below can spot it.
        lat = getIntent().getDoubleExtra("location_extra_lat", Integer.MAX_VALUE);
        lon = getIntent().getDoubleExtra("location_extra_lon", Integer.MAX_VALUE);
        hideMarkers = getIntent().getBooleanExtra("hide_markers", false);

        // well...what location do we show without coordinates?
        if (lat == Integer.MAX_VALUE || lon == Integer.MAX_VALUE) {
            // Nothing else is set up and the map is never requested.
            finish();
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getLocationActivityTitle());
            }

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The map field stays null until this callback runs, which is why onPause and onResume
            // check it before use.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    LocationActivity.this.map = googleMap;
                    setupMap();
                    // Any camera move redraws the markers through addMarkers, which clears the map
                    // first.
                    map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            addMarkers();
                        }
                    });

                    // Returning true consumes the click, so the button's default centring does not
                    // happen and the permission request is made instead.
                    if (!permissionUtils.locationPermissionIsGranted()) {
                        // without the permission, a click on the location button asks for it
                        map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                            @Override
                            public boolean onMyLocationButtonClick() {
                                ActivityCompat.requestPermissions(LocationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_LOCATION);
                                return true;
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.route_menu, menu);
        // With markers hidden there is no destination to route to, so the route item is hidden.
        if (hideMarkers) {
            MenuItem item = menu.findItem(R.id.route);
            if (item != null) {
                item.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.route) {
            startRouting();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startListening in onResume, so updates stop while the activity is not in
        // front.
        locationProvider.stopListening();
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Handles only PERMISSION_REQUEST_LOCATION. On a grant, removing the click listener restores
     * the button's default behaviour and turns on the blue dot. After 600 ms the camera centres on
     * the map's own location at MAX_ZOOM_LEVEL, but only if that location is non-null by then. On
     * a denial, a snackbar is shown over the map.
     */
    @SuppressLint({"MissingSuperCall", "MissingPermission"})
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION: {
                // An empty results array, as from a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    map.setOnMyLocationButtonClickListener(null);
                    map.setMyLocationEnabled(true);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Location location = map.getMyLocation();
                            if (location != null) {
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAX_ZOOM_LEVEL));
                            }
                        }
                    }, 600);
                } else {
                    Snackbar.make(findViewById(R.id.map), getString(R.string.locationPermissionNeeded), Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts location updates and redraws markers so the user marker reflects the current
        // position.
        locationProvider.startListening();
        if (map != null) {
            map.clear();
            addMarkers();
        }
    }
}
