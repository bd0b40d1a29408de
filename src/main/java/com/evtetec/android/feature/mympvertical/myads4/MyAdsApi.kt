package com.evtetec.android.feature.mympvertical.myads4

import unnamed.MyAdsResponse
import unnamed.MyAdsUpdateResponse
import unnamed.dqc
import unnamed.mpa
import unnamed.nu5
import unnamed.nub
import unnamed.o21
import unnamed.zk5

interface MyAdsApi {

    class DeleteMyAdsBody(
        val itemIds: List<String>,
        val reason: Int,
    )

    class DeleteMyInactiveAdsBody(
        val itemIds: Set<String>,
    )

    @zk5("my-account/v3/myads")
    suspend fun getMyAds(
        @nub("status") status: String,
        @nub("offset") offset: Int,
        @nub("limit") limit: Int,
        @nub("counts") counts: Boolean,
    ): dqc<MyAdsResponse>

    /**
     * This DELETE carries a body: the item ids plus a numeric reason.
     */
    @nu5(method = "DELETE", hasBody = true, path = "my-account/v3/myads")
    suspend fun deleteMyAds(
        @o21 body: DeleteMyAdsBody,
    ): dqc<MyAdsUpdateResponse>

    /**
     * Inactive ads use the separate hide path. The body holds a set of ids with no reason, so
     * duplicate ids collapse to one.
     */
    @mpa("my-account/v3/myads/hide")
    suspend fun deleteMyInactiveAds(
        @o21 body: DeleteMyInactiveAdsBody,
    ): dqc<MyAdsUpdateResponse>
}
