/*
 * Runs a map-backed screen where the user picks a search location and radius, and hands the choice
 * back to a LocationDialogListener. The arguments from newInstance, or saved state, seed a
 * CurrentLocation that holds coordinates and a text description. Typed postcodes, place
 * autocomplete, map taps and the my-location button all rewrite that object and start geocode or
 * reverse-geocode requests, whose GeocodeResultEvent results are handled in onEventMainThread. A
 * seek bar and a radius text field mirror each other, and each detaches the other's listeners
 * while writing so the updates don't feed back. Seek bar positions are the radius in km minus one,
 * and the top position means unlimited when that is allowed. The hosting MapView only works
 * because the fragment forwards its own lifecycle calls (onCreate, onResume, onPause,
 * onSaveInstanceState, onLowMemory, onDestroy) to it.
 */
package nl.brisabex.android.fragment.dialog;

import nl.brisabex.android.MpApplication;
import static org.koin.java.KoinJavaComponent.get;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.datamodel.Coordinates;
import com.evtetec.android.core.utils.geocoding.GeoLocation;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.core.utils.SimpleTextWatcher;
import com.evtetec.android.core.utils.location.PlacesAutocompleteAdapter;

import java.util.Arrays;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.GeocodeResponse;
import nl.brisabex.android.datamodel.MpRequestCode;
import nl.brisabex.android.event.GeocodeResultEvent;
import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.intentservice.GeocodingController;
import nl.brisabex.android.intentservice.ReverseGeocodingController;
import nl.brisabex.android.location.LocationProvider;
import nl.brisabex.android.utils.PostcodeUtils;
import nl.brisabex.android.features.searchrefine.domain.eventbus.UserRefinedSearchLocationEvent;
import de.greenrobot.event.EventBus;
import org.jetbrains.annotations.Nullable;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import unnamed.CoreR;
import unnamed.DesignR;
import unnamed.GooglePlayServicesChecker;
import unnamed.LocationSettings;
import nl.brisabex.android.utils.PermissionUtils;

public class LocationSelectionFragment extends MpFragment implements OnMapReadyCallback {

    /**
     * Argument keys for the starting coordinates; onCreateView restores coordinates only when both
     * keys are present.
     */
    public static final String GEOLAT_KEY = "geolat";
    public static final String GEOLONG_KEY = "geolong";

    public static final String LOCATION_DIALOG_TAG = "location_fragment";

    /**
     * Default radius in km, used when newInstance gets a negative distance or saved state has no
     * distance.
     */
    public static final int DISTANCE_SUGGESTION = 25;

    public static final String LOCATION_KEY = "location";
    public static final String DISTANCE_KEY = "distance";

    public static final String GPS_ON_KEY = "gpsOn";
    public static final String SORT_ORDER_KEY = "sortOrder";
    /**
     * Argument key for whether the top seek bar position may mean an unlimited radius; read into
     * unlimitedAllowed in onCreateView.
     */
    public static final String UNLIMITED = "unlimited";
    public static final String BUTTON_TEXT = "buttonText";

    /**
     * Saved-state key for currentLocation.description, written in onSaveInstanceState and read
     * back in onCreateView.
     */
    public static final String CURRENT_LOCATION_POSTCODE = "cur_location_postcode";

    /**
     * Saved-state key for currentLocation.coordinates, paired with CURRENT_LOCATION_POSTCODE
     * above.
     */
    public static final String CURRENT_LOCATION_COORD = "cur_loc_coord";
    private static final String SEARCH_REFINE_SOURCE = "searchRefineSource";

    /**
     * Collaborators are resolved from Koin when the fragment is constructed, not when it is
     * attached.
     */
    private final PlacesClient placesClient = get(PlacesClient.class);
    private final PermissionUtils permissionUtils = new PermissionUtils(MpApplication.getAppContext());
    private final GooglePlayServicesChecker playServicesController = GooglePlayServicesChecker.INSTANCE;
    private final LocationProvider locationProvider = get(LocationProvider.class);
    private final LocationSettings locationSettings = get(LocationSettings.class);
    private final AnalyticsTracker analyticsTracker = get(AnalyticsTracker.class);

    /** Highest seek bar position; stands for an unlimited radius when that is allowed */
    private static final int MAX_SEARCH_RADIUS_KM = 100;

    /**
     * When true the seek bar runs 0 to 100 and position 100 means unlimited; when false it runs 0
     * to 99, so the largest radius is 100 km.
     */
    protected boolean unlimitedAllowed = true;

    /**
     * Stays null until onMapReady, and methods that touch the map check it first.
     */
    private GoogleMap mMap;
    private SeekBar seekBar;

    /**
     * True while a waiting dialog is shown for a geocode started by a submit; onEventMainThread
     * clears it and resubmits once the forward result arrives.
     */
    private boolean waitingOnLocation = false;

    private CurrentLocation currentLocation;
    /**
     * The lasting radius circle; it is set back to null in resetToLocation because mMap.clear()
     * removes it from the map.
     */
    private Circle circle;
    /**
     * Radius in km used to position the seek bar in initSeekBar; refreshed in onPause so the next
     * onResume restores it, and any value of 0 or less selects the top position.
     */
    private int distance;

