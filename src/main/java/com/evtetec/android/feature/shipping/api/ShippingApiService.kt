/*
 * Retrofit interface for the shipping endpoints. Each suspend call returns a raw Response, so
 * callers must check the status and body themselves.
 */
package com.evtetec.android.feature.shipping.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ShippingApiService {
    /**
     * Carrier and postcode are sent as query parameters, and both are non-null.
     */
    @GET("shipping/v1/service-points/pickup-locations")
    suspend fun getPickUpPoints(@Query("carrier") carrierId: String, @Query("postcode") postcode: String): Response<List<ApiServicePoint>>

    @GET("shipping/v1/services/shipping-services")
    suspend fun getShippingServices(): Response<ShippingServicesResponse>

    /**
     * Returns the same response type as the general service list, scoped to one item by its id.
     */
    @GET("shipping/v1/advertising-services/advertising-shipping-services")
    suspend fun getShippingServicesForAd(@Query("itemId") itemId: String): Response<ShippingServicesResponse>
}
