/*
 * Serializable response carrying a status string and a nested result with a GeoLocation geometry
 * and a reference string.
 */
package nl.brisabex.android.capi.json;

import com.evtetec.android.core.utils.geocoding.GeoLocation;

import java.io.Serializable;

public class PlacesDetailsResponse implements Serializable {
    public String status;
    public Result result;

    public static class Result {
        public GeoLocation geometry;
        public String reference;
    }
}
