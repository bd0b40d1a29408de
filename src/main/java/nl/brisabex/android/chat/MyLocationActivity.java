/*
 * Lets the user pick an address to share in a chat, by a device location fix or by typing, with a
 * map that follows the entry. A fix from the location listener moves the camera and starts a
 * reverse-geocoding service. A changed address field starts a forward-geocoding service. Both
 * services answer with a sticky GeocodeResultEvent, which fills the fields the user has not
 * edited, shows or hides the map, and for forward results moves the marker. The per-field edited
 * flags and trimmed text snapshots are shared by the focus listener, the result handler and state
 * saving. The share menu item builds a UserAddress, posts and saves it, then closes the screen.
 */
package nl.brisabex.android.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.event.GeocodeResultEvent;
import nl.brisabex.android.event.chat.AddressAddedEvent;
import nl.brisabex.android.event.chat.AddressSharedEvent;
import nl.brisabex.android.fragment.MpFragmentOverlayActivity;
import nl.brisabex.android.intentservice.GeocodingIntentService;
import nl.brisabex.android.intentservice.ReverseGeocodingIntentService;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.test.EspressoIdlingResource;

public class MyLocationActivity extends MpFragmentOverlayActivity implements OnMapReadyCallback,
        LocationHandler.CurrentLocationCallback {

    private static final String TAG = MyLocationActivity.class.getSimpleName();
    /**
     * Keys for the saved instance state, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STREET_NAME = "StreetName";
    private static final String HOUSE_NUMBER = "HouseNumber";
    private static final String POSTCODE = "Postcode";
    private static final String PLACE_NAME = "PlaceName";
    private static final String IS_STREET_NAME_EDITED = "IsStreetNameEdited";
    private static final String IS_HOUSE_NUMBER_EDITED = "IsHouseNumberEdited";
    private static final String IS_POSTCODE_EDITED = "IsPostCodeEdited";
    private static final String IS_PLACE_NAME_EDITED = "IsPlaceNameEdited";
    private static final String LAST_LOCATION_LAT = "LastLocationLat";
    private static final String LAST_LOCATION_LON = "LastLocationLon";
    private static final String LAST_LOCATION_TAG = "LastLocation";
    private static final String LOCATION_REQUEST_CANCELLED = "LocationRequestCancelled";
    private static final String MAP_CLICKED_IN_THIS_SESSION = "MapClickedInThisSession";
    /**
     * Analytics labels, each sent as an event under the share-address action.
     */
    private static final String ADD_NEW_ADDRESS_LAUNCHED = "AddNewAddressLaunched";
    private static final String EMPTY_ADDRESS = "EmptyAddress";
    private static final String CONFIRMED_NEW_ADDRESS = "ConfirmedNewAddress";
    private static final String CANCELED_NEW_ADDRESS = "CanceledNewAddress";

    private GoogleMap map;
    private EditText streetName;
    private EditText houseNumber;
    private EditText postCode;
    private EditText placeName;
    /**
     * Set once the user cancels the result for request code 16. After that, onStart no longer
     * starts location listening, including after recreation, because the flag is saved.
     */
    private boolean isLocationRequestCancelled = false;
    /**
     * These four flags are sticky. They turn true when a field's trimmed text differs from its
     * snapshot on focus loss. Only setAddressFromCoordinates clears them. A geocode result never
     * overwrites a field whose flag is true.
     */
    private boolean isHouseNumberEdited;
    private boolean isPostCodeEdited;
    private boolean isPlaceNameEdited;
    private boolean isStreetNameEdited;
    private LocationHandler.CurrentLocationListener currentLocationListener;
    /**
     * Holds the last device fix. It is cleared whenever typed input changes the address, so
     * onStart and onMapReady will not bring the device fix back over the typed one.
     */
    private Location lastLocation;
    private Intent reverseGeoCodingServiceIntent;
    private Intent geoCodingServiceIntent;
    /**
     * The coordinates that get shared. They are also restored on the map after recreation, but
     * only when some field was edited and neither value is exactly 0.
     */
    private double lastLat;
    private double lastLon;
    private boolean isMapClickedThisSession = false;
    /**
     * The trimmed field text as of the last focus loss or geocode result. Focus loss compares
     * against these snapshots, so text filled in by a geocode result does not count as a user
     * edit.
     */
    private String streetNameStr = "";
    private String houseNumberStr = "";
    private String postCodeStr = "";
    private String placeNameStr = "";




    /**
     * Tapping any address field stops location updates. A late fix would otherwise run
     * setCurrentLocation, clear every edited flag, and overwrite what the user is typing with the
     * reverse-geocoded address.
     */
    private View.OnClickListener addressFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentLocationListener.stopListening();
        }
    };


    /**
     * On gaining focus, this moves the cursor to the end of the text. On losing focus, it compares
     * the field's trimmed text with its snapshot, marks the field edited if the text changed,
     * forward-geocodes the whole address, drops the device fix, and then updates the snapshot.
     */
    private View.OnFocusChangeListener addressFieldFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (((EditText) v).getText() != null) {
                    ((EditText) v).setSelection(((EditText) v).getText().length());
                }
            } else {
                boolean contentChanged;
                switch(v.getId()){
                    case R.id.streetName:
                        String newStreetNameStr = streetName.getText().toString().trim();
                        contentChanged = !TextUtils.equals(newStreetNameStr, streetNameStr);
                        isStreetNameEdited = isStreetNameEdited || contentChanged;

                        // When the street is the only edited field, the other three still hold
                        // text from an earlier geocode result, so they are cleared. This runs
                        // before the query is built, so the query holds only the street:
                        // "Kerkstraat" gives "Kerkstraat ".
                        if (isStreetNameEdited && !isHouseNumberEdited && !isPostCodeEdited && !isPlaceNameEdited) {
                            houseNumber.setText("");
                            postCode.setText("");
                            placeName.setText("");
                        }
                        if (contentChanged) {
                            // The query joins each non-empty trimmed field with a trailing space.
                            // For example, "Main St", "12", "" and "Town" give "Main St 12 Town ".
                            // Fields that are all blank hide the map instead of geocoding.
                            setCoordinatesFromAddress(getCompleteAddressFromTV(true));
                            lastLocation = null;
                        }
                        streetNameStr = newStreetNameStr;
                        break;
                    case R.id.houseNo:
                        String newHouseNumberStr = houseNumber.getText().toString().trim();
                        contentChanged = !TextUtils.equals(newHouseNumberStr, houseNumberStr);
                        isHouseNumberEdited = isHouseNumberEdited || contentChanged;

                        if (contentChanged) {
                            setCoordinatesFromAddress(getCompleteAddressFromTV(true));
                            lastLocation = null;
                        }
                        houseNumberStr = newHouseNumberStr;
                        break;
                    case R.id.postCode:
                        String newPostCodeStr = postCode.getText().toString().trim();
                        contentChanged = !TextUtils.equals(newPostCodeStr, postCodeStr);
                        // The comparison is repeated here instead of reusing contentChanged, but
                        // both give the same result.
                        isPostCodeEdited = isPostCodeEdited || !TextUtils.equals(postCode.getText().toString().trim(),
                                postCodeStr);
                        if (contentChanged) {
                            setCoordinatesFromAddress(getCompleteAddressFromTV(true));
                            lastLocation = null;
                        }
                        postCodeStr = newPostCodeStr;
                        break;
                    case R.id.placeName:
                        String newPlaceNameStr = placeName.getText().toString().trim();
                        contentChanged = !TextUtils.equals(newPlaceNameStr, placeNameStr);
                        isPlaceNameEdited = isPlaceNameEdited || contentChanged;

                        if (contentChanged) {
                            setCoordinatesFromAddress(getCompleteAddressFromTV(true));
                            lastLocation = null;
                        }
                        placeNameStr = newPlaceNameStr;
                        break;
                }
            }
        }
    };

    /**
     * Builds the form and the map. On a recreation it restores the fields, flags and coordinates,
     * so the map and form come back as they were.
     */
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_location_activity);

        initAddressFields();

        View addAddressButtonLayout = findViewById(R.id.addAddressButtonLayout);
        if (addAddressButtonLayout != null) {
            addAddressButtonLayout.setVisibility(View.GONE);
        }

        // The IME Done key on the last field does the same thing the place-name focus loss does.
        // It only acts when a street is entered. Because the snapshot is updated here, a later
        // focus loss sees no change and does not geocode twice.
        placeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(streetName.getText().toString())) {
                        isPlaceNameEdited = isPlaceNameEdited
                                || !TextUtils.equals(placeName.getText().toString().trim(), placeNameStr);

                        if (!TextUtils.equals(placeName.getText().toString().trim(), placeNameStr)) {
                            setCoordinatesFromAddress(getCompleteAddressFromTV(true));
                            lastLocation = null;
                        }
                        if (placeName.getText() != null) {
                            placeNameStr = placeName.getText().toString().trim();
                        }
                    }
                }
                // Returns false, so the action is not consumed and the editor's default Done
                // handling still runs.
                return false;
            }
        });
        currentLocationListener = MpApplication.getInstance().getDataModelProvider().getCurrentLocationListener();

        initMap();

        // The launch is only logged on a fresh start, not on a recreation.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                    GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), ADD_NEW_ADDRESS_LAUNCHED);

        } else {
            lastLocation = savedInstanceState.getParcelable(LAST_LOCATION_TAG);
            // All four strings are written together in onSaveInstanceState whenever the fields
            // exist, so checking for them tells whether the form state was saved at all. The
            // cancel flag below is restored either way.
            if (savedInstanceState.getString(STREET_NAME) != null &&
                    savedInstanceState.getString(HOUSE_NUMBER) != null &&
                    savedInstanceState.getString(POSTCODE) != null &&
                    savedInstanceState.getString(PLACE_NAME) != null) {
                streetNameStr = savedInstanceState.getString(STREET_NAME);
                // Calling setText triggers no focus change, and the snapshots are set to the same
                // text, so restored text does not count as a new edit.
                streetName.setText(streetNameStr);
                houseNumberStr = savedInstanceState.getString(HOUSE_NUMBER);
                houseNumber.setText(houseNumberStr);
                postCodeStr = savedInstanceState.getString(POSTCODE);
                postCode.setText(postCodeStr);
                placeNameStr = savedInstanceState.getString(PLACE_NAME);
                placeName.setText(placeNameStr);
                isStreetNameEdited = savedInstanceState.getBoolean(IS_STREET_NAME_EDITED);
                isHouseNumberEdited = savedInstanceState.getBoolean(IS_HOUSE_NUMBER_EDITED);
                isPostCodeEdited = savedInstanceState.getBoolean(IS_POSTCODE_EDITED);
                isPlaceNameEdited = savedInstanceState.getBoolean(IS_PLACE_NAME_EDITED);
                lastLat = savedInstanceState.getDouble(LAST_LOCATION_LAT);
                lastLon = savedInstanceState.getDouble(LAST_LOCATION_LON);
                isMapClickedThisSession = savedInstanceState.getBoolean(MAP_CLICKED_IN_THIS_SESSION);
            }
            isLocationRequestCancelled = savedInstanceState.getBoolean(LOCATION_REQUEST_CANCELLED);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Sharing is the only menu action handled here. Other items go to the superclass.
            case R.id.shareItem:
                sendAddressResultBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The device fix is saved as a Parcelable, so onStart can tell after recreation that a fix
        // already exists and will not start listening again.
        outState.putParcelable(LAST_LOCATION_TAG, lastLocation);

        if (streetName != null && houseNumber != null && postCode != null && placeName != null) {
            outState.putString(STREET_NAME, streetName.getText().toString());
            outState.putString(HOUSE_NUMBER, houseNumber.getText().toString());
            outState.putString(POSTCODE, postCode.getText().toString());
            outState.putString(PLACE_NAME, placeName.getText().toString());
            outState.putBoolean(IS_STREET_NAME_EDITED, isStreetNameEdited);
            outState.putBoolean(IS_HOUSE_NUMBER_EDITED, isHouseNumberEdited);
            outState.putBoolean(IS_POSTCODE_EDITED, isPostCodeEdited);
            outState.putBoolean(IS_PLACE_NAME_EDITED, isPlaceNameEdited);

            outState.putDouble(LAST_LOCATION_LAT, lastLat);
            outState.putDouble(LAST_LOCATION_LON, lastLon);
            outState.putBoolean(MAP_CLICKED_IN_THIS_SESSION, isMapClickedThisSession);
        }
        outState.putBoolean(LOCATION_REQUEST_CANCELLED, isLocationRequestCancelled);
    }

    @Override
    public void onBackPressed() {
        // The cancel event is logged after the superclass has handled the back press.
        super.onBackPressed();
        MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), CANCELED_NEW_ADDRESS);
    }

    @Override
    protected void onStart() {
        // Location listening starts only when there is no fix yet, the user has not cancelled the
        // request, and no field has been typed in. Otherwise a fix would overwrite the user's
        // input.
        if (lastLocation == null && !isLocationRequestCancelled) {
            if (!isStreetNameEdited && !isHouseNumberEdited && !isPostCodeEdited && !isPlaceNameEdited) {
                currentLocationListener.startListening(this);
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Listening is stopped on every stop, and onStart decides again whether to restart it.
        currentLocationListener.stopListening();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            // Any denied entry finishes the activity. If every entry is granted, the last location
            // is fetched. An empty grantResults array has no denials, so it also leads to a fetch.
            case 222: {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
                currentLocationListener.fetchLastLocation();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // RESULT_OK fetches a location and shows the map. RESULT_CANCELED records the cancel,
            // so onStart stops asking, and shows the no-address view. Any other result closes the
            // activity.
            case 16:
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        currentLocationListener.fetchLastLocation();
                        showMap(true);
                        break;
                    }
                    case Activity.RESULT_CANCELED: {
                        isLocationRequestCancelled = true;
                        showMap(false);
                        break;
                    }
                    default:
                        finish();
                        break;
                }
        }
    }

    /**
     * Runs once the asynchronous map request from initMap completes. Before this, map is null, and
     * every camera or marker call depends on initCurrentLocation or setLocation being reached only
     * after it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The first map tap in a session is logged once. The flag is saved with the
                // instance state, so a recreation does not log it again.
                if (!isMapClickedThisSession) {
                    MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                            GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), MAP_CLICKED_IN_THIS_SESSION);
                }
                isMapClickedThisSession = true;
            }
        });
        // A device fix that arrived before the map was ready is drawn now.
        initCurrentLocation();
        // If the user typed an address, the forward-geocoded point is restored instead. A latitude
        // or longitude of exactly 0 is treated as unset.
        if ((isStreetNameEdited || isHouseNumberEdited || isPostCodeEdited || isPlaceNameEdited) && lastLat != 0
                && lastLon != 0) {
            setLocation(lastLat, lastLon, true);
        }
    }

    /**
     * Callback from the location listener. It stores the fix and its coordinates, centres the map
     * on it, and then asks for the matching address, which also resets all edited flags.
     */
    @Override
    public void setCurrentLocation(Location currentLoc) {
        lastLocation = currentLoc;
        lastLat = currentLoc.getLatitude();
        lastLon = currentLoc.getLongitude();
        initCurrentLocation();
        setAddressFromCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    /**
     * The map and the no-address view are shown one at a time. If either view is missing from the
     * layout, nothing changes.
     */
    private void showMap(boolean show) {
        View mapView = findViewById(R.id.map);
        View noAddressFound = findViewById(R.id.noAddressFound);
        if (mapView != null && noAddressFound != null) {
            mapView.setVisibility(show ? View.VISIBLE : View.GONE);
            noAddressFound.setVisibility(!show ? View.VISIBLE : View.GONE);
        }
    }


    private void initAddressFields() {

        streetName = (EditText) findViewById(R.id.streetName);
        houseNumber = (EditText) findViewById(R.id.houseNo);
        postCode = (EditText) findViewById(R.id.postCode);
        placeName = (EditText) findViewById(R.id.placeName);

        // Focus is cleared at start-up so that no field counts as focused before the user touches
        // it. Edits are only detected when a field loses focus.
        streetName.clearFocus();
        houseNumber.clearFocus();
        postCode.clearFocus();
        placeName.clearFocus();

        streetName.setOnClickListener(addressFieldClickListener);
        houseNumber.setOnClickListener(addressFieldClickListener);
        postCode.setOnClickListener(addressFieldClickListener);
        placeName.setOnClickListener(addressFieldClickListener);

        streetName.setOnFocusChangeListener(addressFieldFocusChangeListener);
        houseNumber.setOnFocusChangeListener(addressFieldFocusChangeListener);
        postCode.setOnFocusChangeListener(addressFieldFocusChangeListener);
        placeName.setOnFocusChangeListener(addressFieldFocusChangeListener);

        // The help texts are optional in the layout, so each view is null-checked.
        TextView helpTextView = (TextView) findViewById(R.id.myAddressHelp);
        if (helpTextView != null) {
            helpTextView.setText(getResources().getString(R.string.myAddressHelp));
        }
        TextView helpTextViewExplanation = (TextView) findViewById(R.id.myAddressHelpExplanation);
        if (helpTextViewExplanation != null) {
            helpTextViewExplanation.setText(getResources().getString(R.string.noAddressHelpExplanation));
        }
        ImageView groundDrawable = (ImageView)findViewById(R.id.groundDrawable);
        if (groundDrawable != null) {
            groundDrawable.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar's navigation button logs a cancel and closes the screen with the default
     * transition, not the slide-down exit used by finishSelf.
     */
    @Override
    protected void setToolBar() {
        super.setToolBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.myAddress));
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                                GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), CANCELED_NEW_ADDRESS);
                        MyLocationActivity.this.finish();
                    }
                });
            }
        }
    }


    /**
     * getMapAsync delivers the map to onMapReady later. The map fragment must exist in the layout,
     * because it is used without a null check.
     */
    private void initMap() {
        if (map == null) {
            MapFragment mapFragment =
                    (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }


    /**
     * This does nothing until both a device fix and the map are available. It is called from
     * onMapReady and setCurrentLocation, so whichever of the two arrives second draws the fix.
     */
    private void initCurrentLocation() {
        if (lastLocation != null && map != null) {
            gotoLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), true);
            updateMarker(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }


    /**
     * Unlike gotoLocation, this also records the point as the coordinates to share.
     */
    private void setLocation(double lat, double lon, boolean animate) {
        lastLat = lat;
        lastLon = lon;
        gotoLocation(lat, lon, animate);
        updateMarker(lat, lon);
    }


    /**
     * The camera change is always animated. The flag only picks the zoom level: true zooms to 16
     * (street level) and false to 11.
     */
    private void gotoLocation(double lat, double lon, boolean animate) {
        CameraUpdate camUpdate;
        if (animate) {
            camUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16f);
        } else {
            camUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 11f);

        }
        map.animateCamera(camUpdate);
    }


    private void updateMarker(double latitude, double longitude) {
        // The map is cleared first, so at most one marker is ever shown. The marker and the
        // my-location layer are only added when both fine and coarse location permissions are
        // granted.
        map.clear();
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            map.addMarker(marker);
        }
    }


    /**
     * Gets the address fields from the coordinates via the reverse geocoding service.
     * When the app gets the result it will set the content of the address fields
     *
     * @param latitude  latitude value
     * @param longitude longitude value
     */
    private void setAddressFromCoordinates(double latitude, double longitude) {
        // Each service start adds one to the idling counter, and onEventMainThread takes one off
        // when the result arrives.
        EspressoIdlingResource.increment();
        // All edited flags are reset, so the reverse-geocoded result may fill every field.
        isHouseNumberEdited = false;
        isPostCodeEdited = false;
        isPlaceNameEdited = false;
        isStreetNameEdited = false;
        if (reverseGeoCodingServiceIntent == null) {
            reverseGeoCodingServiceIntent = new Intent(this, ReverseGeocodingIntentService.class);
        }
        // The one intent object is reused, and each call overwrites its extras with the new
        // coordinates.
        reverseGeoCodingServiceIntent.setAction("locationShareAction");
        reverseGeoCodingServiceIntent.putExtra("lat", latitude);
        reverseGeoCodingServiceIntent.putExtra("lng", longitude);
        startService(reverseGeoCodingServiceIntent);
    }


    /**
     * Gets the coordinates from the address via the geocoding service.
     * When the app gets the result it will set the coordinates on the map
     *
     * @param fullAddress the full address created from the address fields
     */
    private void setCoordinatesFromAddress(String fullAddress) {
        // An empty query starts no service and does not increment the idling counter, so no result
        // event is expected.
        if (TextUtils.isEmpty(fullAddress)) {
            showMap(false);
        } else {
            EspressoIdlingResource.increment();
            if (geoCodingServiceIntent == null) {
                geoCodingServiceIntent = new Intent(this, GeocodingIntentService.class);
            }
            geoCodingServiceIntent.setAction("locationShareAction");
            geoCodingServiceIntent.putExtra("query", fullAddress);
            startService(geoCodingServiceIntent);
        }
    }


    /**
     * Handles the address result for both Geocode and the ReverseGeocode,
     * telling them apart by the response status.
     *
     * @param container the container which holds the address result
     */
    public void onEventMainThread(GeocodeResultEvent container) {
        // Results are handled only when there is no error and at least one result. Only the first
        // result is used, and it must have both an address and a geometry. In every other case the
        // map is hidden.
        if (!container.hasError() && container.response.results.size() > 0) {
            if (container.response.results.get(0).address != null && container.response.results.get(0).geometry != null) {
                Address address = container.response.results.get(0).address;
                displayAddressOutput(address);
                // The status field carries the simple name of the service that produced the
                // result. Only a forward-geocoding result moves the marker and the shared
                // coordinates. A reverse result already came from them.
                if (!TextUtils.isEmpty(container.response.status) && container.response.status.equals(GeocodingIntentService.class.getSimpleName())) {
                    setLocation(container.response.results.get(0).geometry.location.lat, container.response.results.get(0).geometry.location.lng, true);
                }
            } else {
                showMap(false);
            }
        } else {
            showMap(false);
        }
        // The sticky event is removed, so it is not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(container);
        EspressoIdlingResource.decrement();
    }


    /**
     * Fills the fields the user hasn't edited from the given address,
     * or hides the map when the address doesn't match the user's input.
     */
    private void displayAddressOutput(Address address) {
        // A result is accepted only if it has both a locality and a street. An edited, non-empty
        // place or street must also match the result, ignoring case. For example, typed "main st"
        // matches "Main St", but "Oak Ave" does not, and then the map is hidden.
        if (!TextUtils.isEmpty(address.getLocality()) && !TextUtils.isEmpty(address.getThoroughfare())
                && (!isPlaceNameEdited || TextUtils.isEmpty(placeNameStr) || address.getLocality().equalsIgnoreCase(placeNameStr))
                && (!isStreetNameEdited || TextUtils.isEmpty(streetNameStr) || address.getThoroughfare().equalsIgnoreCase(streetNameStr))) {
            showMap(true);
            setAddressFieldText(address.getThoroughfare(), isStreetNameEdited, streetName);
            setAddressFieldText(address.getSubThoroughfare(), isHouseNumberEdited, houseNumber);
            setAddressFieldText(address.getPostalCode(), isPostCodeEdited, postCode);
            setAddressFieldText(address.getLocality(), isPlaceNameEdited, placeName);
        } else {
            showMap(false);
        }
        // The snapshots are refreshed from the fields whether or not the result was accepted.
        // Filled-in text then becomes the baseline for the next focus-loss comparison.
        streetNameStr = streetName.getText().toString().trim();
        houseNumberStr = houseNumber.getText().toString().trim();
        postCodeStr = postCode.getText().toString().trim();
        placeNameStr = placeName.getText().toString().trim();
    }


    /**
     * Shares the entered address via the event bus and saves it
     */
    private void sendAddressResultBack() {
        // The same shared-address string is also stored on the UserAddress and shown as its
        // complete address.
        String completeAddressForSharing = getCompleteAddressForSharing();

        if (!TextUtils.isEmpty(completeAddressForSharing)) {
            // lastLat and lastLon are set by setLocation, that is by a forward-geocode result or a
            // restore, and by a device fix. Before any of these they are 0.
            final UserAddress userAddress = new UserAddress(lastLat, lastLon, System.currentTimeMillis(), "",
                    getAddressFieldText(streetName, false),
                    getAddressFieldText(houseNumber, false),
                    getAddressFieldText(postCode, false),
                    getAddressFieldText(placeName, false));
            userAddress.setCompleteAddress(completeAddressForSharing);

            // The address is posted as a sticky event and saved to the repository, then the
            // confirm event is logged.
            EventBus.getDefault().postSticky(new AddressSharedEvent().setAddressToShare(userAddress));
            MpApplication.getInstance().getDataModelProvider().getAddressRepository().saveAddress(userAddress);

            MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                    GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), CONFIRMED_NEW_ADDRESS);
        } else {
            MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                    GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), EMPTY_ADDRESS);
            // Even with an empty address, AddressAddedEvent is still posted below and the screen
            // still closes.
            Toast.makeText(getActivity(), getResources().getString(R.string.incompleteAddress), Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().postSticky(new AddressAddedEvent());
        finishSelf();
    }


    /**
     * @return the complete address from the address fields, optionally with whitespace after each field
     */
    private String getCompleteAddressFromTV(boolean spaceyList) {
        // The fields are joined in street, house number, postcode, place order. Blank fields are
        // skipped entirely, so no doubled spaces appear.
        return getAddressFieldText(streetName, spaceyList)
                + getAddressFieldText(houseNumber, spaceyList)
                + getAddressFieldText(postCode, spaceyList)
                + getAddressFieldText(placeName, spaceyList);
    }


    /**
     * Formats the address for sharing. Street and house number are joined by a space, then a comma
     * separates them from the rest. For example, "Main St", "12", "1234 AB", "Town" give "Main St
     * 12, 1234 AB Town ". Without a house number the result is "Main St, 1234 AB Town ". A missing
     * street or place gives "".
     */
    private String getCompleteAddressForSharing() {
        String address = "";

        // street name and place name are required
        if (!TextUtils.isEmpty(streetName.getText().toString().trim()) && !TextUtils.isEmpty(placeName.getText().toString().trim())) {
            String streetStr = getAddressFieldText(streetName, false);
            String houseNoStr = getAddressFieldText(houseNumber, false);
            if (!TextUtils.isEmpty(houseNoStr)) {
                houseNoStr += ", ";
                streetStr += " ";
            } else {
                streetStr += ", ";
            }
            address = streetStr + houseNoStr + getAddressFieldText(postCode, true) + getAddressFieldText(placeName, true);
        }
        return address;
    }

    /**
     * A field the user edited is left as typed, and empty result text never clears a field. In
     * both cases the cursor still moves to the end of the text.
     */
    private void setAddressFieldText(String text, boolean isEdited, EditText textView) {
        if (!isEdited && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (textView.getText() != null) {
            textView.setSelection(textView.getText().length());
        }
    }

    /**
     * Returns the trimmed field text, plus one trailing space when requested. A blank or
     * whitespace-only field gives "" with no space.
     */
    private String getAddressFieldText(EditText textView, boolean addWhitespace) {
        if (textView.getText() != null && !TextUtils.isEmpty(textView.getText().toString().trim())) {
            return textView.getText().toString().trim() + (addWhitespace ? " " : "");
        }
        return "";
    }

    /**
     * Finishes the activity with animation
     */
    private void finishSelf() {
        finish();
        // The exit animation is set right after finish, so this screen slides down over the one
        // that stays.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_out);
    }


}
