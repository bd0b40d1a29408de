/*
 * Every callback goes to the delegate first, and after that loaded, failed and impression each
 * send a BannerMetricsData with one counter set to 1. Clicked, opened and closed are only
 * forwarded.
 */
package nl.brisabex.android.utils

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.capi.json.BannerMetricsData
import timber.log.Timber

/**
 * Passes every callback on to [delegate] (if any) and reports the banner slot's metrics (loaded,
 * failed, viewable impression) for the page [analyticsAdType] and slot [adPosition].
 */
class TrackedAdListener(
    private val delegate: AdListener?,
    private val analyticsAdType: String,
    private val adPosition: String,
) : AdListener() {

    /**
     * This is rebuilt on each read; e.g. "LR" with position "3" gives "LR/3".
     */
    private val virtualUrl get() = "$analyticsAdType/$adPosition"

    override fun onAdLoaded() {
        delegate?.onAdLoaded()
        trackMetric(BannerMetricsData(virtualUrl, slotLoaded = 1))
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        delegate?.onAdFailedToLoad(error)
        Timber.d("Ads: %s failed to load: %s", virtualUrl, error.message)
        trackMetric(BannerMetricsData(virtualUrl, slotFailed = 1))
    }

    override fun onAdImpression() {
        delegate?.onAdImpression()
        trackMetric(BannerMetricsData(virtualUrl, impressionViewable = 1))
    }

    override fun onAdClicked() {
        delegate?.onAdClicked()
    }

    override fun onAdOpened() {
        delegate?.onAdOpened()
    }

    override fun onAdClosed() {
        delegate?.onAdClosed()
    }

    /**
     * Any exception from the report is caught and logged, so a failing metric call never escapes
     * into the ad SDK callback; the delegate has already run by then.
     */
    private fun trackMetric(data: BannerMetricsData) {
        try {
            ApiProvider.getInstance().newApi.trackBannerMetric(data)
        } catch (e: Exception) {
            Timber.e(e, "Ads: banner metric not sent")
        }
    }
}
