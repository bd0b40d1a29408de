/*
 * Decides which slots in a paged search result list carry commercial content (an AdSense unit, an
 * AdMob banner, a native ad or a collapsed placeholder), inflates and fills the views for those
 * slots, and converts between content positions and listing counts. SearchViewPage describes where
 * ads sit within each page of PAGE_SIZE slots, while the banner and AdSense loaders decide whether
 * a given slot actually shows something and supply the cached ad views. A change of visualisation
 * rebuilds the page layout, clears both loaders and replaces the AdSense loader. Prefetching only
 * runs after setAllowPreFetching(true), prepareForPreFetching and a column width above zero from
 * setResultsVisualisationMode. The native ad is supplied through setListingNativeAdvertisement,
 * which also starts prefetching its image.
 */
package nl.brisabex.android.uielements

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.VisibleForTesting

import com.google.android.gms.ads.MobileAds
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.uielements.ImageViewWithAspectRatio
import com.evtetec.android.core.utils.Utils
import com.squareup.picasso.Callback

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.features.search.SearchResultItemViewHolder
import nl.brisabex.android.features.search.SearchViewPage
import nl.brisabex.android.nativead.model.NativeAdEventListener
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.model.SupportedMediaType
import nl.brisabex.android.nativead.trackGaEventNativeAdImageLoadingFailed
import nl.brisabex.android.nativead.trackGaEventNativeAdViewability
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.nativead.view.NativeAdContainer
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import nl.brisabex.android.uielements.advertising.AdsenseNativeViewLoader
import nl.brisabex.android.uielements.advertising.AdsenseViewLoader
import nl.brisabex.android.uielements.advertising.AdsenseViewLoaderBase
import nl.brisabex.android.uielements.advertising.BannerViewLoader
import nl.brisabex.android.uielements.advertising.FullSpanner
import com.evtetec.android.core.advertising.adsense.AdsensePosition
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.utils.imagecaching.prefetchNextImages

/**
 * Owns the per-list advertising state: the current visualisation, the off-screen prefetch views,
 * the targeting configurations and the single native advertisement shown at native ad positions.
 */
