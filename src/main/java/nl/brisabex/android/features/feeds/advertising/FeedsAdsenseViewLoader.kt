/*
 * Keeps one search ad view per feed position, creating and loading it on first request and reusing
 * it afterwards. The adapter pushes the current search term and query limit in through the two
 * update methods. getCachedAdsenseView or prefetchAdsense then looks up the SparseArray cache,
 * reloading entries whose load failed and detaching reused views from their old parent. Each load
 * registers an AdmobCache entry before the request starts, and its listener later sets the loaded
 * or failedToLoad flags that hasAdsenseForPosition and shouldCollapseAdsense read; clear and
 * destroy tear down every cached SearchAdView and empty the cache.
 */
package nl.brisabex.android.features.feeds.advertising

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.search.SearchAdView
import com.evtetec.android.core.datamodel.MpCategory

import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.uielements.advertising.AdmobCache
import nl.brisabex.android.uielements.advertising.AdsenseChannelBuilder
import nl.brisabex.android.uielements.advertising.AdsenseViewLoaderBase
import nl.brisabex.android.utils.AdsensePosition
import nl.brisabex.android.utils.AdsenseStyle
import nl.brisabex.android.utils.AdsenseUtils
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.TrackedAdListener

import timber.log.Timber

/**
 * Cache that fetches and keeps references to Google Adsense views.
 *
 * Loads the appropriate Adsense view for a fixed position.
 *
 */
