/*
 * Calls the favourite API to add ads to or remove them from the user's favourites, then updates
 * the cached copy of each ad so that readers of the cache see the new saved state. Each request
 * runs a blocking Retrofit execute on the IO dispatcher, and the response or any thrown exception
 * becomes a Resource. The single-ad calls return the cached ad wrapped in that Resource, while the
 * batch removal returns the API response itself.
 */
package nl.brisabex.android.core.usecase

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import nl.brisabex.android.bffapi.favorite.AdsFavoriteRequest
import nl.brisabex.android.bffapi.favorite.FavoriteApiService
import nl.brisabex.android.bffapi.favorite.FavoriteResponse
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.FeedItemsCacheStore
import nl.brisabex.android.features.vip.VipItemCache

import retrofit2.Call

/**
 * Adds ads to and removes them from the user's favourites on the backend, and marks the cached
 * copy of the ad (the one the lists and the ad screen show) as saved or not.
 */
class AdsFavoriteUseCase(
    private val favoriteApiService: FavoriteApiService,
    private val cacheStore: FeedItemsCacheStore = FeedItemsCacheStore,
) {

    /**
     * An exception from the call, such as a network failure, becomes an error Resource with its
     * message, so a failed request reaches the caller as a value rather than a throw.
     */
    private suspend fun execute(call: Call<FavoriteResponse>): Resource<FavoriteResponse> =
        withContext(Dispatchers.IO) {
            try {
                Resource.fromResponse(call.execute())
            } catch (e: Exception) {
                Resource.error(e.message)
            }
        }

    private fun updatedItem(
        result: Resource<FavoriteResponse>,
        adUrn: String,
        source: VipItemCache.Source,
        saved: Boolean,
    ): Resource<MpAd> {
        // Looks in the cache for the given source first, then falls back to findCachedItem without
        // the source; if neither finds the ad, the Resource carries no item.
        val item = cacheStore.getCachedItem(adUrn, source) ?: cacheStore.findCachedItem(adUrn)
        // The saved flag changes only on success. On failure, the item is returned unchanged with
        // the error's message, status code and error code.
        return if (result.status == ResourceStatus.SUCCESS) {
            item?.isSavedAdForUser = saved
            Resource.success(item)
        } else {
            Resource.error(result.message, item, result.errorStatusCode, result.errorCode)
        }
    }

    suspend fun addAsFavoriteByUrn(
        adUrn: String,
        source: VipItemCache.Source,
        pageLocation: String?,
        correlationId: String?,
        casTrackingData: String?,
    ): Resource<MpAd> {
        val result = execute(favoriteApiService.addAdsFavorite(AdsFavoriteRequest(listOf(adUrn))))
        return updatedItem(result, adUrn, source, saved = true)
    }

    suspend fun removeAdsFavoriteByAdUrn(
        adUrn: String,
        source: VipItemCache.Source,
        pageLocation: String?,
        correlationId: String?,
        casTrackingData: String?,
        shouldRemoveBids: Boolean = false,
    ): Resource<MpAd> {
        val result = execute(favoriteApiService.removeAdsFavorite(AdsFavoriteRequest(listOf(adUrn)), shouldRemoveBids))
        return updatedItem(result, adUrn, source, saved = false)
    }

    suspend fun removeAdsFavoriteByAdUrns(adUrns: List<String>): Resource<FavoriteResponse> {
        val result = execute(favoriteApiService.removeAdsFavorite(AdsFavoriteRequest(adUrns)))
        if (result.status == ResourceStatus.SUCCESS) {
            // Only ads that are found in the cache are marked unsaved; URNs with no cached copy
            // are skipped.
            adUrns.forEach { cacheStore.findCachedItem(it)?.isSavedAdForUser = false }
        }
        return result
    }
}