@Deprecated("Will be removed after Flexible Search cleanup", ReplaceWith("FlexibleSearchAdvertisingController"))
class SearchAdvertisingController @JvmOverloads constructor(
    private val context: Context,
    private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController(),
    private val bannerViewLoader: BannerViewLoader = BannerViewLoader(AdUnitHelper.getInstance()),
    private val advertisingUpdatedListener: AdvertisingUpdatedListener,
    private val nativeAdEventListener: NativeAdEventListener?,
    private var adsenseViewLoader: AdsenseViewLoaderBase = AdsenseViewLoader(
        context,
        advertisingUpdatedListener,
        abbaTestController,
    ),
    private val utils: Utils = Utils(),
) : SearchAdvertisingControllerContract {

    /**
     * Mode used for view type decisions, prefetching and width calculation; it changes only
     * through setResultsVisualisationMode and can differ from the visualisation argument passed to
     * displayCommercialAdView.
     */
    private var visualisation = ItemsVisualisation.LIST
    /**
     * Stays 0 until setResultsVisualisationMode is called, and canBannerBeShown and
     * canAdSenseBeShown refuse prefetching while it is 0.
     */
    private var columnWidth = 0
    private var preFetchingEnabled = false
    /**
     * Looked up with BannerTargetingPosition.getTargetingKeyFor(visualisation), so a missing entry
     * makes the configuration passed to the banner loader null.
     */
    private var targetingConfigurations = HashMap<BannerTargetingPosition, TargetingConfiguration>()
    /**
     * Hidden views inflated by prepareForPreFetching that hold prefetched ads; clear() resets both
     * to null so they are inflated again, and prefetching is skipped while they are null.
     */
    private var bannerPrefetchView: View? = null
    private var adsensePrefetchView: View? = null
    /**
     * Rebuilt with the same PAGE_SIZE whenever the visualisation changes, because the ad indexes
     * depend on the mode.
     */
    private var searchViewPage: SearchViewPage =
        SearchViewPage(context, visualisation, PAGE_SIZE, abbaTestController.isBuyersSrpAdsenseBottomPositionEnabled())
    /**
     * 0 means no fixed height is applied to AdSense staggered items or to gallery native ad items.
     */
    private var preferredHeightForAdsense = 0
    private var preferredHeightForNativeAdImageInGridView = 0

    private var nativeAdvertisement: NativeAdvertisement? = null

    private val fullSpanner: FullSpanner = FullSpanner()

    /**
     * Computed on first use and then kept; falls back to 360 when no WindowManager is available.
     */
    private val screenWidthInDp: Int by lazy {
        val display =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay
        if (display == null) {
            360
        } else {
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            utils.convertPxToDp(displayMetrics.widthPixels).toInt()
        }
    }

    private val nativeAdViewabilityTracker: AdViewabilityTracker = AdViewabilityTracker(nativeAdEventListener)

    /**
     * Drops both loaders' ads and the prefetch views, so prepareForPreFetching inflates fresh
     * ones, then resets the banner loader's header bidding and the viewability tracker.
     */
    override fun clear() {
        adsenseViewLoader.clear()
        adsensePrefetchView = null
        bannerViewLoader.clear()
        bannerPrefetchView = null
        resetHeaderBidding()
        nativeAdViewabilityTracker.clear()
    }

    /**
     * Also true for viewTypeAdvertisingCollapsed, so collapsed slots are routed here even though
     * nothing is displayed in them.
     */
    override fun isCommercialAdViewType(itemViewType: Int): Boolean {
        return ADVERTISING_VIEW_SET.contains(itemViewType)
    }

    /**
     * SOI searches never get commercial slots, whatever the page layout says.
     */
    override fun isCommercialAdPosition(contentPosition: Int, isSoiSearch: Boolean, listingCount: Int): Boolean {
        return !isSoiSearch && searchViewPage.isCommercialAdvertisingPosition(contentPosition, listingCount)
    }

    /**
     * Recomputes the type this slot should show with the controller's own visualisation to decide
     * the gallery span, but chooses what to fill from itemViewType, the type the holder was
     * inflated with.
     */
    override fun displayCommercialAdView(
        holder: SearchResultItemViewHolder,
        contentPosition: Int,
        itemViewType: Int,
        visualisation: ItemsVisualisation,
        isSoiSearch: Boolean,
        listingCount: Int,
    ) {

        val displayViewType = getCommercialAdViewType(contentPosition, isSoiSearch, listingCount)

        // In gallery mode an AdMob staggered item spans all columns while an AdSense staggered
        // item stays in one column; other modes leave the span untouched.
        val isStaggeredSingleColumn = displayViewType == R.id.viewTypeAdMobStaggeredGrid ||
            displayViewType == R.id.viewTypeAdSenseStaggered

        if (visualisation == ItemsVisualisation.GALLERY && isStaggeredSingleColumn) {
            val isFullSpan = displayViewType != R.id.viewTypeAdSenseStaggered
            fullSpanner.fullSpan(holder, isFullSpan)
        }

        // viewTypeAdvertisingCollapsed and unknown types fall through, so their holders are left
        // as inflated.
        when (itemViewType) {
            R.id.viewTypeAdMobList, R.id.viewTypeAdMobBigGrid, R.id.viewTypeAdMobStaggeredGrid -> displayBanner(
                holder,
                contentPosition,
                visualisation,
            )

            R.id.viewTypeAdSenseList -> displayAdsense(holder, contentPosition)
            R.id.viewTypeAdSenseStaggered -> {
                displayAdsense(holder, contentPosition)
                // The AdSense item height is only forced once a preferred height has been set; 0
                // keeps the layout's own height.
                if (preferredHeightForAdsense > 0) {
                    val view = holder.itemView
                    val layoutParams = view.layoutParams
                    layoutParams.height = preferredHeightForAdsense
                    view.layoutParams = layoutParams
                }
            }

            R.id.viewTypeNativeAdList, R.id.viewTypeNativeAdGrid, R.id.viewTypeNativeAdBigGrid -> {
                // Gallery native ads take the AdSense item height so they line up with
                // neighbouring ads, and the image gets its own preferred height when one is set.
                val setFixedGallerySizes =
                    preferredHeightForAdsense > 0 && visualisation == ItemsVisualisation.GALLERY
                val nativeAdImageView = holder.itemView.findViewById<ImageView>(R.id.nativeAdImageView)
                // adjust sizes for native ad in grid view, *not* to be cropped & positioned correctly
                if (setFixedGallerySizes) {
                    if (nativeAdImageView != null && preferredHeightForNativeAdImageInGridView > 0) {
                        val imageLayoutParams = nativeAdImageView.layoutParams
                        imageLayoutParams.height = preferredHeightForNativeAdImageInGridView
                        nativeAdImageView.layoutParams = imageLayoutParams
                    }

                    val view = holder.itemView
                    val layoutParams = view.layoutParams
                    layoutParams.height = preferredHeightForAdsense
                    view.layoutParams = layoutParams
                }
                displayNativeAd(holder)
            }
        }
    }

    /**
     * Priority is AdSense first, then the native ad, then the AdMob banner, otherwise collapsed;
     * AdSense and native slots only resolve in LIST or GALLERY mode and fall through to the banner
     * check otherwise.
     */
    override fun getCommercialAdViewType(
        contentPosition: Int,
        isSoiSearch: Boolean,
        listingCount: Int,
    ): Int {
        if (searchViewPage.isAdSensePosition(
                contentPosition,
                listingCount,
            ) &&
            adsenseViewLoader.shouldShowAdsense(
                contentPosition,
                adsenseIndexFor(contentPosition),
                isSoiSearch,
                visualisation,
            )
        ) {
            if (visualisation == ItemsVisualisation.GALLERY) {
                return R.id.viewTypeAdSenseStaggered
            } else if (visualisation == ItemsVisualisation.LIST) {
                return R.id.viewTypeAdSenseList
            }
        }

        if (canShowNativeAd(contentPosition, isSoiSearch)) {
            if (visualisation == ItemsVisualisation.LIST) {
                return R.id.viewTypeNativeAdList
            } else if (visualisation == ItemsVisualisation.GALLERY) {
                return R.id.viewTypeNativeAdGrid
            }
        }

        // A banner in any mode other than LIST or GALLERY still becomes collapsed.
        return if (searchViewPage.isBannerPosition(contentPosition) &&
            bannerViewLoader.shouldShowBanner(
                contentPosition,
                isSoiSearch,
                visualisation,
            )
        ) {
            if (visualisation == ItemsVisualisation.LIST) {
                R.id.viewTypeAdMobList
            } else if (visualisation == ItemsVisualisation.GALLERY) {
                R.id.viewTypeAdMobStaggeredGrid
            } else {
                R.id.viewTypeAdvertisingCollapsed
            }
        } else {
            R.id.viewTypeAdvertisingCollapsed
        }
    }

    /**
     * viewTypeAdvertisingCollapsed and any unknown type get a NullView, an empty View; layouts are
     * inflated with the parent's layout params but not attached to it.
     */
    override fun inflateCommercialAdView(parent: ViewGroup, viewType: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.viewTypeAdMobList -> inflater.inflate(
                R.layout.admob_wrapper_list_view,
                parent,
                false,
            )

            R.id.viewTypeAdMobBigGrid -> inflater.inflate(
                R.layout.admob_wrapper_big_gallery_card,
                parent,
                false,
            )

            R.id.viewTypeAdMobStaggeredGrid -> inflater.inflate(
                R.layout.admob_wrapper_regular_grid_view,
                parent,
                false,
            )

            R.id.viewTypeAdSenseList -> inflater.inflate(
                R.layout.adsense_wrapper_list_view,
                parent,
                false,
            )

            R.id.viewTypeAdSenseStaggered -> inflater.inflate(
                R.layout.adsense_native_staggered_gallery_item,
                parent,
                false,
            )

            R.id.viewTypeNativeAdList -> inflater.inflate(
                R.layout.search_native_ad_in_listview,
                parent,
                false,
            )

            R.id.viewTypeNativeAdGrid -> inflater.inflate(
                R.layout.search_native_ad_in_gridview,
                parent,
                false,
            )

            R.id.viewTypeNativeAdBigGrid -> inflater.inflate(
                R.layout.search_native_ad_in_big_gridview,
                parent,
                false,
            )

            else -> NullView(context)
        }
    }

    /**
     * Counts commercial slots strictly before contentPosition: full pages contribute
     * commercialContentSize each, and the current page adds the ad indexes below index. Example
     * with pageSize 35: contentPosition 40 gives n = 41, page 1 and index 6, so the result is
     * commercialContentSize plus the ad indexes among 0..5. Position 0 and SOI searches return 0.
     */
    override fun getCommercialAdCountBeforePosition(contentPosition: Int, isSoiSearch: Boolean): Int {
        return if (contentPosition > 0 && !isSoiSearch) {
            val n = contentPosition + 1
            val pageSize = searchViewPage.pageSize
            val page = n / pageSize
            val index = n % pageSize
            val commercialAdIndexesInAscendingOrder = searchViewPage.commercialAdIndexesInAscendingOrder
            val commercialContentSizeBeforeCurrentPage = if (page == 0) {
                0
            } else {
                page * searchViewPage.commercialContentSize
            }
            val adsBeforePositionOnCurrentPage = (0 until index).count {
                commercialAdIndexesInAscendingOrder.contains(it)
            }
            commercialContentSizeBeforeCurrentPage + adsBeforePositionOnCurrentPage
        } else {
            0
        }
    }

    /**
     * Counts commercial slots mixed in among the first listingCount listings. Example, if
     * commercialContentSize were 3: each page holds 32 listings, 70 listings give 2 full pages (6
     * ads) and 6 listings on the last page, and the loop then adds the ad indexes passed before
     * the 6th listing is reached.
     */
    override fun getCommercialAdCountBeforeListing(listingCount: Int, isSoiSearch: Boolean): Int {
        if (listingCount > 0 && !isSoiSearch) {
            val commercialAdIndexesInAscendingOrder = searchViewPage.commercialAdIndexesInAscendingOrder
            val pageSize = searchViewPage.pageSize
            val commercialContentSize = searchViewPage.commercialContentSize
            val regularlistingSizePerSearchPage: Int = pageSize - commercialContentSize
            val listingPagesSize = listingCount / regularlistingSizePerSearchPage
            val commercialContentAtAdvertisingPages = listingPagesSize * commercialContentSize
            val lastPageListingSize = listingCount % regularlistingSizePerSearchPage

            // Count the commercial items placed among the listings of the last, partially filled page

            var listingsIterated = 0
            var commercialContentSizeAtLastPage = 0
            // Stops as soon as the last page's listings are all counted, so ad indexes after the
            // final listing are not included; with 0 listings on the last page nothing is added.
            for (index in 0 until pageSize) {
                if (listingsIterated == lastPageListingSize) {
                    break
                }
                if (commercialAdIndexesInAscendingOrder.contains(index)) {
                    commercialContentSizeAtLastPage++
                } else {
                    listingsIterated++
                }
            }

            return commercialContentAtAdvertisingPages + commercialContentSizeAtLastPage
        } else {
            return 0
        }
    }

    /**
     * Adds one slot for the bottom AdSense position when the page says it applies to this listing
     * count.
     */
    override fun getCommercialAdCount(listingCount: Int, isSoiSearch: Boolean): Int {
        return if (listingCount > 0 && !isSoiSearch) {
            val commercialContentForResults: Int = getCommercialAdCountBeforeListing(listingCount, isSoiSearch)
            if (searchViewPage.hasAdsenseBottomPosition(listingCount)) {
                commercialContentForResults + 1
            } else {
                commercialContentForResults
            }
        } else {
            0
        }
    }

    /**
     * Only a real mode change rebuilds the page and clears state, and clear() runs before the
     * loader is replaced so the old loader's ads are dropped first; the column width is stored on
     * every call.
     */
    override fun setResultsVisualisationMode(visualisation: ItemsVisualisation, columnWidth: Int) {
        if (this.visualisation != visualisation) {
            this.visualisation = visualisation
            searchViewPage =
                SearchViewPage(context, visualisation, PAGE_SIZE, abbaTestController.isBuyersSrpAdsenseBottomPositionEnabled())
            clear()
            adsenseViewLoader = createAdsenseViewLoader(visualisation)
        }
        this.columnWidth = columnWidth
    }

    override fun setTargetingConfigurations(configurations: HashMap<BannerTargetingPosition, TargetingConfiguration>) {
        targetingConfigurations = configurations
    }

    override fun setAllowPreFetching(allowPreFetching: Boolean) {
        preFetchingEnabled = allowPreFetching
    }

    /**
     * Inflates each prefetch view once, until clear() resets it; modes other than LIST and GALLERY
     * leave them null, which keeps prefetching disabled.
     */
    override fun prepareForPreFetching(parent: ViewGroup) {
        if (preFetchingEnabled) {
            if (bannerPrefetchView == null) {
                bannerPrefetchView = when (visualisation) {
                    ItemsVisualisation.LIST -> LayoutInflater.from(context).inflate(
                        R.layout.admob_wrapper_list_view,
                        parent,
                        false,
                    )

                    ItemsVisualisation.GALLERY -> LayoutInflater.from(context).inflate(
                        R.layout.admob_wrapper_regular_grid_view,
                        parent,
                        false,
                    )
                    else -> null
                }
            }

            if (adsensePrefetchView == null) {
                adsensePrefetchView = when (visualisation) {
                    ItemsVisualisation.LIST -> LayoutInflater.from(context).inflate(
                        R.layout.adsense_wrapper_list_view,
                        parent,
                        false,
                    )

                    ItemsVisualisation.GALLERY -> LayoutInflater.from(context).inflate(
                        R.layout.adsense_wrapper_regular_grid_view,
                        parent,
                        false,
                    )
                    else -> null
                }
            }
        }
    }

    /**
     * Prefetches at most one ad: the next banner or the next AdSense slot at or after
     * contentPosition. Nothing is fetched when the current position is a native ad position.
     */
    override fun prefetchNextAdvertisingPosition(contentPosition: Int, isSoiSearch: Boolean) {
        if (!preFetchingEnabled) {
            return
        }

        if (canShowNativeAd(contentPosition, isSoiSearch)) {
            return
        }

        val pageSize = searchViewPage.pageSize
        // Example with pageSize 35 and contentPosition 40: page 1 and offset 35; if bannerIndex
        // were 10 the banner slot 45 is still ahead, and if firstAdSenseIndex were 2 slot 37 has
        // passed, so the next one is 72.
        val page = contentPosition / pageSize
        val pageOffset = page * pageSize
        val bannerPosition = pageOffset + searchViewPage.bannerIndex
        val adSensePosition1 = pageOffset + searchViewPage.firstAdSenseIndex
        val adSensePosition2 = pageOffset + searchViewPage.secondAdSenseIndex
        var nextBannerPosition =
            if (contentPosition <= bannerPosition) bannerPosition else bannerPosition + pageSize
        val nextAdSensePosition1 =
            if (contentPosition <= adSensePosition1) adSensePosition1 else adSensePosition1 + pageSize
        val nextAdSensePosition2 =
            if (contentPosition <= adSensePosition2) adSensePosition2 else adSensePosition2 + pageSize
        // The earlier of the two AdSense slots on or after the current position is the candidate.
        var nextAdsensePosition = minOf(nextAdSensePosition1, nextAdSensePosition2)

        // Check if the next banner position is before the next Adsense position
        if (nextBannerPosition < nextAdsensePosition && canBannerBeShown(nextBannerPosition, isSoiSearch)) {
            // The banner is chosen only when it comes strictly before the next AdSense slot;
            // otherwise, or when the banner cannot be shown, the AdSense slot is tried.
            Log.d("MpApp", "Ads: Prefetching banner for position $nextBannerPosition from position $contentPosition")
            fetchBanner(nextBannerPosition)
        } else if (
        // Make sure adsense prefetching is enabled
            adsenseViewLoader.supportsPrefetching() &&
            canAdSenseBeShown(nextAdsensePosition, isSoiSearch)
        ) {
            Log.d("MpApp", "Ads: Prefetching adsense request for position $nextAdsensePosition from position $contentPosition")
            fetchAdSense(nextAdsensePosition)
        }
    }

    override fun setPreferredAdsenseHeight(heightInPixels: Int) {
        preferredHeightForAdsense = heightInPixels
    }

    override fun setPreferredNativeAdMediaInGridView(heightInPixels: Int) {
        this.preferredHeightForNativeAdImageInGridView = heightInPixels
    }

    override fun setListingNativeAdvertisement(nativeAdvertisement: NativeAdvertisement?) {
        this.nativeAdvertisement = nativeAdvertisement
        prefetchNativeAdImages()
    }

    /**
     * Counts the AdSense slots that come before position, assuming two per page. Example with
     * pageSize 35, firstAdSenseIndex 2 and secondAdSenseIndex 20: position 40 has page 1 and index
     * 5, giving 2 + 0 + 1 = 3; a position exactly on a slot does not count that slot.
     */
    private fun adsenseIndexFor(position: Int): Int {
        val pageSize = searchViewPage.pageSize
        val page = position / pageSize
        val index = position % pageSize
        return page * 2 +
            (if (index > searchViewPage.secondAdSenseIndex) 1 else 0) +
            (if (index > searchViewPage.firstAdSenseIndex) 1 else 0)
    }

    /**
     * Requires no banner yet for that position, loader approval, an inflated prefetch view and a
     * known column width.
     */
    private fun canBannerBeShown(
        nextBannerPosition: Int,
        isSoiSearch: Boolean,
    ): Boolean {
        return !bannerViewLoader.hasBannerForPosition(
            nextBannerPosition,
        ) &&
            bannerViewLoader.shouldShowBanner(
                nextBannerPosition,
                isSoiSearch,
                visualisation,
            ) &&
            bannerPrefetchView != null &&
            columnWidth > 0
    }

    /**
     * Same checks for AdSense, with the loader keying its cache by visualisation and position.
     */
    private fun canAdSenseBeShown(
        nextAdsensePosition: Int,
        isSoiSearch: Boolean,
    ): Boolean {
        return !adsenseViewLoader.hasAdsenseForPosition(visualisation, nextAdsensePosition) &&
            adsensePrefetchView != null &&
            adsenseViewLoader.shouldShowAdsense(
                nextAdsensePosition,
                adsenseIndexFor(nextAdsensePosition),
                isSoiSearch,
                visualisation,
            ) &&
            columnWidth > 0
    }

    /**
     * Needs a native advertisement set, a non-SOI search and a native ad position on the page.
     */
    private fun canShowNativeAd(contentPosition: Int, isSoiSearch: Boolean) =
        nativeAdvertisement != null &&
            !isSoiSearch &&
            searchViewPage.isNativeAdPosition(contentPosition)

    /**
     * Called only after canBannerBeShown, which guarantees bannerPrefetchView is non-null; the
     * layout must contain R.id.marketingContainer. columnWidth is used as the width, and any
     * returned view is added to the hidden container.
     */
    private fun fetchBanner(nextBannerPosition: Int) {
        val displayAdsConfiguration =
            targetingConfigurations[BannerTargetingPosition.getTargetingKeyFor(visualisation)]
        val prefetchView = bannerPrefetchView!!
        val prefetchAdContainer = prefetchView.findViewById<ViewGroup>(R.id.marketingContainer)!!
        val availableWidth = calculateAvailableWidth(columnWidth, prefetchAdContainer)
        val sizes = bannerViewLoader.prefetchBanner(
            context,
            nextBannerPosition,
            displayAdsConfiguration,
            availableWidth,
            visualisation,
        )
        if (sizes != null) {
            prefetchAdContainer.addView(sizes)
        }
    }

    /**
     * Called only after canAdSenseBeShown, so adsensePrefetchView is non-null; the container is
     * passed to the loader as well as receiving any returned view.
     */
    private fun fetchAdSense(nextAdsensePosition: Int) {
        val adsenseIndex = adsenseIndexFor(nextAdsensePosition)
        val prefetchView = adsensePrefetchView!!
        val prefetchAdContainer = prefetchView.findViewById<ViewGroup>(R.id.marketingContainer)!!
        val availableWidth = calculateAvailableWidth(columnWidth, prefetchAdContainer)
        val sizes = adsenseViewLoader.prefetchAdsense(
            prefetchAdContainer,
            nextAdsensePosition,
            adsenseIndex,
            visualisation,
            availableWidth,
        )
        if (sizes != null) {
            prefetchAdContainer.addView(sizes)
        }
    }

    /**
     * Empties the recycled container first, so an earlier ad does not stay on the holder. The
     * targeting configuration is looked up before any post, so the deferred load uses the value
     * from the time of the call.
     */
    private fun addAdvertisingToView(
        advertisingView: SearchResultItemViewHolder,
        position: Int,
        isAdsense: Boolean,
        visualisation: ItemsVisualisation,
    ) {
        val marketingContainer = advertisingView.marketingContainer
        marketingContainer.removeAllViews()

        // The container can have empty dimensions (e.g. after view recycling),
        // in which case the content is added in a post, once the dimensions are known.
        val containerHeight = marketingContainer.height
        val containerWidth = marketingContainer.width
        val displayAdsConfiguration =
            targetingConfigurations[BannerTargetingPosition.getTargetingKeyFor(visualisation)]

        // LIST banners load at once even with a zero-sized container; AdSense and non-LIST banners
        // wait for a layout pass when the container has no size yet.
        if (isAdsense || this.visualisation != ItemsVisualisation.LIST) {
            if (containerHeight <= 0 || containerWidth <= 0) {
                advertisingView.marketingContainer.post(
                    Runnable {
                        loadAdvertisingForContainer(
                            advertisingView,
                            position,
                            isAdsense,
                            visualisation,
                            displayAdsConfiguration,
                        )
                    },
                )
                return
            }
        }
        loadAdvertisingForContainer(
            advertisingView,
            position,
            isAdsense,
            visualisation,
            displayAdsConfiguration,
        )
    }

    /**
     * Asks the matching loader for its cached view; cachedAdsense holds a banner as well when
     * isAdsense is false. The width comes from the container's current size.
     */
    private fun loadAdvertisingForContainer(
        advertisingView: SearchResultItemViewHolder,
        position: Int,
        isAdsense: Boolean,
        visualisation: ItemsVisualisation,
        displayAdsConfiguration: TargetingConfiguration?,
    ) {
        val marketingContainer = advertisingView.marketingContainer
        val cachedAdsense: View? = if (isAdsense) {
            adsenseViewLoader.getCachedAdsenseView(
                advertisingView.marketingContainer,
                position,
                adsenseIndexFor(position),
                visualisation,
                calculateAvailableWidth(marketingContainer),
            )
        } else {
            bannerViewLoader.getCachedBannerView(
                context,
                position,
                displayAdsConfiguration,
                calculateAvailableWidth(marketingContainer),
                visualisation,
            )
        }

        if (cachedAdsense != null) {
            advertisingView.outerLayout.visibility = View.VISIBLE
            // A view that still has a parent is not added again, since Android's addView rejects a
            // child that already has a parent; when no view is returned, outerLayout visibility is
            // left as it was.
            if (cachedAdsense.parent == null) {
                marketingContainer.addView(cachedAdsense)
            }
        }
    }

    private fun displayBanner(
        viewHolder: SearchResultItemViewHolder,
        position: Int,
        visualisation: ItemsVisualisation,
    ) {
        addAdvertisingToView(viewHolder, position, false, visualisation)
    }

    private fun displayAdsense(adsenseViewHolder: SearchResultItemViewHolder, position: Int) {
        addAdvertisingToView(adsenseViewHolder, position, true, visualisation)
    }

    /**
     * In GALLERY mode the result is the screen width minus the container's padding and ignores
     * containerWidthInPx; otherwise the container width is converted. Example: if convertPxToDp
     * gave 360 for the width and 8 for each padding, the result is 344.
     */
    private fun calculateAvailableWidth(containerWidthInPx: Int, container: ViewGroup): Int {
        val leftPaddingInDp = utils.convertPxToDp(container.paddingLeft).toInt()
        val rightPaddingInDp = utils.convertPxToDp(container.paddingRight).toInt()
        return if (visualisation == ItemsVisualisation.GALLERY) {
            screenWidthInDp - (leftPaddingInDp + rightPaddingInDp)
        } else {
            utils.convertPxToDp(containerWidthInPx).toInt() - leftPaddingInDp - rightPaddingInDp
        }
    }
    private fun calculateAvailableWidth(container: ViewGroup): Int {
        return calculateAvailableWidth(container.width, container)
    }

    /**
     * Opens the Mobile Ads debug menu for the configuration's ad unit and returns true so the long
     * click is consumed.
     */
    private fun onDebugMenuLongClick(displayAdsConfiguration: TargetingConfiguration, view: View): Boolean {
        Log.d("MpApp", "Banner debug menu for ad unit id: ${displayAdsConfiguration.adUnitId}")
        MobileAds.openDebugMenu(context, displayAdsConfiguration.adUnitId)
        return true
    }

    private fun resetHeaderBidding() {
        bannerViewLoader.resetHeaderBiddingConfig()
    }

    /**
     * Hides the whole item when there is no image native ad and makes it visible otherwise,
     * because a recycled holder may have been hidden before. It then sizes the image, loads the
     * medium picture and fills the text, the click handling and viewability tracking.
     */
    private fun displayNativeAd(advertisingView: SearchResultItemViewHolder) {
        if (!isNativeAdWithImage()) {
            advertisingView.itemView.visibility = View.GONE
            return
        }
        advertisingView.itemView.visibility = View.VISIBLE

        val nativeAd = nativeAdvertisement ?: return
        val nativeAdImageView: ImageView = advertisingView.itemView.findViewById(R.id.nativeAdImageView) ?: return
        val picture = nativeAd.media?.pictures?.getOrNull(0) ?: return

        // Use the picture's aspect ratio, or 1 when it is unknown
        if (nativeAdImageView is ImageViewWithAspectRatio) {
            val aspectRatio = picture.aspectRatio
            // Example: a 600x1000 picture gives 0.6, which is raised to 0.75; 1200x800 keeps 1.5;
            // an unknown size or a zero side uses 1.
            if (aspectRatio == null || aspectRatio.width == 0 || aspectRatio.height == 0) {
                nativeAdImageView.aspectRatio = 1F
            } else {
                val width = aspectRatio.width
                val height = aspectRatio.height
                var calculatedAspectRatio = width.toFloat() / height.toFloat()
                // restrict portrait images to a ratio of at least 3:4
                if (calculatedAspectRatio < 0.75f) {
                    calculatedAspectRatio = 0.75f
                }
                nativeAdImageView.aspectRatio = calculatedAspectRatio
            }
        }

        // Shows the loading placeholder until the medium picture arrives; a failed load is tracked
        // only when the ad has an id.
        val imageManager = MpApplication.getInstance().imageManager
        imageManager.loadBitmapInBackground(
            picture.medium,
            nativeAdImageView,
            R.drawable.loading_onwhite,
            object : Callback {
                override fun onSuccess() { /* Do nothing */ }

                override fun onError(e: Exception?) {
                    val nativeAdId = nativeAd.id ?: return
                    trackGaEventNativeAdImageLoadingFailed(nativeAdId)
                }
            },
            null,
        )

        // Make sure everything is filled in
        val nativeAdView = advertisingView.itemView
        // Empty strings replace missing values so a recycled view does not keep the text of an
        // earlier ad.
        nativeAdView.findViewById<TextView>(R.id.sponsoredByTitle)?.text = nativeAd.sponsoredLabel ?: ""
        nativeAdView.findViewById<TextView>(R.id.nativeAdDescription)?.text = nativeAd.body?.description ?: ""
        nativeAdView.findViewById<TextView>(R.id.nativeAdClickOutText)?.text = nativeAd.action?.label ?: ""
        // Clicks reach the listener only when both the ad id and the listener are non-null.
        nativeAdView.setOnClickListener {
            nativeAd.id?.let { nativeAdEventListener?.onNativeAdClicked(it, nativeAd.action) }
        }

        // Viewability is tracked on the NativeAdContainer looked up by
        // R.id.searchNativeAdContainer, with the tracker that clear() resets.
        val root = nativeAdView.findViewById<NativeAdContainer>(R.id.searchNativeAdContainer)
        trackGaEventNativeAdViewability(root, nativeAd, nativeAdViewabilityTracker)
    }

    /**
     * An ad qualifies only when its media type is the image type and its first picture has a
     * non-blank large URL, although displayNativeAd loads the medium URL.
     */
    private fun isNativeAdWithImage(): Boolean {
        val nativeAd = nativeAdvertisement ?: return false

        if (nativeAd.media?.type != SupportedMediaType.Image.type) {
            return false
        }

        return nativeAd.media?.pictures?.getOrNull(0)?.large?.isNotBlank() == true
    }

    /**
     * GALLERY uses a native AdSense loader for the LRP_GRID position; every other mode uses the
     * standard AdSense loader with the update listener.
     */
    private fun createAdsenseViewLoader(visualisation: ItemsVisualisation): AdsenseViewLoaderBase {
        return if (visualisation == ItemsVisualisation.GALLERY) {
            AdsenseNativeViewLoader(
                context,
                visualisation,
                AdsensePosition.LRP_GRID,
                MpApplication.categoryCache,
            )
        } else {
            AdsenseViewLoader(
                context,
                advertisingUpdatedListener,
                abbaTestController,
            )
        }
    }

    /**
     * Passes a one-element list that can hold null, and the selector returns the first picture's
     * medium URL, the one displayNativeAd loads.
     */
    private fun prefetchNativeAdImages() {
        val imageCache = MpApplication.getInstance().imageManager
        prefetchNextImages(
            0,
            listOf(nativeAdvertisement),
            imageCache,
        ) { nativeAdvertisement ->
            nativeAdvertisement?.media?.pictures?.getOrNull(0)?.medium
        }
    }

    /**
     * Empty placeholder returned for view types that have no layout.
     */
    private class NullView(context: Context) : View(context)

    companion object {
        /**
         * Number of slots per search page, passed to every SearchViewPage.
         */
        @VisibleForTesting
        const val PAGE_SIZE = 35
        /**
         * Lists every view type this controller handles, including viewTypeAdMobBigGrid and
         * viewTypeNativeAdBigGrid, which inflateCommercialAdView and displayCommercialAdView
         * handle though getCommercialAdViewType never returns them.
         */
        private val ADVERTISING_VIEW_SET: HashSet<Int> = hashSetOf(
            R.id.viewTypeAdMobList,
            R.id.viewTypeAdMobBigGrid,
            R.id.viewTypeAdMobStaggeredGrid,
            R.id.viewTypeAdSenseList,
            R.id.viewTypeAdSenseStaggered,
            R.id.viewTypeAdvertisingCollapsed,
            R.id.viewTypeNativeAdList,
            R.id.viewTypeNativeAdGrid,
            R.id.viewTypeNativeAdBigGrid,
        )
    }
}
