/*
 * Forwards each PubMatic banner callback to the matching AdListener method, ignoring the banner
 * view. A failure becomes a LoadAdError with PubMatic's code and message under the PubMatic SDK's
 * domain. Handlers can use that domain to tell it apart from Play ads errors.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView

/**
 * Reports a PubMatic banner's events to a Play ads [AdListener], so one listener serves both
 * banner kinds.
 */
class PubMaticBannerListener(
    private val adListener: AdListener,
) : POBBannerView.POBBannerViewListener() {

    override fun onAdReceived(view: POBBannerView) {
        adListener.onAdLoaded()
    }

    override fun onAdFailed(view: POBBannerView, error: POBError) {
        // Response info and cause are passed as null.
        adListener.onAdFailedToLoad(
            LoadAdError(error.errorCode, error.errorMessage, PUBMATIC_DOMAIN, null, null),
        )
    }

    override fun onAdOpened(view: POBBannerView) {
        adListener.onAdOpened()
    }

    override fun onAdClosed(view: POBBannerView) {
        adListener.onAdClosed()
    }

    override fun onAdClicked(view: POBBannerView) {
        adListener.onAdClicked()
    }

    override fun onAdImpression(view: POBBannerView) {
        adListener.onAdImpression()
    }

    private companion object {
        const val PUBMATIC_DOMAIN = "com.pubmatic.sdk"
    }
}
