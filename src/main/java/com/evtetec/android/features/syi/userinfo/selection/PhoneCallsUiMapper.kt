/*
 * Builds the phone-calls row state from the form values, showing the stored phone number and the
 * switch state.
 */
package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextSwitchWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data

class PhoneCallsUiMapper : BaseUiMapper<PhoneCallsWidget.ViewState>() {
    override fun map(data: Syi2Data): PhoneCallsWidget.ViewState {
        // Value and switch position come from the "form_phone_number" and
        // "form_phone_calls_switch" entries; unlike the messages row, the switch is visible and
        // the info indicator is hidden.
        val baseViewState = BaseTextSwitchWidget.ViewState(
            isVisible = true,
            hintText = stringProvider.getTranslatedString(R.string.callOrText),
            hintTextColor = R.color.textAndIcons,
            value = data.values.getString("form_phone_number"),
            valueHint = stringProvider.getTranslatedString(R.string.phoneNumberOptional),
            isSwitchOn = data.values.getBoolean("form_phone_calls_switch"),
            isSwitchVisible = true,
            isInfoVisible = false,
            errorMessage = null,
        )
        return PhoneCallsWidget.ViewState(baseViewState = baseViewState)
    }
}
