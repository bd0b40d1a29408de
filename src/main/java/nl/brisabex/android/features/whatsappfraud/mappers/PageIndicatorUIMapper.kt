/*
 * Maps the shared form content to the page indicator widget's view state, carrying over only the
 * visibility flag and ignoring the three tip texts.
 */
package nl.brisabex.android.features.whatsappfraud.mappers

import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.features.whatsappfraud.widgets.AboutWhatsAppFraudPageIndicatorWidget

internal class PageIndicatorUIMapper :
    BaseUiMapper<AboutWhatsAppFraudFormContent, AboutWhatsAppFraudPageIndicatorWidget.ViewState>() {
    override fun map(input: AboutWhatsAppFraudFormContent): AboutWhatsAppFraudPageIndicatorWidget.ViewState {
        return AboutWhatsAppFraudPageIndicatorWidget.ViewState(input.isPageIndicatorVisible)
    }
}
