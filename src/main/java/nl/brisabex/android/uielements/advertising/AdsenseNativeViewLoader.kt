/*
 * Supplies native AdSense search-ad views for list positions through a SearchAdController. The
 * controller is built on first use and at once asked to load ads for the current search query and
 * channels. List code asks shouldShowAdsense or shouldCollapseAdsense per position, then gets a
 * view from getCachedAdsenseView or prefetchAdsense. A view from getCachedAdsenseView is populated
 * in a later message on the parent's queue. LoaderAdListener reads isDestroyed, currentPosition,
 * uiHandler and advertisingUpdatedListener to report load results on the main thread. After
 * destroy, the context and the listener are dropped and no new controller is built.
 */
package nl.brisabex.android.uielements.advertising

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.evtetec.android.core.advertising.adsense.AdsensePosition
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.utils.CategoryCache
import com.google.android.gms.ads.afsn.SearchAdController
import com.google.android.gms.ads.afsn.search.SearchAdRequest
import unnamed.AdsenseRequestProvider
import nl.brisabex.android.utils.widgets.AdsenseNativeUtils
import nl.brisabex.android.uielements.AdvertisingUpdatedListener
import unnamed.AppResourceIds.StringIds
import unnamed.R
import nl.brisabex.android.activity.search.SearchController

