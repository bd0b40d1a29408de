package nl.brisabex.android.apis;

import com.google.android.gms.maps.model.LatLng;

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

    void getABBATestingConfig(int retryCount);
}
