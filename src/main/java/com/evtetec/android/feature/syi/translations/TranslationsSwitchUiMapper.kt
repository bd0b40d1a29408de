/*
 * Builds the translations toggle state from the form's locales and the stored translations flag,
 * which the auto-translate mappers also read for visibility.
 */
package com.evtetec.android.feature.syi.translations

import com.evtetec.android.feature.syi.BaseUiMapper
import com.evtetec.android.feature.syi.Syi2Data

internal class TranslationsSwitchUiMapper : BaseUiMapper<TranslationsSwitchWidget.ViewState>() {

    override fun map(data: Syi2Data): TranslationsSwitchWidget.ViewState {
        val locales = data.form?.locales.orEmpty()
        return TranslationsSwitchWidget.ViewState(
            isVisible = locales.size > 1,
            isChecked = data.values.getBoolean("form_translations_enabled"),
        )
    }
}
