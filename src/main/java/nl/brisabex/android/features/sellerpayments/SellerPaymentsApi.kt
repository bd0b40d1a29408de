/*
 * Declares the Retrofit calls for seller payments: one fetch of the payments overview, plus a
 * fetch and a submit of the ODI preferences form. All three calls share the versioned base path.
 */
package nl.brisabex.android.features.sellerPayments

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesFormPostData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesFormResponse
import nl.brisabex.android.features.sellerPayments.overview.network.OverviewResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Base path of the seller payments API endpoints
 */
internal const val SELLER_PAYMENTS = "seller-payments/v1"

/**
 * Each call returns Retrofit's Response wrapper, so HTTP error statuses come back as values the
 * caller must check, not as exceptions.
 */
internal interface SellerPaymentsApi {

    @GET("$SELLER_PAYMENTS/overview")
    suspend fun getSellerPaymentsOverview(): Response<OverviewResponse>

    @GET("$SELLER_PAYMENTS/odi-preferences-form")
    suspend fun getOdiPreferencesForm(): Response<OdiPreferencesFormResponse>

    /**
     * Void means only the response status matters.
     */
    @POST("$SELLER_PAYMENTS/odi-preferences-form")
    suspend fun postOdiPreferencesForm(@Body postData: OdiPreferencesFormPostData): Response<Void>
}
