/*
 * Resolves place information for the app. A lazily created singleton reads the tenant country code
 * from a string resource and uses it to accept or reject geocode responses before taking a city
 * name or postcode from their first result. Address-to-coordinate lookup goes through the platform
 * Geocoder instead and is not country-checked. setMockedInstanse replaces the shared instance, and
 * getInstance builds one only when none is set.
 */
package nl.brisabex.android.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.GeocodeResponse;
import nl.brisabex.android.capi.json.GeocodeResponse.AddressComponent;
import nl.brisabex.android.capi.json.GeocodeResponse.GeocodeItem;

public class GeoCodeUtils {

    public static double MP_OFFICE_LAT = 52.3486487;
    public static double MP_OFFICE_LON = 4.9172681;

    public static final int DEFAULT_ZOOM = 8;
    public static final int ZOOM_NORMAL = 11;
    public static final int ZOOM_VIP_CITY_LOCATION = 13;
    public static final int ZOOM_KIUW = 16;
    public static final LatLng DEFAULT_LOCATION = new LatLng(52.5, 5.0);

    private static GeoCodeUtils instance;
    /**
     * Country short code compared case-insensitively with each result's country component.
     */
    private String localeCountry;

    private GeoCodeUtils(Context application) {
        this.localeCountry = application.getString(R.string.localeCountry);
    }

    public static GeoCodeUtils getInstance() {
        if (instance == null) {
            instance = new GeoCodeUtils(MpApplication.getAppContext());
        }
        return instance;

    }

    /**
     * Looks at the first result only and returns true when any of its components typed country
     * matches localeCountry. An empty list or missing components gives false.
     */
    private boolean isResultWithinTenantBoundaries(ArrayList<GeocodeItem> results) {
        boolean resultWithinBoundaries = false;

        if (!results.isEmpty() && results.get(0).addressComponents != null) {
            for (AddressComponent temp : results.get(0).addressComponents) {
                if (temp.types.contains("country")) {
                    if (localeCountry.equalsIgnoreCase(temp.shortName)) {
                        resultWithinBoundaries = true;
                    }
                }
            }
        }

        return resultWithinBoundaries;
    }

    public static void setMockedInstanse(GeoCodeUtils instance) {
        GeoCodeUtils.instance = instance;
    }

    public String getCityNameFor(GeocodeResponse gcr) {
        if (gcr.results != null && !gcr.results.isEmpty()) {
            // Only the first result is read, and only when its country matches; the first
            // component typed locality wins, otherwise null is returned.
            if (gcr.results.get(0).addressComponents != null && isResultWithinTenantBoundaries(gcr.results)) {
                for (AddressComponent temp : gcr.results.get(0).addressComponents) {
                    // go through address components, until city is found
                    if (temp.types.contains("locality")) {
                        return temp.longName;
                    }
                }
            }
        }
        return null;
    }

    public LatLng getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            // Asks for up to five candidates but keeps only the first; any exception is logged and
            // leaves p1 null.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            if (address.size() == 0) {
                return null;
            }
            Address location = address.get(0);

            p1 = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (Exception e) {
            Log.e("MP", null, e);
        }

        return p1;
    }

    /**
     * Retrieves the postcode from a GeoCode response in the following order:
     * 1. Iterates through the address components of the first result when it lies within the tenant's country
     * 2. If postal code is found, returns without spaces
     * 3. If nothing is found, an empty String is returned
     *
     * @param gcr The GeoCodeResponse to read the postcode from
     * @return The postcode or an empty String
     */
    public String getPostcode(GeocodeResponse gcr) {
        // Passing the boundary check also guarantees the first result has address components, so
        // the loop below never meets a null list. A postcode such as '1234 AB' comes back as
        // '1234AB', and an empty one as an empty String.
        if (gcr.results != null && !gcr.results.isEmpty() && isResultWithinTenantBoundaries(gcr.results)) {
            for (AddressComponent temp : gcr.results.get(0).addressComponents) {
                if (temp.types.contains("postal_code")) {
                    return TextUtils.isEmpty(temp.longName) ? "" : temp.longName.replace(" ", "");
                }
            }
        }
        return "";
    }
}
