/*
 * Turns the form data in Syi2Data into the view state of the website text-and-switch widget: the
 * stored URL, its switch flag, a translated label with the website fee appended, and a hint.
 */
package nl.brisabex.android.features.syi.website

import nl.brisabex.android.features.syi.BaseTextSwitchWidget
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.util.websiteFee
import nl.brisabex.android.syi.R

class WebsiteUiMapper : BaseUiMapper<WebsiteWidget.ViewState>() {

    override fun map(data: Syi2Data): WebsiteWidget.ViewState {
        val websiteUrl = data.values.getString("form_website")
        val isSelected = data.values.getBoolean("form_website_enabled")

        val format = stringProvider.getTranslatedString(R.string.syiContactOptionWebsite)
        val formatSuffix = websiteFee(data)
        val fullText = format + formatSuffix
        val hint = stringProvider.getTranslatedString(R.string.newSyiUserInfoUrlHint)

        // The widget is shown only when a URL is stored: a null or empty form_website gives
        // visibility false, even if the switch flag is set.
        val baseState = BaseTextSwitchWidget.ViewState(
            visibility = websiteUrl.orEmpty().isNotEmpty(),
            text = fullText,
            textColor = R.color.metaText,
            inputText = websiteUrl,
            hint = hint,
            isSelected = isSelected,
            true,
            false,
            null
        )

        return WebsiteWidget.ViewState(baseState)
    }

    companion object {
        /**
         * Alternative mapper that ignores the data and always wraps the base GONE state.
         */
        val GONE: BaseUiMapper<WebsiteWidget.ViewState> = object : BaseUiMapper<WebsiteWidget.ViewState>() {
            override fun map(data: Syi2Data): WebsiteWidget.ViewState {
                return WebsiteWidget.ViewState(BaseTextSwitchWidget.ViewState.GONE)
            }
        }
    }
}
