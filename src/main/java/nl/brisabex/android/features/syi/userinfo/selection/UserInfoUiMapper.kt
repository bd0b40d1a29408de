/*
 * Turns form values into the one-line summary shown for user info. It gathers the contact options
 * that apply plus the postcode, drops missing entries, joins the rest with commas, and adds the
 * error message from validating the form_user_info key.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import nl.brisabex.android.features.syi.BaseTextWidget
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.userinfo.UserInfoWidget
import nl.brisabex.android.features.syi.util.toErrorMessage
import nl.brisabex.android.syi.R

class UserInfoUiMapper : BaseUiMapper<UserInfoWidget.ViewState>() {
    override fun map(data: Syi2Data): UserInfoWidget.ViewState {
        // An option is listed only when its switch is on and its value is non-empty; a switch that
        // is on with an empty number or website lists nothing.
        val phoneCallsEnabled = data.values.getBoolean("form_phone_calls_switch")
        val phoneNumber = data.values.getString("form_phone_number").orEmpty()
        val websiteEnabled = data.values.getBoolean("form_website_enabled")
        val website = data.values.getString("form_website").orEmpty()
        // Email always comes first. With calls on, a number set, the website off and postcode
        // 1234AB, the text is the email label, the call/SMS label and 1234AB, joined by commas.
        val items = listOf(
            stringProvider.getTranslatedString(R.string.syiContactOptionEmail),
            if (phoneCallsEnabled && phoneNumber.isNotEmpty()) {
                stringProvider.getTranslatedString(R.string.syiContactOptionCallSms)
            } else {
                null
            },
            if (websiteEnabled && website.isNotEmpty()) {
                stringProvider.getTranslatedString(R.string.syiContactOptionWebsite)
            } else {
                null
            },
            data.values.getString("form_post_code")
        )
        // Validation runs on the whole form data, separate from which items were listed, and its
        // result feeds errorMessage.
        val validation = validators.validate("form_user_info", data)
        return UserInfoWidget.ViewState(
            BaseTextWidget.ViewState(
                showEditIcon = true,
                hint = stringProvider.getTranslatedString(R.string.contactDetailsText),
                text = items.filterNotNull().joinToString(", "),
                textColor = R.color.textAndIcons,
                errorMessage = validation.toErrorMessage(stringProvider, resourcesProvider),
                trailingIcon = null,
                hintVisible = true
            )
        )
    }
}
