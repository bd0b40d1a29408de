/*
 * Forwards events from the education screen to the analytics tracker: the begin event depends on
 * the stored ad phone number setting, while the two cancel events pass straight through.
 */
package nl.brisabex.android.features.whatsappfraud

import androidx.lifecycle.ViewModel

class WhatsAppFraudEducationViewModel(
    private val settings: AdPhoneNumberConsentSettings,
    private val analyticsTracker: WhatsAppFraudAnalyticsTracker,
) : ViewModel() {

    fun dispatchBeginOnboardingEvent() {
        // If the setting is already on, only the hint event is sent; otherwise only the begin
        // event is.
        if (settings.getSYIAdPhoneNumberSetting()) {
            analyticsTracker.dispatchEducateOptInFlowHint()
        } else {
            analyticsTracker.dispatchEducateOptInFlowBegin()
        }
    }

    fun dispatchEducateOptInFlowCancelOptIn() {
        analyticsTracker.dispatchEducateOptInFlowCancelOptIn()
    }

    fun dispatchEducateOptInFlowCancelTips() {
        analyticsTracker.dispatchEducateOptInFlowCancelTips()
    }
}
