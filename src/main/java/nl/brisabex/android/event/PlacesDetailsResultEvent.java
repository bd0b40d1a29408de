/*
 * Event pairing a places details response with a query string and a value string. Each setter
 * returns the event, so all three can be chained, and any field left unset stays null.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.PlacesDetailsResponse;

/**
 * A place search result with details.
 */
public class PlacesDetailsResultEvent extends MpEvent {

    public PlacesDetailsResponse response;

    public String query;

    public String value;

    public PlacesDetailsResultEvent setPlacesResponse(PlacesDetailsResponse placesResponse) {
        this.response = placesResponse;
        return this;
    }

    public PlacesDetailsResultEvent setQuery(String query) {
        this.query = query;
        return this;
    }

    public PlacesDetailsResultEvent setValue(String value) {
        this.value = value;
        return this;
    }
}
