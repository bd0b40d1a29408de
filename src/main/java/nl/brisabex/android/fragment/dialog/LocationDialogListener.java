/*
 * Callback through which a location dialog reports the chosen radius, coordinates, city name,
 * postcode flag and refine source.
 */
package nl.brisabex.android.fragment.dialog;

import com.google.android.gms.maps.model.LatLng;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

public interface LocationDialogListener {

    void doLocationSelection(int radius, LatLng location, String cityName, boolean postcode, SearchRefineSource searchRefineSource);
}
