package nl.brisabex.android.features.whatsappfraud

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Hosting analytics specific tracking events for the WhatsApp fraud feature
 */
@OpenForTesting
open class WhatsAppFraudAnalyticsTracker(
    private val analyticsTracker: MpAnalyticsTracker
) {
    /**
     * The begin onboarding event for whatsapp fraud
     */
    fun dispatchEducateOptInFlowBegin() {
        // Every event uses category SYI and no label. Only the action string tells events apart,
        // so these strings must stay unique and unchanged.
        analyticsTracker.sendEvent(
            category = GAEventCategory.SYI,
            action = "EducateOptInFlowBegin",
            label = null
        )
    }

    /**
     * Opt in canceled event
     */
    fun dispatchEducateOptInFlowCancelOptIn() {
        // Sent by the activity on close when the result code is 1002.
        analyticsTracker.sendEvent(
            category = GAEventCategory.SYI,
            action = "EducateOptInFlowCancelOptIn",
            label = null
        )
    }

    /**
     * Tips and tricks flow stopped event
     */
    fun dispatchEducateOptInFlowCancelTips() {
        // Sent by the activity on close when the result code is 1001.
        analyticsTracker.sendEvent(
            category = GAEventCategory.SYI,
            action = "EducateOptInFlowCancelTips",
            label = null
        )
    }

    /**
     * Phone number preference flow continue event
     */
    fun dispatchEducateOptInFlowContinue() {
        // Sent from AdPhoneNumberSettingViewModel's init, when the consent screen's view model is
        // created.
        analyticsTracker.sendEvent(
            category = GAEventCategory.SYI,
            action = "EducateOptInFlowContinue",
            label = null
        )
    }

    /**
     * learn more tapped
     */
    fun dispatchEducateOptInFlowHint() {
        analyticsTracker.sendEvent(
            category = GAEventCategory.SYI,
            action = "EducateOptInFlowHint",
            label = null
        )
    }

    /**
     * Phone number preference flow no phone selected
     */
    fun dispatchEducateOptInFlowNoPhone() {
        // Sent before the consent setting is saved as false.
        analyticsTracker.sendEvent(
            category = GAEventCategory.SYI,
            action = "EducateOptInFlowNoPhone",
            label = null
        )
    }

    /**
     * phone number preference flow show phone number selected
     */
    fun dispatchEducateOptInFlowShowPhone() {
        // Sent before the consent setting is saved as true.
        analyticsTracker.sendEvent(
            category = GAEventCategory.SYI,
            action = "EducateOptInFlowShowPhone",
            label = null
        )
    }

}
