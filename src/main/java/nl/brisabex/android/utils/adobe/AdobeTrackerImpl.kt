/*
 * Forwards tracking calls to the Adobe Mobile SDK when the user has consented. createFor chooses
 * between this class and the no-op tracker, and the private constructor leaves that factory as the
 * only way to create it. Every public track variant builds a trait map with TraitsBuilder and
 * passes it to the private track, which drops signals for logged-out users and sends the rest to
 * Audience Manager. The shared callback stores each response, and getSegments later parses it, so
 * segments reflect only the most recent completed signal.
 */
package nl.brisabex.android.utils.adobe

import android.app.Activity
import android.content.Context

import com.adobe.mobile.AudienceManager
import com.adobe.mobile.Config
import com.adobe.mobile.Visitor
import com.adobe.mobile.VisitorID

import kotlin.jvm.JvmStatic

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.utils.adobe.TraitsBuilder.IntentEvent

class AdobeTrackerImpl private constructor() : AdobeTracker {
    companion object {
        private const val TAG = "AdobeTrackerImpl"
        /**
         * Key in the Audience Manager response whose value holds the segment string.
         */
        private const val MAP_SEGMENTS_KEY = "Improve Digital Cookie destination"
        private const val SEGMENTS_PREFIX_TO_REMOVE = "Segments="
        /**
         * Identifier key under which the advertiser id is synced.
         */
        private const val ADOBE_ADVERTISER_ID_SYNC_KEY = "DSID_20914"

        @JvmStatic
        fun createFor(isConsentGiven: Boolean): AdobeTracker {
            return if (isConsentGiven) {
                AdobeTrackerImpl()
            } else {
                AdobeTrackerNoOp()
            }
        }
    }

    /**
     * Starts empty, so getSegments returns null until the first response arrives; each response
     * replaces it wholesale.
     */
    private var lastReturnedSegments: Map<String, Any> = HashMap()

    /**
     * A null response resets the map to empty, which clears segments kept from earlier signals.
     */
    private val callback = AudienceManager.AudienceManagerCallback<Map<String, Any>> { audienceManagerData ->
        lastReturnedSegments = audienceManagerData ?: HashMap()
        logSegmentsIfDebug()
    }

    override fun setContext(context: Context) {
        Config.setContext(context)
    }

    override fun collectLifecycleData(activity: Activity) {
        Config.collectLifecycleData(activity)
    }

    override fun pauseCollectingLifecycleData() {
        Config.pauseCollectingLifecycleData()
    }

    override fun setDebugLogging() {
        Config.setDebugLogging(true)
    }

    override fun syncAdvertiserId(advertiserId: String) {
        val syncIdentifiers = HashMap<String, String>()
        syncIdentifiers[ADOBE_ADVERTISER_ID_SYNC_KEY] = advertiserId
        // The advertiser id is always synced as authenticated, whatever the user's login state.
        Visitor.syncIdentifiers(syncIdentifiers, VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_AUTHENTICATED)
    }

    override fun syncUserId(encryptedId: String?, state: VisitorID.VisitorIDAuthenticationState) {
        // Without an id, nothing is sent.
        if (encryptedId == null) return
        val syncIdentifiers = HashMap<String, String>()
        syncIdentifiers["crmid"] = encryptedId
        Visitor.syncIdentifiers(syncIdentifiers, state)
    }

    //returns the audience segments from the last Audience Manager response
    override fun getSegments(): List<String?>? {
        return if (lastReturnedSegments.containsKey(MAP_SEGMENTS_KEY)) {
            // The value is read through toString. For example, "Segments=a|b|c" loses its prefix
            // and becomes ["a", "b", "c"]. A value without the prefix is split as it is.
            val segments = lastReturnedSegments[MAP_SEGMENTS_KEY].toString()
            val sanitisedSegments = if (segments.startsWith(SEGMENTS_PREFIX_TO_REMOVE)) {
                segments.substring(SEGMENTS_PREFIX_TO_REMOVE.length)
            } else {
                segments
            }

            // The pipe is escaped because split takes a regex here. An empty string yields a list
            // holding one empty string.
            sanitisedSegments.split("\\|".toRegex()).toList()
        } else {
            null
        }
    }

    override fun trackActionForAd(action: AdobeAction, ad: MpAd, shouldPrefillWithSearchSettings: Boolean) {
        val event = TraitsBuilder.mapActionToIntentEvent(action, ad)
        // NO_EVENT means the action has no mapped event, so nothing is sent.
        if (event != IntentEvent.NO_EVENT) {
            val traits = TraitsBuilder(event, shouldPrefillWithSearchSettings)
                    .setAd(ad)
                    .build()
            track(traits)
        }
    }

    override fun track(value: IntentEvent, shouldPrefillWithSearchSettings: Boolean) {
        val traits = TraitsBuilder(value, shouldPrefillWithSearchSettings)
                .build()
        track(traits)
    }

    override fun trackAd(value: IntentEvent, ad: MpAd, shouldPrefillWithSearchSettings: Boolean) {
        val traits = TraitsBuilder(value, shouldPrefillWithSearchSettings)
                .setAd(ad)
                .build()
        track(traits)
    }

    override fun trackSponsoredPage(value: IntentEvent, sponsoredPageId: String) {
        // Sponsored and theme pages never prefill with search settings.
        val traits = TraitsBuilder(value, false)
                .setSponsoredPage(sponsoredPageId)
                .build()
        track(traits)
    }

    override fun trackThemePage(value: IntentEvent, themeId: String) {
        val traits = TraitsBuilder(value, false)
                .setThemeId(themeId)
                .build()
        track(traits)
    }

    private fun track(traits: Map<String, Any?>) {
        // For logged-out users no signal is sent, so the stored segments are not refreshed either.
        if (!MpDataModel.getInstance().isUserLoggedIn) return
        logTraitsIfDebug(traits)
        AudienceManager.signalWithData(traits, callback)
    }

    private fun logTraitsIfDebug(traits: Map<String, Any?>) {
    }

    private fun logSegmentsIfDebug() {
    }
}
