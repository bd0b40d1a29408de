/*
 * Adapts MpAnalyticsTracker to the core AnalyticsTracker interface by forwarding each call, some
 * to the wrapped instance and some to MpAnalyticsTracker's static functions. Custom dimension and
 * metric calls all come down to setting a value at an index. The command-based calls first apply
 * the command's dimensions and then send the hit. Nothing is buffered here: the list of dimensions
 * to send next is always empty.
 */
package ecg.horizon.android.di

import android.app.Activity
import android.net.Uri
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.core.tracking.analytics.SendEventCommand
import com.evtetec.android.core.tracking.analytics.SendPageViewCommand
import com.evtetec.android.core.tracking.analytics.SetCustomDimensionsCommand
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import unnamed.GoogleConsentMode

/**
 * The app's [MpAnalyticsTracker] seen through the core tracker type, so that both tracker types
 * resolve to the one tracker. Custom dimensions and metrics go by their index; the legacy tracker
 * sends the dimensions set so far with every hit.
 */
internal class MpCoreAnalyticsTracker(private val tracker: MpAnalyticsTracker) : AnalyticsTracker {

    override fun init() = tracker.init()

    /**
     * The user id is set on MpAnalyticsTracker statically, not on the wrapped instance.
     */
    override fun setCurrentUserId(userId: String?) = MpAnalyticsTracker.setCurrentUserId(userId)

    override fun sendPageView(pageName: String, pageType: AnalyticsPageType) = tracker.sendPageView(pageName, pageType)

    /**
     * With a value, the event goes through the static trackEvent. The three-argument overload
     * below uses the instance's sendEvent instead.
     */
    override fun sendEvent(category: GAEventCategory, action: String, label: String?, value: Int?) =
        MpAnalyticsTracker.trackEvent(category, action, label, value)

    override fun sendEvent(category: GAEventCategory, action: String, label: String?) =
        tracker.sendEvent(category, action, label)

    override fun sendEvent(category: String, action: String, label: String?) = tracker.sendEvent(category, action, label)

    override fun sendEvent(category: String, action: String, label: String?, value: Int?) =
        tracker.trackEvent(category, action, label, value)

    override fun sendEventForAd(category: GAEventCategory, action: String, label: String?, adId: String?) =
        tracker.sendEventForAd(category, action, label, adId)

    /**
     * Not limited to the current page: this does the same as set with a CustomDimension.
     */
    override fun setCustomDimensionOnCurrentPage(index: CustomDimension, value: String?) =
        MpAnalyticsTracker.setCustomDimension(index.index, value)

    override fun setCustomDimensionValue(index: Int, value: String?) = MpAnalyticsTracker.setCustomDimension(index, value)

    override fun setCustomMetricValue(index: Int, value: Float?) = MpAnalyticsTracker.setCustomMetric(index, value)

    override fun set(index: CustomDimension, dimensionValue: String?) =
        MpAnalyticsTracker.setCustomDimension(index.index, dimensionValue)

    override fun set(index: CustomMetric, metricValue: Float?) = MpAnalyticsTracker.setCustomMetric(index.index, metricValue)

    /**
     * Removing a dimension passes null as its value. The page-scoped variant below does the same.
     */
    override fun removeCustomDimension(index: CustomDimension) = MpAnalyticsTracker.setCustomDimension(index.index, null)

    override fun removeCustomDimensionOnCurrentPage(index: CustomDimension) =
        MpAnalyticsTracker.setCustomDimension(index.index, null)

    override fun trackReferrer(activity: Activity) = tracker.trackReferrer(activity)

    override fun trackCampaignData(uri: Uri?) = tracker.trackCampaignData(uri)

    /**
     * Only the consent flag is forwarded; googleConsentMode is dropped.
     */
    override fun handleUserConsentUpdate(isConsentGranted: Boolean, googleConsentMode: GoogleConsentMode) =
        tracker.handleUserConsentUpdate(isConsentGranted)

    /**
     * Always empty, since dimensions are set right away rather than queued.
     */
    override val customDimensionsToBeSendNext: List<Int>
        get() = emptyList()

    override fun sendPageView(command: SendPageViewCommand) {
        // Dimensions are set before the hit, so the page view is sent with them.
        setCustomDimensions(SetCustomDimensionsCommand(command.customDimensions))
        tracker.sendPageView(command.url, command.pageType)
    }

    override fun sendEvent(command: SendEventCommand) {
        setCustomDimensions(SetCustomDimensionsCommand(command.customDimensions))
        // Sent through the static trackEvent, so the command's value is kept.
        MpAnalyticsTracker.trackEvent(command.gaEventCategory, command.action, command.label, command.value)
    }

    /**
     * Each entry sets the dimension at its index, in iteration order.
     */
    override fun setCustomDimensions(command: SetCustomDimensionsCommand) =
        command.customDimensions.forEach { (dimension, value) -> MpAnalyticsTracker.setCustomDimension(dimension.index, value) }

    override fun clearUserData() = MpAnalyticsTracker.clearUserData()
}
