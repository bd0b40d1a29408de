/*
 * Declares Retrofit endpoints for the item detail page: the item itself, a trackable phone number,
 * view registration, similar items and display targeting. All but the phone-number call are
 * suspend methods returning a Response, so an HTTP error arrives as a status rather than an
 * exception.
 */
package nl.brisabex.android.mpapi

import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.capi.json.TrackablePhoneNumberResponse
import java.util.ArrayList
import kotlin.jvm.JvmSuppressWildcards
import nl.brisabex.android.bffapi.vip.AdTargetingConfigRequest
import nl.brisabex.android.capi.json.RelevantItemsWrapper
import nl.brisabex.android.datamodel.CapiAd
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VipApiService {
    /**
     * adId must not be null despite its type, since Retrofit rejects a null path value; null query
     * values are simply omitted.
     */
    @GET("vip/v3/item/{adId}")
    suspend fun getVipItem(
        @Path("adId") adId: String?,
        @Query("page_location") pageLocation: String?,
        @Query("correlation_id") correlationId: String?,
        @Query("casData") trackingData: String?,
    ): Response<CapiAd?>

    @GET("vip/v3/item/{adId}/trackable-phone-number")
    fun getTrackablePhoneNumber(@Path("adId") adId: String?): Call<TrackablePhoneNumberResponse>

    /**
     * The correlation key here is correlationId, while getVipItem sends correlation_id.
     */
    @POST("vip/v3/item/{adId}/register-view")
    suspend fun postRegisterItemView(
        @Path("adId") adId: String?,
        @Query("page_location") pageLocation: String?,
        @Query("correlationId") correlationId: String?,
        @Query("casData") trackingData: String?,
    ): Response<Void?>

    @GET("vip/v3/item/{adId}/similar-items")
    suspend fun getVipSimilarAds(
        @Path("adId") adId: String?,
        @Query("page_location") pageLocation: String?,
    ): Response<RelevantItemsWrapper?>

    @POST("vip/v3/display-targeting")
    @JvmSuppressWildcards
    suspend fun getAdTargetingConfigurations(
        @Body request: AdTargetingConfigRequest,
    ): Response<ArrayList<TargetingConfiguration>>
}
