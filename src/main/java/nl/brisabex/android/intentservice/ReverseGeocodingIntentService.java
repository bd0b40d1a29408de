/*
 * Resolves a latitude/longitude pair to addresses in a background service and publishes them as a
 * sticky GeocodeResultEvent on the default EventBus. getReverseGeocode packs the coordinates into
 * an Intent and starts the service. onHandleIntent queries the platform Geocoder with the Dutch
 * locale and converts its hits into a GeocodeResponse. For a normal request, an empty geocoder
 * answer hands off to the reverse geocode call on ApiProvider's extra API, and an IOException does
 * so for both kinds of request. Share-action requests ask for one address and keep the raw Address
 * on each item; other requests ask for up to ten and keep only Dutch ones.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;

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

public class ReverseGeocodingIntentService extends MpIntentService {
	
	public static final String LOCATION_LAT = "lat";
	public static final String LOCATION_LNG = "lng";
	public static final String LOCATION_SHARE_ACTION = "locationShareAction";

	/**
	 * Get location name by reverse geocoding lat/long.
	 *
	 * @param context
	 *            The context from which this method is called.
	 * @param locationLatLng
	 *            The lat/lng coordinates of the location for which a name will
	 *            be returned.
	 */
	public static void getReverseGeocode(
			FragmentActivity context,
			LatLng locationLatLng) {
		// A null context silently starts nothing; locationLatLng must be non-null whenever the
		// context is set.
		if (context != null) {
			Intent intent = new Intent(context, ReverseGeocodingIntentService.class);
			// No action is set on this intent, so requests started here always take the non-share
			// path in onHandleIntent.
			intent.putExtra(LOCATION_LAT, locationLatLng.latitude);
			intent.putExtra(LOCATION_LNG, locationLatLng.longitude);
			context.startService(intent);
		}
	}

	public ReverseGeocodingIntentService() {
		super(ReverseGeocodingIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);

		// Missing extras default to 0, so an intent without coordinates geocodes the point (0, 0).
		double lat = intent.getDoubleExtra(LOCATION_LAT, 0);
		double lng = intent.getDoubleExtra(LOCATION_LNG, 0);

		try {
			final GeocodeResultEvent event = new GeocodeResultEvent();
			final Geocoder geocoder = new Geocoder(
					MpApplication.getAppContext(),
					Constants.LOCALE_DUTCH);

			final List<Address> addresses;
			// A null action counts as a normal request; only an exact LOCATION_SHARE_ACTION match
			// selects the single-result naming path.
			final boolean justNameLocation = intent.getAction() != null && intent.getAction().equals(ReverseGeocodingIntentService.LOCATION_SHARE_ACTION);
			if (justNameLocation) {
				addresses = geocoder.getFromLocation(lat, lng, 1);
			} else {
				addresses = geocoder.getFromLocation(lat, lng, 10);
			}

            // A null or empty geocoder answer posts no event: share requests end here with
            // nothing, and normal requests fall back to the network API.
            if (addresses != null && addresses.size() > 0) {
                event.setLocationQuery(new LatLng(lat, lng))
                        .setGeocodeResult(convertResult(addresses, justNameLocation));
                // Sticky posting keeps this event available to subscribers that register after it
                // was sent.
                EventBus.getDefault().postSticky(event);
            } else {
                if (!justNameLocation)
                    ApiProvider.getInstance().getExtraApi().getReverseGeocode(new LatLng(lat, lng));
            }
		} catch (IOException e) {
			// This fallback runs for share requests too, unlike the empty-result case above.
			ApiProvider.getInstance().getExtraApi().getReverseGeocode(new LatLng(lat, lng));
		}
	}

	/**
	 * Share results are marked by setting status to the service's simple class name. Normal
	 * results keep only addresses with country code NL, so the list can be empty even when the
	 * input was not. For example, ten geocoder hits of which three are Dutch yield three items.
	 */
	private GeocodeResponse convertResult(
            final List<Address> addresses,
            final boolean justNameLocation) {

		final GeocodeResponse geocodeResponse = new GeocodeResponse();
		if (justNameLocation) {
			geocodeResponse.status = ReverseGeocodingIntentService.class
					.getSimpleName();
		}
		geocodeResponse.results = new ArrayList<>(addresses.size());

		for (int i=0; i < addresses.size(); ++i) {
			GeocodeResponse.GeocodeItem geocodeItem;
			Address address = addresses.get(i);

			if (justNameLocation) {
				geocodeItem = getLocationGeocodeItem(address);
				// Only share results carry the platform Address itself alongside the converted
				// fields.
				geocodeItem.address = address;
				geocodeResponse.results.add(geocodeItem);
			} else {
				if ("NL".equals(address.getCountryCode())) {
					geocodeItem = getLocationGeocodeItem(address);
					geocodeResponse.results.add(geocodeItem);
				}
			}
		}

		return geocodeResponse;
	}

	/**
	 * Builds an item with three address components in fixed order: country, with the code in
	 * shortName, then postal_code and locality, with their values in longName. Geometry comes from
	 * the Address coordinates. A getter that returns null leaves the matching name null.
	 */
	private GeocodeResponse.GeocodeItem getLocationGeocodeItem(final Address address) {
		GeocodeResponse.GeocodeItem geocodeItem = new GeocodeResponse.GeocodeItem();

		geocodeItem.addressComponents = new ArrayList<>();

		GeocodeResponse.AddressComponent addressComponent =
				new GeocodeResponse.AddressComponent();
		addressComponent.types = new ArrayList<>();
		addressComponent.types.add("country");
		addressComponent.shortName = address.getCountryCode();
		geocodeItem.addressComponents.add(addressComponent);

		addressComponent =
				new GeocodeResponse.AddressComponent();
		addressComponent.types = new ArrayList<>();
		addressComponent.types.add("postal_code");
		addressComponent.longName = address.getPostalCode();
		geocodeItem.addressComponents.add(addressComponent);

		addressComponent =
				new GeocodeResponse.AddressComponent();
		addressComponent.types = new ArrayList<>();
		addressComponent.types.add("locality");
		addressComponent.longName = address.getLocality();
		geocodeItem.addressComponents.add(addressComponent);

		geocodeItem.geometry = new GeoLocation();
		geocodeItem.geometry.location = new GeoLocation.Location();
		geocodeItem.geometry.location.lat = address.getLatitude();
		geocodeItem.geometry.location.lng = address.getLongitude();

		return geocodeItem;
	}
}
