/*
 * Creates PubMatic banner views inside a view's medium rectangle slot and keeps each one so later
 * lifecycle calls reach it. load finds the slot and optional divider, then builds a banner from
 * the ad unit id, the sizes and targeting data that include the location provider. Its listener is
 * a BannerAdListener wrapped in a TrackedAdListener for analytics. The banner is then added to the
 * slot and started. pause, resume and destroy act on the whole list, and destroy also empties it.
 */
package nl.brisabex.android.uielements.advertising

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import nl.brisabex.android.capi.json.TargetingConfiguration
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import nl.brisabex.android.utils.TrackedAdListener
import org.koin.java.KoinJavaComponent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import unnamed.BannerAdConfig
import nl.brisabex.android.location.LocationProvider
import unnamed.PubMaticAdditionalTargetingData
import unnamed.PubMaticSdk
import unnamed.ResourceIds2.Id

internal class PubMaticBannerLoader(
    private val pubMaticSDK: PubMaticSdk = PubMaticSdk(),
) : BannerAdController {

    /**
     * Grows with every successful load and is not replaced, so repeated loads add more banners to
     * the same slot until destroy.
     */
    private val adViews = mutableListOf<POBBannerView>()
    private val locationProvider: LocationProvider =
        KoinJavaComponent.get(LocationProvider::class.java)

    @SuppressLint("MissingPermission")
    override fun load(
        adView: View?,
        configuration: TargetingConfiguration,
        adSizes: Array<out AdSize>,
        hbPosition: AdUnitHelper.HBPositionVip,
        analyticsUrl: String,
        adPosition: String?,
    ) {
        // Returns without creating anything when there is no host view or the view has no medium
        // rectangle slot.
        if (adView == null) return
        val mediumRectangleLayout = adView.findViewById<ViewGroup>(Id.mediumRectangleLayout)
        if (mediumRectangleLayout == null) return

        val mediumRectangleDivider: View? = adView.findViewById(Id.mediumRectangleDivider)
        // If the SDK returns null, nothing is tracked, added or loaded.
        pubMaticSDK.createPobMaticAdView(
            context = adView.context,
            adConfig = BannerAdConfig(configuration.adUnitId, adSizes),
            additionalTargetingData = PubMaticAdditionalTargetingData(
                configuration,
                locationProvider,
            ),
            adListener = createAdListener(
                mediumRectangleLayout,
                mediumRectangleDivider,
                adPosition.orEmpty(),
                configuration,
                analyticsUrl,
            ),
        )?.let { pubMaticBannerView ->
            adViews.add(pubMaticBannerView)
            mediumRectangleLayout.addView(pubMaticBannerView)
            pubMaticBannerView.loadAd()
        }
    }

    override fun pause() {
        adViews.forEach { adView -> adView.pauseAutoRefresh() }
    }

    override fun resume() {
        adViews.forEach { adView -> adView.resumeAutoRefresh() }
    }

    override fun destroy() {
        adViews.forEach { adView -> adView.destroy() }
        adViews.clear()
    }

    /**
     * An empty adPosition falls back to the configuration's position as text. A null passed to
     * load becomes "" through orEmpty and then takes that fallback.
     */
    private fun createAdListener(
        mediumRectangleLayout: View,
        mediumRectangleDivider: View?,
        adPosition: String,
        adSetup: TargetingConfiguration,
        analyticsAdType: String,
    ): AdListener = TrackedAdListener(
        delegate = BannerAdListener(mediumRectangleLayout, mediumRectangleDivider),
        analyticsAdType = analyticsAdType,
        adPosition = adPosition.ifEmpty { adSetup.position.toString() },
    )
}
