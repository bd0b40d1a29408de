/*
 * Declares the contract for sending analytics events, page views, campaign and referrer data, and
 * custom dimension and metric values. The companion object hands out an implementation through
 * Koin for code that cannot take one through its constructor.
 */
package com.evtetec.android.tracking.analytics

import android.app.Activity
import android.net.Uri
import com.evtetec.android.core.tracking.analytics.CustomDimension
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

interface AnalyticsTracker {

    fun handleUserConsentUpdate(isConsentGiven: Boolean)

    /**
     * Initialize tracker instances and params.
     */
    fun init()

    fun sendEvent(
        category: GAEventCategory,
        action: String?,
        label: String?
    )

    fun sendEventForAd(
        category: GAEventCategory,
        action: String?,
        label: String?,
        adId: String?
    )

    fun sendEvent(
        category: String,
        action: String?,
        label: String?
    )

    fun sendPageView(url: String?, pageType: AnalyticsPageType?)

    fun trackCampaignData(uri: Uri?)

    fun trackReferrer(activity: Activity)

    fun setCustomDimensionValue(index: Int, value: String?)

    /**
     * Operator form lets callers write tracker[dimension] = value. A null value is accepted here,
     * and the implementation decides what it means.
     */
    operator fun set(cd: CustomDimension, value: String?)
    operator fun set(cd: CustomMetric, value: Float?)

    /**
     * The companion's tracker is resolved lazily by Koin on first access, so a Koin definition for
     * AnalyticsTracker must be loaded before it is read.
     */
    companion object : KoinComponent {
        /**
         * Use Koin:
         * ```
         * class Example(private val analyticsTracker: AnalyticsTracker)
         * ```
         *
         * Or inject directly:
         * ```
         * private val analyticsTracker: AnalyticsTracker by inject()
         * ```
         */
        @Deprecated("Use Koin to get a tracker instance. This is for legacy code only")
        val tracker: AnalyticsTracker by inject()
    }
}
