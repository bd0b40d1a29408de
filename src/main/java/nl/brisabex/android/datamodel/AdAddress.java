package nl.brisabex.android.datamodel;

import android.location.Location;

import androidx.annotation.Nullable;

import java.io.Serializable;

import nl.brisabex.android.activity.search.SearchController;

public class AdAddress implements Serializable {

    public String city;
    @Nullable
    public String zipCode;

    @Nullable
    public Double latitude;
    @Nullable
    public Double longitude;

    /**
     * Get the distance from seller's address to position of the users device. Only works if device position can be found.
     *
     * @return distance in meters or null when distance is not known / available
     */
    protected Float getDeviceDistance() {
        // A latitude of exactly 0.0 counts as no known position here; longitude is only checked
        // for null.
        if (latitude == null || longitude == null || latitude == 0.0) return null;

        // No distance is given while searching around a postcode.
        if (SearchController.getInstance().getCurrentSearchParams().isPostcodeSearch()){
            return null;
        }

        Location userLocation = MpDataModel.getInstance().getLocationProvider().getLocation();
        if (userLocation == null) return null;

        float[] result = new float[1];

        // distanceBetween writes the distance in meters into result[0], so the array needs at
        // least one slot.
        Location.distanceBetween(latitude, longitude, userLocation.getLatitude(), userLocation.getLongitude(), result);

        return result[0];

    }
}
