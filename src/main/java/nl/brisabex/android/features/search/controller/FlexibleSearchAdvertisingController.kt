/*
 * Manages the advertising slots in a search result list. It decides whether banner, Adsense and
 * native ad items may be shown, returns cached ad views for bound slots, and prefetches the next
 * ad ahead of the current position. The current ItemsVisualisation chooses which Adsense loader is
 * active and which wrapper layouts are inflated for prefetching, and changing it clears loaders
 * and prefetch views. Call calculateAdvertisingIndexes on the item list before any Adsense lookup,
 * and call setItemsVisualisation to supply the column width, which prefetching needs to be
 * positive. In grid view, the heights measured on one reference item are reused to size later ad
 * items.
 */
package nl.brisabex.android.features.search.controller

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.google.android.gms.ads.MobileAds
import com.evtetec.android.core.utils.Utils
import nl.brisabex.android.utils.imagecaching.ImageManager
import com.evtetec.android.core.utils.indexOfFirstOrNull
import com.evtetec.android.core.utils.inflateView

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.features.search.adapter.AdsenseItem
import nl.brisabex.android.features.search.adapter.BannerItem
import nl.brisabex.android.features.search.adapter.NativeAdItem
import nl.brisabex.android.features.search.adapter.SearchRecyclerItem
import nl.brisabex.android.nativead.trackGaEventNativeAdImageLoadingFailed
import nl.brisabex.android.nativead.trackGaEventNativeAdViewability
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.nativead.model.SupportedMediaType
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.nativead.view.NativeAdContainer
import nl.brisabex.android.uielements.advertising.AdsenseNativeViewLoader
import nl.brisabex.android.uielements.advertising.AdsenseViewLoader
import nl.brisabex.android.uielements.advertising.AdsenseViewLoaderBase
import nl.brisabex.android.uielements.advertising.BannerViewLoader
import nl.brisabex.android.utils.BannerTargetingPosition

/**
 * The imageManager and debug-menu lambda defaults can be replaced through the constructor. The
 * prefetch views start null unless passed in, and prepareForPrefetching creates them.
 */