@Deprecated(
    "this class is using afsNative library in order to show AFSH (adsense for shopping), as the google ads lite can do it " +
    "now we are deprecating this class. use AdsenseViewLoader (like LrpAdsenseViewLoader)",
)
class AdsenseNativeViewLoader @JvmOverloads constructor(
    private var context: Context?,
    private val visualisation: ItemsVisualisation,
    private val adsensePosition: AdsensePosition,
    private val categoryCache: CategoryCache,
    internal var advertisingUpdatedListener: AdvertisingUpdatedListener? = null,
) : AdsenseViewLoaderBase {

    /**
     * Once true, getSearchAdController returns null instead of building a controller, and
     * LoaderAdListener ignores its callbacks.
     */
    internal var isDestroyed = false

    private var searchAdController: SearchAdController? = null
    internal val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Last position passed to getCachedAdsenseView; -1 means none yet, and the listener only
     * notifies for values above -1.
     */
    internal var currentPosition: Int = -1

    /**
     * A single listener instance serves every controller this loader builds, including ones
     * rebuilt after clear.
     */
    private val listener by lazy {
        LoaderAdListener(this)
    }

    /**
     * True when at least position ads are loaded; for example, position 3 needs 3 or more, and
     * position 0 is true with none loaded.
     */
    private fun adLoadedForPosition(position: Int): Boolean {
        return adsLoadedCount() >= position
    }

    /**
     * May itself build the controller and start loading, because getSearchAdController initialises
     * on demand; gives 0 after destroy.
     */
    internal fun adsLoadedCount() = getSearchAdController()?.numAdsLoaded() ?: 0

    private fun adsenseQuery(): String {
        val searchParams = currentSearchParams()
        return AdsenseRequestProvider.getQuery(searchParams)
    }

    private fun bindView(view: View?, currentAdsLoadedCount: Int) {
        if (view != null) {
            // The second argument comes from the count the caller passes in; for example, a count
            // of 2 gives "ad2".
            getSearchAdController()?.populateAdView(view, "ad$currentAdsLoadedCount")
        }
    }

    private fun createView(): View? {
        return getSearchAdController()?.createAdView()
    }

    private fun currentSearchParams(): SearchParams {
        return SearchController.getInstance().currentSearchParams
    }

    /**
     * Fills the format with "cat" for browse searches and "srp" otherwise, and gives an empty
     * string once the context is gone.
     */
    private fun getAdUnitId(): String {
        return context?.getString(
            StringIds.adsenseForShoppingLrpFormat,
            if (currentSearchParams().isBrowse) "cat" else "srp",
        ) ?: ""
    }

    /**
     * Returns the existing controller, or builds and loads a new one unless destroyed.
     */
    private fun getSearchAdController(): SearchAdController? {
        return searchAdController ?: if (!isDestroyed) {
            initialiseAdsController()
        } else {
            null
        }
    }

    /**
     * Channels depend on the position, the cached category of the most detailed category id, the
     * visualisation, the search term and the dominant L1 category.
     */
    private fun initialiseAdsController(): SearchAdController {
        val currentSearchSession = SearchController.getInstance().currentSearchSession

        val searchParams = currentSearchSession.searchParams
        val mostDetailedCategoryId = searchParams.mostDetailedCategoryId
        val cachedCategory = categoryCache.getCachedCategory(mostDetailedCategoryId)

        val channels = AdsenseNativeUtils.getChannelsForSearchNative(
            adsensePosition,
            cachedCategory,
            visualisation,
            searchParams.searchTerm,
            currentSearchSession.dominantCategoryIdL1,
        )

        val options = AdsenseNativeUtils.getDefaultSearchAdOptionsBuilder()
            .setChannel(channels)
            .build()

        val adSearchRequest = SearchAdRequest.Builder()
            .setQuery(adsenseQuery())
            .build()

        // The field is assigned before loadAds, so the nested getSearchAdController calls return
        // it rather than entering this method again.
        searchAdController = context?.let {
            SearchAdController(it, getAdUnitId(), "ADSENSE_ID_PLACEHOLDER", options, listener)
        }

        getSearchAdController()?.loadAds(adSearchRequest)

        return getSearchAdController()!!
    }

    /**
     * Drops only the controller; the next call that needs it builds and loads a fresh one.
     */
    override fun clear() {
        searchAdController = null
    }

    /**
     * With the listener nulled, a listener post still pending finds no one to notify, and
     * isDestroyed blocks any lazy rebuild later.
     */
    override fun destroy() {
        clear()
        this.context = null
        this.advertisingUpdatedListener = null
        isDestroyed = true
    }

    override fun getCachedAdsenseView(
        parentView: ViewGroup,
        currentPosition: Int,
        currentAdsLoadedCount: Int,
        visualisation: ItemsVisualisation,
        columnCount: Int,
    ): View? {
        // Reuses the first child of an existing marketing container, or else creates a new ad
        // view; binding runs later from the view's message queue, not during this call.
        val adContainer = parentView.findViewById<ViewGroup>(R.ViewIds.marketingContainer)
        val view = adContainer?.getChildAt(0) ?: createView()
        this.currentPosition = currentPosition

        parentView.post {
            bindView(view, currentAdsLoadedCount)
        }

        return view
    }

    override fun hasAdsenseForPosition(
        visualisation: ItemsVisualisation,
        columnCount: Int,
    ): Boolean {
        // Ignores visualisation and column count: any loaded ad makes every position eligible.
        return adsLoadedCount() > 0
    }

    override fun prefetchAdsense(
        parentView: ViewGroup,
        position: Int,
        currentAdsLoadedCount: Int,
        visualisation: ItemsVisualisation,
        columnCount: Int,
    ): View? {
        return createView()
    }

    override fun shouldCollapseAdsense(
        currentLoadedCount: Int,
        position: Int,
        forceCollapse: Boolean,
        visualisation: ItemsVisualisation,
    ): Boolean {
        // Collapses when forced, when the query for the current search params is empty, or when
        // fewer ads than the position are loaded.
        return forceCollapse || adsenseQuery().isEmpty() || !adLoadedForPosition(position)
    }

    override fun shouldShowAdsense(
        currentLoadedCount: Int,
        position: Int,
        forceCollapse: Boolean,
        visualisation: ItemsVisualisation,
    ): Boolean {
        return !shouldCollapseAdsense(
            currentLoadedCount,
            position,
            forceCollapse,
            visualisation,
        )
    }

    override fun supportsPrefetching(): Boolean {
        return true
    }
}
