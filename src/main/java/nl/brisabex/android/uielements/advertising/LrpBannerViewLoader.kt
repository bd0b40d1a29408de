/*
 * Creates, caches and reuses banner ad views for positions in a results list. It picks ad sizes
 * from the screen width, the list visualisation and the adaptive-banner flag. It then loads each
 * banner through either the PubMatic loader or an Ad Manager view with Prebid demand. Loads are
 * asynchronous: the returned view is stored in a BannerCacheEntry at once, and the listener
 * classes later set that entry's loaded or failedToLoad state, which shouldShowBanner reads. There
 * are two size-limited caches keyed by position, and only the one matching the adaptive flag is
 * used. clear destroys every cached view and should be called when the list is torn down.
 */
package nl.brisabex.android.uielements.advertising

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.evtetec.android.core.advertising.banners.BannerUtils
import com.evtetec.android.core.datamodel.TargetingConfiguration
import com.evtetec.android.core.datamodel.search.ItemsVisualisation
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics
import com.evtetec.android.feature.search.config.ModuleConfig
import nl.brisabex.android.utils.TrackedAdListener
import org.koin.java.KoinJavaComponent
import com.google.android.gms.ads.LoadAdError
import unnamed.AdLogger
import com.google.android.gms.ads.AdListener
import unnamed.AdManagerAdViewBuilder
import com.google.android.gms.ads.AdSize
import unnamed.BannerCacheEntry
import unnamed.BannerRequestUtils
import unnamed.DeviceInfoProvider
import unnamed.GooglePlayServicesChecker
import unnamed.LocationProvider2
import unnamed.PrebidCreativeSize
import unnamed.PubMaticBannerLoader

/**
 * Holds one cache for adaptive banners and one for fixed-size banners; both map a list position to
 * its entry.
 */
