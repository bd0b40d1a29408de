package nl.brisabex.android.features.vip

import com.evtetec.android.core.datamodel.MpPicture

import nl.brisabex.android.capi.json.RelevantItemsWrapper
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.mpapi.VipApiService

import com.evtetec.android.core.datamodel.resource.Resource

/**
 * The ad of the ad screen: loaded from the backend and kept in [FeedItemsCacheStore] under the
 * list it was opened from, so that the list and the screen share one copy.
 */
class VipRepo(
    private val itemUrn: String,
    private val vipApiService: VipApiService,
    private val cacheStore: FeedItemsCacheStore = FeedItemsCacheStore,
) {

    /**
     * The picture the user last looked at, to open the pager there again.
     */
    var lastSeenPicture: MpPicture? = null
        private set

    /**
     * Whether the view of the item is registered with the backend (once per screen).
     */
    var isViewIntentRegistered: Boolean = false
        private set

    fun getCachedItem(source: VipItemCache.Source): MpAd? = cacheStore.getCachedItem(itemUrn, source)

    fun getCachedItemByUrn(urn: String): MpAd? = cacheStore.findCachedItem(urn)

    fun cacheItem(item: MpAd, source: VipItemCache.Source) {
        cacheStore.cacheItem(source, item)
        VipItemCache.vipAd = item
    }

    suspend fun loadItem(pageLocation: String?, correlationId: String?, casTrackingData: String?): Resource<MpAd> =
        try {
            val response = vipApiService.getVipItem(itemUrn, pageLocation, correlationId, casTrackingData)
            val item = response.body()
            if (response.isSuccessful && item != null) {
                item.isComplete = true
                Resource.success(item)
            } else {
                Resource.error(response.message(), null)
            }
        } catch (e: Exception) {
            Resource.error(e.message, null)
        }

    suspend fun registerItemView(pageLocation: String?, correlationId: String?, casTrackingData: String?): Boolean =
        try {
            vipApiService.postRegisterItemView(itemUrn, pageLocation, correlationId, casTrackingData).isSuccessful
        } catch (e: Exception) {
            false
        }

    suspend fun getSimilarItems(pageLocation: String?): RelevantItemsWrapper? =
        try {
            vipApiService.getVipSimilarAds(itemUrn, pageLocation).takeIf { it.isSuccessful }?.body()
        } catch (e: Exception) {
            null
        }

    fun updateLastSeenPicture(lastSeenPicture: MpPicture, source: VipItemCache.Source) {
        this.lastSeenPicture = lastSeenPicture
    }

    fun updateSellerSavedForUser(userSavedForSeller: Boolean, source: VipItemCache.Source) {
        (getCachedItem(source)?.user as? SellerInformation)?.savedForUser = userSavedForSeller
    }

    fun updateViewIntentRegistered(viewIntentRegistered: Boolean, source: VipItemCache.Source) {
        isViewIntentRegistered = viewIntentRegistered
    }
}
