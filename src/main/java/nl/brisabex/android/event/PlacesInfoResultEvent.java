/*
 * Event pairing a places query string with the PlacesResponse for it; both public fields start
 * null and are filled by chained setters, which may be called in any order.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.PlacesResponse;

public class PlacesInfoResultEvent extends MpEvent {

    public String query;
    public PlacesResponse response;

    public PlacesInfoResultEvent setQuery(String query) {
        this.query = query;
        return this;
    }

    public PlacesInfoResultEvent setPlacesResponse(PlacesResponse placesResponse) {
        this.response = placesResponse;
        return this;
    }
}
