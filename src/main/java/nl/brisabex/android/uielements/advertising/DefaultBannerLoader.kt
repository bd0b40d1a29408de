/*
 * Forwards the BannerAdController calls to a VipBannerLoader: pause, resume and destroy go
 * straight through, and load does nothing for a null view.
 */
package nl.brisabex.android.uielements.advertising

import android.view.View
import com.google.android.gms.ads.AdSize
import nl.brisabex.android.capi.json.TargetingConfiguration

/**
 * The Google Ad Manager banners of the VIP (with Prebid demand), behind [BannerAdController].
 */
internal class DefaultBannerLoader(
    private val vipBannerLoader: VipBannerLoader = VipBannerLoader(),
) : BannerAdController {

    override fun load(
        adView: View?,
        configuration: TargetingConfiguration,
        adSizes: Array<out AdSize>,
        hbPosition: AdUnitHelper.HBPositionVip,
        analyticsUrl: String,
        adPosition: String?,
    ) {
        if (adView == null) return
        // The spread copies the Array<out AdSize> into a new Array<AdSize> holding the same sizes.
        vipBannerLoader.load(adView, configuration, arrayOf(*adSizes), hbPosition, analyticsUrl, adPosition)
    }

    override fun pause() = vipBannerLoader.pause()

    override fun resume() = vipBannerLoader.resume()

    override fun destroy() = vipBannerLoader.destroy()
}
