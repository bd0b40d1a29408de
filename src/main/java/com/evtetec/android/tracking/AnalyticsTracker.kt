package com.evtetec.android.tracking

import android.app.Activity
import android.net.Uri
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Tracker interface that contains all the methods we will use to track in
 * the entire app
 */
interface AnalyticsTracker {
    fun init()

    /**
     * Send a custom GA event.
     *
     * @param category The category name of the event you want to track
     * @param action The action of the event you want to track
     * @param label The label of the event you want to track
     */
    fun sendEvent(category: String, action: String?, label: String?)
    fun sendEvent(category: GAEventCategory, action: String?, label: String?)
    fun sendEventForAd(category: GAEventCategory, action: String?, label: String?, adId: String?)

    /**
     * Send a specific PageView tracker
     *
     * @param url of the view
     * @param pageType is the type of the page being viewed
     */
    fun sendPageView(url: String?, pageType: AnalyticsPageType?)
    /**
     * Operator form allows tracker[dimension] = value; a metric is set through the Float overload.
     */
    operator fun set(cd: CustomDimension, value: String?)
    operator fun set(cd: CustomMetric, value: Float?)
    fun trackReferrer(activity: Activity)
    fun trackCampaignData(uri: Uri?)

    /**
     * Static access for callers that cannot receive an injected tracker. Koin resolves it lazily
     * on first use.
     */
    companion object : KoinComponent {
        @Deprecated("Use Koin to get a tracker instance. This is for legacy code only")
        val tracker by inject<AnalyticsTracker>()
    }
}
