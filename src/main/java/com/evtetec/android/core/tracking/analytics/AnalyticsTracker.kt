package com.evtetec.android.core.tracking.analytics

import android.app.Activity
import android.net.Uri
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.tracking.analytics.GAEventCategory
import unnamed.GoogleConsentMode

/**
 * Use this class to:
 * - send events and pages to analytics tooling;
 * - set (global) custom-Dimension or -Metric values;
 */
interface AnalyticsTracker : Tracker {
    /**
     * Initialize the analytics tool.
     */
    fun init()

    /**
     * Accepts null, so callers need not check for a missing id first.
     */
    fun setCurrentUserId(userId: String?)

    /**
     * Send a "page view" to analytics
     *
     * @param pageName A literal name for the 'page'
     * @param pageType Type of the 'page'
     */
    fun sendPageView(pageName: String, pageType: AnalyticsPageType)

    /**
     * Send an event to analytics.
     *
     * Most events are centered around a user "action".
     *
     * @param category Event category
     * @param action Event action
     * @param label Event label;
     *        Optional.
     * @param value Value of event;
     *        If null it is not submitted with the event.
     *        Optional.
     */
    fun sendEvent(category: GAEventCategory, action: String, label: String?, value: Int?)

    /**
     * Send an event to analytics.
     *
     * Most events are centered around a user "action".
     *
     * @param category Event category
     * @param action Event action
     * @param label Event label;
     *        Optional.
     */
    fun sendEvent(category: GAEventCategory, action: String, label: String?)

    /**
     * A call with exactly three arguments resolves here rather than to the next overload, because
     * Kotlin prefers the candidate that needs no default filled in.
     */
    fun sendEvent(category: String, action: String, label: String?)

    /**
     * The value defaults to null. In practice only four-argument calls reach this overload.
     */
    fun sendEvent(category: String, action: String, label: String?, value: Int? = null)

    /**
     * Use this to track the events from adpage.
     *
     * @param category Event category
     * @param action   Event action
     * @param label    Event label;
     *                 Optional.
     * @param adId     Id of the ad the event belongs to;
     *                 Optional.
     */
    fun sendEventForAd(category: GAEventCategory, action: String, label: String?, adId: String?)

    /**
     * Takes the typed dimension and applies it to the current page only.
     * removeCustomDimensionOnCurrentPage clears it.
     */
    fun setCustomDimensionOnCurrentPage(index: CustomDimension, value: String?)
    /**
     * Raw integer index variants. Nothing here ties the number to a CustomDimension or
     * CustomMetric, so callers must pass a valid index.
     */
    fun setCustomDimensionValue(index: Int, value: String?)

    fun setCustomMetricValue(index: Int, value: Float?)

    /**
     * Set a google analytics tool custom dimension.
     *
     * New call will override previous value in this custom dimension.
     *
     * @param index The dimension to set
     * @param dimensionValue The data to be stored, or null to remove
     */
    fun set(index: CustomDimension, dimensionValue: String?)

    /**
     * Set a google analytics tool custom metric.
     *
     * New call will override previous value in this custom metric.
     *
     * @param index The metric being set
     * @param metricValue The value to be stored, or null to remove
     */
    fun set(index: CustomMetric, metricValue: Float?)

    /**
     * Clear the value of the given custom dimension.
     */
    fun removeCustomDimension(index: CustomDimension)

    /**
     * Clear the value of the given custom dimension for current page.
     */
    fun removeCustomDimensionOnCurrentPage(index: CustomDimension)

    /**
     * Tracks the referrer of the given activity.
     */
    fun trackReferrer(activity: Activity)

    /**
     * Notifies the Tracker that the user has interacted with a campaign.
     *
     * @param uri Data which is passed with the intent.
     */
    fun trackCampaignData(uri: Uri?)

    /**
     * Update the component's state based on the user's cookie consent preferences.
     *
     * @param isConsentGranted Indicates whether the user has granted or denied consent.
     */
    fun handleUserConsentUpdate(isConsentGranted: Boolean, googleConsentMode: GoogleConsentMode)

    /**
     * Read-only to callers. It lists dimension indices, not their values.
     */
    val customDimensionsToBeSendNext: List<Int>

    /**
     * These are command-object forms of sendPageView, sendEvent and setCustomDimensions, each
     * taking its arguments as one value.
     */
    fun sendPageView(command: SendPageViewCommand)

    fun sendEvent(command: SendEventCommand)

    fun setCustomDimensions(command: SetCustomDimensionsCommand)

    companion object {
        // Intent extra key under which UTM tags travel. Whoever puts and whoever reads the extra
        // must use this same string.
        const val UTM_TAGS_INTENT_EXTRA_KEY: String = "utmTags"
    }
}
