/*
 * Builds the contact-details summary for the user-info step from the stored form values, together
 * with any validation error for the form_user_info group. Contact options are gathered in a fixed
 * order. Absent options are dropped and the rest are joined with commas into a single value line.
 */
package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.userinfo.UserInfoWidget
import com.evtetec.android.features.syi.util.toErrorMessage

class UserInfoUiMapper : BaseUiMapper<UserInfoWidget.ViewState>() {

    override fun map(data: Syi2Data): UserInfoWidget.ViewState {
        val phoneCallsEnabled = data.values.getBoolean("form_phone_calls_switch")
        val phoneNumber = data.values.getString("form_phone_number").orEmpty()
        val websiteEnabled = data.values.getBoolean("form_website_enabled")
        val website = data.values.getString("form_website").orEmpty()

        // Email is always listed. Call/SMS needs the switch on and a non-empty number, and the
        // website option works the same way. Example: calls on with 0612345678, website on but
        // empty, and post code 1234AB give the email label, then the call/SMS label, then 1234AB.
        // A null post code is dropped, but an empty one is kept.
        val selectedContactOptions = listOf(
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
            data.values.getString("form_post_code"),
        )

        // Validation covers the whole form_user_info group, and its result becomes the widget's
        // error message.
        val validation = validators.validate("form_user_info", data)

        val viewState = BaseTextWidget.ViewState(
            true,
            stringProvider.getTranslatedString(R.string.contactDetailsText),
            selectedContactOptions.filterNotNull().joinToString(separator = ", "),
            R.color.textAndIcons,
            validation.toErrorMessage(stringProvider, resourcesProvider),
            null,
            true,
        )
        return UserInfoWidget.ViewState(viewState)
    }
}
