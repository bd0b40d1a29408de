package nl.brisabex.android.activity.seller

import nl.brisabex.android.bffapi.ApiResponse

interface SellerProfileRepo {
    /**
     * This is a suspend function, so call it from a coroutine. The result comes wrapped in
     * ApiResponse.
     */
    suspend fun fetchSellerProfile(sellerId: String): ApiResponse<SellerProfileModel>
}
