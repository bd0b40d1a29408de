package nl.brisabex.android.bffapi.favorite

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's favourite (saved) ads on the BFF: add and remove by urn. Removing the favourite of
 * an ad the user bid on fails with ERROR_USER_HAS_BID_ON_AD unless the bids go too.
 */
interface FavoriteApiService {
    @POST("favorites/v2/ads")
    fun addAdsFavorite(@Body request: AdsFavoriteRequest): Call<FavoriteResponse>

    @POST("favorites/v2/ads/delete")
    fun removeAdsFavorite(
        @Body request: AdsFavoriteRequest,
        @Query("removeBids") removeBids: Boolean = false,
    ): Call<FavoriteResponse>
}
