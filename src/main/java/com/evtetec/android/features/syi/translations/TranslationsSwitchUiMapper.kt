/*
 * Shows the translations switch only when the form offers more than one locale, and treats a null
 * form as having none. The checked state comes from form_translations_enabled.
 */
package com.evtetec.android.features.syi.translations

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data

internal class TranslationsSwitchUiMapper : BaseUiMapper<TranslationsSwitchWidget.ViewState>() {
    override fun map(data: Syi2Data): TranslationsSwitchWidget.ViewState =
        TranslationsSwitchWidget.ViewState(
            isVisible = (data.form?.locales ?: emptySet()).size > 1,
            isChecked = data.values.getBoolean("form_translations_enabled")
        )
}
