/*
 * Builds the translated-title view state from Syi2Data. While a translation is in progress, it
 * returns a loading base state with the logo hidden and the loading text colour. Otherwise it
 * returns the normal base state, with isLogoVisible deciding the logo and textAndIcons as the
 * colour.
 */
package nl.brisabex.android.features.syi.translations

import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.translations.TranslatedTitleWidget.ViewState
import nl.brisabex.android.syi.R

class TranslatedTitleUiMapper : BaseAutoTranslateUiMapper<ViewState>() {
    override val key: String = Values.TRANSLATED_TITLE
    override val networkRequest: Syi2Model.NetworkRequest = Syi2Model.NetworkRequest.TITLE_TRANSLATION
    override val autoTranslatedValueHashKey: String = "form_auto_translated_title_hash"

    override fun map(data: Syi2Data): ViewState {
        // The in-progress check runs first, so a pending translation always yields the loading
        // state and the logo is never shown during loading.
        if (isTranslationInProgress(data)) {
            return ViewState(
                newLoadingBaseState(data),
                isGoogleLogoVisible = false,
                textColor = loadingTextColor
            )
        }
        return ViewState(
            newBaseState(data),
            isGoogleLogoVisible = isLogoVisible(data),
            textColor = R.color.textAndIcons
        )
    }
}
