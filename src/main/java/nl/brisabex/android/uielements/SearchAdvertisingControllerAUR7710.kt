/*
 * Places advertising slots in a paged search result list and fills them. Each page of 35 adapter
 * positions holds a banner at offset 12 and adsense slots at offsets 22 and 30. The counting
 * methods convert between result counts and adapter positions from that layout, and
 * getAdvertisingViewType picks a layout type per slot, or a collapsed type when a loader declines
 * it. Binding runs displayAdvertisingView, then addAdvertisingToView, then
 * loadAdvertisingForContainer, which asks the banner or adsense loader for a view. Prefetching
 * needs setAllowPrefetching(true), a positive column width from setResultsVisualisationMode and a
 * prepareForPrefetching call before prefetchNextAdvertisingPosition does anything.
 */
package nl.brisabex.android.uielements

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.math.abs
import kotlin.math.min
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.uielements.SearchResultsAdapter.SearchResultItemViewHolder
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import nl.brisabex.android.uielements.advertising.AdsenseNativeViewLoader
import nl.brisabex.android.uielements.advertising.AdsenseViewLoader
import nl.brisabex.android.uielements.advertising.AdsenseViewLoaderBase
import nl.brisabex.android.uielements.advertising.BannerViewLoader
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.utils.Utils

class SearchAdvertisingControllerAUR7710 @JvmOverloads constructor(
    internal val context: Context,
    private val bannerViewLoader: BannerViewLoader = BannerViewLoader(AdUnitHelper.getInstance()),
    private var adsenseViewLoader: AdsenseViewLoaderBase = AdsenseViewLoader(context),
    private val utils: Utils = Utils()
) : SearchAdvertisingControllerContract {

    /**
     * Off-screen item views inflated by prepareForPrefetching. Prefetched ads are added to their
     * marketingContainer, and that container's padding sizes the request. clear() nulls both, so
     * the next prepare call inflates them again for the current mode.
     */
    private var bannerPrefetchView: View? = null
    private var adsensePrefetchView: View? = null
    private var prefetchingEnabled = false
    /**
     * Column width in px. While it is 0 or less, no prefetch request is made.
     */
    private var columnWidth = 0
    private var visualisation = ItemsVisualisation.LIST
    private var advertisingUpdatedListener: AdvertisingUpdatedListener? = null
    /**
     * Keyed by BannerTargetingPosition.getTargetingKeyFor(visualisation); a missing key gives null
     * targeting.
     */
    private var targetingConfigurations = HashMap<BannerTargetingPosition, TargetingConfiguration?>()

    companion object {
        private const val BANNER_POSITION_OFFSET = 12
        private const val ADSENSE_POSITION_OFFSET = 22
        private const val SECOND_ADSENSE_POSITION_OFFSET = 30
        private const val PAGE_SIZE = 35
        private const val COMMERCIAL_CONTENTS_PER_PAGE = 3

        // All view types that are considered advertising views
        private val ADVERTISING_VIEW_SET: HashSet<Int> = hashSetOf(
            R.id.viewTypeAdMobList,
            R.id.viewTypeAdMobBigGrid,
            R.id.viewTypeAdMobStaggeredGrid,
            R.id.viewTypeAdSenseList,
            R.id.viewTypeAdSenseStaggered,
            R.id.viewTypeAdvertisingCollapsed
        )
    }

    /**
     * After this call, prefetching stays idle until prepareForPrefetching inflates the templates
     * again. The banner loader's header bidding config is reset as well.
     */
    override fun clear() {
        adsenseViewLoader.clear()
        adsensePrefetchView = null
        bannerViewLoader.clear()
        bannerPrefetchView = null
        resetHeaderBidding()
    }

    override fun displayAdvertisingView(
        holder: SearchResultsAdapter.SearchResultItemViewHolder,
        position: Int,
        itemViewType: Int,
        visualisation: ItemsVisualisation
    ) {
        when (itemViewType) {
            R.id.viewTypeAdMobList,
            R.id.viewTypeAdMobBigGrid,
            R.id.viewTypeAdMobStaggeredGrid -> displayBanner(holder, position, visualisation)
            R.id.viewTypeAdSenseList,
            R.id.viewTypeAdSenseStaggered -> displayAdsense(holder, position)
            else -> {
            }
        }
    }

    /**
     * Converts a count of result items into the number of slots placed among them. Each full page
     * of 32 items carries 3 slots. For the remainder, top moves up by one per slot passed, so that
     * it compares against adapter offsets. Example: 45 items give 1 page and remainder 13 > 12, so
     * the answer is 4. 54 items give remainder 22, and top becomes 23 and then 24, so the answer
     * is 5, because 24 is not past 30.
     */
    override fun getAdvertisingCount(adCount: Int): Int {
        if (adCount == 0) {
            return 0
        }
        val numberOfPages = adCount / (PAGE_SIZE - COMMERCIAL_CONTENTS_PER_PAGE)
        val commercialContentsPositionOnLastPage = adCount % (PAGE_SIZE - COMMERCIAL_CONTENTS_PER_PAGE)
        var top = commercialContentsPositionOnLastPage
        var ret = numberOfPages * COMMERCIAL_CONTENTS_PER_PAGE
        if (top > BANNER_POSITION_OFFSET) {
            top++
            ret++
        }
        if (top > ADSENSE_POSITION_OFFSET) {
            top++
            ret++
        }
        if (top > SECOND_ADSENSE_POSITION_OFFSET) {
            ret++
        }
        return ret
    }

    /**
     * Adsense is checked first. The offsets never overlap, so a declined adsense slot does not
     * match the banner check and ends collapsed. Adsense has no GALLERY_OLD layout, so adsense
     * slots collapse in that mode.
     */
    override fun getAdvertisingViewType(position: Int, isSoiSearch: Boolean): Int {
        if (isAdSensePosition(position)) {
            val adSenseIndex = adsenseIndexFor(position)
            if (adsenseViewLoader.shouldShowAdsense(position, adSenseIndex, isSoiSearch, visualisation)) {
                if (visualisation === ItemsVisualisation.GALLERY) {
                    return R.id.viewTypeAdSenseStaggered
                } else if (visualisation === ItemsVisualisation.LIST) {
                    return R.id.viewTypeAdSenseList
                }
            }
        }
        if (isBannerPosition(position)) {
            if (bannerViewLoader.shouldShowBanner(position, isSoiSearch, visualisation)) {
                if (visualisation === ItemsVisualisation.GALLERY_OLD) {
                    return R.id.viewTypeAdMobBigGrid
                } else if (visualisation === ItemsVisualisation.LIST) {
                    return R.id.viewTypeAdMobList
                } else if (visualisation === ItemsVisualisation.GALLERY) {
                    return R.id.viewTypeAdMobStaggeredGrid
                }
            }
        }
        return R.id.viewTypeAdvertisingCollapsed
    }

    /**
     * Counts the slots strictly below adapterPosition: 3 per full page, plus one for each offset
     * the in-page remainder has passed. Example: 60 gives page 1 and remainder 25, which passes 22
     * and 12, so the result is 5. Position 47 gives 3, because a slot at exactly the remainder is
     * not counted.
     */
    override fun getDisplayAdvertisingCountBeforePosition(adapterPosition: Int): Int {
        val numberOfPages = adapterPosition / PAGE_SIZE
        val commercialContentsPositionOnLastPage = adapterPosition % PAGE_SIZE
        var ret = numberOfPages * COMMERCIAL_CONTENTS_PER_PAGE
        if (commercialContentsPositionOnLastPage > SECOND_ADSENSE_POSITION_OFFSET) {
            ret++
        }
        if (commercialContentsPositionOnLastPage > ADSENSE_POSITION_OFFSET) {
            ret++
        }
        if (commercialContentsPositionOnLastPage > BANNER_POSITION_OFFSET) {
            ret++
        }
        return ret
    }

    /**
     * Layouts are inflated with attachToRoot false, so the caller attaches them. Collapsed and
     * unknown types get an empty NullView.
     */
    override fun inflateAdvertisingView(parent: ViewGroup, viewType: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.viewTypeAdMobList -> inflater.inflate(R.layout.admob_wrapper_list_view, parent, false)
            R.id.viewTypeAdMobBigGrid -> inflater.inflate(R.layout.admob_wrapper_big_gallery_card, parent, false)
            R.id.viewTypeAdMobStaggeredGrid -> inflater.inflate(R.layout.admob_staggered_grid_card, parent, false)
            R.id.viewTypeAdSenseList -> inflater.inflate(R.layout.adsense_wrapper_list_view, parent, false)
            R.id.viewTypeAdSenseStaggered -> inflater.inflate(R.layout.adsense_native_staggered_gallery_item, parent, false)
            else -> NullView(context)
        }
    }

    override fun isAdvertisingPosition(position: Int): Boolean {
        return isBannerPosition(position) || isAdSensePosition(position)
    }

    /**
     * Includes the collapsed type, so empty slots still count as advertising.
     */
    override fun isAdvertisingViewType(itemViewType: Int): Boolean {
        return ADVERTISING_VIEW_SET.contains(itemViewType)
    }

    /**
     * Prefetches at most one ad per call: whichever of the page's banner slot or adsense slot lies
     * nearer to position, counting distance in either direction.
     */
    override fun prefetchNextAdvertisingPosition(position: Int, isSoiSearch: Boolean) {
        if (prefetchingEnabled) {
            // Rounds down to the page start. Example: 40 gives 35, so the banner slot is 47 and
            // the adsense slot is 57.
            val target = position / PAGE_SIZE * PAGE_SIZE
            val nextBannerPosition = target + BANNER_POSITION_OFFSET
            // Both terms share target, so this always yields target + 22.
            val nextAdSensePosition = min(target + ADSENSE_POSITION_OFFSET, target + SECOND_ADSENSE_POSITION_OFFSET)

            // Prefetch the banner if it is closer to the current position than the adsense position,
            // otherwise prefetch adsense.
            val distanceToAdSense = abs(nextAdSensePosition - position)
            val distanceToBanner = abs(nextBannerPosition - position)
            // Ties go to adsense. From 40, the banner is 7 away and adsense 17, so the banner is
            // prefetched. From 55 the distances are 8 and 2, so adsense is prefetched.
            if (distanceToBanner < distanceToAdSense) {
                if (!bannerViewLoader.hasBannerForPosition(nextBannerPosition)
                    && bannerViewLoader.shouldShowBanner(nextBannerPosition, isSoiSearch, visualisation)
                    && bannerPrefetchView != null && columnWidth > 0
                ) {
                    val targetKey = BannerTargetingPosition.getTargetingKeyFor(visualisation)
                    val targeting = targetingConfigurations[targetKey]
                    // The template container's padding is subtracted from the column width, and
                    // the loaded view is parked in this off-screen container.
                    val container = bannerPrefetchView!!.findViewById<ViewGroup>(R.id.marketingContainer)
                    val availableWidth = calculateAvailableWidth(columnWidth, container)
                    Log.d(
                        "MpApp", "Ads: Prefetching banner for position "
                            + nextBannerPosition + " from position " + position + " width: " + availableWidth
                    )
                    val view = bannerViewLoader.prefetchBanner(context, nextBannerPosition, targeting, availableWidth, visualisation)
                    if (view != null) {
                        container.addView(view)
                    }
                }
            } else if (adsenseViewLoader.supportsPrefetching()) {
                val hasAdsense = adsenseViewLoader.hasAdsenseForPosition(visualisation, nextAdSensePosition)
                val adsenseIndex = adsenseIndexFor(nextAdSensePosition)
                if (!hasAdsense && adsensePrefetchView != null && adsenseViewLoader.shouldShowAdsense(
                        nextAdSensePosition,
                        adsenseIndex,
                        isSoiSearch,
                        visualisation
                    ) &&
                    columnWidth > 0
                ) {
                    val container = adsensePrefetchView!!.findViewById<ViewGroup>(R.id.marketingContainer)
                    val availableWidth = calculateAvailableWidth(columnWidth, container)
                    Log.d("MpApp", "Ads: Prefetching adsense request for position "
                        + nextAdSensePosition + " from position " + position + " width: " + availableWidth)
                    val view = adsenseViewLoader.prefetchAdsense(
                        container,
                        nextAdSensePosition,
                        adsenseIndex,
                        visualisation,
                        availableWidth
                    )
                    if (view != null) {
                        container.addView(view)
                    }
                }
            }
        }
    }

    /**
     * Each template is inflated only while it is null, and it is kept until clear() drops it. The
     * modes covered match the ad types getAdvertisingViewType can return for banner and adsense.
     */
    override fun prepareForPrefetching(parent: ViewGroup) {
        if (prefetchingEnabled) {
            if (bannerPrefetchView == null) {
                bannerPrefetchView = when (visualisation) {
                    ItemsVisualisation.LIST -> LayoutInflater.from(context).inflate(R.layout.admob_wrapper_list_view, parent, false)
                    ItemsVisualisation.GALLERY -> LayoutInflater.from(context).inflate(R.layout.admob_staggered_grid_card, parent, false)
                    ItemsVisualisation.GALLERY_OLD -> LayoutInflater.from(context).inflate(R.layout.admob_wrapper_big_gallery_card, parent, false)
                    else -> null
                }
            }
            if (adsensePrefetchView == null) {
                adsensePrefetchView = when (visualisation) {
                    ItemsVisualisation.GALLERY -> LayoutInflater.from(context).inflate(R.layout.adsense_native_staggered_gallery_item, parent, false)
                    ItemsVisualisation.LIST -> LayoutInflater.from(context).inflate(R.layout.adsense_wrapper_list_view, parent, false)
                    else -> null
                }
            }
        }
    }

    override fun setAdvertisingUpdatedListener(advertisingUpdatedListener: AdvertisingUpdatedListener) {
        this.advertisingUpdatedListener = advertisingUpdatedListener
        adsenseViewLoader.setAdvertisingUpdatedListener(advertisingUpdatedListener)
    }

    override fun setAllowPrefetching(allowPrefetching: Boolean) {
        prefetchingEnabled = allowPrefetching
    }

    /**
     * clear() runs before the replacement, so the old adsense loader is emptied. The listener is
     * re-attached because the new loader has not received it. GALLERY gets the native loader, and
     * every other mode gets the standard one.
     */
    override fun setResultsVisualisationMode(visualisation: ItemsVisualisation, columnWidth: Int) {
        this.visualisation = visualisation
        this.columnWidth = columnWidth
        clear()
        adsenseViewLoader = if (visualisation == ItemsVisualisation.GALLERY) AdsenseNativeViewLoader(context) else AdsenseViewLoader(context)
        advertisingUpdatedListener?.let { adsenseViewLoader.setAdvertisingUpdatedListener(it) }
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show up in lookups
     * here.
     */
    override fun setTargetingConfigurations(configurations: HashMap<BannerTargetingPosition, TargetingConfiguration?>) {
        targetingConfigurations = configurations
    }

    private fun addAdvertisingToView(
        advertisingView: SearchResultItemViewHolder,
        position: Int,
        isAdsense: Boolean,
        itemVisualisation: ItemsVisualisation
    ) {
        // Removing the children first keeps an ad from an earlier binding out of a recycled
        // holder.
        val marketingContainer = advertisingView.marketingContainer
        marketingContainer.removeAllViews()

        // Unless this is a list banner or the container size is already known, wait for layout before loading
        val height = marketingContainer.height
        val width = marketingContainer.width
        val key = BannerTargetingPosition.getTargetingKeyFor(itemVisualisation)
        // Looked up now and captured, so a deferred load uses the configuration found at bind
        // time.
        val targeting = targetingConfigurations[key]
        // A banner in LIST mode loads at once. Adsense, and banners in other modes, wait for the
        // next global layout while the container has no width or height. This test uses the
        // controller's mode, not itemVisualisation. If the observer is not alive, nothing is
        // loaded.
        if ((isAdsense || visualisation != ItemsVisualisation.LIST) && (width <= 0 || height <= 0)) {
            val viewTreeObserver = advertisingView.itemView.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first means the load runs once, not on every later
                        // layout pass.
                        advertisingView.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        loadAdvertisingForContainer(advertisingView, position, isAdsense, itemVisualisation, targeting)
                    }
                })
            }
        } else {
            loadAdvertisingForContainer(advertisingView, position, isAdsense, itemVisualisation, targeting)
        }
    }

    // Two adsense slots per page
    private fun adsenseIndexFor(position: Int): Int {
        // Counts the adsense slots strictly before position, which gives the zero-based index of
        // the slot at position. Example: 30 passes 22, giving 1. Position 57 gives 2 for page 1,
        // and its remainder 22 passes nothing, so the index is 2.
        val target = position
        val page = target / PAGE_SIZE
        val commercialContentsPositionOnLastPage = target % PAGE_SIZE
        var index = page * 2
        if (commercialContentsPositionOnLastPage > SECOND_ADSENSE_POSITION_OFFSET) {
            index++
        }
        if (commercialContentsPositionOnLastPage > ADSENSE_POSITION_OFFSET) {
            index++
        }
        return index
    }

    /**
     * Reads the container's current width, so the result is only meaningful once layout has run.
     */
    private fun calculateAvailableWidth(container: ViewGroup): Int {
        return calculateAvailableWidth(container.width, container)
    }

    /**
     * Calculate the amount of space available to add an advertising view to a container
     *
     * @param containerWidthInPx The width of the container in px, including padding
     * @param container The container, to determine padding
     * @return The amount of space in dp available to add a advertising view to the container.
     */
    private fun calculateAvailableWidth(containerWidthInPx: Int, container: ViewGroup): Int {
        // Width and both paddings are each converted to dp and truncated before subtracting.
        // Example: a width of 360.0 dp with 8.0 dp on each side gives 344.
        return utils.convertPxToDp(containerWidthInPx).toInt() - utils.convertPxToDp(container.paddingLeft).toInt() - utils.convertPxToDp(container.paddingRight).toInt()
    }

    private fun displayAdsense(adsenseViewHolder: SearchResultItemViewHolder, position: Int) {
        addAdvertisingToView(adsenseViewHolder, position, true, visualisation)
    }

    private fun displayBanner(
        viewHolder: SearchResultItemViewHolder,
        position: Int,
        itemVisualisation: ItemsVisualisation
    ) {
        addAdvertisingToView(viewHolder, position, false, itemVisualisation)
    }

    private fun isAdSensePosition(position: Int): Boolean {
        val target = position % (PAGE_SIZE)
        // Examples: 57 and 65 match, 45 does not.
        return target == ADSENSE_POSITION_OFFSET || target == SECOND_ADSENSE_POSITION_OFFSET
    }

    private fun isBannerPosition(position: Int): Boolean {
        return position % PAGE_SIZE == BANNER_POSITION_OFFSET
    }

    private fun loadAdvertisingForContainer(
        advertisingView: SearchResultItemViewHolder,
        position: Int,
        isAdsense: Boolean,
        itemVisualisation: ItemsVisualisation,
        targetingConfiguration: TargetingConfiguration?
    ) {
        val marketingContainer = advertisingView.marketingContainer
        // If the loader returns null, nothing is added and outerLayout's visibility is left as it
        // was.
        val adView = if (isAdsense) {
            val adSenseIndex = adsenseIndexFor(position)
            adsenseViewLoader.getCachedAdsenseView(
                advertisingView.marketingContainer,
                position,
                adSenseIndex,
                itemVisualisation,
                calculateAvailableWidth(marketingContainer)
            )
        } else {
            bannerViewLoader.getCachedBannerView(context, position, targetingConfiguration, calculateAvailableWidth(marketingContainer), itemVisualisation)
        }
        if (adView != null) {
            val outerLayout = advertisingView.outerLayout
            outerLayout.visibility = View.VISIBLE
            // An Android view can have only one parent, and addView throws if it already has one.
            // So a view already in this container, or still attached elsewhere, is not added.
            if (adView.parent == null) {
                marketingContainer.addView(adView)
            }
        }
    }

    private fun resetHeaderBidding() {
        bannerViewLoader.resetHeaderBiddingConfig()
    }

    /**
     * Empty placeholder that fills a collapsed or unknown slot without content.
     */
    private inner class NullView(context: Context) : View(context)
}
