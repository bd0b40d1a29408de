/*
 * Stands in for the Adobe tracker when consent is not given. Every call returns at once and leaves
 * the Adobe SDK untouched.
 */
package nl.brisabex.android.utils.adobe

import android.app.Activity
import android.content.Context

import com.adobe.mobile.VisitorID

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.utils.adobe.TraitsBuilder.IntentEvent

class AdobeTrackerNoOp: AdobeTracker {
    override fun setContext(context: Context) {}
    override fun collectLifecycleData(activity: Activity) {}
    override fun pauseCollectingLifecycleData() {}
    override fun setDebugLogging() {}
    override fun syncAdvertiserId(advertiserId: String) {}
    override fun syncUserId(encryptedId: String?, state: VisitorID.VisitorIDAuthenticationState) {}
    /**
     * Returns an empty list rather than null, so callers that check for null get a different
     * result here than from the active tracker with no segments.
     */
    override fun getSegments(): List<String?>? = emptyList()
    override fun trackActionForAd(action: AdobeAction, ad: MpAd, shouldPrefillWithSearchSettings: Boolean) {}
    override fun track(value: IntentEvent, shouldPrefillWithSearchSettings: Boolean) {}
    override fun trackAd(value: IntentEvent, ad: MpAd, shouldPrefillWithSearchSettings: Boolean) {}
    override fun trackSponsoredPage(value: IntentEvent, sponsoredPageId: String) {}
    override fun trackThemePage(value: IntentEvent, themeId: String) {}
}
