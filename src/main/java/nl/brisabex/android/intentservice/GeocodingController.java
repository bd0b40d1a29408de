/*
 * Forward-geocodes a free-text address with the platform Geocoder and delivers the result as a
 * sticky GeocodeResultEvent, after converting each Address into a GeocodeResponse item. Normal
 * searches are limited to a fixed latitude/longitude box and to addresses in the app's locale
 * country. When the Geocoder finds nothing for such a search, or throws IOException on any search,
 * the query goes to the extra API instead. Shared-location searches use no box, post an error
 * event when nothing is found, and stop at the first locale-country match.
 */
package nl.brisabex.android.intentservice;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.Constants;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.GeoLocation;
import nl.brisabex.android.capi.json.GeocodeResponse;
import nl.brisabex.android.event.GeocodeResultEvent;

public class GeocodingController {

    private static final String TAG = "GeocodingController";

    /**
     * Corners of the search box passed to getFromLocationName for searches that are not
     * shared-location ones.
     */
    private static final double LOWER_LEFT_LATITUDE = 49.674;
    private static final double LOWER_LEFT_LONGITUDE = -14.015517;
    private static final double UPPER_RIGHT_LATITUDE = 61.061;
    private static final double UPPER_RIGHT_LONGITUDE = 7.2274985;
    /**
     * Country code from resources, compared with Address.getCountryCode() to keep only local
     * results.
     */
    private String localeCountry;

    public GeocodingController() {
        localeCountry = MpApplication.getAppContext().getString(R.string.localeCountry);
    }

    private GeocodeResponse convertResult(List<Address> result, boolean isUserSharedLocation) {

        GeocodeResponse geocodeResponse = new GeocodeResponse();
        if (isUserSharedLocation) {
            // Status is set to this class's simple name only for shared-location results;
            // otherwise it is left untouched.
            geocodeResponse.status = GeocodingController.class.getSimpleName();
        }
        geocodeResponse.results = new ArrayList<>(result.size());
        for (int i = 0; i < result.size(); i++) {
            Address address = result.get(i);

            // Addresses without a country code are skipped, so the results can be shorter than the
            // input list.
            if (address != null && address.getCountryCode() != null) {
                if(MpApplication.LOGGING_DEBUG_LEVEL_ENABLED)
                    Log.d(TAG, "convertResult() " +
                    "countryCode:" + address.getCountryCode() +
                    " streetName:" + address.getThoroughfare() +
                    " cityName:" + address.getLocality() +
                    " postCode:" + address.getPostalCode() +
                    " houseNo:" + address.getSubThoroughfare());
                // Shared results need an exact-case match here. One that matches only when case is
                // ignored falls through to the branch below and is added without its Address
                // attached.
                if (isUserSharedLocation && address.getCountryCode().equals(localeCountry)) {
                    GeocodeResponse.GeocodeItem geocodeItem = getLocationGeocodeItem(address);
                    geocodeItem.address = address;
                    if (geocodeResponse.results.size() > 0 && !geocodeResponse.results.get(0).address.getCountryCode().equalsIgnoreCase(localeCountry)) {
                        geocodeResponse.results.clear();
                        geocodeResponse.results.add(geocodeItem);
                    } else {
                        geocodeResponse.results.add(geocodeItem);
                    }
                    // Already guaranteed by the enclosing condition, so the first exact-case local
                    // match ends the loop and is returned.
                    if (address.getCountryCode().equalsIgnoreCase(localeCountry)) {
                        return geocodeResponse; // only return geocode responses of current country
                    }
                } else if (localeCountry.equalsIgnoreCase(address.getCountryCode())) {
                    GeocodeResponse.GeocodeItem geocodeItem = getLocationGeocodeItem(address);
                    geocodeResponse.results.add(geocodeItem);
                }
            }
        }
        return geocodeResponse;
    }

    /**
     * Returns GeocodeItem from the provided Address
     */
    private GeocodeResponse.GeocodeItem getLocationGeocodeItem(Address address) {
        // Copies only a country component and the coordinates; no street, city or postal fields
        // are carried over.
        GeocodeResponse.GeocodeItem geocodeItem = new GeocodeResponse.GeocodeItem();
        geocodeItem.addressComponents = new ArrayList<>();
        GeocodeResponse.AddressComponent adressComponent = new GeocodeResponse.AddressComponent();
        adressComponent.types = new ArrayList<>();
        adressComponent.types.add("country");
        adressComponent.shortName = address.getCountryCode();
        geocodeItem.addressComponents.add(adressComponent);

        geocodeItem.geometry = new GeoLocation();
        geocodeItem.geometry.location = new GeoLocation.Location();
        geocodeItem.geometry.location.lat = address.getLatitude();
        geocodeItem.geometry.location.lng = address.getLongitude();
        return geocodeItem;
    }

    /**
     * @param query text for address
     */
    public void getReverseGeocode(String query, boolean isShareLocationAction) {

        // A null query is reported as a sticky error event and never reaches the Geocoder or the
        // fallback API.
        if (query == null) {
            EventBus.getDefault().postSticky(new GeocodeResultEvent().setError("query was null"));
            return;
        }
        try {
            GeocodeResultEvent geocodeResultEvent = new GeocodeResultEvent();
            // Uses Constants.LOCALE_DUTCH rather than the device locale for the result text.
            Geocoder geocoder = new Geocoder(MpApplication.getAppContext(), Constants.LOCALE_DUTCH);
            List<Address> addresses;
            if (isShareLocationAction) {
                // At most 10 results, with no bounding box.
                addresses = geocoder.getFromLocationName(query, 10);
                if(MpApplication.LOGGING_DEBUG_LEVEL_ENABLED)
                    Log.d(TAG, "getReverseGeocode() query:##" + query + "## ResultCount:" + (addresses == null ? 0 : addresses.size()));
            } else {
                // Same limit of 10, but bounded by the corner constants.
                addresses = geocoder.getFromLocationName(query, 10, LOWER_LEFT_LATITUDE, LOWER_LEFT_LONGITUDE, UPPER_RIGHT_LATITUDE, UPPER_RIGHT_LONGITUDE);
            }

            if (addresses == null || addresses.size() <= 0) {
                // Nothing found: fall back on Brisabex CAPI, or report the error for shared locations.
                if (!isShareLocationAction) {
                    // The API call's result is not handled here, and this path posts no event of
                    // its own.
                    ApiProvider.getInstance().getExtraApi().getGeocode(query);
                } else {
                    geocodeResultEvent.setError("No Results Found");
                    EventBus.getDefault().postSticky(geocodeResultEvent);
                }
            } else {
                // Stores the query with the result; the event can hold zero results if no address
                // matched the locale country.
                geocodeResultEvent.setQuery(query).setGeocodeResult(convertResult(addresses, isShareLocationAction));
                EventBus.getDefault().postSticky(geocodeResultEvent);
            }

        } catch (IOException e) {
            // Fall back on Brisabex CAPI
            ApiProvider.getInstance().getExtraApi().getGeocode(query);
        }
    }
}
