/*
 * Fetches favourite sellers page by page into one in-memory list, so each getFavouriteSellers call
 * returns every seller fetched so far. The list's size is the offset for the next page. Successful
 * removals shrink it, and clear empties it so fetching restarts from zero.
 */
package nl.brisabex.android.features.placing.mymp.favoritesellers

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.networking.toResource
import nl.brisabex.android.bffapi.favorite.FavoriteBffApi
import nl.brisabex.android.bffapi.favorite.RemoveFavoriteSellersRequest

class FavouriteSellersNetworkRepo(private val api: FavoriteBffApi) :
    FavouriteSellersRepo {
    
    /**
     * Grows across calls; a removed seller leaves it, and clear() empties it at logout.
     */
    private val fetchedSellers = mutableListOf<FavouriteSellersResponse.Seller>()
    
    override suspend fun getFavouriteSellers(): Resource<FavouriteSellersResponse> {
        // Sends the page size and the count already held, so after a first page of 50, the second
        // call sends 50 and 50.
        val response = api.getFavoriteSellers(PAGE_SIZE, fetchedSellers.size)
        
        // Sellers are only accumulated when the call succeeded and returned a seller list
        val favouriteSellersResponse = if (response.isSuccessful) {
            response.body()?.let { body ->
                body.favoriteSellers?.let { sellers ->
                    fetchedSellers.addAll(sellers)
                    
                    // The seller list covers all pages fetched so far, while moreItemsAvailable
                    // reflects only the latest page.
                    FavouriteSellersResponse(
                        favoriteSellers = fetchedSellers,
                        moreItemsAvailable = body.moreItemsAvailable
                    )
                }
            }
        } else {
            null
        }
        
        // A failed call, an empty body or a null seller list all give an error that still carries
        // the sellers held so far, with moreItemsAvailable false.
        return when (favouriteSellersResponse != null) {
            true -> Resource.success(data = favouriteSellersResponse)
            else -> Resource.error(
                data = FavouriteSellersResponse(
                    favoriteSellers = fetchedSellers,
                    moreItemsAvailable = false
                )
            )
        }
    }
    
    override suspend fun removeFavouriteSeller(sellerId: String): Resource<Void> {
        return api.removeFavoriteSellers(
            RemoveFavoriteSellersRequest(sellerIds = arrayListOf(sellerId))
        ).toResource().also {
            // Only a successful removal drops matching sellers locally, which also lowers the next
            // page's offset by that many.
            if (it.status == ResourceStatus.SUCCESS) fetchedSellers.removeAll { seller -> seller.id == sellerId }
        }
    }

    override fun clear() {
        fetchedSellers.clear()
    }
    
    
    companion object {
        private const val PAGE_SIZE = 50
    }
}
