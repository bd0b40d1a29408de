/*
 * Sends the ad screen's analytics for one ad at a time. setAd or trackCustomVariables store the ad
 * that events without an ad argument report. trackVipView sends the page view once per ad urn, and
 * a handler timer sends the quality visit unless it is stopped in time. In preview nothing is sent
 * at all.
 */
package nl.brisabex.android.features.vip.controllers

import android.os.Handler


import androidx.fragment.app.Fragment

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.config.AppConfig
import nl.brisabex.android.datamodel.MpAd

import unnamed.TrackersHolder

/**
 * The analytics of the ad screen: the page view (once per ad), the clicks, and the "quality visit"
 * (the ad stayed on screen for [QUALITY_VISIT_MS]).
 */
class VipAnalyticsTracker(
    private val isPreview: Boolean,
    private val fbEventsTracker: TrackersHolder,
    private val handler: Handler,
    private val analyticsTracker: AnalyticsTracker,
    private val monolithConfig: AppConfig,
) {

    /**
     * True once the page view of the current ad is sent; kept across recreation by the fragment.
     */
    var analyticsTracked: Boolean = false
        private set

    /**
     * Read when a no-argument event fires and when the quality-visit timer fires, not when the
     * timer is started.
     */
    private var ad: MpAd? = null


    /**
     * The ad is read when the timer fires: if it changed meanwhile, the new ad is reported; if it
     * is null, nothing is sent.
     */
    private val qualityVisitRunnable = Runnable {
        ad?.let { sendEvent(GAEventCategory.VIP, "QualityVisit", it) }
    }

    private fun label(ad: MpAd?): String = ad?.adUrn ?: ""

    private fun sendEvent(category: GAEventCategory, action: String, ad: MpAd?) {
        if (isPreview) {
            return
        }
        analyticsTracker.sendEvent(category, action, label(ad))
    }

    private fun sendEvent(action: String) = sendEvent(GAEventCategory.VIP, action, ad)

    fun setAnalyticsTracked(tracked: Boolean) {
        analyticsTracked = tracked
    }

    fun setAd(ad: MpAd?) {
        // Only a change of urn resets the page-view flag: "a1" to "a1" keeps it, while "a1" to
        // "a2" or to null lets trackVipView send again.
        if (this.ad?.adUrn != ad?.adUrn) {
            analyticsTracked = false
        }
        this.ad = ad
    }


    /**
     * Sends the page view of [ad] once, and only while the fragment is shown to the user.
     */
    fun trackVipView(ad: MpAd?, fragment: Fragment, pageType: AnalyticsPageType) {
        ad ?: return
        // Skipped in preview, after a page view was sent with no new urn set since, and while the
        // fragment is not added or not visible to the user; the call can simply be repeated later.
        if (isPreview || analyticsTracked || !fragment.isAdded || !fragment.userVisibleHint) {
            return
        }
        // With a labelForTracking of "vip" and urn "m1" the path is "/vip/m1". This call does not
        // store the ad; events still use the one set by setAd.
        analyticsTracker.sendPageView("/" + pageType.labelForTracking + "/" + label(ad), pageType)
        analyticsTracked = true
    }

    fun startQualityVisitTimer() {
        // Removing first means repeated starts restart the 10 second wait instead of queuing two
        // visits.
        handler.removeCallbacks(qualityVisitRunnable)
        handler.postDelayed(qualityVisitRunnable, QUALITY_VISIT_MS)
    }

    fun stopQualityVisitTimer() {
        handler.removeCallbacks(qualityVisitRunnable)
    }

    fun trackAddedToFavorites() = sendEvent("AddToFavorites")

    fun trackRemovedFromFavorites() = sendEvent("RemoveFromFavorites")

    fun trackBin(ad: MpAd) = sendEvent(GAEventCategory.VIP, "BuyItNowBegin", ad)

    fun trackBuyersProtectionInfoModalClick() = sendEvent("BuyersProtectionInfoClick")

    fun trackCarInspectionClick() = sendEvent("CarInspectionClick")

    fun trackCustomVariables(ad: MpAd) {
        // Unlike setAd this does not compare urns, so analyticsTracked is left as it is.
        this.ad = ad
    }

    fun trackDac7CommunicationClick() = sendEvent("Dac7CommunicationClick")

    fun trackDac7CommunicationSeen() = sendEvent("Dac7CommunicationSeen")

    fun trackDidNotSellNo() = sendEvent("DidYouSellItNo")

    fun trackDidNotSellYes() = sendEvent("DidYouSellItYes")

    fun trackManualLoad(ad: MpAd, pageType: AnalyticsPageType) =
        sendEvent(GAEventCategory.VIP, "ManualLoad" + pageType.labelForTracking, ad)

    fun trackSeeSellerPageSellerName(ad: MpAd) = sendEvent(GAEventCategory.VIP, "SellerNameClick", ad)

    fun trackSellerPhoneNumberClicked(ad: MpAd) = sendEvent(GAEventCategory.VIP, "PhoneNumberClick", ad)

    fun trackVipDescriptionClick() = sendEvent("DescriptionClick")

    fun trackVipLoginWallForPhoneNumberBegin(ad: MpAd) =
        sendEvent(GAEventCategory.VIP, "LoginWallPhoneNumberBegin", ad)

    fun trackVipLoginWallForPhoneNumberDialog(ad: MpAd) =
        sendEvent(GAEventCategory.VIP, "LoginWallPhoneNumberDialog", ad)

    fun trackVipPhoneCallBegin(ad: MpAd) = sendEvent(GAEventCategory.VIP, "R2SPhoneBegin", ad)

    fun trackVipSpecificationsClick() = sendEvent("SpecificationsClick")

    private companion object {
        const val QUALITY_VISIT_MS = 10_000L
    }
}
