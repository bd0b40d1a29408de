/*
 * Runs a Google Maps search mode inside the parent activity. It adds a SupportMapFragment, and
 * once the map is ready it styles the map, installs listeners and can centre the camera from the
 * current search session. Each camera change runs search(), which writes the visible bounds and a
 * computed cluster distance into the session's SearchParams and asks the API for map results.
 * processNewResults redraws markers from the returned clusters and keeps a marker-id-to-Cluster
 * map that marker clicks read. viewSelected adds the fragment and viewUnselected saves the camera
 * and removes it, so the two calls bracket each use of the map.
 */
package nl.brisabex.android.activity.search;

import nl.brisabex.android.MpApplication;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evtetec.android.core.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.utils.geocoding.GeocodingDefaults;
import com.evtetec.android.feature.search.event.SearchResultMarkerClickedEvent;
import com.evtetec.android.feature.search.event.SearchResultsClearSnippetsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.intentservice.GeocodingController;
import nl.brisabex.android.location.LocationProvider;
import unnamed.ClusterSearchRequest;
import unnamed.CoreR;
import unnamed.DesignR;
import unnamed.MapSearchAvailability;
import nl.brisabex.android.utils.PermissionUtils;

/**
 * Registered with the map in setupMap as both the my-location button listener and the marker click
 * listener.
 */
