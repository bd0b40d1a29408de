/*
 * Makes the translations switch visible only when the form declares more than one locale, with a
 * null form counting as none. The switch is checked from the same "form_translations_enabled" flag
 * that controls whether the translated fields are visible.
 */
package com.evtetec.android.feature.syi.translations

import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.UiMapper
import com.evtetec.android.feature.syi.getBoolean

class TranslationsSwitchMapper : UiMapper<TranslationsSwitchWidget.ViewState>() {
    override fun map(data: Syi2Data): TranslationsSwitchWidget.ViewState {
        return TranslationsSwitchWidget.ViewState(
            isVisible = (data.form?.locales ?: emptySet()).size > 1,
            isChecked = data.values.getBoolean("form_translations_enabled")
        )
    }
}
