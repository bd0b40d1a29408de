/*
 * Event-bus message pairing a geocode response with the coordinate or text query it answers; the
 * setters return this for chaining, and the fields are also public for direct reading.
 */
package nl.brisabex.android.event;

import com.google.android.gms.maps.model.LatLng;
import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.GeocodeResponse;

public class GeocodeResultEvent extends MpEvent {

    public GeocodeResponse response;
    public LatLng locationQuery;
    public String query;

    /**
     * Writes the response field, whose name differs from this setter's.
     */
    public GeocodeResultEvent setGeocodeResult(GeocodeResponse response) {
        this.response = response;
        return this;
    }

    public GeocodeResultEvent setLocationQuery(LatLng locationQuery) {
        this.locationQuery = locationQuery;
        return this;
    }

    public GeocodeResultEvent setQuery(String query) {
        this.query = query;
        return this;
    }

}
