/*
 * Decides whether a banner should appear below the description on the VIP page and, if so, hands
 * the loading to the injected VipBannerLoader. setDisplayAdvertising is the only public entry: it
 * runs the checks in shouldShowMediumRectangle and only then calls handleBottomBanner, which
 * fetches the targeting and size for the description slot.
 */
package nl.brisabex.android.uielements.vip

import android.content.Context
import android.view.ViewGroup
import java.util.HashMap
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipUtils
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import nl.brisabex.android.uielements.advertising.VipBannerLoader
import nl.brisabex.android.utils.BannerAdSizeType
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.utils.BannerUtils

class VipDescriptionBannerController(private val ad: MpAd,
                                     private val container: ViewGroup?,
                                     private val bannerLoader: VipBannerLoader,
                                     private val targetingConfigurations: HashMap<BannerTargetingPosition, TargetingConfiguration>?,
                                     private val latencyTrackingPosition: String?,
                                     private val analyticsUrl: String) {

    private fun handleBottomBanner(context: Context) {
        // The map may be null or lack this position, and then null targeting is passed on; the
        // load still happens.
        val bannerTargetingConfig = targetingConfigurations?.get(BannerTargetingPosition.VIP_DESCRIPTION_BANNER)
        val size = BannerUtils.getAdSizeForVip(context, BannerAdSizeType.VIP_DESCRIPTION)
        bannerLoader.load(container,
                bannerTargetingConfig,
                size,
                AdUnitHelper.HBPositionVip.VIP_DESCRIPTION,
                analyticsUrl,
                latencyTrackingPosition)
    }

    private fun shouldShowMediumRectangle(): Boolean {
        // Reads the flag through the application context, not the passed context.
        if (MpApplication.getAppContext().resources.getBoolean(R.bool.isTabletForVip)) return false
        if (ad.isAdmarktAd || ad.isSumaAd) return false

        // Any check that returns false first skips the banner: tablet flag set, Admarkt or Suma
        // ad, or viewer owns the ad.
        if (VipUtils.userIsOwner(ad)) return false

        return true
    }

    /**
     * Each call loads again if allowed; nothing here remembers an earlier load.
     */
    fun setDisplayAdvertising(context: Context) {
        if (shouldShowMediumRectangle()) handleBottomBanner(context)
    }
}
