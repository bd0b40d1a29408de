/*
 * Maps Syi2Data to the translations switch state. The switch is visible only when the form has
 * more than one locale, and its checked state comes from the stored form_translations_enabled
 * value.
 */
package nl.brisabex.android.features.syi.translations

import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.translations.TranslationsSwitchWidget.ViewState

class TranslationsSwitchUiMapper : BaseUiMapper<ViewState>() {
    override fun map(data: Syi2Data): ViewState {
        // A null form counts as no locales. With two locales the size is 2 and the switch shows,
        // while one locale hides it.
        return ViewState(
            isVisible = (data.form?.locales ?: emptySet()).size > 1,
            isChecked = data.values.getBoolean("form_translations_enabled")
        )
    }
}
