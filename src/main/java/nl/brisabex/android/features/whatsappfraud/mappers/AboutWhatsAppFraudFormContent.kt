/*
 * Holds the three warning tip texts and the page indicator flag, which the two UI mappers split
 * into separate widget view states.
 */
package nl.brisabex.android.features.whatsappfraud.mappers

internal data class AboutWhatsAppFraudFormContent(
    val whatsAppContactWarningTip: CharSequence = "",
    val whatsAppShareBankingDetailsWarningTip: CharSequence = "",
    val whatsAppPaymentLinkCheckWarningTip: CharSequence = "",
    val isPageIndicatorVisible: Boolean = false,
)
