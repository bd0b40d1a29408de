/*
 * Sends app events to the Adobe Mobile SDK. Each public track variant resolves a TraitsBuilder
 * from Koin and may add an ad title, sponsored page id or theme id. It then passes the built
 * traits to the private track, which signals AudienceManager only for a logged-in user. The SDK
 * answers through callback, which stores the returned segments for getSegments to parse later.
 * Instances come only from createFor.
 */
package com.evtetec.android.core.tracking.adobe

import android.app.Activity
import android.content.Context
import com.adobe.mobile.AudienceManager
import com.adobe.mobile.Config
import com.adobe.mobile.Visitor
import com.adobe.mobile.VisitorID
import com.evtetec.android.base.settings.HzUserSettings
import java.util.HashMap
import kotlin.jvm.JvmStatic
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Implementation of adobe tracker api
 */
class AdobeTrackerImpl private constructor() : AdobeTracker, KoinComponent {

    /**
     * A null trait map from the SDK resets the stored segments to empty, so getSegments then
     * returns null.
     */
    private val callback = AudienceManager.AudienceManagerCallback<Map<String, Any>> { traits ->
        lastReturnedSegments = traits ?: HashMap()
        logSegments()
    }

    /**
     * Written only by callback; until a signal has come back, it is empty.
     */
    private var lastReturnedSegments: Map<String, Any> = HashMap()

    private fun getTraitsBuilder(
        value: IntentEvent,
        shouldPrefillWithSearchSettings: Boolean,
    ): TraitsBuilder {
        // The event and prefill flag go to Koin in this order as parameters, so a fresh builder is
        // made for each call.
        return get<TraitsBuilder> {
            parametersOf(
                value,
                shouldPrefillWithSearchSettings,
            )
        }
    }

    private fun logSegments() = Timber.d("Segments: $lastReturnedSegments")

    private fun logTraits(traits: Map<String, Any>?) = traits?.let {
        Timber.d("Traits: $traits")
    }

    override fun collectLifecycleData(activity: Activity) = Config.collectLifecycleData(activity)

    override fun getSegments(): List<String>? {
        if (!lastReturnedSegments.containsKey(MAP_SEGMENTS_KEY)) return null

        // For example, a stored "Segments=a|b" loses its prefix and becomes [a, b]; text without
        // the prefix is split as it is.
        val segments = lastReturnedSegments[MAP_SEGMENTS_KEY].toString().let {
            if (it.startsWith(SEGMENTS_PREFIX_TO_REMOVE)) {
                it.substring(SEGMENTS_PREFIX_TO_REMOVE.length)
            } else {
                it
            }
        }
        // The pipe is escaped because split takes a regex here, where a bare pipe would match the
        // empty string.
        return segments.split("\\|".toRegex())
    }

    override fun pauseCollectingLifecycleData() = Config.pauseCollectingLifecycleData()

    override fun setContext(context: Context) = Config.setContext(context)

    override fun setDebugLogging() = Config.setDebugLogging(true)

    override fun syncAdvertiserId(advertiserId: String) {
        val advertiserIds: MutableMap<String, String> = HashMap()
        advertiserIds[ADOBE_ADVERTISER_ID_SYNC_KEY] = advertiserId
        // Advertiser ids are always synced as authenticated, while syncUserId takes its state from
        // the caller.
        Visitor.syncIdentifiers(
            advertiserIds,
            VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_AUTHENTICATED,
        )
    }

    override fun syncUserId(encryptedId: String?, state: VisitorID.VisitorIDAuthenticationState) {
        // A null id sends nothing to Visitor.
        if (encryptedId == null) {
            return
        }
        val ids: MutableMap<String, String> = HashMap()

        ids["crmid"] = encryptedId
        Visitor.syncIdentifiers(ids, state)
    }

    override fun track(value: IntentEvent, shouldPrefillWithSearchSettings: Boolean) {
        val traits = getTraitsBuilder(value, shouldPrefillWithSearchSettings).build()
        track(traits)
    }

    override fun trackActionForAd(
        action: AdobeAction,
        adTitle: String,
        adIsAdmarkt: Boolean,
        shouldPrefillWithSearchSettings: Boolean,
    ) {
        val segment = TraitsBuilder.mapActionToIntentEvent(action, adIsAdmarkt)
        // Actions that map to NO_EVENT send no signal at all.
        if (segment != IntentEvent.NO_EVENT) {
            val traits = getTraitsBuilder(segment, shouldPrefillWithSearchSettings).setAd(adTitle).build()
            track(traits)
        }
    }

    override fun trackAd(value: IntentEvent, adTitle: String, shouldPrefillWithSearchSettings: Boolean) {
        val traits = getTraitsBuilder(value, shouldPrefillWithSearchSettings).setAd(adTitle).build()
        track(traits)
    }

    override fun trackSponsoredPage(value: IntentEvent, sponsoredPageId: String) {
        // Sponsored and theme pages never prefill with search settings.
        val traits = getTraitsBuilder(value, false).setSponsoredPage(sponsoredPageId).build()
        track(traits)
    }

    override fun trackThemePage(value: IntentEvent, themeId: String) {
        val traits = getTraitsBuilder(value, false).setThemeId(themeId).build()
        track(traits)
    }

    private fun track(traits: Map<String, Any>?) {
        // Login is checked on every call, so events for a logged-out user are dropped, not queued.
        val isLoggedIn = get<HzUserSettings>().isUserLoggedIn()
        if (!isLoggedIn) return

        logTraits(traits)
        AudienceManager.signalWithData(traits, callback)
    }

    companion object {
        private const val ADOBE_ADVERTISER_ID_SYNC_KEY = "DSID_20914"
        private const val MAP_SEGMENTS_KEY = "Improve Digital Cookie destination"
        private const val SEGMENTS_PREFIX_TO_REMOVE = "Segments="

        @JvmStatic
        fun createFor(isConsentGiven: Boolean): AdobeTracker = if (isConsentGiven) {
            Timber.d("%S: Adobe tracker enabled", "Consent")
            AdobeTrackerImpl()
        } else {
            Timber.d("%S: Adobe tracker disabled", "Consent")
            AdobeTrackerNoOp()
        }
    }
}
