/*
 * Holds a listing's place as coordinates, city, postcode and state, plus an optional distance in
 * metres, and turns it into a short label. getDescription takes getBestDistance, which prefers the
 * stored distance and otherwise calls getDeviceDistance. That method measures from the device's
 * current location, but only when the current search is not a postcode search. A known distance is
 * shown in whole kilometres, after the city when there is one.
 */
package nl.brisabex.android.datamodel;

import android.location.Location;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchController;

import org.codehaus.jackson.annotate.JsonProperty;

public class MpLocation{
    public Float distance;
    public Double latitude;
    public Double longitude;
    public String city;
    /**
     * Jackson maps the JSON key zip_code onto this field.
     */
    @JsonProperty("zip_code")
    public String postcode;
    public String state;

    public static String getDescription(final MpLocation location, final SourceType sourceType) {
        final Float distance = location.getBestDistance();
        if (distance == null) {
            // Reached only when no distance is known; the city test runs first, so sourceType is
            // dereferenced only when city is null.
            if (location.city == null && sourceType.equals(SourceType.ADMARKT)) {
                return MpApplication.appContext.getString(R.string.wholeOfNetherlands);
            } else {
                return String.format("%s", location.city == null ? "" : location.city);
            }
        } else {
            if (location.city != null) {
                // Example: city "Utrecht" and 12600 m give 12.6, which rounds to 13, so the label
                // is "Utrecht, 13 km"; 400 m rounds to "0 km".
                return String.format("%s, %d km", location.city, Math.round(distance/1000));
            } else {
                return String.format("%d km", Math.round(distance/1000));
            }
        }
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDistance(final Float distance) {
        this.distance = distance;
    }

    public Float getDistance() {
        return distance;
    }

    public Float getBestDistance() {
        if (distance != null) {
            return distance;
        } else {
            return getDeviceDistance();
        }
    }

    public Float getDeviceDistance() {
        Float distance = null;
        // Both coordinates are required, and a latitude of exactly 0.0 counts as having no
        // position.
        if (latitude != null && longitude != null && (latitude != 0.0d)) {
            //only display the distance when the search is started with location settings (and not with zip)
            if (!SearchController.getInstance().getCurrentSearch().isPostcodeSearch()) {
                final Location locationForDistance = MpDataModel.getInstance().getLocationProvider().getLocation();
                if (null != locationForDistance) {
                    float[] distanceArray = new float[1];
                    // distanceBetween writes the distance in metres into element 0; when the
                    // device location is null, distance stays null.
                    Location.distanceBetween(latitude, longitude, locationForDistance.getLatitude(), locationForDistance.getLongitude(), distanceArray);
                    distance = distanceArray[0];
                }
            }
        }
        return distance;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
