/*
 * Helpers for a VIP screen. One reads the automatic unformatted upcall number from the
 * application's upcall config, or returns null when no config is set. The other adds a static
 * lite-mode map, centred on a coordinate, to a container view.
 */
package nl.brisabex.android.activity.vip;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.evtetec.android.core.datamodel.app.UpcallConfig;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public class VipFragmentUtils {

    public static @Nullable
    String getUpcallNumber() {
        UpcallConfig upcallConfig = MpApplication.getUpcallConfig();
        if (upcallConfig != null) {
            return upcallConfig.getAutomaticUnformattedNumber();
        }
        return null;
    }


    /**
     * Puts a lite-mode MapView with the map toolbar turned off at child index 0, behind any later
     * children, and shows the container at once. Camera, style and click settings are applied only
     * when the async map callback runs. latitude and longitude are unboxed into a LatLng inside
     * that callback, so a null value throws there rather than here.
     */
    public static void showMapSnippet(Double latitude, final Double longitude, @NonNull final ViewGroup container) {
        GoogleMapOptions options = new GoogleMapOptions()
                .mapToolbarEnabled(false)
                .liteMode(true);

        final MapView mapView = new MapView(container.getContext(), options);
        final int index = 0;
        container.addView(mapView, index);
        // MapView needs onCreate before getMapAsync. null means there is no saved state to
        // restore.
        mapView.onCreate(null);
        mapView.getMapAsync(googleMap -> {
            MapsInitializer.initialize(MpApplication.getAppContext());
            LatLng latLon = new LatLng(latitude, longitude);
            // Centres on the given point at zoom level 12.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLon, 12));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapView.setClickable(false);
            mapView.setFocusable(false);

            MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(container.getContext(), R.raw.style_json);
            googleMap.setMapStyle(style);
        });
        container.setVisibility(View.VISIBLE);
    }
}
