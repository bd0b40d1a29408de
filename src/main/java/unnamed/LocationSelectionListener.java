/*
 * Callback that receives a chosen location: distance, coordinates, display text, an apparel flag
 * and the search-refine source.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

public interface LocationSelectionListener {
    void doLocationSelection(
        int distance,
        LatLng latLng,
        String locationText,
        boolean showApparel,
        SearchRefineSource searchRefineSource);
}
