/*
 * Declares the Adobe tracking operations the app calls: SDK context and lifecycle collection,
 * identifier syncing, reading audience segments, and sending intent events alone or tied to an ad,
 * a sponsored page or a theme. An active and a no-op implementation are shown.
 */
package nl.brisabex.android.utils.adobe

import android.app.Activity
import android.content.Context

import com.adobe.mobile.VisitorID

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.utils.adobe.TraitsBuilder.IntentEvent

interface AdobeTracker {
    fun setContext(context: Context)
    fun collectLifecycleData(activity: Activity)
    fun pauseCollectingLifecycleData()
    fun setDebugLogging()
    fun syncAdvertiserId(advertiserId: String)
    fun syncUserId(encryptedId: String?, state: VisitorID.VisitorIDAuthenticationState)
    /**
     * The active tracker returns null when its last response had no segments entry, while the
     * no-op one returns an empty list.
     */
    fun getSegments(): List<String?>?

    fun trackActionForAd(action: AdobeAction, ad: MpAd, shouldPrefillWithSearchSettings: Boolean)

    fun track(value: IntentEvent, shouldPrefillWithSearchSettings: Boolean)
    fun trackAd(value: IntentEvent, ad: MpAd, shouldPrefillWithSearchSettings: Boolean)
    fun trackSponsoredPage(value: IntentEvent, sponsoredPageId: String)
    fun trackThemePage(value: IntentEvent, themeId: String)
}
