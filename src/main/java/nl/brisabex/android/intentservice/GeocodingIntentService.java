package nl.brisabex.android.intentservice;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.Constants;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.GeoLocation;
import nl.brisabex.android.capi.json.GeocodeResponse;
import nl.brisabex.android.event.GeocodeResultEvent;

/**
 * Helper service to get lon/lat coordinates from a given address
 */
public class GeocodingIntentService extends MpIntentService {
    /**
     * Intent extras: QUERY holds the text to geocode, and an intent whose action equals
     * LOCATION_SHARE_ACTION switches to the wider share lookup.
     */
    private static final String TAG = "GeocodingIntentService";
    public static final String QUERY = "query";
    public static final String LOCATION_SHARE_ACTION = "locationShareAction";

    // Bounding box coordinates for NL
    public static final double LOWER_LEFT_LONGITUDE = 2.877905;
    public static final double LOWER_LEFT_LATITUDE = 50.593180;
    public static final double UPPER_RIGHT_LONGITUDE = 7.481176;
    public static final double UPPER_RIGHT_LATITUDE = 53.689717;

    public GeocodingIntentService() {
        super(GeocodingIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String query = intent.getStringExtra(QUERY);
        // A missing query still ends in a sticky event, so listeners waiting for a result are not
        // left hanging.
        if (query == null) {
            EventBus.getDefault().postSticky(new GeocodeResultEvent().setError("query was null"));
            return;
        }

        try {
            List<Address> addresses = null;
            Geocoder geocoder = new Geocoder(MpApplication.getAppContext(), Constants.LOCALE_DUTCH);
            final GeocodeResultEvent result = new GeocodeResultEvent();
            boolean isLocationShare = false;
            if (intent.getAction() != null && intent.getAction().equals(LOCATION_SHARE_ACTION)) {
                isLocationShare = true;
                // A share lookup asks for up to 10 unbounded results. convertResult keeps at most
                // one NL, BE or DE address from them.
                addresses = geocoder.getFromLocationName(query, 10);
                if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) Log.d(TAG, "onHandleIntent() query:##"+query+"## ResultCount:"+(addresses!= null?addresses.size():" null"));
            }
            else addresses = geocoder.getFromLocationName(query, 10, LOWER_LEFT_LATITUDE, LOWER_LEFT_LONGITUDE, UPPER_RIGHT_LATITUDE, UPPER_RIGHT_LONGITUDE);
            // A null list and an empty list are treated alike.
            if (addresses != null && addresses.size() > 0) {
                result.setQuery(query).setGeocodeResult(convertResult(addresses, isLocationShare));
                EventBus.getDefault().postSticky(result);
            }
            else {
                // When a bounded lookup finds nothing, no event is posted here. The server-side
                // geocode call is left to answer instead.
                if(!isLocationShare) ApiProvider.getInstance().getExtraApi().getGeocode(query);
                else {
                    result.setError("No Results Found");
                    EventBus.getDefault().postSticky(result);
                }
            }
        }
        catch (IOException e) {
            //Fallback to server side
            ApiProvider.getInstance().getExtraApi().getGeocode(query);
        }


    }

    /**
     * Converts the result list of an Android Geocoder to a GeocodeResponse.
     * Filters out all results that are not in the Netherlands; when sharing a location,
     * Belgian and German results are accepted as well.
     * @param addresses The result list from an Android Geocoder
     * @param locationShare Whether the lookup was done for sharing a location
     * @return A GeocodeResponse object with the accepted addresses
     */
    private GeocodeResponse convertResult(List<Address> addresses, boolean locationShare) {
        GeocodeResponse googleGeocodeResponse = new GeocodeResponse();
        // Only share lookups get this status value.
        if(locationShare)
        googleGeocodeResponse.status=GeocodingIntentService.class.getSimpleName();
        googleGeocodeResponse.results = new ArrayList<GeocodeResponse.GeocodeItem>(addresses.size());
        GeocodeResponse.GeocodeItem item = null;
        for (int i = 0; i < addresses.size(); i++) {

            Address address = addresses.get(i);
            // Entries with no country code cannot be filtered by country, so they are skipped.
            if (address == null ||  address.getCountryCode() == null) {
                continue;
            }
            if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
                Log.d(TAG,"convertResult() "+
                "countryCode:"+address.getCountryCode()+
                " streetName:"+address.getThoroughfare()+
                " cityName:"+address.getLocality()+
                " postCode:"+address.getPostalCode()+
                " houseNo:"+address.getSubThoroughfare());
            }

            // In share mode the list never holds more than one item. A BE or DE hit replaces any
            // earlier BE or DE hit, and the first NL hit replaces it and returns at once. Example:
            // results [DE, BE, NL, NL] give just the first NL. Results [DE, BE] give just BE.
            if(locationShare && (address.getCountryCode().equals("NL")||address.getCountryCode().equals("BE")||address.getCountryCode().equals("DE"))){
                item = getLocationGeocodeItem(address);
               
                item.address=address;
                if(googleGeocodeResponse.results.size()>0 && !
                        googleGeocodeResponse.results.get(0).address.getCountryCode().equals("NL")){ //Only the first nl address is returned
                        googleGeocodeResponse.results.clear();
                        googleGeocodeResponse.results.add(item);
                }else googleGeocodeResponse.results.add(item);
                if(address.getCountryCode().equals("NL")) return googleGeocodeResponse;
            }else if ("NL".equals(address.getCountryCode())) {
                item = getLocationGeocodeItem(address);
                googleGeocodeResponse.results.add(item);
            }
        }
        return googleGeocodeResponse;
    }

    /**
     * Builds a geocode item from an address.
     * @param address Address returned by the Geocoder
     * @return An item with the country code and the coordinates of the address
     */
    private GeocodeResponse.GeocodeItem getLocationGeocodeItem(Address address) {
        GeocodeResponse.GeocodeItem item;
        item = new GeocodeResponse.GeocodeItem();
        item.addressComponents = new ArrayList<GeocodeResponse.AddressComponent>();
        // Add the country code
        GeocodeResponse.AddressComponent addressComponent = new GeocodeResponse.AddressComponent();
        addressComponent.types = new ArrayList<String>();
        addressComponent.types.add("country");
        addressComponent.shortName = address.getCountryCode();
        item.addressComponents.add(addressComponent);
        // Add the latitude/longitude
        item.geometry = new GeoLocation();
        item.geometry.location = new GeoLocation.Location();
        item.geometry.location.lat = address.getLatitude();
        item.geometry.location.lng = address.getLongitude();
        return item;
    }
}
