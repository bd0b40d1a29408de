/*
 * Maps the shared form content to the tool tip widget's view state by copying the three tip texts
 * field by field; the page indicator flag is left out because the page indicator mapper consumes
 * it.
 */
package nl.brisabex.android.features.whatsappfraud.mappers

import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.features.whatsappfraud.widgets.AboutWhatsAppFraudToolTipsContentWidget

internal class ToolTipContentUIMapper :
    BaseUiMapper<AboutWhatsAppFraudFormContent, AboutWhatsAppFraudToolTipsContentWidget.ViewState>() {
    override fun map(input: AboutWhatsAppFraudFormContent): AboutWhatsAppFraudToolTipsContentWidget.ViewState {
        return AboutWhatsAppFraudToolTipsContentWidget.ViewState(
            whatsAppContactWarningTip = input.whatsAppContactWarningTip,
            whatsAppShareBankingDetailsWarningTip = input.whatsAppShareBankingDetailsWarningTip,
            whatsAppPaymentLinkCheckWarningTip = input.whatsAppPaymentLinkCheckWarningTip,
        )
    }
}
