/*
 * Fetches shipping data through the API service. Pick-up points come back wrapped in a Resource
 * after mapping, while shipping services return the raw Retrofit response unchanged.
 */
package com.evtetec.android.feature.shipping

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.feature.shipping.api.ShippingApiService as ShippingApi
import com.evtetec.android.feature.shipping.api.ShippingServicesResponse
import retrofit2.Response

open class ShippingRepo(
    private val api: ShippingApi,
    private val mapServicePoint: ServicePointMapper,
) {

    open suspend fun getPickUpPoints(
        zipCode: String,
        adId: String
    ): Resource<List<PickUpPoint>> {
        val response = api.getPickUpPoints(carrierId = adId, postcode = zipCode)
        // A failed HTTP status and a successful call with a null body both end in the error
        // branch.
        val servicePoints = response.takeIf { it.isSuccessful }?.body()
        return if (servicePoints != null) {
            // Points for which the mapper returns null are dropped.
            Resource.success(servicePoints.mapNotNull { mapServicePoint(it) })
        } else {
            Resource.error()
        }
    }

    open suspend fun getShippingServicesForAd(
        contractId: String,
    ): Response<ShippingServicesResponse> = api.getShippingServicesForAd(contractId)

}