public class MapSearchViewController implements GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Settings key whose count decides, in the constructor, whether the disclaimer view is shown:
     * it shows only while the count is zero.
     */
    public static final String KIUW_DISCLAIMER_KEY = "KIUW_DISCLAIMER_KEY";
    private static final int IMAGE_MARKER_BORDER_DP = 2;
    private static final int IMAGE_MARKER_POINTER_DP = 4;
    /**
     * Passed as the third argument to InfoDialogFragment.showWithMessage when the disclaimer is
     * tapped.
     */
    private static final boolean NEVER_SHOW_AGAIN_OPTION = true;
    /**
     * Bundle key: written by saveState and read back by the constructor to restore the camera.
     */
    private static final String SAVED_CAMERA_POSITION = "savedCameraPosition";
    private static final int MAGIC_ZOOM_NUMBER = 20;
    /**
     * Used three ways: as the map's max zoom preference, as the minimum zoom for addEasterEgg, and
     * as the zoom for centerOnUserLocation.
     */
    private static final int MAX_ZOOM_LEVEL = 16;
    @Nullable
    private static final Marker NO_MARKER_SELECTED = null;
    @Nullable
    private GoogleMap map = null;
    @NonNull
    private final HashMap<String, Cluster> markerIdToClusterData = new HashMap<>();
    @Nullable
    private Marker selectedMarker = NO_MARKER_SELECTED;
    /**
     * Set by zoomIn so that the next displayData animates new markers outward from the camera
     * centre. It is reset at the end of displayData, so the effect lasts for one redraw.
     */
    private boolean fromMarkerZoom = false;
    @NonNull
    private final ArrayList<Target> imageRequests = new ArrayList<>();
    /**
     * True until the first displayData finishes, so only that first batch drops in with a bounce.
     * viewSelected sets it again to whether the search is site-wide.
     */
    private boolean animateFirstCluster = true;
    /**
     * Stays true until processNewResults first runs with a ready map. It gates the one-time
     * centring there and the postcode geocode in centerCameraBasedOnLocationData.
     */
    private boolean initialResults = true;
    private final FragmentActivity parent;
    /**
     * True only when there was no saved Bundle, so onMapReady centres the camera on a fresh start,
     * while a restored controller keeps the saved camera.
     */
    private final boolean shouldZoom;
    @Nullable
    private SupportMapFragment mapFragment;

    private final PermissionUtils permissionUtils = new PermissionUtils(MpApplication.getAppContext());

    private final LocationProvider locationProvider = KoinJavaComponent.get(LocationProvider.class);

    private final FeatureMatrix moduleConfig = KoinJavaComponent.get(FeatureMatrix.class);

    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);

    @NonNull
    BounceInterpolator bounceInterpolator = new BounceInterpolator();

    /**
     * Camera given to a newly created map fragment. It comes from the Bundle, or else the default
     * location at zoom 8, and saveMapState refreshes it.
     */
    @Nullable
    private CameraPosition cameraPosition;

    /**
     * Set from the search request's radius in processNewResults before any markers are drawn.
     * zoomIn uses it, in degrees, as the half-width of the bounds around a cluster marker.
     */
    private Double clusterDistance;

    /**
     * The latest radius circle. drawCircle adds a new one on each redraw and only hides it when no
     * radius applies.
     */
    private Circle circle;

    /**
     * Looked up once in the constructor; it decides whether the disclaimer logic runs at all.
     */
    boolean mapSearchAvailable;

    /**
     * Whether the map mode can be offered on this device.
     */
    public static boolean isMapSearchAvailable() {
        // Looks up the MapSearchAvailability from Koin and invokes it on every call, so the answer
        // is not cached.
        return KoinJavaComponent.<MapSearchAvailability>get(MapSearchAvailability.class).invoke();
    }

    public MapSearchViewController(@NonNull final FragmentActivity parent, @Nullable final Bundle bundle) {
        this.parent = parent;
        shouldZoom = bundle == null;
        if (bundle != null) {
            cameraPosition = bundle.getParcelable(SAVED_CAMERA_POSITION);
        }
        // Covers both a missing Bundle and a Bundle that holds no saved position.
        if (cameraPosition == null) {
            cameraPosition = CameraPosition.fromLatLngZoom(GeocodingDefaults.DEFAULT_LOCATION, 8);
        }

        mapSearchAvailable = KoinJavaComponent.<MapSearchAvailability>get(MapSearchAvailability.class).invoke();
        HzSettings settings = KoinJavaComponent.get(HzSettings.class);

        if (mapSearchAvailable) {
            final View view = parent.findViewById(R.id.kiuwDisclaimer);
            if (view != null) {
                // Tapping the view hides it and opens the expanded disclaimer dialog.
                if (settings.getCountForKey(KIUW_DISCLAIMER_KEY) == 0) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(v -> {
                        view.setVisibility(View.GONE);
                        InfoDialogFragment.showWithMessage(0,
                                CoreR.string.kiuwDisclaimerExpended,
                                NEVER_SHOW_AGAIN_OPTION,
                                parent);
                    });
                }
            }
        }
    }

    /**
     * Runs at the end of every displayData, because clearMarkers has just wiped all overlays from
     * the map. GroundOverlayOptions.position takes a width and height in metres, so the image
     * covers 25 by 25 metres at a fixed coordinate.
     */
    private void addEasterEgg() {
        // Does nothing unless the map exists, zoom is at least MAX_ZOOM_LEVEL, and the module config
        // supports it.
        if (map == null || map.getCameraPosition().zoom < MAX_ZOOM_LEVEL || !moduleConfig.isMapSearchEasterEggSupported()) {
            return;
        }

        LatLng da_position = new LatLng(52.3486487, 4.9172681);

        GroundOverlayOptions iamAGoonSoStoopEntered = new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromResource(CoreR.drawable.map_egg))
                .position(da_position, 25, 25);

        map.addGroundOverlay(iamAGoonSoStoopEntered);
    }

    /**
     * Starts the marker at the latitude of the visible top edge, then over 1.5 s it bounces down
     * to the cluster's latitude, after a random delay of 0 to 800 ms that staggers the markers.
     * For example, with the top edge at 52.5 and the cluster at 52.3, the offset is 0.2. At an
     * interpolation of 0.5 the marker sits at 52.4, and at 1 it sits at 52.3. The map must be set,
     * which holds because it is only reached through displayMarker.
     */
    private void animateMarkerDropIn(@NonNull final Cluster clusterData, @NonNull final Marker marker) {
        ValueAnimator markerAnimation = ValueAnimator.ofFloat(0, 1);
        markerAnimation.setDuration(1500);
        markerAnimation.setStartDelay((long) (Math.random() * 800));

        final double fromLongDiff = map.getProjection().getVisibleRegion().latLngBounds.northeast.latitude - clusterData.latitude;

        marker.setPosition(new LatLng(clusterData.latitude + fromLongDiff, clusterData.longitude));

        markerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                // The remaining offset is fromLongDiff times (1 − bounce value), so it shrinks to
                // zero as the interpolator reaches 1.
                marker.setPosition(new LatLng(clusterData.latitude + (fromLongDiff - (fromLongDiff * bounceInterpolator.getInterpolation(valueAnimator.getAnimatedFraction()))), clusterData.longitude));
            }

            public void onAnimationEnd(ValueAnimator animation) {
                marker.setPosition(new LatLng(clusterData.latitude, clusterData.longitude));
            }
        });
        markerAnimation.start();
    }

    /**
     * Moves the marker linearly over 500 ms from the camera target to the cluster. For example,
     * with the centre at (52.0, 5.0), a cluster at (52.2, 5.4) and a fraction of 0.5, the marker
     * is at (52.1, 5.2). It is used after a cluster tap, so new, finer markers appear to spread
     * out from the tapped spot.
     */
    private void animateMarkerFromCenter(@NonNull final Cluster clusterData, @NonNull final Marker marker) {
        final LatLng currentCenter = map.getCameraPosition().target;

        ValueAnimator markerAnimation = ValueAnimator.ofFloat(0, 1);
        markerAnimation.setDuration(500);

        markerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                marker.setPosition(new LatLng(currentCenter.latitude + ((clusterData.latitude - currentCenter.latitude) * valueAnimator.getAnimatedFraction()),
                        currentCenter.longitude + ((clusterData.longitude - currentCenter.longitude) * valueAnimator.getAnimatedFraction())));
            }

            public void onAnimationEnd(ValueAnimator animation) {
                marker.setPosition(new LatLng(clusterData.latitude, clusterData.longitude));
            }
        });
        markerAnimation.start();
    }

    /**
     * Fades the marker's alpha from 0 to 1 over 500 ms.
     */
    private void animateMarkerIn(@NonNull final Marker marker) {
        ValueAnimator markerAnimation = ValueAnimator.ofFloat(0, 1);
        markerAnimation.setDuration(500);

        markerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                marker.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });
        markerAnimation.start();
    }

    /**
     * Fades the marker's alpha from 1 down to 0 over 500 ms.
     */
    private void animateMarkerOut(@NonNull final Marker marker) {
        ValueAnimator markerAnimation = ValueAnimator.ofFloat(0, 1);
        markerAnimation.setDuration(500);

        markerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                marker.setAlpha(1f - (Float) valueAnimator.getAnimatedValue());
            }

            public void onAnimationEnd(ValueAnimator animation) {

                marker.remove();
            }
        });
        markerAnimation.start();
    }

    /**
     * Fits the camera to a square whose half-side is the search radius in km, or 30 km when the
     * radius is not positive. One degree of latitude is taken as 111,325 m, and the longitude span
     * is widened by 1/cos(latitude). For example, a radius of 10 at latitude 60 gives 10,000 m, so
     * diffLatitude ≈ 0.0898 and diffLongitude ≈ 0.1797 (cos 60 = 0.5). The camera uses 20 px of
     * padding.
     */
    private void centerOnLatLng(@NonNull SearchParams searchParams, @NonNull LatLng latLng) {
        final int radius = searchParams.getRadius() > 0 ? searchParams.getRadius() : 30;
        final double meters = radius * 1000.0;
        final double diffLatitude = meters / 111325.0;
        final double diffLongitude = 1 / Math.cos(Math.toRadians(latLng.latitude)) * diffLatitude; // Approximation of longitude length correction factor
        final LatLngBounds square = new LatLngBounds(new LatLng(latLng.latitude - diffLatitude, latLng.longitude - diffLongitude),
                new LatLng(latLng.latitude + diffLatitude, latLng.longitude + diffLongitude));
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(square, 20));
        }
    }

    /**
     * Gives the previously selected marker its unselected icon again and restarts its photo load
     * with the unselected border. The selection is only dropped when that marker's cluster is
     * still in the map.
     */
    private void clearMarkerSelection() {
        if (selectedMarker != NO_MARKER_SELECTED) {
            final Cluster previousCluster = markerIdToClusterData.get(selectedMarker.getId());

            if (previousCluster != null) {
                selectedMarker.setIcon(getMarker(previousCluster.isEndpoint, false, previousCluster.count));
                enhanceMarker(previousCluster, selectedMarker, false);
                selectedMarker = NO_MARKER_SELECTED;
            }
        }
    }

    /**
     * Cancels the pending image loads first, so no callback updates a marker that map.clear is
     * about to remove. map.clear also removes the circle and any ground overlay.
     */
    private void clearMarkers() {
        for (Target handle : imageRequests) {
            Picasso.get().cancelRequest(handle);
        }
        imageRequests.clear();
        markerIdToClusterData.clear();
        selectedMarker = null;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Undoes handleEndpointClick: it turns the my-location layer back on, if permission allows,
     * once no snippet preview is shown.
     */
    @SuppressLint("MissingPermission")
    private void clearSnippetsPreview() {
        if (map != null && permissionUtils.locationPermissionIsGranted()) {
            map.setMyLocationEnabled(true);
        }
        // ask the search results to clear their snippets immediately
        EventBus.getDefault().postSticky(new SearchResultsClearSnippetsEvent());
    }

    /**
     * Redraws everything for a new result set. clearMarkers must run before drawCircle, since
     * map.clear would otherwise remove the new circle.
     */
    private void displayData(@Nullable final List<Cluster> clustersList) {
        clearMarkers();
        clearSnippetsPreview();
        drawCircle();
        selectedMarker = NO_MARKER_SELECTED;

        if (clustersList != null) {
            for (final Cluster clusterData : clustersList) {
                // Skips endpoint clusters that have neither a snippet nor adUrns, because there
                // would be nothing to preview on a tap.
                if (clusterData.isEndpoint && clusterData.getSnippet() == null && clusterData.adUrns == null) {
                    continue;
                }

                // Within the first batch, every marker gets the drop-in animation, since
                // animateFirstCluster is only cleared after the loop.
                displayMarker(clusterData, animateFirstCluster);
            }
        }

        fromMarkerZoom = false;
        animateFirstCluster = false;

        addEasterEgg();
    }

    /**
     * Needs a ready map, which holds because displayData is only called from processNewResults
     * when map is set. The drop-in animation takes precedence over the from-centre animation.
     */
    private void displayMarker(@NonNull final Cluster clusterData, boolean animate) {
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(clusterData.latitude, clusterData.longitude)).icon(getMarker(clusterData.isEndpoint, false, clusterData.count)));

        final String id = marker.getId();

        markerIdToClusterData.put(id, clusterData);

        enhanceMarker(clusterData, marker, false);

        if (animate) {
            animateMarkerDropIn(clusterData, marker);
        } else if (fromMarkerZoom) {
            animateMarkerFromCenter(clusterData, marker);
        }
    }

    /**
     * The circle radius is the search radius plus 1 km, in metres. For example, a radius of 5
     * gives 6,000 m. zIndex 4 draws it above shapes left at the default zIndex of 0.
     */
    private void drawCircle() {

        if (getCurrentSearch().searchParams.getRadius() <= 0 || getCurrentSearch().searchParams.getLatitude() == null) {
            if (circle != null) {
                circle.setVisible(false);
            }
        } else {
            if (map != null) {
                LatLng latLng = new LatLng(getCurrentSearch().searchParams.getLatitude(), getCurrentSearch().searchParams.getLongitude());
                circle = map.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius((getCurrentSearch().searchParams.getRadius() + 1) * 1000.0)
                        .strokeWidth(4f)
                        .strokeColor(MpApplication.getAppContext().getResources().getColor(DesignR.ColorIds.signalActionDefault))
                        .zIndex(4f));

                circle.setVisible(true);
            }
        }
    }

    /**
     * The tag set here marks the marker as live, and the image callback checks it before changing
     * the icon. Only a single-item endpoint whose snippet has a picture gets a photo icon: the
     * medium-size URL loads asynchronously and then replaces the text pin through getImageMarker.
     * If the load fails, the text pin stays.
     */
    private void enhanceMarker(@NonNull Cluster cluster, @NonNull final Marker marker, final boolean isSelected) {
        marker.setTag(true);
        if (cluster.isEndpoint && cluster.count == 1 && cluster.getSnippet() != null && cluster.getSnippet().picture != null) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (marker.getTag() != null) {
                        marker.setIcon(getImageMarker(bitmap, isSelected));
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.get().load(cluster.getSnippet().picture.getUrlMedium()).into(target);
            imageRequests.add(target);
        }
    }

    /**
     * Does nothing while a fragment is already held. Otherwise it first reuses a fragment the
     * FragmentManager still holds under the tag "mapSearchMap", and only a newly created fragment
     * gets the stored cameraPosition. When the map is ready it styles the map and runs setupMap,
     * then centres the camera only when shouldZoom is true.
     */
    private void ensureMapsFragment() {
        if (mapFragment == null) {
            FragmentManager fragmentManager = parent.getSupportFragmentManager();
            mapFragment = (SupportMapFragment) fragmentManager.findFragmentByTag("mapSearchMap");
            if (mapFragment == null) {
                GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                googleMapOptions.camera(cameraPosition);
                mapFragment = SupportMapFragment.newInstance(googleMapOptions);
                fragmentManager.beginTransaction().add(R.id.map, mapFragment, "mapSearchMap").commit();
            }
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(@NonNull GoogleMap googleMap) {
                        map = googleMap;
                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mapFragment.getContext(), R.raw.style_json));
                        MapSearchViewController.this.setupMap();
                        if (shouldZoom) {
                            MapSearchViewController.this.centerCameraBasedOnLocationData();
                        }
                    }
                });
            }
        }
    }

    private SearchSession getCurrentSearch() {
        return SearchController.getInstance().getCurrentSearchSession();
    }


    /**
     * Returns null unless both coordinates are present, and callers then fall back to a postcode
     * or the device location.
     */
    @Nullable
    private LatLng getLatLongForCurrentSearch(@Nullable final SearchParams searchParams) {
        if (searchParams != null && searchParams.getLatitude() != null && searchParams.getLongitude() != null) {
            return new LatLng(searchParams.getLatitude(), searchParams.getLongitude());
        }

        return null;
    }

    @NonNull
    private BitmapDescriptor getMarker(boolean isEndpoint, boolean selected, int numberOfItems) {
        final int accentColor = MpApplication.getAppContext().getResources().getColor(DesignR.ColorIds.signalActionDefault);
        if (isEndpoint) {
            return getTextMarker(numberOfItems + "", selected ? CoreR.drawable.map_search_pin_selected_shape : CoreR.drawable.map_search_pin_shape, selected ? accentColor : Color.WHITE);
        } else if (numberOfItems >= 100) {
            return getTextMarker(numberOfItems > 999 ? "999+" : numberOfItems + "", CoreR.drawable.cluster_large, Color.WHITE);
        } else {
            return getTextMarker(numberOfItems + "", CoreR.drawable.cluster, Color.WHITE);
        }
    }

    /**
     * Turns off the my-location layer while a snippet preview is shown; clearSnippetsPreview turns
     * it back on.
     */
    @SuppressLint("MissingPermission")
    private void handleEndpointClick(Cluster cluster) {
        if (map != null && permissionUtils.locationPermissionIsGranted()) {
            map.setMyLocationEnabled(false);
        }

        // post the clicked cluster so its snippet can be shown in a preview
        EventBus.getDefault().postSticky(new SearchResultMarkerClickedEvent(cluster));
    }

    private void saveMapState() {
        if (map != null) {
            cameraPosition = map.getCameraPosition();
        }
    }

    /**
     * Runs on every camera change. The cluster distance is the visible span in degrees divided by
     * (view size in dp / factor), where the factor is 30 when the latitude span is under 0.05° and
     * 48 otherwise, and the larger of the two axes is taken. For example, a 640 × 360 dp view
     * showing 0.2° by 0.3° with a factor of 48 gives 0.2/13.33 = 0.015 and 0.3/7.5 = 0.04, so the
     * distance is 0.04. The request carries the session id.
     */
    private void search() {
        selectedMarker = NO_MARKER_SELECTED;
        SearchSession searchSession = getCurrentSearch();
        if (searchSession != null && map != null) {
            searchSession.isInMapSearch = true;
            SearchParams searchParams = searchSession.searchParams;
            LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
            searchParams.setMapBounds(latLngBounds);
            if (mapFragment != null && mapFragment.getView() != null) {
                mapFragment.getView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int width = mapFragment.getView().getWidth();
                int height = mapFragment.getView().getHeight();

                double hyperParameter = latLngBounds.northeast.latitude - latLngBounds.southwest.latitude < 0.05 ? 30 : 48;
                final double clusterDistance = Math.max(Math.abs(latLngBounds.northeast.latitude - latLngBounds.southwest.latitude) / (Utils.convertPixelsToDp(height) / hyperParameter),
                        Math.abs(latLngBounds.northeast.longitude - latLngBounds.southwest.longitude) / (Utils.convertPixelsToDp(width) / hyperParameter));
                searchParams.setClusterDistance(clusterDistance);
            }
            ApiProvider.getInstance().getMergedApi().getMapResultsFor(searchParams, searchSession.id);
        }
    }

    /**
     * Moves the camera without changing zoom. map.clear removes every marker, the circle and any
     * overlay from the map, but it leaves markerIdToClusterData and the pending image loads
     * untouched.
     */
    private void setLocationAsCenter(LatLng latLng) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            map.clear();
        }
    }


    /**
     * Registers search() as the camera-change listener, so every pan or zoom sends a new request.
     * Without location permission, the default button listener is replaced by one that asks for
     * fine location with request code 79. That listener returns true, which stops the map's
     * default move.
     */
    @SuppressLint("MissingPermission")
    private void setupMap() {
        if (map == null) {
            return;
        }

        if (permissionUtils.locationPermissionIsGranted()) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                search();
            }
        });

        map.setOnMyLocationButtonClickListener(this);
        map.setOnMarkerClickListener(this);
        map.setMaxZoomPreference(MAX_ZOOM_LEVEL);

        if (!permissionUtils.locationPermissionIsGranted()) {
            map.setOnMyLocationButtonClickListener(() -> {
                mapFragment.getActivity().requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 79);
                return true;
            });
        }
    }

    /**
     * Fits the camera over ±clusterDistance degrees around the tapped cluster, with no padding,
     * over 500 ms. For example, a marker at (52.0, 5.0) with a distance of 0.02 gives the bounds
     * 51.98–52.02 and 4.98–5.02.
     */
    private void zoomIn(@NonNull final Marker marker) {
        if (map != null) {

            LatLng southwest = new LatLng(marker.getPosition().latitude - clusterDistance, marker.getPosition().longitude - clusterDistance);
            LatLng northeast = new LatLng(marker.getPosition().latitude + clusterDistance, marker.getPosition().longitude + clusterDistance);
            LatLngBounds bounds = new LatLngBounds(southwest, northeast);

            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), 500, null);

            fromMarkerZoom = true;
        }
    }

    /**
     * Tries sources in order. Saved search coordinates go through centerOnLatLng. With no
     * postcode, the provider's last location is used at zoom 16 for a site-wide search, or 11
     * otherwise. With a postcode, it goes to GeocodingController only while initialResults is
     * true. If no location is available, the camera stays where it is.
     */
    public void centerCameraBasedOnLocationData() {
        if (map == null) {
            return;
        }

        final SearchParams searchParams = getCurrentSearch().searchParams;
        final LatLng persistedSearchLocation = getLatLongForCurrentSearch(searchParams);
        if (persistedSearchLocation != null) {
            centerOnLatLng(searchParams, persistedSearchLocation);
        } else if (TextUtils.isEmpty(searchParams.getPostcode())) {
            final Location lastLocation = locationProvider.getLocation();
            if (lastLocation != null) {
                LatLng myLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, searchParams.isSiteWideSearch() ? 16.0F : 11.0F));
            }
        } else if (initialResults) {
            new GeocodingController().getReverseGeocode(searchParams.getPostcode(), false);
        }
    }

    /**
     * Uses the map's own my-location fix at MAX_ZOOM_LEVEL. It then removes the button listener,
     * so later presses get the map's default handling.
     */
    public void centerOnUserLocation() {
        if (map != null) {
            final Location lastLocation = map.getMyLocation();
            if (lastLocation != null) {
                LatLng myLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, MAX_ZOOM_LEVEL));
            }
            map.setOnMyLocationButtonClickListener(null);
        }
    }

    /**
     * Draws the selected pin shape at its intrinsic size and centre-crops the photo to a square.
     * For example, a 300 × 200 bitmap gives a 200 side, a left offset of 50 and a crop of (50, 0,
     * 250, 200). The bottom of the image area is taken from the canvas width, so the photo fills
     * the upper, square part of the pin. A rounded stroke border is then drawn in t1Brand01 when
     * selected and in the action accent otherwise.
     */
    @NonNull
    public BitmapDescriptor getImageMarker(@NonNull final Bitmap bitmap, final boolean isSelected) {
        Drawable markerDrawable = MpApplication.getInstance().getResources().getDrawable(CoreR.drawable.map_search_pin_selected_shape);
        final Bitmap pinBitmap = Bitmap.createBitmap(markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas pinCanvas = new Canvas(pinBitmap);
        markerDrawable.setBounds(0, 0, pinCanvas.getWidth(), pinCanvas.getHeight());
        markerDrawable.draw(pinCanvas);

        int imgSide = Math.min(bitmap.getWidth(), bitmap.getHeight());

        final int leftOffset = (bitmap.getWidth() - imgSide) / 2;
        final int topOffset = (bitmap.getHeight() - imgSide) / 2;

        final Rect cropSquareFromBitmapToDraw = new Rect(leftOffset, topOffset, leftOffset + imgSide, topOffset + imgSide);
        final RectF mapPinImageArea = new RectF(Utils.convertDpToPixelInt(IMAGE_MARKER_BORDER_DP),
                Utils.convertDpToPixelInt(IMAGE_MARKER_BORDER_DP),
                (float) pinCanvas.getWidth() - Utils.convertDpToPixelInt(IMAGE_MARKER_BORDER_DP),
                pinCanvas.getWidth() - IMAGE_MARKER_POINTER_DP);

        pinCanvas.drawBitmap(bitmap, cropSquareFromBitmapToDraw, mapPinImageArea, null);

        Paint pinRoundRectPaint = new Paint();

        pinRoundRectPaint.setAntiAlias(true);
        pinRoundRectPaint.setShader(null);
        pinRoundRectPaint.setColor(isSelected ?
                MpApplication.getAppContext().getResources().getColor(DesignR.ColorIds.t1Brand01) :
                MpApplication.getAppContext().getResources().getColor(DesignR.ColorIds.signalActionDefault));
        pinRoundRectPaint.setStyle(Paint.Style.STROKE);
        pinRoundRectPaint.setStrokeWidth(Utils.convertDpToPixelInt(IMAGE_MARKER_BORDER_DP));
        final RectF mapPinRoundRect = new RectF(Utils.convertDpToPixelInt(1),
                Utils.convertDpToPixelInt(1),
                (float) pinCanvas.getWidth() - Utils.convertDpToPixelInt(1),
                (float) pinCanvas.getWidth() - 3);
        pinCanvas.drawRoundRect(mapPinRoundRect, 7.0f, 7.0f, pinRoundRectPaint);

        return BitmapDescriptorFactory.fromBitmap(pinBitmap);
    }

    /**
     * Draws the drawable at its intrinsic size and centres text of 16 dp over it. With centre
     * alignment, textX plus the translate of textWidth/2 lands the text's centre at half the
     * width. For example, with a width of 100 and a text width of 20, textX is 40, the shift is
     * 10, and the centre is 50. The baseline ends at height/6.5 plus the text height.
     */
    @NonNull
    public BitmapDescriptor getTextMarker(@NonNull String text, int texturePack, int textColour) {
        Paint textPaint = new Paint();
        textPaint.setColor(textColour);
        textPaint.setTextSize(Utils.convertDpToPixel(16));

        int textHeight = (int) textPaint.getTextSize();
        int textWidth = (int) textPaint.measureText(text);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Drawable markerDrawable = MpApplication.getInstance().getResources().getDrawable(texturePack);
        final Bitmap mapPinBitmap = Bitmap.createBitmap(markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas mapPinCanvas = new Canvas(mapPinBitmap);
        markerDrawable.setBounds(0, 0, mapPinCanvas.getWidth(), mapPinCanvas.getHeight());
        markerDrawable.draw(mapPinCanvas);
        final float textX = (mapPinCanvas.getWidth() - textWidth) / 2.0f;
        final float textY = (mapPinCanvas.getHeight() / 6.5f);
        mapPinCanvas.translate((float) textWidth / 2, (float) textHeight);
        mapPinCanvas.drawText(text, textX, textY, textPaint);

        return BitmapDescriptorFactory.fromBitmap(mapPinBitmap);
    }

    /**
     * Centres on the geocoded point using the current search radius, exactly as saved coordinates
     * would be.
     */
    public void handleGeocodeResult(@NonNull final LatLng geocodeResult) {
        centerOnLatLng(getCurrentSearch().searchParams, geocodeResult);
    }

    /**
     * Public entry that re-runs search() for the current visible region without moving the camera.
     */
    public void newSearch() {
        search();
    }

    /**
     * The marker must be in markerIdToClusterData, which holds for every marker drawn by
     * displayMarker. An endpoint is selected: the old selection is restored, a preview event is
     * posted, and the marker gets the selected icon and a photo reload with the selected border. A
     * cluster tap zooms into it and clears any preview. Returning true consumes the click, so the
     * map shows no info window and does not move the camera by default.
     */
    @Override
    public boolean onMarkerClick(@NonNull final Marker mapMarker) {
        final Cluster cluster = markerIdToClusterData.get(mapMarker.getId());

        if (cluster.isEndpoint) {
            analyticsTracker.sendEvent(GAEventCategory.LR_MAP, "MarkerClicked", "endPoint_" + cluster.count);

            clearMarkerSelection();

            handleEndpointClick(cluster);

            mapMarker.setIcon(getMarker(cluster.isEndpoint, true, cluster.count));
            enhanceMarker(cluster, mapMarker, true);
            selectedMarker = mapMarker;
        } else {
            analyticsTracker.sendEvent(GAEventCategory.LR_MAP, "MarkerClicked", "cluster");

            zoomIn(mapMarker);

            clearSnippetsPreview();
        }

        return true;
    }

    /**
     * Centres through LocationProvider and returns false, so the map's default my-location
     * handling also runs.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        selectedMarker = NO_MARKER_SELECTED;
        final Location lastLocation = locationProvider.getLocation();
        if (lastLocation != null) {
            LatLng myLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            setLocationAsCenter(myLocation);
        }
        return false;
    }

    /**
     * Stores the request's radius as clusterDistance even when the map is not ready, but draws
     * only with a ready map. The first drawn results also trigger a one-time camera centring.
     */
    public void processNewResults(@NonNull final ClusterSearchRequest searchRequest) {
        clusterDistance = searchRequest.radius;
        if (map != null) {
            displayData(searchRequest.clusters);
            if (initialResults) {
                centerCameraBasedOnLocationData();
                initialResults = false;
            }
        }
    }

    /**
     * Saves the stored field, which only saveMapState updates in viewUnselected; otherwise it
     * still holds the constructor's value.
     */
    public void saveState(@NonNull final Bundle bundle) {
        bundle.putParcelable(SAVED_CAMERA_POSITION, cameraPosition);
    }

    /**
     * When a session exists, it marks the session as in map mode and sets drop-in animation for
     * site-wide searches. The map fragment is ensured even without a session.
     */
    public void viewSelected() {
        SearchSession searchSession = getCurrentSearch();
        if (searchSession != null) {
            searchSession.isInMapSearch = true;
            animateFirstCluster = searchSession.searchParams.isSiteWideSearch();
        }
        ensureMapsFragment();
    }

    /**
     * Saves the camera before the fragment is removed. The session leaves map mode with its bounds
     * cleared, and the fragment reference is nulled so the next viewSelected adds a fresh
     * fragment.
     */
    public void viewUnselected() {
        saveMapState();
        clearMarkers();
        getCurrentSearch().isInMapSearch = false;
        getCurrentSearch().searchParams.setMapBounds(null);
        if (mapFragment != null) {
            parent.getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            mapFragment = null;
        }

        clearSnippetsPreview();
    }
}