@StabilityInferred(parameters = 0)
class FeedsAdsenseViewLoader(
    private val context: Context?,
    private val categoryCache: CategoryCache,
) : AdsenseViewLoaderBase {
    /**
     * Keyed by feed position; each AdmobCache holds the ad view plus the loaded and failedToLoad
     * flags set by its listener.
     */
    private val adsenseCache = SparseArray<AdmobCache>()
    /**
     * Read only when a new view is loaded, so a change affects later loads and not views already
     * cached; null is sent as an empty term.
     */
    private var searchTerm: String? = null
    private var queryLimitInHours: Int = 0

    /**
     * The channel string always uses the FEED_HP position, with depth taken from the session's
     * dominant level-one category id.
     */
    private fun buildChannels(
        cachedCategory: MpCategory,
        visualisation: ItemsVisualisation,
        searchTerm: String,
        searchSession: SearchSession,
        queryLimitInHours: Int,
    ): String =
        AdsenseChannelBuilder(
            position = AdsensePosition.FEED_HP,
            category = cachedCategory,
            itemsView = visualisation,
            searchTerm = searchTerm,
            depth = searchSession.dominantCategoryIdL1,
            queryLimitInHours = queryLimitInHours,
        ).build()

    /**
     * Only SearchAdView instances are destroyed; a null item, a null view or another view type is
     * ignored.
     */
    private fun destroyItem(item: AdmobCache?) {
        val adsenseView = item?.adView
        if (adsenseView is SearchAdView) {
            adsenseView.destroy()
        }
    }

    private fun destroyItems(cache: SparseArray<AdmobCache>) {
        for (i in 0 until cache.size()) {
            destroyItem(cache.valueAt(i))
        }
    }

    /**
     * Checks indexOfKey first so that a missing position yields null.
     */
    private fun findCachedView(
        cache: SparseArray<AdmobCache>,
        position: Int,
    ): AdmobCache? = if (cache.indexOfKey(position) >= 0) cache.get(position) else null

    private fun getAdsenseListener(
        position: Int,
        index: Int,
        admobItem: AdmobCache,
    ): AdListener =
        object : AdListener() {
            // These callbacks arrive after loadAd returns, so the flags change asynchronously;
            // index appears only in the log text.
            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                admobItem.failedToLoad = true
                Timber.d("Adsense is failed for page $index with error code: $errorCode position:$position")
            }

            override fun onAdLoaded() {
                admobItem.loaded = true
                Timber.d("Adsense is loaded for index $index position:$position")
            }
        }

    @SuppressLint("MissingPermission")
    private fun loadAdsenseView(
        context: Context,
        adsensePosition: Int,
        uniqueIndex: Int,
        admobItem: AdmobCache,
        widthInPixels: Int,
        queryLimitInHours: Int,
        searchTerm: String,
    ): SearchAdView? {
        val searchSession = SearchController.getInstance().getCurrentSearchSession()
        val searchParam = searchSession.searchParams
        val adsenseView = AdsenseUtils.getFeedsAdsenseView(context)

        // Registers the entry before the request so the listener's flag updates land on the cached
        // object; this replaces any earlier entry at the same position.
        adsenseCache.put(adsensePosition, admobItem)
        val cachedCategory = categoryCache.getCachedCategory(searchParam.mostDetailedCategoryId)

        val channels =
            buildChannels(
                cachedCategory,
                ItemsVisualisation.GALLERY,
                searchTerm,
                searchSession!!,
                queryLimitInHours,
            )

        val searchAdRequest =
            AdsenseUtils.getStyledRequestForAfshOverAfs(
                searchTerm,
                uniqueIndex,
                channels,
                widthInPixels,
                context.getString(AdsenseStyle.HOME_FEEDS.id),
            )
        Timber.d("Adsense experiments: %s", channels)
        val currentPosition = adsensePosition
        Timber.d("AdsenseViewLoader getAdsenseListener position:$currentPosition widthInPixels:$widthInPixels")
        adsenseView.adListener =
            TrackedAdListener(getAdsenseListener(adsensePosition, uniqueIndex, admobItem), "HP", "HPAdsense$uniqueIndex")
        // If loadAd throws, null is returned and the entry stays cached with no view, so the next
        // getCachedAdsenseView call for that position loads again.
        return try {
            adsenseView.loadAd(searchAdRequest)
            adsenseView
        } catch (e: Exception) {
            null
        }
    }

    private fun removeViewFromParentContainer(cachedAdsenseView: AdmobCache?) {
        if (cachedAdsenseView == null) {
            return
        }
        val adsenseView = cachedAdsenseView.adView
        if (adsenseView != null) {
            // A View can have only one parent, so a reused ad must be detached before it is added
            // elsewhere; the parent is assumed to be a ViewGroup.
            if (adsenseView.parent != null) {
                val parent = adsenseView.parent
                (parent as ViewGroup).removeView(adsenseView)
            }
        }
    }

    override fun clear() {
        // Views are destroyed before the array is emptied, since afterwards no reference to them
        // remains here.
        destroyItems(adsenseCache)
        adsenseCache.clear()
    }

    override fun destroy() {
        clear()
    }

    override fun getCachedAdsenseView(
        parentView: ViewGroup?,
        position: Int,
        uniqueIndex: Int,
        visualisation: ItemsVisualisation?,
        widthInPixels: Int,
    ): View? {
        // Three cases: a failed entry is destroyed, detached and emptied so it reloads below; a
        // missing or empty entry gets a fresh AdmobCache and load; a loaded or still-pending view
        // is detached from its old parent and reused.
        var cachedAdsenseView = findCachedView(adsenseCache, position)
        if (cachedAdsenseView != null) {
            if (cachedAdsenseView.failedToLoad) {
                destroyItem(cachedAdsenseView)
                removeViewFromParentContainer(cachedAdsenseView)
                cachedAdsenseView.adView = null
            }
        }

        if (cachedAdsenseView?.adView == null) {
            // Without a context nothing is loaded and the result is null, or the existing entry's
            // null view.
            if (context != null) {
                cachedAdsenseView = AdmobCache()
                cachedAdsenseView.adView =
                    loadAdsenseView(
                        context,
                        position,
                        uniqueIndex,
                        cachedAdsenseView,
                        widthInPixels,
                        queryLimitInHours,
                        searchTerm ?: "",
                    )
            }
        } else {
            removeViewFromParentContainer(cachedAdsenseView)
        }

        return cachedAdsenseView?.adView
    }

    override fun hasAdsenseForPosition(
        visualisation: ItemsVisualisation?,
        position: Int,
    ): Boolean {
        val cachedAdsenseView = findCachedView(adsenseCache, position)
        // Also true while a load is still pending, since only a reported failure excludes the
        // position.
        return cachedAdsenseView != null && !cachedAdsenseView.failedToLoad
    }

    override fun prefetchAdsense(
        parentView: ViewGroup?,
        position: Int,
        uniqueIndex: Int,
        visualisation: ItemsVisualisation?,
        availableWidthEstimate: Int,
    ): View? =
        getCachedAdsenseView(
            parentView,
            position,
            uniqueIndex,
            visualisation,
            availableWidthEstimate,
        )

    override fun shouldCollapseAdsense(
        position: Int,
        uniqueIndex: Int,
        isSoi: Boolean,
        visualisation: ItemsVisualisation?,
    ): Boolean {
        val adsense = findCachedView(adsenseCache, position)
        // Collapses only after the listener has reported a failure; pending and loaded positions
        // stay expanded.
        return adsense != null && adsense.failedToLoad
    }

    /**
     * Always true, whatever the arguments.
     */
    override fun shouldShowAdsense(
        position: Int,
        uniqueIndex: Int,
        isSoi: Boolean,
        visualisation: ItemsVisualisation?,
    ): Boolean = true

    override fun supportsPrefetching(): Boolean = true

    fun updateQueryLimitInHours(queryLimitInHours: Int) {
        this.queryLimitInHours = queryLimitInHours
    }

    fun updateSearchTerm(searchTerm: String?) {
        this.searchTerm = searchTerm
    }
}