class FlexibleSearchAdvertisingController @JvmOverloads constructor(
        private val bannerViewLoader: BannerViewLoader,
        private var adsenseViewLoader: AdsenseViewLoader,
        private var adsenseNativeViewLoader: AdsenseNativeViewLoader,
        private val nativeAdViewabilityTracker: AdViewabilityTracker,
        private val utils: Utils,
        private val screenWidthInDp: Int,
        private val imageManager: ImageManager = MpApplication.getInstance().imageManager,
        private val openAdsSdkDebugMenu: (Context, String) -> Unit = { context, testAdUnitId ->
            MobileAds.openDebugMenu(context, testAdUnitId)
        },
        private var bannerPrefetchView: View? = null,
        private var adsensePrefetchView: View? = null
) {
    // This is forwarded unchanged to every banner and Adsense shouldShow check.
    var isSoiSearch: Boolean = false
    // Looked up with a key derived from the current visualisation. A missing key gives null
    // targeting to the banner loader and makes setupAdsSdkDebugMenu do nothing.
    var targetingConfigurations = mapOf<BannerTargetingPosition, TargetingConfiguration>()
    // When false, prepareForPrefetching and prefetchNextAdvertisingPosition return at once.
    // Prefetch views that were already inflated are kept.
    var prefetchingEnabled = true

    // Assigned in init and again whenever the visualisation changes, so it is set before any
    // member function can run.
    private lateinit var adsenseViewLoaderBase: AdsenseViewLoaderBase

    // Holds a pixel width, passed as containerWidthInPx. It stays 0 until setItemsVisualisation
    // runs, and both shouldPrefetch checks return false while it is 0.
    private var columnWidth: Int = 0
    private var itemsVisualisation = ItemsVisualisation.LIST
    // A value of 0 means nothing has been measured yet, and the update methods then leave layout
    // params untouched.
    private var preferredItemHeight: Int = 0
    private var preferredImageHeightForGridView: Int = 0
    // Null means no reference has been chosen; the next position passed to
    // calculateAdvertisementHeightForGridView becomes the reference.
    private var gridItemPositionForHeightReference: Int? = null
    // Maps a list position to that item's ordinal among the Adsense items in the list.
    private val adsenseIndexes = HashMap<Int, Int>()

    init {
        initAdsenseViewLoaderBase()
    }

    // Example: with Adsense items at positions 3 and 10, position 10 gives 1 and position 4 gives
    // -1.
    private fun adsenseIndexFor(position: Int) = adsenseIndexes.getOrDefault(position, NO_ADSENSE_POSITION)

    private fun calculateAvailableWidth(container: ViewGroup): Int {
        return calculateAvailableWidth(container, container.width)
    }

    private fun initAdsenseViewLoaderBase() {
        // GALLERY uses the native Adsense loader, and every other visualisation uses the plain
        // one.
        adsenseViewLoaderBase = if (itemsVisualisation == ItemsVisualisation.GALLERY) {
            adsenseNativeViewLoader
        } else {
            adsenseViewLoader
        }
    }

    private fun prefetchAdsense(adPosition: Int, fromPosition: Int) {
        // If the prefetch wrapper or its marketingContainer is missing, nothing is fetched, but
        // the log line below still runs.
        adsensePrefetchView?.findViewById<ViewGroup?>(R.id.marketingContainer)?.let { marketingContainer ->
            val adsenseIndex = adsenseIndexFor(adPosition)
            // Width comes from columnWidth, not from the wrapper container's own width.
            val availableWidth = calculateAvailableWidth(marketingContainer, columnWidth)
            // A non-null view from the loader is attached to the hidden wrapper.
            adsenseViewLoaderBase.prefetchAdsense(marketingContainer, adPosition, adsenseIndex, itemsVisualisation, availableWidth)?.let { adView ->
                marketingContainer.addView(adView)
            }
        }
        Log.d("MpApp", "Ads: Prefetching adsense for position $adPosition from position $fromPosition")
    }

    private fun prefetchBanner(adPosition: Int, fromPosition: Int) {
        // This may be null when no configuration exists for the current visualisation key.
        val targetingParameters = targetingConfigurations.from(itemsVisualisation)
        bannerPrefetchView
                ?.findViewById<ViewGroup?>(R.id.marketingContainer)
                ?.let { marketingContainer ->
                    val availableWidth = calculateAvailableWidth(marketingContainer, columnWidth)
                    bannerViewLoader.prefetchBanner(marketingContainer.context, adPosition, targetingParameters, availableWidth, itemsVisualisation)
                            ?.let { adView ->
                                marketingContainer.addView(adView)
                            }
                }
        Log.d("MpApp", "Ads: Prefetching banner for position $adPosition from position $fromPosition")
    }

    private fun prefetchNativeAd(nativeAd: NativeAdvertisement, adPosition: Int, fromPosition: Int) {
        // Only the image is warmed: the medium size of the first picture. No view is built for
        // native ads.
        nativeAd
                .media
                ?.pictures
                ?.firstOrNull()
                ?.medium
                ?.let {
                    imageManager.prefetchImage(it)
                }
        Log.d("MpApp", "Ads: Prefetching Native Ad for position $adPosition from position $fromPosition")
    }

    private fun shouldPrefetchAdsense(adPosition: Int): Boolean {
        // Skip positions the active loader already holds, and skip while the wrapper or the column
        // width is missing.
        val hasAdsenseForPosition = adsenseViewLoaderBase.hasAdsenseForPosition(itemsVisualisation, adPosition)
        val adsenseIndex = adsenseIndexFor(adPosition)
        return (!hasAdsenseForPosition
                && adsensePrefetchView != null
                && adsenseViewLoaderBase.shouldShowAdsense(adPosition, adsenseIndex, isSoiSearch, itemsVisualisation)
                && columnWidth > 0)
    }

    private fun shouldPrefetchBanner(adPosition: Int): Boolean {
        // The same gating as for Adsense, using the banner loader's cache and rules.
        return (!bannerViewLoader.hasBannerForPosition(adPosition)
                && bannerPrefetchView != null
                && columnWidth > 0
                && bannerViewLoader.shouldShowBanner(adPosition, isSoiSearch, itemsVisualisation))
    }

    /**
     * For grid view, measures the height of the entire item and the height of the preview image
     * inside the layout, once, on the reference position. The measured heights are read back by
     * [updateItemHeightForGridView] and [updateImageHeightForGridView].
     */
    fun calculateAdvertisementHeightForGridView(itemView: View, position: Int) {
        // The reference position persists until resetAdvertisementHeightCalculation clears it.
        if (gridItemPositionForHeightReference == null) {
            // No reference set yet, so use this position as reference.
            gridItemPositionForHeightReference = position
        }

        if (position == gridItemPositionForHeightReference) {
            // Reading the heights inside post defers them until after the view has been laid out.
            // Reading them directly during binding could give 0, which the update methods treat as
            // unmeasured.
            itemView.post {
                preferredItemHeight = itemView.height
                val imageView = itemView.findViewById<ImageView>(R.id.preview_image)
                // The item layout might not contain a preview image.
                imageView?.let {
                    preferredImageHeightForGridView = imageView.height
                }
            }
        }
    }

    // Rebuilds the ordinals from scratch, so stale entries from a previous list cannot remain.
    fun calculateAdvertisingIndexes(items: List<SearchRecyclerItem>) {
        adsenseIndexes.clear()

        var adsenseIndex = 0
        items.forEachIndexed { index, item ->
            if (item is AdsenseItem) {
                // Post-increment gives the first AdsenseItem ordinal 0, the next 1, and so on.
                adsenseIndexes[index] = adsenseIndex++
            }
        }
    }

    // Only the currently active Adsense loader is cleared here. Nulling the prefetch views makes
    // prepareForPrefetching inflate new ones for the new layout.
    fun clear() {
        bannerViewLoader.clear()
        bannerPrefetchView = null

        adsenseViewLoaderBase.clear()
        adsensePrefetchView = null

        nativeAdViewabilityTracker.clear()
    }

    // Unlike clear, this destroys both Adsense loaders regardless of which one is active.
    fun destroy() {
        clear()
        adsenseViewLoader.destroy()
        adsenseNativeViewLoader.destroy()
    }

    fun fetchAdsenseView(position: Int, marketingContainer: ViewGroup): View? {
        val adsenseIndex = adsenseIndexFor(position)
        // Uses the container's live width, unlike prefetching, which uses columnWidth.
        val availableWidth = calculateAvailableWidth(marketingContainer)
        return adsenseViewLoaderBase.getCachedAdsenseView(marketingContainer, position, adsenseIndex, itemsVisualisation, availableWidth)
    }

    fun fetchBannerView(context: Context, position: Int, marketingContainer: ViewGroup): View? {
        val targetingParameters = targetingConfigurations.from(itemsVisualisation)
        val availableWidth = calculateAvailableWidth(marketingContainer)
        return bannerViewLoader.getCachedBannerView(context, position, targetingParameters, availableWidth, itemsVisualisation)
    }

    // Example: with currentPosition 5 and the first ad item after it at 8, drop(5) finds index 3,
    // and plus 5 gives 8. The current position itself is included. Only that first ad item is
    // considered; if it fails its check, no later item is tried.
    fun prefetchNextAdvertisingPosition(currentPosition: Int, items: List<SearchRecyclerItem>) {
        if (!prefetchingEnabled) {
            return
        }

        items
                .drop(currentPosition)
                .indexOfFirstOrNull { it.isAdvertisingItem() }
                ?.plus(currentPosition)
                ?.also { prefetchPosition ->
                    val prefetchItem = items[prefetchPosition]
                    if (prefetchItem is BannerItem && shouldPrefetchBanner(prefetchPosition)) {
                        prefetchBanner(prefetchPosition, currentPosition)
                    } else if (prefetchItem is AdsenseItem && shouldPrefetchAdsense(prefetchPosition)) {
                        prefetchAdsense(prefetchPosition, currentPosition)
                    } else if (prefetchItem is NativeAdItem) {
                        prefetchItem
                                .nativeAdvertisement
                                ?.let { ad ->
                                    prefetchNativeAd(ad, prefetchPosition, currentPosition)
                                }
                    }
                }
    }

    // Prefetch views are inflated only when absent. Visualisations other than LIST and GALLERY
    // leave them null, which blocks banner and Adsense prefetching.
    fun prepareForPrefetching(parent: ViewGroup) {
        if (!prefetchingEnabled) {
            return
        }

        if (bannerPrefetchView == null) {
            bannerPrefetchView = when (itemsVisualisation) {
                ItemsVisualisation.LIST -> parent.inflateView(R.layout.admob_wrapper_list_view)
                ItemsVisualisation.GALLERY -> parent.inflateView(R.layout.admob_wrapper_regular_grid_view)
                else -> null
            }
        }

        if (adsensePrefetchView == null) {
            adsensePrefetchView = when (itemsVisualisation) {
                ItemsVisualisation.LIST -> parent.inflateView(R.layout.adsense_wrapper_list_view)
                ItemsVisualisation.GALLERY -> parent.inflateView(R.layout.adsense_wrapper_regular_grid_view)
                else -> null
            }
        }
    }

    fun resetAdvertisementHeightCalculation() {
        gridItemPositionForHeightReference = null
    }

    fun setItemsVisualisation(itemsVisualisation: ItemsVisualisation, columnWidth: Int) {
        // Passing the same visualisation only updates the width, so cached ads and prefetch views
        // survive.
        if (this.itemsVisualisation != itemsVisualisation) {
            this.itemsVisualisation = itemsVisualisation
            clear()
            initAdsenseViewLoaderBase()
        }
        this.columnWidth = columnWidth
    }

    fun setupAdsSdkDebugMenu(context: Context) {
        // Opens the menu for the ad unit of the current visualisation's targeting and does nothing
        // when that targeting is absent.
        val targetingParameters = targetingConfigurations.from(itemsVisualisation)
        targetingParameters?.let {
            Log.d("MpApp", "Banner debug menu for ad unit id: ${it.adUnitId}")
            openAdsSdkDebugMenu(context, it.adUnitId)
        }
    }

    fun shouldShowAdsense(position: Int): Boolean = adsenseViewLoaderBase.shouldShowAdsense(position, adsenseIndexFor(position), isSoiSearch, itemsVisualisation)

    fun shouldShowBanner(position: Int): Boolean = bannerViewLoader.shouldShowBanner(position, isSoiSearch, itemsVisualisation)

    // A native ad is shown only when its media type equals the Image type and its first picture
    // has a non-blank large URL.
    fun shouldShowNativeAd(nativeAdvertisement: NativeAdvertisement?): Boolean {
        if (nativeAdvertisement == null) {
            return false
        }

        val hasSupportedMediaType = nativeAdvertisement.media?.type == SupportedMediaType.Image.type
        if (!hasSupportedMediaType) {
            return false
        }

        val pictureUrl: String? = nativeAdvertisement.media?.pictures?.getOrNull(0)?.large
        return !pictureUrl.isNullOrBlank()
    }

    // Returns null without tracking when the ad has no id.
    fun trackNativeAdImageLoadingFailed(nativeAdvertisement: NativeAdvertisement): Unit? =
            nativeAdvertisement.id?.let(::trackGaEventNativeAdImageLoadingFailed)

    fun trackNativeAdViewabilityEvent(nativeAdvertisement: NativeAdvertisement, nativeAdContainer: NativeAdContainer) {
        trackGaEventNativeAdViewability(
                view = nativeAdContainer,
                nativeAdvertisement = nativeAdvertisement,
                viewabilityTracker = nativeAdViewabilityTracker
        )
    }

    // The params object is reassigned so the view applies the changed height.
    fun updateImageHeightForGridView(imageView: ImageView) {
        if (preferredImageHeightForGridView > 0) {
            val params = imageView.layoutParams
            params.height = preferredImageHeightForGridView
            imageView.layoutParams = params
        }
    }

    fun updateItemHeightForGridView(itemView: View) {
        if (preferredItemHeight > 0) {
            val params = itemView.layoutParams
            params.height = preferredItemHeight
            itemView.layoutParams = params
        }
    }


    // Converts the visualisation into its targeting key and then reads the map.
    private fun Map<BannerTargetingPosition, TargetingConfiguration>.from(itemsVisualisation: ItemsVisualisation): TargetingConfiguration? {
        return this[BannerTargetingPosition.getTargetingKeyFor(itemsVisualisation)]
    }

    // Paddings are converted from px to dp and then truncated. Example outside gallery: a
    // container converting to 400 dp with 8 dp padding on each side gives 384.
    private fun calculateAvailableWidth(container: ViewGroup, containerWidthInPx: Int): Int {
        val leftPadding = utils.convertPxToDp(container.paddingLeft).toInt()
        val rightPadding = utils.convertPxToDp(container.paddingRight).toInt()
        return if (itemsVisualisation == ItemsVisualisation.GALLERY) {
            //should always use screen size if Gallery is used
            (screenWidthInDp - (leftPadding + rightPadding))
        } else {
            (utils.convertPxToDp(containerWidthInPx).toInt() - leftPadding - rightPadding)
        }
    }

    companion object {
        /**
         * The sentinel returned by adsenseIndexFor for positions that are not Adsense items.
         */
        const val NO_ADSENSE_POSITION = -1
    }
}
