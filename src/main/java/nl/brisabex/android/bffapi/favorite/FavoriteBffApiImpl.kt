/*
 * Backs FavoriteBffApi with FavoriteApiService: each method wraps the ad URNs in an
 * AdsFavoriteRequest, runs the call synchronously and maps the response to an Outcome through
 * toResource.
 */
package nl.brisabex.android.bffapi.favorite

import nl.brisabex.android.bffapi.favorite.FavoriteBffApi

class FavoriteBffApiImpl(private val apiService: FavoriteApiService) : FavoriteBffApi {
    /**
     * Runs the call on the calling thread and converts the response via toResource.
     */
    override fun addAdsFavorite(adUrns: List<String>): Outcome<FavoriteResponse> {
        val request = AdsFavoriteRequest(adUrns)
        return apiService.addAdsFavorite(request).execute().toResource()
    }

    /**
     * Takes the same blocking path as addAdsFavorite, but against the remove endpoint.
     */
    override fun removeAdsFavorite(adUrns: List<String>): Outcome<FavoriteResponse> {
        val request = AdsFavoriteRequest(adUrns)
        return apiService.removeAdsFavorite(request).execute().toResource()
    }
}
