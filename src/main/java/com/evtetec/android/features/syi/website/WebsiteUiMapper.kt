/*
 * Builds the website field's view state from the form values in Syi2Data by wrapping a shared
 * BaseTextSwitchWidget state, while the companion GONE mapper ignores its input and returns the
 * base hidden state.
 */
package com.evtetec.android.features.syi.website

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextSwitchWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.util.websiteFee

class WebsiteUiMapper : BaseUiMapper<WebsiteWidget.ViewState>() {

    companion object {
        val GONE: BaseUiMapper<WebsiteWidget.ViewState> = object : BaseUiMapper<WebsiteWidget.ViewState>() {
            override fun map(data: Syi2Data) = WebsiteWidget.ViewState(BaseTextSwitchWidget.ViewState.GONE)
        }
    }

    override fun map(data: Syi2Data): WebsiteWidget.ViewState {
        val value = data.values.getString("form_website")
        val isEnabled = data.values.getBoolean("form_website_enabled")
        // The title is the translated label with whatever websiteFee returns appended directly,
        // with no separator between them.
        val title = "${stringProvider.getTranslatedString(R.string.syiContactOptionWebsite)}${data.websiteFee()}"
        val hint = stringProvider.getTranslatedString(R.string.newSyiUserInfoUrlHint)

        // The first argument is true only when form_website holds a non-empty string, so a null or
        // empty value gives false while the raw value, possibly null, is still passed on.
        return WebsiteWidget.ViewState(
            BaseTextSwitchWidget.ViewState(
                (value ?: "").isNotEmpty(),
                title,
                R.color.metaText,
                value,
                hint,
                isEnabled,
                true,
                false,
                null,
            ),
        )
    }
}
