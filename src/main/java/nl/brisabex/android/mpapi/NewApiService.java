/*
 * Declares the four endpoints as Retrofit calls; NewApiImpl builds the service and enqueues each
 * call. Paths without a leading slash resolve beneath the configured base URL.
 */
package nl.brisabex.android.mpapi;

import nl.brisabex.android.capi.json.BannerMetricsData;
import nl.brisabex.android.capi.json.ScoredReviews;
import nl.brisabex.android.datamodel.newapi.PostNlPrepareShipmentResponse;
import nl.brisabex.android.mpapi.postnl.PostNLCatalog;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NewApiService {

    @GET("v1/postnl/catalog")
    Call<PostNLCatalog> getPostNLCatalogEndpoint();

    @GET("v1/users/{userId}/reviews")
    Call<ScoredReviews> getScoredReviews(@Path("userId") String userId);

    /**
     * The leading slash resolves this path from the host root, dropping any path in the base URL.
     */
    @GET("/v1/postnl/prepare-shipment-url")
    Call<PostNlPrepareShipmentResponse> getPostNlPrepareShipment(@Query("itemId") String adId, @Query("withUserData") boolean withUserData);

    /**
     * No path is given: the caller passes the full URL, and the app version is added as a query
     * parameter.
     */
    @POST
    Call<Void> postBannerMetric(@Url String bannerMetricsEndpoint, @Body BannerMetricsData bannerMetricsData, @Query("app_ver") String appVersion);
}
