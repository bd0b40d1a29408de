/*
 * Reverse-geocodes a coordinate with the platform Geocoder, converts the addresses into a
 * GeocodeResponse and delivers it both as a sticky GeocodeResultEvent and to an optional success
 * listener. Shared-location lookups ask for one address, keep it whatever its country and attach
 * the full Address. Normal lookups ask for up to ten and keep only those in the locale country.
 * When a normal lookup finds nothing, or any lookup throws IOException, the coordinate and both
 * listeners go to the extra API's reverse geocode call.
 */
package nl.brisabex.android.intentservice;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.evtetec.android.networking.ErrorListener;
import com.evtetec.android.networking.Listener;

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

public class ReverseGeocodingController {
  
  /**
   * Locale country from resources, read once at construction.
   */
  private final String countryCode;
  
  public ReverseGeocodingController() {
    // Uses the application context, so the controller can be created without an Activity.
    this(MpApplication.getAppContext());
  }
  
  public ReverseGeocodingController(Context context) {
    this.countryCode = context.getString(R.string.localeCountry);
  }
  
  private GeocodeResponse convertResult(final List<Address> result, final boolean isUserSharedLocation) {
    
    final GeocodeResponse geocodeResponse = new GeocodeResponse();
    
    if (isUserSharedLocation) {
      // Status is set to this class's simple name only for shared-location results.
      geocodeResponse.status = ReverseGeocodingController.class.getSimpleName();
    }
    geocodeResponse.results = new ArrayList<>(result.size());
    
    for (int i = 0; i < result.size(); i++) {
      
      final Address address = result.get(i);
      // Shared results are kept without any country check.
      if (isUserSharedLocation) {
        final GeocodeResponse.GeocodeItem geocodeItem = getLocationGeocodeItem(address);
        geocodeItem.address = address;
        geocodeResponse.results.add(geocodeItem);
        
      } else if (countryCode.equalsIgnoreCase(address.getCountryCode())) {
        final GeocodeResponse.GeocodeItem geocodeItem = getLocationGeocodeItem(address);
        geocodeResponse.results.add(geocodeItem);
        
      }
    }
    
    return geocodeResponse;
  }
  
  /**
   * Returns GeocodeItem from the provided Address
   */
  private GeocodeResponse.GeocodeItem getLocationGeocodeItem(final Address address) {
    // Unlike GeocodingController's builder, it also adds postal-code and locality components;
    // their longName is null when the Address lacks them. Country goes in shortName, the others in
    // longName.
    final GeocodeResponse.GeocodeItem geocodeItem = new GeocodeResponse.GeocodeItem();
    
    // address component
    geocodeItem.addressComponents = new ArrayList<>();
    
    // ADD COUNTRY ID
    final GeocodeResponse.AddressComponent adressComponent = new GeocodeResponse.AddressComponent();
    adressComponent.types = new ArrayList<>();
    adressComponent.types.add("country");
    adressComponent.shortName = address.getCountryCode();
    geocodeItem.addressComponents.add(adressComponent);
    
    // ADD POSTAL CODE
    final GeocodeResponse.AddressComponent adressComponentPostalCode = new GeocodeResponse.AddressComponent();
    adressComponentPostalCode.types = new ArrayList<>();
    adressComponentPostalCode.types.add("postal_code");
    adressComponentPostalCode.longName = address.getPostalCode();
    geocodeItem.addressComponents.add(adressComponentPostalCode);
    
    // ADD CITY
    final GeocodeResponse.AddressComponent adressComponentCity = new GeocodeResponse.AddressComponent();
    adressComponentCity.types = new ArrayList<>();
    adressComponentCity.types.add("locality");
    adressComponentCity.longName = address.getLocality();
    geocodeItem.addressComponents.add(adressComponentCity);
    
    // GEOLOCATION
    geocodeItem.geometry = new GeoLocation();
    geocodeItem.geometry.location = new GeoLocation.Location();
    geocodeItem.geometry.location.lat = address.getLatitude();
    geocodeItem.geometry.location.lng = address.getLongitude();
    return geocodeItem;
  }
  
  /**
   * Get reverse geocoding data and send an event.
   *
   * @param latLng latitude and longitude
   */
  public void getReverseGeocode(final LatLng latLng, final boolean isShareLocationAction,
                                @Nullable final Listener<GeocodeResponse> onSuccessListener,
                                @Nullable final ErrorListener onErrorListener) {
    
    // latLng has to be non-null; it is dereferenced before the try block.
    final double latitude = latLng.latitude;
    final double longitude = latLng.longitude;
    
    try {
      final GeocodeResultEvent fetchGeocodeResultEvent = new GeocodeResultEvent();
      final Geocoder geocoder = new Geocoder(MpApplication.getAppContext(), Constants.LOCALE_DUTCH);
      List<Address> addresses;
      final boolean isUserSharedLocation;
      // Request
      if (isShareLocationAction) {
        // One address for shared lookups, against up to ten for normal ones below.
        addresses = geocoder.getFromLocation(latitude, longitude, 1);
        // isUserSharedLocation always equals isShareLocationAction and is what convertResult receives as
        // isUserSharedLocation.
        isUserSharedLocation = true;
      } else {
        addresses = geocoder.getFromLocation(latitude, longitude, 10);
        isUserSharedLocation = false;
      }
      
      // For a shared lookup with no result, nothing is posted and neither listener is called.
      if (addresses == null || addresses.size() <= 0) {
        // Nothing found? Try the Brisabex CAPI.
        if (!isShareLocationAction) {
          // Both listeners are passed on to the API call.
          ApiProvider.getInstance().getExtraApi().getReverseGeocode(
              new LatLng(latitude, longitude), onSuccessListener, onErrorListener);
        }
      } else {
        // Convert the results.
        final GeocodeResponse geocodeResponse = convertResult(addresses, isUserSharedLocation);
        
        // Post the sticky event.
        fetchGeocodeResultEvent.setLocationQuery(new LatLng(latitude, longitude)).setGeocodeResult(geocodeResponse);
        // Posted before the success listener runs; the event can hold zero results if no address
        // matched the locale country.
        EventBus.getDefault().postSticky(fetchGeocodeResultEvent);
        
        // Post the success.
        if (onSuccessListener != null) {
          // onErrorListener is not used on this path; only the fallback API calls receive it.
          onSuccessListener.onResponse(geocodeResponse);
        }
      }
    } catch (final IOException e) {
      // Fall back on Brisabex CAPI
      ApiProvider.getInstance().getExtraApi().getReverseGeocode(
          new LatLng(latitude, longitude), onSuccessListener, onErrorListener);
    }
  }
}
