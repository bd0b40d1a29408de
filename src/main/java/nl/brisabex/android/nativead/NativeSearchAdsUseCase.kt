/*
 * Fetches the native advertisements of a search and publishes the header one and the listing one
 * through two LiveData that screens observe. It also posts view, completion and click events, each
 * tagged with the search results page type. A successful fetch replaces both values and
 * clearNativeAds empties them. A failed fetch leaves the earlier ones in place.
 */
package nl.brisabex.android.nativead

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.nativead.model.NativeAdEvent
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.model.PageType
import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.utils.adobe.AdobeTracker
import unnamed.NativeAdvertisementRequest

/**
 * The native advertisements of the search result list: fetched per search (with the user's
 * audience segments), shown in the header and between the results, and their events.
 */
class NativeSearchAdsUseCase(
    private val nativeAdRepo: NativeAdRepo,
    private val adobeTracker: AdobeTracker,
    @Suppress("unused") private val abbaTestController: AbbaTestController,
) {
    private val srpHeaderNativeAd = MutableLiveData<NativeAdvertisement>()
    private val listingNativeAd = MutableLiveData<NativeAdvertisement>()

    fun getSrpHeaderNativeAd(): LiveData<NativeAdvertisement> = srpHeaderNativeAd

    fun getListingNativeAd(): LiveData<NativeAdvertisement> = listingNativeAd

    /**
     * Posting null tells observers that both slots are empty. postValue allows calls from a
     * background coroutine.
     */
    fun clearNativeAds() {
        srpHeaderNativeAd.postValue(null)
        listingNativeAd.postValue(null)
    }

    suspend fun fetchNativeAdvertisements(
        request: NativeAdvertisementRequest,
        itemsVisualisation: ItemsVisualisation?,
    ) {
        // These keys are what the service receives. visualisation is the enum name or null, and
        // segments are read from the tracker again on every fetch.
        val body = mapOf(
            "mainCategoryId" to request.mainCategoryId,
            "mostDetailedCategoryId" to request.mostDetailedCategoryId,
            "query" to request.query,
            "attributes" to request.attributes,
            "visualisation" to itemsVisualisation?.name,
            "segments" to adobeTracker.getSegments(),
        )
        // A null result means an error or no connection, and it returns before anything is posted
        // or tracked.
        val advertisements = nativeAdRepo.getSearchNativeAdvertisements(body) ?: return
        srpHeaderNativeAd.postValue(advertisements.header)
        listingNativeAd.postValue(advertisements.listing)
        // Only advertisements that are present count: a response with only a listing advertisement
        // logs one impression.
        trackGaEventNativeAdImpressions(listOfNotNull(advertisements.header, advertisements.listing))
    }

    suspend fun postNativeAdViewedEvent(adUnitId: String, itemsVisualisation: ItemsVisualisation?) =
        postEvent(adUnitId, "onView", itemsVisualisation)

    suspend fun postNativeAdVideoCompletedEvent(adUnitId: String, itemsVisualisation: ItemsVisualisation?) =
        postEvent(adUnitId, "onComplete", itemsVisualisation)

    suspend fun postNativeAdClickedEvent(adUnitId: String, itemsVisualisation: ItemsVisualisation?) =
        postEvent(adUnitId, "onClick", itemsVisualisation)

    /**
     * eventType is one of the three strings above; pageType is always the searchResults name.
     */
    private suspend fun postEvent(adUnitId: String, eventType: String, itemsVisualisation: ItemsVisualisation?) {
        nativeAdRepo.postNativeAdEvent(
            NativeAdEvent(
                sponsoredAdUnitId = adUnitId,
                pageType = PageType.searchResults.name,
                eventType = eventType,
                itemsVisualisation = itemsVisualisation?.name,
            ),
        )
    }
}
