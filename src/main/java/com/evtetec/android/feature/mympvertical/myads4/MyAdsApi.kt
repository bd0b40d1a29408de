/*
 * Retrofit service for the user's ads. It supports a paged fetch by status with optional counts, a
 * delete that sends item ids and a reason code, and a hide call for inactive ads. Every call
 * suspends and returns the raw Response.
 */
package com.evtetec.android.feature.mympvertical.myads4

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Repo.MyAdsResult
import unnamed.MyAdsUpdateResponse

interface MyAdsApi {

    class DeleteMyAdsBody(
        val itemIds: List<String>,
        val reason: Int,
    )

    /**
     * A Set, so duplicate ids are dropped before sending.
     */
    class DeleteMyInactiveAdsBody(
        val itemIds: Set<String>,
    )

    @GET("my-account/v3/myads")
    suspend fun getMyAds(
        @Query("status") status: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("counts") counts: Boolean,
    ): Response<MyAdsResult>

    @HTTP(method = "DELETE", hasBody = true, path = "my-account/v3/myads")
    suspend fun deleteMyAds(
        @Body body: DeleteMyAdsBody,
    ): Response<MyAdsUpdateResponse>

    @POST("my-account/v3/myads/hide")
    suspend fun deleteMyInactiveAds(
        @Body body: DeleteMyInactiveAdsBody,
    ): Response<MyAdsUpdateResponse>
}
