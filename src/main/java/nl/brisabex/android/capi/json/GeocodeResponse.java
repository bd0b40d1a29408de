/*
 * Holds a geocoding answer as Jackson reads it, with unknown fields skipped: a status and a list
 * of results, each with its address components and a GeoLocation geometry.
 */
package nl.brisabex.android.capi.json;

import android.location.Address;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The places a geocoding request found, best first, each with its address parts and position.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodeResponse implements Serializable {

    public String status;
    /**
     * Starts empty, so an answer without results gives an empty list rather than null.
     */
    public List<GeocodeItem> results = new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GeocodeItem implements Serializable {
        public String formattedAddress;
        public List<AddressComponent> addressComponents = new ArrayList<>();
        public GeoLocation geometry;
        /**
         * Excluded from JSON and transient, so it is never read from the answer and is dropped
         * when the item is serialized.
         */
        @JsonIgnore
        public transient Address address;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AddressComponent implements Serializable {
        public String longName;
        public String shortName;
        public List<String> types = new ArrayList<>();
    }
}
