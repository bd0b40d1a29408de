package nl.brisabex.android.bffapi.favorite

import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The sellers the user follows on the BFF: one page of them, and unfollowing. */
interface FavoriteBffApi {
    @GET("favorites/v2/sellers")
    suspend fun getFavoriteSellers(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<FavouriteSellersResponse>

    @POST("favorites/v2/sellers/delete")
    suspend fun removeFavoriteSellers(@Body sellerIds: RemoveFavoriteSellersRequest): Response<Void>
}

/** The body of an unfollow: the ids of the sellers to unfollow. */
class RemoveFavoriteSellersRequest(val sellerIds: List<String>)
