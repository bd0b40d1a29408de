/*
 * Builds a fixed view state for the messages row; the Syi2Data argument is not read, so the result
 * is the same for every input.
 */
package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextSwitchWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data

class MessagesUiMapper : BaseUiMapper<MessagesWidget.ViewState>() {
    override fun map(data: Syi2Data): MessagesWidget.ViewState {
        // Always visible, with the info indicator shown, the switch hidden and off, and no value,
        // value hint or error.
        val baseViewState = BaseTextSwitchWidget.ViewState(
            isVisible = true,
            hintText = stringProvider.getTranslatedString(R.string.newSyiEmailMessagesString),
            hintTextColor = R.color.textAndIcons,
            value = null,
            valueHint = null,
            isSwitchOn = false,
            isSwitchVisible = false,
            isInfoVisible = true,
            errorMessage = null,
        )
        return MessagesWidget.ViewState(baseViewState = baseViewState)
    }
}
