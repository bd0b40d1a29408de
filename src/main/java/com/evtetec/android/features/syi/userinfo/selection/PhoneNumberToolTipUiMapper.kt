/*
 * Builds the phone-number tooltip state from form data: the tooltip shows only when the
 * phone-number setting is on and the form's phone-calls switch is true.
 */
package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Settings

import nl.brisabex.android.features.whatsappfraud.widgets.WhatsAppFraudToolTipWidget

class PhoneNumberToolTipUiMapper(
    private val syi2Settings: Syi2Settings,
    private val abbaTestController: AbbaTestController,
) : BaseUiMapper<PhoneNumberSettingToolTipWidget.ViewState>() {

    override fun map(data: Syi2Data): PhoneNumberSettingToolTipWidget.ViewState {
        // Both must hold; for example, the setting on but the switch off gives isShown false.
        val isShown = syi2Settings.sYIAdPhoneNumberSetting &&
            data.values.getBoolean("form_phone_calls_switch")
        // One flag drives both the outer row and the inner text, and the icon keeps its default.
        return PhoneNumberSettingToolTipWidget.ViewState(
            isVisible = isShown,
            toolTipState = WhatsAppFraudToolTipWidget.ViewState(
                isVisible = isShown,
                displayText = stringProvider.getTranslatedText(R.string.adPhoneNumberSettingToolTip),
            ),
        )
    }
}
