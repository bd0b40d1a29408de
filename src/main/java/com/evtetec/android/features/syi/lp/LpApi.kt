package com.evtetec.android.features.syi.lp

import com.evtetec.android.features.syi.Syi2Form
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Licence plate look-up of the ad form: the car's category, title and attributes for a plate.
 */
interface LpApi {

    @GET("syi/v2/license-plate")
    suspend fun getLpData(
        @Query("licensePlate") licensePlate: String,
        @Query("categoryId") categoryId: Int?,
    ): Response<LpData>

    class LpData(
        var categoryId: Int? = null,
        var title: String? = null,
        var licensePlate: String? = null,
        var syiAttributes: List<Syi2Form.Attribute>? = null,
        var selectedAttributes: Map<String, List<Any>>? = null,
    )
}