class LrpBannerViewLoader(
        deviceInfoProvider: DeviceInfoProvider,
        private val bannerRequestUtils: BannerRequestUtils,
        private val adManagerAdViewBuilder: AdManagerAdViewBuilder,
        private val bannerCache: BannerCacheWithSizeLimit,
        private val adaptiveBannerCache: BannerCacheWithSizeLimit,
        private val adUnitHelper: AdUnitHelper,
        private val locationProvider: LocationProvider2,
        private val pubMaticBannerLoader: PubMaticBannerLoader,
        private val searchConfig: ModuleConfig = KoinJavaComponent.get(ModuleConfig::class.java)
) {

    /**
     * Exposed so the nested listeners can check Play Services through their loader reference.
     */
    val playServicesController: GooglePlayServicesChecker = GooglePlayServicesChecker

    /**
     * Supported banner formats for full-rows.
     */
    private val supportedBannerFormatsForFullRow: Array<AdSize>? = when {
        // Screens at least as wide as the leaderboard format get the tablet size set, and narrower
        // screens that still fit a medium rectangle get the phone set.
        deviceInfoProvider.screenWidthInDp >= BannerUtils.LEADERBOARD_728_x_90.width -> {
            BannerUtils.sizesForLrpMidTablet
        }

        deviceInfoProvider.screenWidthInDp >= BannerUtils.MEDIUM_RECTANGLE_300_x_250.width -> {
            BannerUtils.sizesForLrpMidPhone
        }
        else -> {
            // Null means a full-width row cannot hold any supported banner, so canNotShowBanner
            // rejects LIST and GALLERY positions.
            null
        }
    }

    /**
     * Read once at construction, so it decides for this loader's whole life which of the two
     * caches is used.
     */
    private val isAdaptiveBannerEnabled = searchConfig.isAdaptiveBannerEnabled

    /**
     * Convenience constructor that creates default collaborators, two caches of five entries each,
     * and takes searchConfig from Koin.
     */
    constructor(
            adUnitHelper: AdUnitHelper,
            locationProvider: LocationProvider2,
            deviceInfoProvider: DeviceInfoProvider
    ) :
            this(
                    deviceInfoProvider,
                    BannerRequestUtils(),
                    AdManagerAdViewBuilder(),
                    BannerCacheWithSizeLimit(5),
                    BannerCacheWithSizeLimit(5),
                    adUnitHelper,
                    locationProvider,
                    PubMaticBannerLoader(locationProvider)
            )

    /**
     * Starts an asynchronous load and returns the view at once; the listener updates cacheEntry
     * when the load succeeds or fails.
     */
    private fun loadBannerView(
            context: Context,
            targetingConfiguration: TargetingConfiguration,
            cacheEntry: BannerCacheEntry,
            visualisation: ItemsVisualisation,
            position: Int
    ): ViewGroup? {
        // A null size array becomes the shared empty array, so the loaders always get a non-null
        // array.
        val adSizes = getAdSizesForVisualisation(context, visualisation) ?: EMPTY_AD_SIZE_ARRAY

        // The PubMatic path returns whatever fetchAd gives back; if that is not a ViewGroup, the
        // result is null and the entry holds no view.
        return if (searchConfig.isPubmaticEnabled) {
            val adListener = createWrapperAdListener(position, cacheEntry, context, targetingConfiguration)
            pubMaticBannerLoader.fetchAd(context, targetingConfiguration, adSizes, adListener) as? ViewGroup
        } else {
            // On the Ad Manager path the view is built with its sizes and listener before the
            // Prebid demand fetch receives it together with the request.
            val adManagerAdView = AdManagerAdView(context)
            val adListener = createAdListener(position, cacheEntry, adManagerAdView, context, targetingConfiguration)
            adManagerAdViewBuilder.build(adManagerAdView, targetingConfiguration, adSizes, adListener)
            loadPrebidAdUnit(adSizes, adManagerAdView, bannerRequestUtils.getAdManagerAdRequest(locationProvider, targetingConfiguration))
            adManagerAdView
        }
    }

    private fun getAdSizesForVisualisation(context: Context, visualisation: ItemsVisualisation): Array<AdSize>? {
        // The adaptive flag takes precedence over visualisation; visualisations other than LIST
        // and GALLERY get no sizes.
        return when {
            isAdaptiveBannerEnabled -> BannerUtils.getSizeForAdaptiveBanner(context)
            visualisation == ItemsVisualisation.LIST || visualisation == ItemsVisualisation.GALLERY -> supportedBannerFormatsForFullRow
            else -> EMPTY_AD_SIZE_ARRAY
        }
    }

    @Deprecated("Use createWrapperAdListener instead after the wrapper solution is enabled",
            ReplaceWith("createWrapperAdListener(position, admobCache, context, configuration)"))
    /**
     * Used on the Ad Manager path; the wrapped BannerAdListener keeps the view so it can resize it
     * after loading.
     */
    private fun createAdListener(
        position: Int,
        cacheEntry: BannerCacheEntry,
        adManagerAdView: AdManagerAdView,
        context: Context,
        targetingConfiguration: TargetingConfiguration
    ): AdListener {
        // The tracked wrapper is tagged with placement "LRP" and with the targeting
        // configuration's position, not the list position argument.
        return TrackedAdListener(
            adListener = BannerAdListener(position, cacheEntry, adManagerAdView, this, context),
            adPlacement = "LRP",
            adPosition = targetingConfiguration.position.toString()
        )
    }

    /**
     * Used on the PubMatic path; its listener holds no view, so no Prebid resizing happens after a
     * load.
     */
    private fun createWrapperAdListener(
        position: Int,
        cacheEntry: BannerCacheEntry,
        context: Context,
        targetingConfiguration: TargetingConfiguration
    ): AdListener {
        return TrackedAdListener(
            adListener = WrapperBannerAdListener(position, cacheEntry, this, context),
            adPlacement = "LRP",
            adPosition = targetingConfiguration.position.toString()
        )
    }

    private fun loadPrebidAdUnit(adSizes: Array<AdSize>, adView: AdManagerAdView, adManagerAdRequest: AdManagerAdRequest) {
        // When the helper has no ad unit for these sizes, no demand is fetched for this view.
        adUnitHelper.getAdUnitForLrp(adSizes)?.let { adUnit ->
            adUnitHelper.fetchAdUnitDemand(adUnit, adManagerAdRequest, adView)
        }
    }

    /**
     * Destroys the views in both caches before emptying them; clear() does not go through the
     * overridden remove, so the views are destroyed here.
     */
    fun clear() {
        bannerCache.forEach {
            val adView = it.value?.adView
            if (adView is AdManagerAdView) {
                adView.destroy()
            }

            // When PubMatic is enabled, it also receives every entry's view, including Ad Manager
            // views and nulls.
            if (searchConfig.isPubmaticEnabled) {
                pubMaticBannerLoader.destroy(it.value?.adView)
            }
        }

        bannerCache.clear()

        adaptiveBannerCache.forEach {
            val adView = it.value?.adView
            if (adView is AdManagerAdView) {
                adView.destroy()
            }

            if (searchConfig.isPubmaticEnabled) {
                pubMaticBannerLoader.destroy(it.value?.adView)
            }
        }

        adaptiveBannerCache.clear()
    }

    private fun canNotShowBanner(
            targetingConfiguration: TargetingConfiguration?,
            visualisation: ItemsVisualisation): Boolean {
        // A missing configuration always blocks the banner; LIST and GALLERY are blocked only when
        // the screen has no full-row sizes. Any other visualisation passes this check.
        return targetingConfiguration == null ||
                (visualisation == ItemsVisualisation.LIST && supportedBannerFormatsForFullRow == null) ||
                (visualisation == ItemsVisualisation.GALLERY && supportedBannerFormatsForFullRow == null)
    }

    /**
     * Returns the adaptive banner stored for a position, or attempts to load the banner
     * and stores it in the adaptive banner cache.
     *
     * Note: should be called on UI thread.
     *
     * @param context the context.
     * @param position banner position.
     * @param targetingConfiguration targets the banner.
     * @param visualisation a current visualisation of ads.
     *
     * @return bannerView
     */
    private fun getCachedAdaptiveBannerView(context: Context,
                                            position: Int,
                                            targetingConfiguration: TargetingConfiguration,
                                            visualisation: ItemsVisualisation
    ): View? {
        // On a cache hit, the view is detached from a LinearLayout parent so the caller can attach
        // it again, since a view may have only one parent.
        val cacheEntry = if (adaptiveBannerCache[position] != null) {
            (adaptiveBannerCache[position]?.adView?.parent as? LinearLayout)?.apply {
                removeView(adaptiveBannerCache[position]?.adView)
            }
            adaptiveBannerCache[position]
        } else {
            val entry = BannerCacheEntry()
            // The when has no else branch: if canLoad() is false, the entry is still cached but
            // gets no view and no failure flag.
            when {
                canNotShowBanner(targetingConfiguration, visualisation) ->
                    entry.failedToLoad = true
                entry.canLoad() -> {
                    entry.isLoading = true
                    val adView = loadBannerView(context, targetingConfiguration, entry, visualisation, position)
                    entry.adView = adView
                }
            }
            // Inserting may evict the oldest position, which destroys that entry's view.
            adaptiveBannerCache.put(position, entry)
            entry
        }

        // May be null, for example for a blocked position; an Ad Manager view is returned even
        // before its ad has loaded.
        return cacheEntry?.adView
    }

    /**
     * Returns the banner stored for a position, or attempts to load the banner
     * and stores it in the banner cache.
     *
     * Note: should be called on UI thread.
     *
     * @param context the context.
     * @param position banner position.
     * @param targetingConfiguration targets the banner.
     *
     * @return bannerView
     */
    fun getCachedBannerView(context: Context?,
                            position: Int,
                            targetingConfiguration: TargetingConfiguration,
                            requestIndex: Int,
                            visualisation: ItemsVisualisation
    ): View? {

        // Without a context nothing is loaded or cached, so a later call with a context can still
        // create the entry.
        if (context == null) {
            return null
        }

        // With adaptive banners enabled, the adaptive cache is used and the fixed-size cache stays
        // untouched.
        if (isAdaptiveBannerEnabled) {
            return getCachedAdaptiveBannerView(context, position, targetingConfiguration, visualisation)
        }

        // Same hit and miss logic as the adaptive variant, applied to the fixed-size cache.
        val cacheEntry = if (bannerCache[position] != null) {
            (bannerCache[position]?.adView?.parent as? LinearLayout)?.apply {
                removeView(bannerCache[position]?.adView)
            }
            bannerCache[position]
        } else {
            val entry = BannerCacheEntry()
            when {
                // A blocked position is cached as failed, so shouldCollapseBanner collapses it and
                // it is not retried until evicted or cleared.
                canNotShowBanner(targetingConfiguration, visualisation) ->
                    entry.failedToLoad = true
                entry.canLoad() -> {
                    entry.isLoading = true
                    val adView = loadBannerView(context, targetingConfiguration, entry, visualisation, position)
                    entry.adView = adView
                }
            }
            bannerCache.put(position, entry)
            entry
        }

        return cacheEntry?.adView
    }

    /**
     * Whether a banner with a position has already been stored or not.
     */
    fun hasBannerForPosition(position: Int): Boolean {
        // Checks only the cache that matches the adaptive flag.
        return if (isAdaptiveBannerEnabled) {
            adaptiveBannerCache[position] != null
        } else {
            bannerCache[position] != null
        }
    }

    /**
     * Loads the banner for a position ahead of time, if there is a targeting configuration.
     */
    fun prefetchBanner(context: Context?,
                       position: Int,
                       targetingConfiguration: TargetingConfiguration?,
                       requestIndex: Int,
                       visualisation: ItemsVisualisation): View? {
        // Same as getCachedBannerView, but a null configuration returns null without creating a
        // cache entry.
        return if (targetingConfiguration != null) {
            getCachedBannerView(context, position, targetingConfiguration, requestIndex, visualisation)
        } else {
            null
        }
    }

    /**
     * Check whether banner should be shown at given position in list
     */
    fun shouldShowBanner(position: Int, forceCollapse: Boolean, visualisation: ItemsVisualisation): Boolean {
        // Example: a LIST position whose entry is still loading is shown, while one whose entry
        // has failedToLoad is hidden.
        return !shouldCollapseBanner(position, forceCollapse, visualisation)
    }

    /**
     * Check should collapse banner at given position in list
     */
    private fun shouldCollapseBanner(position: Int, forceCollapse: Boolean, visualisation: ItemsVisualisation): Boolean {
        // The checks run in order: forced collapse, then unsupported visualisation, then the
        // cached load result. A position with no entry yet is not collapsed.
        return when {
            forceCollapse -> true
            visualisation != ItemsVisualisation.LIST && visualisation != ItemsVisualisation.GALLERY -> true
            else -> {
                val cacheEntry = if (isAdaptiveBannerEnabled) adaptiveBannerCache[position] else bannerCache[position]
                cacheEntry != null && cacheEntry.failedToLoad
            }
        }
    }

    /**
     * Records the Ad Manager load result in the cache entry and resizes the view to the Prebid
     * creative after a success.
     */
    private class BannerAdListener(
            private val position: Int,
            private val cacheEntry: BannerCacheEntry,
            private val adView: AdManagerAdView,
            private val loader: LrpBannerViewLoader,
            private val context: Context
    ) : AdListener() {

        override fun onAdFailedToLoad(errorCode: LoadAdError) {
            AdLogger.Forest.d("banner load: error ($errorCode) for position $position")
            // An invalid-request error prompts a Play Services check, and the missing-services
            // case is reported to crash analytics.
            if (errorCode.code == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                @Suppress("DEPRECATION")
                if (!loader.playServicesController.checkGooglePlayServicesAvailability(context, true)) {
                    MpCrashAnalytics.logException(
                            Exception("loadBannerView.onAdFailedToLoad"),
                            "No banner shown because no play services on device"
                    )
                }
            }
            // The entry stays cached as failed, so the position collapses and no reload is
            // attempted for it.
            cacheEntry.failedToLoad = true
            cacheEntry.isLoading = false
        }

        override fun onAdLoaded() {
            AdLogger.Forest.d("banner load: success for position $position")
            cacheEntry.loaded = true
            cacheEntry.isLoading = false

            // Looks up the size of the Prebid creative in the loaded view and hands it to
            // AdSizeListener.
            PrebidCreativeSize.findPrebidCreativeSize(adView, AdSizeListener(adView))
        }

        private class AdSizeListener(private val adView: AdManagerAdView) : PrebidCreativeSize.SizeListener {
            override fun onSize(size: PrebidCreativeSize.Size?) {
                // A null size leaves the view's existing ad sizes unchanged.
                if (size != null) {
                    adView.setAdSizes(AdSize(size.width, size.height))
                }
            }
        }

    }

    /**
     * Does the same state bookkeeping as BannerAdListener for the PubMatic path, without any
     * resizing.
     */
    private class WrapperBannerAdListener(
        private val position: Int,
        private val cacheEntry: BannerCacheEntry,
        private val loader: LrpBannerViewLoader,
        private val context: Context
    ) : AdListener() {

        override fun onAdFailedToLoad(errorCode: LoadAdError) {
            AdLogger.Forest.d("banner load: error ($errorCode) for position $position")
            if (errorCode.code == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                @Suppress("DEPRECATION")
                if (!loader.playServicesController.checkGooglePlayServicesAvailability(context, true)) {
                    MpCrashAnalytics.logException(
                        Exception("loadBannerView.onAdFailedToLoad"),
                        "No banner shown because no play services on device"
                    )
                }
            }
            cacheEntry.failedToLoad = true
            cacheEntry.isLoading = false
        }

        override fun onAdLoaded() {
            AdLogger.Forest.d("banner load: success for position $position")
            cacheEntry.loaded = true
            cacheEntry.isLoading = false
        }
    }

    /**
     * Uses insertion order, so with a limit of 5 the sixth distinct position put in evicts the
     * first one inserted.
     */
    class BannerCacheWithSizeLimit(private val sizeLimit: Int) :
            LinkedHashMap<Int, BannerCacheEntry>() {

        /**
         * An explicit removal also destroys the view and drops the reference, so a removed entry
         * no longer holds a view.
         */
        override fun remove(key: Int): BannerCacheEntry? {
            val cacheEntry = super.remove(key)
            cacheEntry?.destroyAdView()
            cacheEntry?.adView = null
            return cacheEntry
        }

        /**
         * LinkedHashMap calls this after each insertion and removes the eldest entry itself
         * without calling remove(key), so the view is destroyed here first.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, BannerCacheEntry>): Boolean {
            val shouldRemove = this.size > sizeLimit
            if (shouldRemove) {
                eldest.value.destroyAdView()
                eldest.value.adView = null
            }
            return shouldRemove
        }
    }

    public companion object {
        /**
         * Shared zero-length array used when no ad sizes apply.
         */
        private val EMPTY_AD_SIZE_ARRAY = arrayOf<AdSize>()
    }
}
