package com.evtetec.android.feature.shipping

open class ShippingRepo(
    private val api: ShippingApi,
    private val mapServicePoint: ServicePointMapper,
) {

    open suspend fun getPickUpPoints(
        zipCode: String,
        adId: String
    ): Resource<List<PickUpPoint>> {
        val response = api.getPickUpPoints(zipCode, adId)
        // Failed responses and null bodies both yield Resource.error().
        val servicePoints = response.takeIf { it.isSuccessful }?.body()
        return if (servicePoints != null) {
            // Points the mapper maps to null are dropped; an empty result is still success.
            Resource.success(servicePoints.mapNotNull { mapServicePoint(it) })
        } else {
            Resource.error()
        }
    }

    open suspend fun getShippingServicesForAd(
        contractId: String,
        region: String?
    ): ApiResponse<AdShippingServices> = api.getShippingServicesForAd(contractId, region)

}
