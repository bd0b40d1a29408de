/*
 * Builds the website contact option as a text field with a switch. The description is the stored
 * website, the switch mirrors the form's enabled flag, and the title joins the translated label
 * with the text websiteFee derives from the same data. The companion GONE mapper is an alternative
 * that ignores the data entirely.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import nl.brisabex.android.features.syi.BaseTextSwitchWidget
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.util.websiteFee
import nl.brisabex.android.syi.R

class WebsiteCoUiMapper: BaseUiMapper<WebsiteCoWidget.ViewState>() {

    override fun map(data: Syi2Data): WebsiteCoWidget.ViewState {

        val website = data.getValues().getString("form_website")
        val websiteEnabled = data.getValues().getBoolean("form_website_enabled")

        val titleText = stringProvider.getTranslatedString(R.string.syiContactOptionWebsite) + websiteFee(data)
        val hint = stringProvider.getTranslatedString(R.string.newSyiUserInfoUrlHint)

        val baseSwitchState = BaseTextSwitchWidget.ViewState(
                showContent = true,
                title = titleText,
                textTitleColor = R.color.textAndIcons,
                description = website,
                hint = hint,
                switchState = websiteEnabled,
                enabled = true,
                checkbox = true,
                null)

        return WebsiteCoWidget.ViewState(baseViewState = baseSwitchState)
    }

    companion object {
        /**
         * Returns the base class's shared GONE state whatever data it receives, so using it in
         * place of the regular mapper reads no form values at all.
         */
        val GONE: BaseUiMapper<WebsiteCoWidget.ViewState> =
                object : BaseUiMapper<WebsiteCoWidget.ViewState>(){
                    override fun map(data: Syi2Data) = WebsiteCoWidget.ViewState(BaseTextSwitchWidget.ViewState.GONE)
                }
    }
}
