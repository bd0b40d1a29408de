/*
 * Retrofit endpoints under the deals base URL: the live deal list, excluding the app and android
 * channels, and a single deal fetched by id.
 */
package nl.brisabex.android.mpapi;

import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.capi.json.DealsItemsJsonHalWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DealsApiService {

    @GET("deals/live?exclude_channels=app,android")
    Call<DealsItemsJsonHalWrapper> getDeals();

    @GET("deals/{dealId}")
    Call<Deal> getDeal(@Path("dealId") int dealId);
}
