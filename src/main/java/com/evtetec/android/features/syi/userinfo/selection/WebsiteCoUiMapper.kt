/*
 * Maps the form's website value and its enabled flag into the website text-and-switch row. GONE is
 * offered for forms in which the row must stay hidden.
 */
package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextSwitchWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.util.websiteFee

internal class WebsiteCoUiMapper : BaseUiMapper<WebsiteCoWidget.ViewState>() {

    companion object {
        /**
         * Ignores the data and always returns the hidden base state, so it can stand in for the
         * real mapper wherever the website row should not show.
         */
        val GONE: BaseUiMapper<WebsiteCoWidget.ViewState> = object : BaseUiMapper<WebsiteCoWidget.ViewState>() {
            override fun map(data: Syi2Data): WebsiteCoWidget.ViewState {
                return WebsiteCoWidget.ViewState(BaseTextSwitchWidget.ViewState.GONE)
            }
        }
    }

    override fun map(data: Syi2Data): WebsiteCoWidget.ViewState {
        val website = data.values.getString("form_website")
        val websiteEnabled = data.values.getBoolean("form_website_enabled")

        // Unlike the user name mapper, the website value is passed on as read, with no
        // empty-string default. The hint is the translated label followed directly by
        // websiteFee(), with no separator between them.
        return WebsiteCoWidget.ViewState(
            BaseTextSwitchWidget.ViewState(
                isVisible = true,
                hintText = stringProvider.getTranslatedString(R.string.syiContactOptionWebsite) + data.websiteFee(),
                hintTextColor = R.color.textAndIcons,
                value = website,
                valueHint = stringProvider.getTranslatedString(R.string.newSyiUserInfoUrlHint),
                isSwitchOn = websiteEnabled,
                isSwitchVisible = true,
                isInfoVisible = false,
                errorMessage = null,
            ),
        )
    }
}
