/*
 * Retrofit interface declaring three GET calls: geocoding restricted to the Netherlands, reverse
 * geocoding from a coordinate string, and fetching weather configuration from a caller-supplied
 * URL.
 */
package nl.brisabex.android.mpapi;

import com.evtetec.android.core.datamodel.WeatherResult;

import nl.brisabex.android.capi.json.GeocodeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LocationService {

    @GET("geocode/json?components=country:NL&sensor=false")
    Call<GeocodeResponse> getGeocode(
            @Query("address") String address
    );

    @GET("geocode/json?sensor=false")
    Call<GeocodeResponse> getReverseGeocode(
            @Query("latlng") String latlng
    );

    @GET
    Call<WeatherResult> getWeatherConfig(
            @Url String url
    );
}