    private EditText radiusInput;
    private AutoCompleteTextView descriptionInput;

    /**
     * Matches a nonzero digit, three more digits, optional whitespace and an optional pair of
     * letters, so "1234" and "1234 AB" match but "0123" and "12345" do not.
     */
    private static final String DUTCH_POSTCODE_4DIGITS_ALLOWED = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})?$";
    /**
     * Set by the map-loaded callback; centering, zooming and updateUiElements do nothing until it
     * is true.
     */
    private boolean mapIsLoaded = false;
    /**
     * Time of the last accepted submit click on the elapsedRealtime clock, used by onClickSubmit.
     */
    private long mLastClickTime = 0L;

    /**
     * The current selection; coordinates and description can each be null or empty, and every
     * input path rewrites one or both fields.
     */
    public static class CurrentLocation {
        public LatLng coordinates;
        public String description;

        /**
         * Usable when coordinates are known or the description contains a postcode, for example
         * "1234AB (Town)". A place name without coordinates returns false, so a submit geocodes
         * the text first.
         */
        public boolean isUsableForLocation() {
            if (coordinates != null) {
                return true;
            }
            return PostcodeUtils.extractPostcode(description) != null;
        }
    }

    /**
     * Create a new instance of the view
     */
    public static LocationSelectionFragment newInstance(final Double geoLat, final Double geoLong, final String location, int distance,
        final boolean sortOrder, final boolean gpsOn, boolean unlimited, final int buttonText, final SearchRefineSource searchRefineSource) {
        // Explicit coordinates take precedence; with no coordinates and empty location text, the
        // stored GeoLocation supplies coordinates, description and distance, overriding the
        // distance passed in; otherwise the given text is kept without coordinates.
        final LocationSettings locationSettings = get(LocationSettings.class);
        final LocationSelectionFragment fragment = new LocationSelectionFragment();
        final Bundle args = new Bundle();
        String localLocation = location;
        if (geoLat != null && geoLong != null) {
            args.putDouble(GEOLAT_KEY, geoLat);
            args.putDouble(GEOLONG_KEY, geoLong);
        } else if (TextUtils.isEmpty(location)) {
            GeoLocation currentLocation = locationSettings.getGeoLocation();
            if (currentLocation.location != null) {
                args.putDouble(GEOLAT_KEY, currentLocation.location.lat);
                args.putDouble(GEOLONG_KEY, currentLocation.location.lng);
            }
            localLocation = currentLocation.description;
            distance = currentLocation.distance;
        }

        // A negative distance, such as the -1 that notifyListener stores for unlimited, is written
        // as 25 km.
        args.putInt(DISTANCE_KEY, distance < 0 ? DISTANCE_SUGGESTION : distance);
        args.putInt(BUTTON_TEXT, buttonText);
        args.putString(LOCATION_KEY, localLocation);
        args.putBoolean(SORT_ORDER_KEY, sortOrder);
        args.putBoolean(GPS_ON_KEY, gpsOn);
        args.putBoolean(UNLIMITED, unlimited);
        // Stored as a Serializable and read back with a cast in handleSubmitAttempt when the
        // listener is notified.
        args.putSerializable(SEARCH_REFINE_SOURCE, searchRefineSource);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Saved state wins over the arguments so edits survive recreation; a state with no
        // distance falls back to 25 km.
        if (savedInstanceState != null) {
            currentLocation = new CurrentLocation();
            currentLocation.description = savedInstanceState.getString(CURRENT_LOCATION_POSTCODE);
            currentLocation.coordinates = savedInstanceState.getParcelable(CURRENT_LOCATION_COORD);
            distance = savedInstanceState.getInt(DISTANCE_KEY, DISTANCE_SUGGESTION);
        } else {
            currentLocation = new CurrentLocation();
            currentLocation.description = getArguments().getString(LOCATION_KEY);

            // Coordinates are only set when both keys exist, because getDouble would return 0.0
            // for a missing key.
            if (getArguments().containsKey(GEOLAT_KEY) && getArguments().containsKey(GEOLONG_KEY)) {
                currentLocation.coordinates = new LatLng(getArguments().getDouble(GEOLAT_KEY),
                    getArguments().getDouble(GEOLONG_KEY));
            }
            distance = getArguments().getInt(DISTANCE_KEY);
        }
        // Read from the arguments on both paths, since it is not part of the saved state.
        unlimitedAllowed = getArguments().getBoolean(UNLIMITED);
        final View view = inflater.inflate(R.layout.location_selection_dialog, container, false);

        // Initialises the Maps SDK before the MapView is created below.
        MapsInitializer.initialize(getActivity());

        // Without Play services the map is hidden and a placeholder shown; onCreate is then not
        // forwarded to the MapView.
        if (!playServicesController.checkGooglePlayServicesAvailability(requireContext(), true)) {
            view.findViewById(R.id.mapView).setVisibility(View.GONE);
            view.findViewById(R.id.mapViewUnavailable).setVisibility(View.VISIBLE);
        } else {
            MapView mapView = view.findViewById(R.id.mapView);
            if (mapView != null) {
                try {
                    // The MapView must get onCreate with the saved state. On a LinkageError the
                    // view is removed, so later lookups of R.id.mapView return null and every
                    // lifecycle forward and setUpMapIfNeeded skip it.
                    mapView.onCreate(savedInstanceState);
                } catch (LinkageError e) {
                    ((ViewGroup) mapView.getParent()).removeView(mapView);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts any geocode or reverse geocode the restored location still lacks, now that the
        // view exists.
        retrieveNeededGeoData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Forwards destroy to the MapView if it is still in the layout.
        MapView mapView = (MapView) findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Converts the seek bar position to km, with position 100 turned into -1 for unlimited:
     * position 24 gives 25 km. When unlimitedAllowed is false the maximum is 99, so -1 is never
     * produced. The selection is then stored in LocationSettings and announced.
     */
    public void notifyListener(final LocationDialogListener listener, final boolean sortOrder, final SearchRefineSource type) {

        KeyboardUtils.hideSoftKeyboard(getActivity(), true);
        final int progress = seekBar.getProgress();
        final int selectedDistance = progress == MAX_SEARCH_RADIUS_KM ? -1 : progress + 1;

        listener.doLocationSelection(selectedDistance,
            currentLocation.coordinates,
            currentLocation.description,
            sortOrder,
            type);

        // Coordinates may be null here (a postcode-only selection), and getCoordinatesFromLocation
        // passes null through.
        locationSettings.setGeoLocation(getCoordinatesFromLocation(currentLocation.coordinates), currentLocation.description, selectedDistance);
        // Posted sticky so subscribers that register after this moment still get the latest
        // refinement.
        EventBus.getDefault().postSticky(new UserRefinedSearchLocationEvent());
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // The my-location layer is only enabled when permission is already held; the lint warning
        // is suppressed because the check happens inside PermissionUtils.
        if (permissionUtils.locationPermissionIsGranted()) {
            mMap.setMyLocationEnabled(true);
        }
        // Centering and zooming wait for this callback, because camera moves before the map is
        // loaded are skipped by the mapIsLoaded checks.
        mMap.setOnMapLoadedCallback(() -> {
            mapIsLoaded = true;
            centerMapIfNeeded();
        });

        // One-shot listener: the first camera change zooms to the current radius and then removes
        // itself, so later pans by the user are not overridden.
        mMap.setOnCameraChangeListener(cameraPosition -> {
            setMapZoom(getRadiusInKm());

            mMap.setOnCameraChangeListener(null);
        });

        // A tap anywhere on the map makes that point the new location and clears the typed
        // description.
        mMap.setOnMapClickListener(latLng -> {
            analyticsTracker.sendEvent(GAEventCategory.MAP_TOOLS, "RefineLocation", "ClickInMap");
            resetToLocation(latLng);
        });
        // Returning true consumes the click while permission is requested. Returning false lets
        // the map also run its default my-location move. Request code 79
        // (MpRequestCode.ACCESS_FINE_LOCATION_PERMISSION) must match onRequestPermissionsResult.
        mMap.setOnMyLocationButtonClickListener(() -> {
            if (!permissionUtils.locationPermissionIsGranted()) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                    , MpRequestCode.ACCESS_FINE_LOCATION_PERMISSION);
                return true;
            }
            // With permission held, the device location becomes the selection when one is
            // available; returning false below also lets the map run its own my-location camera
            // move.
            final Location myLocation = locationProvider.getLocation();
            if (myLocation != null) {
                analyticsTracker.sendEvent(GAEventCategory.MAP_TOOLS, "RefineLocation", "GotoMyLocation");
                resetToLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            }
            return false;
        });
        // Draws the initial circle if a location is already known.
        setCircle();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwards resume to the MapView before the views are initialised.
        MapView mapView = (MapView) findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onResume();
        }
        // Runs on every resume, so the listeners and input values are set again after each pause
        // using the distance saved in onPause.
        initView();

        // Hide the action bar
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // setUpMapIfNeeded requests the map only while mMap is null; centerMapIfNeeded does
        // nothing until the map has loaded.
        setUpMapIfNeeded();
        centerMapIfNeeded();
    }

    /**
     * radiusInput must be looked up before initSeekBar, which writes the starting radius into it.
     */
    private void initView() {
        final View view = getView();
        radiusInput = view.findViewById(R.id.radiusEditText);
        initSeekBar(view);
        initDescriptionInput(view);

        initRadiusEditText();

        // Setting a listener makes the root clickable, so taps on empty parts of the layout are
        // consumed here.
        view.findViewById(R.id.layoutRoot).setOnClickListener(view1 -> {
            // no action
        });

        view.findViewById(R.id.submitButton).setOnClickListener(v -> onClickSubmit());
        view.findViewById(R.id.postcodeClear).setOnClickListener(v -> onClickClearInput());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves the map state plus the selection and radius in km under the keys that onCreateView
        // reads back.
        super.onSaveInstanceState(outState);

        MapView mapView = (MapView) findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        if (currentLocation != null) {
            outState.putParcelable(CURRENT_LOCATION_COORD, currentLocation.coordinates);
            outState.putString(CURRENT_LOCATION_POSTCODE, currentLocation.description);
        }
        if (seekBar != null) {
            // Saved as km (position plus one), matching how onCreateView and initSeekBar treat
            // distance.
            outState.putInt(DISTANCE_KEY, getRadiusInKm());
        }
    }

    @Override
    public void onPause() {
        // Forwards pause to the MapView and keeps the radius in km for the next initView.
        super.onPause();

        MapView mapView = (MapView) findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onPause();
        }
        if (seekBar != null) {
            distance = getRadiusInKm();
        }
        // Show the action bar again
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the MapView.
        MapView mapView = (MapView) findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Turns typed km into a seek bar position. Empty text resets to 1 km, with listeners detached
     * so those writes do not call back into this watcher or the seek bar listener.
     */
    private TextWatcher radiusTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (!TextUtils.isEmpty(s)) {
                // Typed text is parsed as an integer; "30" becomes position 29.
                int radius = Integer.parseInt(s.toString());
                // The typed km value is shifted down by one to get the seek bar position.
                handleNewRadiusValue(radius - 1);
            } else {
                removeRadiusListeners();
                seekBar.setProgress(0);
                radiusInput.setText("1");
                radiusInput.selectAll();
                addRadiusListeners();
            }
            // Redraws the main circle after every edit, whichever branch ran.
            setCircle();
        }

        // Typing "150" gives position 149, which moves the seek bar to its maximum; if unlimited
        // is not allowed the text is also forced back to "100". While the field has focus, the
        // resulting seek bar callback leaves the typed text alone, as setRadiusEditText skips
        // focused input.
        private void handleNewRadiusValue(final int progress) {
            // Negative positions, and the position already shown, leave the seek bar
            // untouched. Values of 100 or more pin it to its maximum.
            if (progress >= 0 && seekBar.getProgress() != progress) {
                if (progress >= MAX_SEARCH_RADIUS_KM) {
                    seekBar.setProgress(seekBar.getMax());
                    if (!unlimitedAllowed) {
                        // EditText field contains invalid value.
                        removeRadiusListeners();
                        radiusInput.setText("100");
                        radiusInput.selectAll();
                        addRadiusListeners();
                    }
                } else {
                    seekBar.setProgress(progress);
                }
            }
        }
    };

    /**
     * Keeps the text field in step with the seek bar, resizes the temporary drag circle and zooms
     * the map on every position change.
     */
    private final SeekBar.OnSeekBarChangeListener radiusListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Only writes the text field while the fragment has a view, since progress can change
            // when no view is attached.
            if (getView() != null) {
                removeRadiusListeners();
                setRadiusEditText(progress);
                addRadiusListeners();
            }

            // Only the top position counts as unlimited, and only when unlimited is allowed.
            final boolean isUnlimited = unlimitedAllowed && progress == MAX_SEARCH_RADIUS_KM;

            if (changeCircle != null) {
                // Radius is in metres: position 9 means 10 km, so 10000 m.
                changeCircle.setRadius((progress + 1) * 1000);
                changeCircle.setVisible(!isUnlimited);
            }
            // Passes the seek bar position, one less than the km value, as the zoom radius;
            // setMapZoom raises anything below 3 to 3.
            setMapZoom(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            KeyboardUtils.hideSoftKeyboard(getActivity(), true);
            final LatLng mapLocation = getMapLocation();
            if (mapLocation != null && mMap != null) {
                if (changeCircle == null) {
                    changeCircle = mMap.addCircle(new CircleOptions().center(mapLocation)
                        .radius(getRadiusInKm() * 1000)
                        .strokeColor(getResources().getColor(DesignR.color.signalActionHover))
                        .zIndex(5)
                    );
                }
                changeCircle.setVisible(true);
                changeCircle.setRadius(getRadiusInKm() * 1000);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (changeCircle != null) {
                changeCircle.setVisible(false);
            }
            setCircle();
        }
    };

    /**
     * Temporary circle shown while the seek bar is dragged; set back to null in resetToLocation
     * after the map is cleared.
     */
    public Circle changeCircle;

    /**
     * Pairs with removeRadiusListeners; callers wrap programmatic writes to the seek bar or text
     * between the two.
     */
    private void addRadiusListeners() {
        radiusInput.addTextChangedListener(radiusTextWatcher);
        seekBar.setOnSeekBarChangeListener(radiusListener);
    }

    private void removeRadiusListeners() {
        radiusInput.removeTextChangedListener(radiusTextWatcher);
        seekBar.setOnSeekBarChangeListener(null);
    }

    /**
     * Takes a seek bar position, not km. Position 29 shows "30" with the km suffix; position 100
     * with unlimited allowed hides the input and shows the unlimited text. A focused field keeps
     * its text so typing is not overwritten.
     */
    public void setRadiusEditText(final int distance) {
        removeRadiusListeners();

        int realDistance = distance + 1;
        if (!unlimitedAllowed || realDistance <= MAX_SEARCH_RADIUS_KM) {
            if (!radiusInput.hasFocus()) {
                ((TextView) findViewById(R.id.radiusTextSuffix)).setText(CoreR.string.radiusSuffix);
                radiusInput.setVisibility(View.VISIBLE);
                radiusInput.setText(Integer.toString(realDistance));
            }
        } else {
            radiusInput.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.radiusTextSuffix)).setText(CoreR.string.locationRadiusUnlimited);
        }

        addRadiusListeners();
    }

    private void initRadiusEditText() {
        // On the Go action, empty text is consumed without effect and a positive number sets the
        // position and submits; zero or a negative value falls through and returns false.
        radiusInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (TextUtils.isEmpty(radiusInput.getText())) {
                    return true;
                }
                final int number = Integer.valueOf(radiusInput.getText().toString());
                if (number > 0) {
                    // "30" moves the seek bar to position 29 before submitting, so notifyListener
                    // reads 30 km.
                    seekBar.setProgress(number - 1);
                    onClickSubmit();
                    return true;
                }
            }
            return false;
        });
        // Removed first so calling this on every resume does not attach the same watcher twice.
        radiusInput.removeTextChangedListener(radiusTextWatcher);
        radiusInput.addTextChangedListener(radiusTextWatcher);
    }

    private void initSeekBar(final View view) {
        seekBar = view.findViewById(R.id.radiusBar);
        // Max 100 with unlimited allowed (100 means unlimited), otherwise 99, which is 100 km.
        final int max = MAX_SEARCH_RADIUS_KM - (unlimitedAllowed ? 0 : 1);
        seekBar.setMax(max);
        // Seek bar positions are the radius in km minus one
        if (distance > 0) {
            // A stored distance of 25 km gives position 24 and the text "25".
            seekBar.setProgress(distance - 1);
            radiusInput.setText(Integer.toString(distance));
        } else {
            // With no positive distance the top position is chosen: 100 (unlimited) or 99, and the
            // text shows the same number.
            seekBar.setProgress(unlimitedAllowed ? MAX_SEARCH_RADIUS_KM : MAX_SEARCH_RADIUS_KM - 1);
            radiusInput.setText(Integer.toString(unlimitedAllowed ? MAX_SEARCH_RADIUS_KM : MAX_SEARCH_RADIUS_KM - 1));
        }
        seekBar.setOnSeekBarChangeListener(radiusListener);
    }

    /**
     * Sets up the location input with postcode validation and place search autocomplete.
     */
    private void initDescriptionInput(final View view) {
        // Shows the stored description, attaches the postcode validator, and links the Next action
        // and autocomplete picks to geocoding.
        descriptionInput = view.findViewById(R.id.postcode);
        descriptionInput.clearFocus();
        if (currentLocation != null) {
            descriptionInput.setText(currentLocation.description);
        }
        descriptionInput.addTextChangedListener(getInputValidator());
        // The Next action moves focus on and geocodes whatever text was entered.
        descriptionInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkAndChangeFocus();
                submitLocationInput();
                return true;
            }
            return false;
        });

        // Setup places autocomplete
        final PlacesAutocompleteAdapter adapter = new PlacesAutocompleteAdapter(
            MpApplication.getAppContext(),
            placesClient,
            R.layout.suggestion_item);
        // Suggestions come from the Places client through the adapter as the user types.
        descriptionInput.setAdapter(adapter);

        descriptionInput.setOnItemClickListener((parent, view1, position, id) -> {
            // The position is checked against the adapter count before reading the prediction.
            if (position < adapter.getCount()) {
                final AutocompletePrediction place = adapter.getPrediction(position);
                completePlaceDetails(place);
                analyticsTracker.sendEvent(GAEventCategory.MAP_TOOLS, "RefineLocation", "UseLocationAutocomplete");
            }
        });

    }

    /**
     * Focus moves to the radius field when it is shown; in the unlimited state it is hidden, so
     * the keyboard is closed instead.
     */
    private void checkAndChangeFocus() {

        if (radiusInput.isFocusable() && radiusInput.getVisibility() == View.VISIBLE) {
            radiusInput.requestFocus();
        } else {
            KeyboardUtils.hideSoftKeyboard(getActivity(), true);
        }
    }

    /**
     * Get the location from the google places api after selecting a place from the suggestions
     */
    private void completePlaceDetails(final AutocompletePrediction place) {
        // Fetches only the id, name and coordinates of the picked prediction. On success the
        // coordinates and name become the selection and a reverse geocode starts for those
        // coordinates.
        if (place != null) {
            try {
                // The builder throws if no place id is available, and the null check below guards
                // the request before it is sent.
                FetchPlaceRequest placeRequest = FetchPlaceRequest.builder(place.getPlaceId(), Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)).build();
                if (placeRequest != null) {
                    placesClient.fetchPlace(placeRequest)
                        .addOnSuccessListener(response -> {
                            final Place myPlace = response.getPlace();
                            final LatLng coordinates = myPlace.getLatLng();
                            getReverseGeocode(coordinates);
                            currentLocation.coordinates = coordinates;
                            currentLocation.description = myPlace.getName();
                            updateUiElements();
                        })
                        .addOnFailureListener(exception -> {
                            MpCrashAnalytics.leaveBreadcrumb("Places autocomplete failed for " + place.getPlaceId() + "(" + place.getPrimaryText(null) + ")");
                            checkAndChangeFocus();
                            submitLocationInput();
                        });
                }
            } catch (RuntimeRemoteException e) {
                // ignored
            }
        }
    }

    /**
     * Handles the result of a geocoding request.
     */
    public void onEventMainThread(final GeocodeResultEvent event) {
        if (event.query == null ||
            (!getLocationQuery().equals(event.query) && !event.query.equals(PostcodeUtils.extractPostcode(getLocationQuery())))) {

            if (event.locationQuery != null) {
                String res = getPostCodeFromGeocodeResult(event);
                descriptionInput.setText(res);
                currentLocation.description = res;
            } else {
                event.hasError();
            }
        } else {
            // Only results in the locale country move the selection; otherwise the coordinates
            // stay unset and a resubmit falls back to the postcode check.
            if (event.response.results != null && isResultWithinTenantCountry(event.response.results)) {
                final LatLng coordinates = new LatLng(event.response.results.get(0).geometry.location.lat, event.response.results.get(0).geometry.location.lng);
                currentLocation.coordinates = coordinates;
                if (mMap != null) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(coordinates));
                }
            }
            // A submit was waiting on this result, so the dialog is hidden and handleSubmitAttempt
            // runs again with the new coordinates.
            if (waitingOnLocation) {
                if (getActivity() != null) {
                    WaitingDialogFragment.hideWaitingDialog(getActivity());
                }
                waitingOnLocation = false;

                handleSubmitAttempt();
            }
        }
        updateUiElements();
        // The event is removed from the sticky store so a later registration does not handle the
        // same result twice.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Builds the text from the first result: postal_code "1234 AB" with locality "Town" gives
     * "1234AB (Town)"; only one of them gives that one; results outside the locale country or
     * without components give "".
     */
    private String getPostCodeFromGeocodeResult(GeocodeResultEvent event) {
        String postcode = "";
        String locality = "";
        if (event.response.results == null || event.response.results.isEmpty() || event.response.results.get(0).addressComponents == null) {
            return ""; // No geocode result for this postcode
        } else {
            if (!isResultWithinTenantCountry(event.response.results)) {
                return "";
            }
            for (GeocodeResponse.AddressComponent component : event.response.results.get(0).addressComponents) {
                if (component.types.contains("postal_code")) {
                    if (!TextUtils.isEmpty(component.longName)) {
                        // Spaces are stripped from the postcode, so "1234 AB" becomes "1234AB".
                        postcode = component.longName.replace(" ", "");
                    }
                } else if (component.types.contains("locality")) {
                    locality = component.longName;
                }
            }
        }
        if (TextUtils.isEmpty(locality)) {
            return postcode;
        }
        if (TextUtils.isEmpty(postcode)) {
            return locality;
        }
        return postcode + " (" + locality + ")";
    }

    /**
     * Check if the first geocode result lies in the country of the current locale
     *
     * @param geoCodeResults the list with the returned geocode results
     */
    private boolean isResultWithinTenantCountry(List<GeocodeResponse.GeocodeItem> geoCodeResults) {
        // Compares the country component's short name, ignoring case, with the localeCountry
        // string resource. Only the first result is checked, and the caller must pass a non-null
        // list.
        boolean isResultWithinTenant = false;
        if (!geoCodeResults.isEmpty() && geoCodeResults.get(0).addressComponents != null) {
            for (GeocodeResponse.AddressComponent component : geoCodeResults.get(0).addressComponents) {
                if (component.types.contains("country") &&
                    getString(CoreR.string.localeCountry).equalsIgnoreCase(component.shortName)) {
                    isResultWithinTenant = true;
                }
            }
        }
        return isResultWithinTenant;
    }

    /**
     * Handle a submit click, ignoring clicks within a second of the previous one
     */
    private void onClickSubmit() {
        // Clicks less than 1000 ms after the last accepted one are dropped: with one accepted at
        // 5000 ms, a click at 5600 ms is ignored and one at 6100 ms runs.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        handleSubmitAttempt();
    }

    /**
     * Clear the location input and reset the radius
     */
    private void onClickClearInput() {
        // Clearing the text triggers the input validator, and moving the seek bar to the top fires
        // radiusListener, which updates the radius text and drag circle.
        descriptionInput.setText("");
        seekBar.setProgress(MAX_SEARCH_RADIUS_KM);
    }

    public boolean isValidPostcode(final String input) {
        // Null or empty input is rejected before the pattern is tried.
        return !TextUtils.isEmpty(input) && input.matches(DUTCH_POSTCODE_4DIGITS_ALLOWED);
    }

    private void submitLocationInput() {
        // Only text longer than two characters is geocoded: "ab" is ignored and "abc" is sent.
        // Coordinates are cleared, so until the result arrives the selection is usable only if the
        // text contains a postcode.
        final String postCode = getLocationQuery();
        if (!TextUtils.isEmpty(postCode) && postCode.length() > 2) {
            currentLocation.description = postCode;
            currentLocation.coordinates = null;
            getGeocode(postCode);
        }
    }

    private void centerMapIfNeeded() {
        // Needs the map, the loaded flag and known coordinates; otherwise it does nothing.
        if (mMap != null && mapIsLoaded && currentLocation != null && currentLocation.coordinates != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(currentLocation.coordinates));
        }
    }

    private void getReverseGeocode(LatLng coordinates) {
        // A new controller is created for each request.
        ReverseGeocodingController geocodeProvider = new ReverseGeocodingController();
        geocodeProvider.getReverseGeocode(coordinates, false, null, null);
    }

    private void getGeocode(String postCode) {
        GeocodingController geocodeProvider = new GeocodingController();
        geocodeProvider.getReverseGeocode(postCode, false);
    }

    private void setUpMapIfNeeded() {
        // getMapAsync calls onMapReady, which sets mMap, so later resumes skip this call.
        if (mMap == null && findViewById(R.id.mapView) != null) {
            ((MapView) findViewById(R.id.mapView)).getMapAsync(this);
        }
    }

    /**
     * Every edit refreshes the UI; text matching the postcode pattern also becomes the description
     * and is geocoded, unless the stored location already covers it.
     */
    private TextWatcher getInputValidator() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (isValidPostcode(s.toString())) {
                    // Only put in currentLocation.description if not already there
                    if (needsLocationInfo(s)) {
                        currentLocation.description = s.toString();
                        getGeocode(getLocationQuery());
                    }
                }
                updateUiElements();
            }

            // Returns false when the description equals the text and coordinates exist: "1234AB"
            // already resolved is not requested again.
            private boolean needsLocationInfo(final CharSequence s) {
                if (currentLocation == null) {
                    return true;
                }
                if (!TextUtils.isEmpty(currentLocation.description) && !currentLocation.description.equals(s.toString())) {
                    return true;
                }
                return currentLocation.coordinates == null;
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        };
    }

    private int getRadiusInKm() {
        // Position 24 gives 25 km; the unlimited position 100 gives 101.
        return seekBar.getProgress() + 1;
    }

    private String getLocationQuery() {
        // Reads the text straight from the view, so it needs the fragment's view to exist.
        return ((TextView) getView().findViewById(R.id.postcode)).getText().toString();
    }

    /**
     * Prefers known coordinates. The device location is used only when the description is empty,
     * and it is then written into currentLocation.coordinates. A description without coordinates
     * gives null, so no circle is drawn until geocoding returns.
     */
    private LatLng getMapLocation() {
        LatLng target = null;
        if (currentLocation != null) {
            if (currentLocation.coordinates != null) {
                target = currentLocation.coordinates;
            }
        }
        if (target == null && currentLocation != null && TextUtils.isEmpty(currentLocation.description)) {
            Location location = locationProvider.getLocation();
            if (location != null) {
                target = new LatLng(location.getLatitude(), location.getLongitude());
                currentLocation.coordinates = target;
            }
        }
        return target;
    }

    private void setCircle() {
        // Without an attached activity the method leaves the map and circle untouched.
        if (!isAdded()) {
            // Not allowed to alter the screen or values if not added to the activity.
            return;
        }
        final LatLng mapCenter = getMapLocation();
        if (mapCenter != null && mMap != null) {
            if (circle == null) {
                final int color = MpApplication.getAppContext().getResources().getColor(DesignR.color.signalActionDefault);
                // Fill uses the stroke colour at alpha 51 out of 255, about 20% opacity.
                final int fillColor = Color.argb(51, Color.red(color), Color.green(color), Color.blue(color));
                circle = mMap.addCircle(new CircleOptions()
                    .center(mapCenter)
                    .radius(getRadiusInKm() * 1000)
                    .strokeWidth(5)
                    .strokeColor(color).zIndex(4)
                    .fillColor(fillColor));
            } else {
                circle.setCenter(mapCenter);
                circle.setRadius(getRadiusInKm() * 1000);
            }
        }

        if (circle != null) {
            // The circle is hidden at the unlimited position or when there is no centre, and shown
            // otherwise.
            boolean isUnlimited = unlimitedAllowed && seekBar.getProgress() == MAX_SEARCH_RADIUS_KM;
            circle.setVisible(!isUnlimited && mapCenter != null);
        }
    }

    /**
     * Fits the camera to a box of radius km around the centre; radius below 3 is raised to 3.
     */
    private void setMapZoom(int radius) {
        // Zoom to at least a 3 km radius
        int localizedRadius = radius < 3 ? 3 : radius;

        if (mMap != null && mapIsLoaded) {
            final LatLng mapCenter = getMapLocation();
            if (mapCenter != null) {
                double latRadian = Math.toRadians(mapCenter.latitude);

                // One degree of latitude spans about 111.325 km; a degree of longitude shrinks
                // with the cosine of the latitude.
                double degLatKm = 111.325;
                double degLngKm = 111.325 * Math.cos(latRadian);
                double deltaLat = localizedRadius / degLatKm;
                // At latitude 52°, with radius 10: cos is about 0.616, so 10 / 68.6 gives about
                // 0.146° of longitude and 10 / 111.325 gives about 0.0898° of latitude.
                double deltaLng = localizedRadius / degLngKm;

                LatLngBounds bounds = new LatLngBounds(new LatLng(mapCenter.latitude - deltaLat, mapCenter.longitude - deltaLng),
                    new LatLng(mapCenter.latitude + deltaLat, mapCenter.longitude + deltaLng));
                try {
                    // Bounds with padding throw IllegalStateException while the map has no size
                    // yet; the retry uses no padding and only runs once the view has a measured
                    // height.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                } catch (IllegalStateException ignored) {
                    MpCrashAnalytics.logException(new Exception("Failed to zoom map with padding. Retrying if view height > 0..."));
                    View view = findViewById(R.id.mapView);
                    if (view != null && view.getMeasuredHeight() > 0) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                    }
                }
            }
        }
    }

    private void updateUiElements() {
        // Before the map has loaded, this does nothing; onMapReady's load callback and later
        // changes refresh the UI instead.
        if (getView() != null && mapIsLoaded) {
            setRadiusEditText(seekBar.getProgress());
            setCircle();
            setMapZoom(getRadiusInKm());
        }
    }

    private void resetToLocation(LatLng coordinates) {
        // The description is cleared because it no longer describes the point; the reverse geocode
        // below supplies new text.
        currentLocation.coordinates = coordinates;
        currentLocation.description = "";
        descriptionInput.setText("");
        getReverseGeocode(coordinates);
        if (mMap != null && mapIsLoaded) {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(coordinates));
            // mMap.clear() removes all circles and markers, so both circle references are set to
            // null below and setCircle creates a new main circle.
            mMap.clear();
            mMap.addMarker(
                new MarkerOptions().position(coordinates).icon(BitmapDescriptorFactory.fromResource(CoreR.drawable.crosshair)));
        }
        circle = null;
        changeCircle = null;
        setCircle();
    }

    private void retrieveNeededGeoData() {
        // Without a description, the coordinates or device location are reverse geocoded; with a
        // description that contains a postcode but no coordinates, that postcode is geocoded.
        if (currentLocation == null) {
            return;
        }
        if (TextUtils.isEmpty(currentLocation.description)) {
            final LatLng location = getMapLocation();
            if (location != null) {
                getReverseGeocode(location);
            }
        } else {
            if (currentLocation.coordinates == null && PostcodeUtils.extractPostcode(currentLocation.description) != null) {
                getGeocode(PostcodeUtils.extractPostcode(currentLocation.description));
            }
        }

    }

    private void handleSubmitAttempt() {
        // Three outcomes: a usable location notifies the listener, empty input shows a message,
        // and other text starts a geocode behind a waiting dialog.
        if (currentLocation.isUsableForLocation()) {
            LocationDialogListener l;
            // The target fragment is preferred over the activity; if neither implements the
            // listener, nothing is notified, but the postcode and analytics steps still run.
            if (getTargetFragment() != null && getTargetFragment() instanceof LocationDialogListener) {
                l = (LocationDialogListener) getTargetFragment();
            } else if (getActivity() != null && getActivity() instanceof LocationDialogListener) {
                l = (LocationDialogListener) getActivity();
            } else {
                l = null;
            }

            if (l != null) {
                notifyListener(l, getArguments().getBoolean(SORT_ORDER_KEY), (SearchRefineSource) getArguments().getSerializable(
                    SEARCH_REFINE_SOURCE));
            }
            if (PostcodeUtils.isValidForSearch(currentLocation.description)) {
                // A postcode fit for search is also stored, trimmed, in LocationSettings.
                locationSettings.setPostcode(currentLocation.description.trim());
                analyticsTracker.sendEvent(GAEventCategory.MAP_TOOLS, "RefineLocation", "SubmitPostcode");
            } else {
                if (PostcodeUtils.extractPostcode(currentLocation.description) != null) {
                    analyticsTracker.sendEvent(GAEventCategory.MAP_TOOLS, "RefineLocation", "SubmitContainingPostcode");
                } else {
                    analyticsTracker.sendEvent(GAEventCategory.MAP_TOOLS, "RefineLocation", "SubmitAddress");
                }
            }
        } else if (currentLocation == null || TextUtils.isEmpty(getLocationQuery())) {
            InfoDialogFragment.showWithMessage(0, getString(CoreR.string.noLocationProvidedProvideLocation), getActivity());
            return;
        } else {
            // Skipped when a request is already waiting, the text has at most two characters, or
            // it equals the stored description; in those cases the click does nothing.
            if (!waitingOnLocation && getLocationQuery().length() > 2 && !getLocationQuery().equals(currentLocation.description)) {
                WaitingDialogFragment.showCancellableWaitingDialog(getActivity(), getString(CoreR.string.findingLocationMessage));
                waitingOnLocation = true;
                // Geocode the entered query; the result event resubmits
                submitLocationInput();
            }
        }
    }

    private Coordinates getCoordinatesFromLocation(LatLng latLng) {
        // Keeps a null selection as null.
        if (latLng == null) {
            return null;
        }
        return new Coordinates(latLng.latitude, latLng.longitude);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the fine-location request code is handled; other codes are ignored.
        switch (requestCode) {
            case MpRequestCode.ACCESS_FINE_LOCATION_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // On a grant, after 600 ms on the main thread, the device location becomes the
                    // selection if one is available.
                    handler.postDelayed(() -> {
                        Location location = locationProvider.getLocation();
                        if (location != null) {
                            resetToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    }, 600L);
                } else {
                    // On a denial or an empty result, a snackbar anchored to R.id.map explains
                    // that location permission is needed.
                    Snackbar.make(findViewById(R.id.map), this.getString(CoreR.string.locationPermissionNeeded), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

}
