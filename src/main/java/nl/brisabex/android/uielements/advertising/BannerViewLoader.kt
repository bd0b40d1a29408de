package nl.brisabex.android.uielements.advertising

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.evtetec.android.core.advertising.banners.BannerUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.location.LocationProvider
import nl.brisabex.android.uielements.AdmobCache
import nl.brisabex.android.utils.BannerRequestUtils
import nl.brisabex.android.utils.TrackedAdListener
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * The Ad Manager banners of the result list: one per banner position, loaded once (with Prebid
 * demand) and kept while the list lives. The sizes follow the width available for the banner:
 * leaderboard sizes from 728 dp, phone sizes from 300 dp, none below.
 */
class BannerViewLoader @JvmOverloads constructor(
    private val adUnitHelper: AdUnitHelper = AdUnitHelper.getInstance(),
    private val bannerRequestUtils: BannerRequestUtils = BannerRequestUtils(),
    private val adManagerAdViewBuilder: AdManagerAdViewBuilder = AdManagerAdViewBuilder(),
) {

    private val bannerCache = SparseArray<AdmobCache>()

    private val locationProvider: LocationProvider by lazy {
        KoinJavaComponent.get(LocationProvider::class.java)
    }

    fun clear() {
        for (index in 0 until bannerCache.size()) {
            bannerCache.valueAt(index)?.destroyAdView()
        }
        bannerCache.clear()
    }

    /**
     * Forgets the banners of the previous search, so the next positions ask for new demand.
     */
    fun resetHeaderBiddingConfig() {
        clear()
    }

    fun hasBannerForPosition(position: Int): Boolean = bannerCache[position] != null

    /**
     * Loads the banner for a position ahead of time, if there is a targeting configuration.
     */
    fun prefetchBanner(
        context: Context?,
        position: Int,
        targetingConfiguration: TargetingConfiguration?,
        availableWidth: Int,
        visualisation: ItemsVisualisation,
    ): View? = targetingConfiguration?.let {
        getCachedBannerView(context, position, it, availableWidth, visualisation)
    }

    /**
     * The banner stored for a position (taken out of its earlier parent), else a new one that
     * starts loading. A position that cannot show a banner is stored as failed.
     */
    fun getCachedBannerView(
        context: Context?,
        position: Int,
        targetingConfiguration: TargetingConfiguration?,
        availableWidth: Int,
        visualisation: ItemsVisualisation,
    ): View? {
        context ?: return null
        val cached = bannerCache[position]
        if (cached != null) {
            (cached.adView?.parent as? ViewGroup)?.removeView(cached.adView)
            return cached.adView
        }
        val entry = AdmobCache()
        val sizes = getAdSizes(availableWidth)
        if (targetingConfiguration == null || sizes.isEmpty() || !isFullRow(visualisation)) {
            entry.failedToLoad = true
        } else {
            entry.isLoading = true
            entry.adView = loadBannerView(context, position, targetingConfiguration, sizes, entry)
        }
        bannerCache.put(position, entry)
        return entry.adView
    }

    fun shouldShowBanner(position: Int, forceCollapse: Boolean, visualisation: ItemsVisualisation): Boolean =
        !forceCollapse && isFullRow(visualisation) && bannerCache[position]?.failedToLoad != true

    private fun isFullRow(visualisation: ItemsVisualisation) =
        visualisation == ItemsVisualisation.LIST || visualisation == ItemsVisualisation.GALLERY

    private fun getAdSizes(availableWidth: Int): Array<AdSize> = when {
        availableWidth >= BannerUtils.LEADERBOARD_728_x_90.width -> BannerUtils.sizesForLrpMidTablet
        availableWidth >= BannerUtils.MEDIUM_RECTANGLE_300_x_250.width -> BannerUtils.sizesForLrpMidPhone
        else -> arrayOf()
    }

    private fun loadBannerView(
        context: Context,
        position: Int,
        targetingConfiguration: TargetingConfiguration,
        sizes: Array<AdSize>,
        entry: AdmobCache,
    ): View {
        val adView = AdManagerAdView(context)
        val listener = TrackedAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.d("Ads: banner for position %d failed: %s", position, error.message)
                    entry.failedToLoad = true
                    entry.isLoading = false
                }

                override fun onAdLoaded() {
                    entry.loaded = true
                    entry.isLoading = false
                }
            },
            "LR",
            targetingConfiguration.position.toString(),
        )
        adManagerAdViewBuilder.build(adView, targetingConfiguration, sizes, listener)
        val request = bannerRequestUtils.getAdManagerAdRequest(locationProvider, targetingConfiguration)
        val adUnit = adUnitHelper.getAdUnitForLrp(sizes)
        if (adUnit != null) {
            adUnitHelper.fetchAdUnitDemand(adUnit, request, adView)
        } else {
            adView.loadAd(request)
        }
        return adView
    }
}
