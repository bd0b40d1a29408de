/*
 * Holds a place's latitude and longitude as Jackson reads them from a geocoding answer's geometry.
 */
package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The position of a geocoded place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoLocation implements Serializable {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Location implements Serializable {
        /**
         * Boxed, so a missing coordinate is null, not 0.
         */
        public Double lat;
        public Double lng;
    }

    public Location location;
}
