/*
 * Handles load and interaction callbacks for a search ad built by VipAdSenseLoader. In debug
 * builds it logs load failures and successes. A failed load hides the ad's view group. Opened and
 * clicked events go to the VIP analytics category through the loader's tracker.
 */
package nl.brisabex.android.uielements.advertising

import android.view.View
import android.view.ViewGroup
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener
import timber.log.Timber
import unnamed.ViewUtils

internal class AdSenseListener(
    private val adSenseContainer: ViewGroup,
    private val adViewGroup: ViewGroup,
    private val loader: VipAdSenseLoader,
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        if ((BaseApplication.isDebug())) {
            Timber.d("New Adsense failed to load for vip - " + adError.message)
        }
        // Hides the group only while the container is still attached, so a failure reported after
        // the container has left the window leaves the views alone.
        if (adSenseContainer.isAttachedToWindow) {
            ViewUtils.changeVisibility(adViewGroup, View.GONE)
        }
    }

    override fun onAdLoaded() {
        if ((BaseApplication.isDebug())) {
            Timber.d("New Adsense loaded for vip ")
        }
    }

    override fun onAdOpened() {
        loader.analyticsTracker.sendEvent(GAEventCategory.VIP, "Adsense", "Opened")
    }

    override fun onAdClicked() {
        loader.analyticsTracker.sendEvent(GAEventCategory.VIP, "Adsense", "Clicked_2")
    }
}
