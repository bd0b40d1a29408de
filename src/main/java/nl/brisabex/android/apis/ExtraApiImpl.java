/*
 * Implements geocoding with a Retrofit LocationService that is built lazily from the current API
 * endpoint, and passes the experiments request on to MergedApi. Each geocode call enqueues its
 * request with a GeocodeCallback. The callback fills a GeocodeResultEvent with the response or the
 * error, posts it on the EventBus and then calls the listeners when they are given. resetForDebug
 * drops the service, so the next call builds it again from whatever endpoint is configured then.
 */
package nl.brisabex.android.apis;

import androidx.annotation.NonNull;

import com.evtetec.android.base.Mapper;
import com.evtetec.android.core.networking.CurrentApiConfig;
import com.evtetec.android.networking.ErrorListener;
import com.evtetec.android.networking.Listener;
import com.evtetec.android.networking.MpNetworkError;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import de.greenrobot.event.EventBus;
import nl.brisabex.android.bffapi.BffApiServiceBuilder;
import nl.brisabex.android.capi.json.GeocodeResponse;
import nl.brisabex.android.event.GeocodeResultEvent;
import nl.brisabex.android.mpapi.LocationService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * ExtraApi over Retrofit: geocoding through LocationService on the API endpoint of the current
 * configuration, the experiments through MergedApi.
 */
public class ExtraApiImpl implements ExtraApi {

    private LocationService locationService;

    /**
     * The base URL gets a trailing slash because Retrofit requires base URLs to end with one.
     * Responses are read with the snake_case mapper, and requests go through the OkHttp call
     * factory of the bff client.
     */
    private synchronized LocationService getLocationService() {
        if (locationService == null) {
            locationService = new Retrofit.Builder()
                    .baseUrl(CurrentApiConfig.INSTANCE.getApiConfig().getApiEndPoint() + "/")
                    .addConverterFactory(JacksonConverterFactory.create(Mapper.getSnakeCased()))
                    .callFactory(BffApiServiceBuilder.INSTANCE.getOkHttpCallFactory())
                    .build()
                    .create(LocationService.class);
        }
        return locationService;
    }

    @Override
    public synchronized void resetForDebug() {
        // Synchronized on the same object as getLocationService, so a reset cannot interleave with
        // a build.
        locationService = null;
    }

    @Override
    public void getGeocode(final String query) {
        getLocationService().getGeocode(query).enqueue(new GeocodeCallback(new GeocodeResultEvent().setQuery(query)));
    }

    @Override
    public void getReverseGeocode(final LatLng location) {
        // Locale.US keeps the decimal separator a dot, and %f writes six decimals. For example,
        // 52.37 and 4.89 become "52.370000,4.890000"; a locale with decimal commas would put extra
        // commas into the pair.
        String latlng = String.format(Locale.US, "%f,%f", location.latitude, location.longitude);
        getLocationService().getReverseGeocode(latlng).enqueue(new GeocodeCallback(new GeocodeResultEvent().setLocationQuery(location)));
    }

    @Override
    public void getReverseGeocode(final LatLng location, final Listener<GeocodeResponse> onSuccessListener, final ErrorListener onErrorListener) {
        String latlng = String.format(Locale.US, "%f,%f", location.latitude, location.longitude);
        getLocationService().getReverseGeocode(latlng).enqueue(
                new GeocodeCallback(new GeocodeResultEvent().setLocationQuery(location), onSuccessListener, onErrorListener));
    }

    @Override
    public void getABBATestingConfig(int retryCount) {
        // The request and its reporting are left to MergedApi.getLabsConfig, which posts its own
        // event.
        ApiProvider.getInstance().getMergedApi().getLabsConfig();
    }

    private static final class GeocodeCallback implements Callback<GeocodeResponse> {
        private final GeocodeResultEvent event;
        private final Listener<GeocodeResponse> onSuccessListener;
        private final ErrorListener onErrorListener;

        GeocodeCallback(GeocodeResultEvent event) {
            // Without listeners, only the event is posted.
            this(event, null, null);
        }

        GeocodeCallback(GeocodeResultEvent event, Listener<GeocodeResponse> onSuccessListener, ErrorListener onErrorListener) {
            this.event = event;
            this.onSuccessListener = onSuccessListener;
            this.onErrorListener = onErrorListener;
        }

        @Override
        public void onResponse(@NonNull Call<GeocodeResponse> call, @NonNull Response<GeocodeResponse> response) {
            // A successful status with an empty body is handled as an error.
            if (response.isSuccessful() && response.body() != null) {
                event.setGeocodeResult(response.body());
            } else {
                event.setError((String) null);
            }
            // The event is posted in every case, success or not, before any listener is called.
            EventBus.getDefault().post(event);
            if (response.isSuccessful() && response.body() != null) {
                if (onSuccessListener != null) {
                    onSuccessListener.onResponse(response.body());
                }
            } else if (onErrorListener != null) {
                // The error passed on carries the HTTP error body and the status code.
                onErrorListener.onErrorResponse(new MpNetworkError(response.errorBody(), response.code()));
            }
        }

        @Override
        public void onFailure(@NonNull Call<GeocodeResponse> call, @NonNull Throwable t) {
            // Transport failures, such as a missing connection or a timeout, arrive here with the
            // throwable's message as the event's error.
            event.setError(t.getMessage());
            EventBus.getDefault().post(event);
            if (onErrorListener != null) {
                onErrorListener.onErrorResponse(new MpNetworkError(t));
            }
        }
    }
}
