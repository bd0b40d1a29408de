package nl.brisabex.android.apis;

import com.google.android.gms.maps.model.LatLng;
import com.evtetec.android.networking.ErrorListener;
import com.evtetec.android.networking.Listener;

import nl.brisabex.android.capi.json.GeocodeResponse;

/**
 * The APIs beside the marketplace's own: geocoding of addresses and places, and the experiments
 * configuration. Results arrive as events (GeocodeResultEvent, LabsConfigReceivedEvent).
 */
public interface ExtraApi {

    /**
     * Drops the built clients, so that the next call builds them again for the current endpoint.
     */
    void resetForDebug();

    void getGeocode(String query);

    void getReverseGeocode(LatLng location);

    /**
     * As getReverseGeocode(LatLng), and also hands the result to the listeners when they are given.
     */
    void getReverseGeocode(LatLng location, Listener<GeocodeResponse> onSuccessListener, ErrorListener onErrorListener);

    void getABBATestingConfig(int retryCount);
}
