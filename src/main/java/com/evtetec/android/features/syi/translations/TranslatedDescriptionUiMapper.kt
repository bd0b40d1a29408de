/*
 * Maps form data to the translated-description widget state. While the description translation
 * request is pending, it uses a loading state with loadingTextColor and no logo. Otherwise it uses
 * the stored value, its validation error and the computed logo visibility.
 */
package com.evtetec.android.features.syi.translations

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Values

class TranslatedDescriptionUiMapper : BaseAutoTranslateUiMapper<TranslatedDescriptionWidget.ViewState>() {

    override val key = Values.TRANSLATED_DESCRIPTION
    override val autoTranslatedValueHashKey = "form_auto_translated_description_hash"
    override val networkRequest = Syi2Model.NetworkRequest.DESCRIPTION_TRANSLATION

    override fun map(data: Syi2Data): TranslatedDescriptionWidget.ViewState {

        // The loading check comes first; isLogoVisible would also return false during a
        // translation.
        return if (isTranslationInProgress(data))
            TranslatedDescriptionWidget.ViewState(
                newLoadingBaseState(data),
                false,
                loadingTextColor
            )
        else
            TranslatedDescriptionWidget.ViewState(
                newBaseState(data),
                isLogoVisible(data),
                R.color.textAndIcons
            )
    }
}
