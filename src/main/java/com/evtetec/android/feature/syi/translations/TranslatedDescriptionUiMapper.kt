/*
 * Maps the translated description field to its widget state, showing a loading placeholder while
 * the description translation request is pending.
 */
package com.evtetec.android.feature.syi.translations

import com.evtetec.android.core.appresources.R
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.Values

internal class TranslatedDescriptionUiMapper : BaseAutoTranslateUiMapper<TranslatedDescriptionWidget.ViewState>() {

    override val key: String = Values.TRANSLATED_DESCRIPTION
    /**
     * Values key for the hash of the last auto-translated description; isLogoVisible compares it
     * with the hash of the current text.
     */
    override val autoTranslatedValueHashKey: String = "form_auto_translated_description_hash"
    override val networkRequest: Syi2Model.NetworkRequest = Syi2Model.NetworkRequest.DESCRIPTION_TRANSLATION

    override fun map(data: Syi2Data): TranslatedDescriptionWidget.ViewState {
        // While the request is pending, the field shows the loading string with no error and no
        // logo, in the success colour. Otherwise it shows the stored value and its validation
        // error in the default text colour.
        return if (isTranslationInProgress(data)) {
            TranslatedDescriptionWidget.ViewState(
                baseState = newLoadingBaseState(data),
                isTranslatedLogoVisible = false,
                title = loadingTextColor,
            )
        } else {
            TranslatedDescriptionWidget.ViewState(
                baseState = newBaseState(data),
                isTranslatedLogoVisible = isLogoVisible(data),
                title = R.color.textAndIcons,
            )
        }
    }
}
