/*
 * Decides whether the ad detail screen gets a description banner and, if so, starts loading it.
 * setDisplayAdvertising is the only entry point. It checks shouldShowMediumRectangle and then
 * calls handleBottomBanner. That method looks up the targeting configuration for the description
 * position and computes a size for the description slot. It then hands the container,
 * configuration, size, position and analytics values to the banner loader.
 */
package nl.brisabex.android.activity.vip

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.datamodel.BannerTargetingPosition
import com.evtetec.android.core.datamodel.TargetingConfiguration

import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipUtils
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import nl.brisabex.android.uielements.advertising.VipBannerLoader
import nl.brisabex.android.utils.BannerAdSizeType
import nl.brisabex.android.utils.BannerUtils

@StabilityInferred(parameters = 0)
class VipDescriptionBannerController(private val ad: MpAd, private val container: ViewGroup?, private val bannerLoader: VipBannerLoader, private val targetingConfigurations: HashMap<BannerTargetingPosition?, TargetingConfiguration?>?, private val latencyTrackingPosition: String?, private val analyticsUrl: String) {

    private fun handleBottomBanner(context: Context) {
        // A null map or a missing key gives a null configuration, and that null is still passed to
        // the loader.
        val targetingConfig: TargetingConfiguration? = this.targetingConfigurations?.get(BannerTargetingPosition.VIP_DESCRIPTION_BANNER)
        val targetingPosition = AdUnitHelper.HBPositionVip.VIP_DESCRIPTION
        val bannerAdSize = BannerUtils.getAdSizeForVip(context, BannerAdSizeType.VIP_DESCRIPTION)
        this.bannerLoader.load(this.container, targetingConfig, bannerAdSize, targetingPosition, this.analyticsUrl, this.latencyTrackingPosition)
    }

    private fun shouldShowMediumRectangle(): Boolean {
        val resources: Resources = MpApplication.getAppContext().getResources()
        if (resources.getBoolean(R.bool.isTabletForVip)) {
            return false
        }
        // This is reached only when the layout is not a tablet. Ads flagged isAdmarktAd or
        // isSumaAd never get the banner. Any other ad gets it unless VipUtils.userIsOwner reports
        // that the user owns the ad.
        return if (this.ad.isAdmarktAd || this.ad.isSumaAd) false else !VipUtils.userIsOwner(this.ad)
    }

    fun setDisplayAdvertising(context: Context) {
        if (shouldShowMediumRectangle()) {
            handleBottomBanner(context)
        }
    }
}
