/*
 * Sends the my-ads screen's analytics through MpAnalyticsTracker. The page view and plain events
 * go under the MYMP category, through the private event helper. Per-ad events also pass the ad's
 * urn. Repost events go under the RYI category instead, labelled with the category id or the
 * failure message.
 */
package unnamed

import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/** Analytics of the my-ads page's screen. */
class MyAdsTracker(private val tracker: MpAnalyticsTracker) {

    fun pageView() = tracker.sendPageView("MyAds", AnalyticsPageType.MYMP)

    fun tabClick(status: String) = event("TabClick", status)

    fun fabClick() = event("PlaceAdClick", null)

    fun continueDraft() = event("ContinueDraft", null)

    /**
     * The label joins status and source with a bar, and a null status is written as the text
     * "null"; for example, status null and source "list" give "null|list".
     */
    fun reStartSyi(urn: String?, status: String?, source: String) =
        tracker.sendEventForAd(GAEventCategory.MYMP, "ReStartSyi", "$status|$source", urn)

    fun extend(urn: String?, categoryId: Int) =
        tracker.sendEventForAd(GAEventCategory.RYI, "RepostAdBegin", categoryId.toString(), urn)

    fun rePostSuccess(urn: String?, categoryId: Int) =
        tracker.sendEventForAd(GAEventCategory.RYI, "RepostAdSuccess", categoryId.toString(), urn)

    fun rePostFail(urn: String?, message: String) =
        tracker.sendEventForAd(GAEventCategory.RYI, "RepostAdFail", message, urn)

    fun showOrder() = event("ShowOrder", null)

    fun goToSellerPayments() = event("GoToSellerPayments", null)

    fun deleteAdsCancel() = event("DeleteAdsCancel", null)

    private fun event(action: String, label: String?) = tracker.sendEvent(GAEventCategory.MYMP, action, label)
}
