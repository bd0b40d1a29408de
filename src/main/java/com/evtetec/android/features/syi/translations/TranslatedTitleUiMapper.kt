/*
 * Builds the title widget's view state from form data by choosing between a loading state and a
 * normal state.
 */
package com.evtetec.android.features.syi.translations

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Values

internal class TranslatedTitleUiMapper : BaseAutoTranslateUiMapper<TranslatedTitleWidget.ViewState>() {
    override val key: String = Values.TRANSLATED_TITLE
    override val networkRequest: Syi2Model.NetworkRequest = Syi2Model.NetworkRequest.TITLE_TRANSLATION
    override val autoTranslatedValueHashKey = "form_auto_translated_title_hash"

    override fun map(data: Syi2Data): TranslatedTitleWidget.ViewState =
        when {
            // While a translation is pending, it uses the loading base state and the loading text
            // colour and hides the logo. Otherwise it uses the normal base state, the textAndIcons
            // colour and the logo flag from isLogoVisible.
            isTranslationInProgress(data) -> {
                TranslatedTitleWidget.ViewState(
                    newLoadingBaseState(data),
                    isGoogleLogoVisible = false,
                    loadingTextColor
                )
            }

            else -> {
                TranslatedTitleWidget.ViewState(
                    newBaseState(data),
                    isLogoVisible(data),
                    R.color.textAndIcons
                )
            }
        }
}
