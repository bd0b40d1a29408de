package com.evtetec.android.feature.syi.translations

import androidx.annotation.ColorRes
import com.evtetec.android.core.appresources.R
import com.evtetec.android.feature.syi.BaseTextInputWidget
import com.evtetec.android.feature.syi.BaseUiMapper
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.util.toErrorMessage

/**
 * Shared state rules for the auto-translated title and description fields. Subclasses supply the
 * value key, hash key and request.
 */
internal abstract class BaseAutoTranslateUiMapper<T> : BaseUiMapper<T>() {

    @ColorRes
    protected val loadingTextColor = R.color.success

    /**
     * Logo is visible only when:
     * - baseState is visible
     * - no translation is in progress
     * - the value under key is not empty
     * - the hash of the value matches the stored hash of the auto-translated value
     * There is no check to see whether we successfully translated the given text, it can be some other action
     * that caused a change
     */
    protected fun isLogoVisible(data: Syi2Data): Boolean {
        val isLogoVisible = isVisible(data)
        if (!isLogoVisible) {
            return false
        }
        val isTranslationInProgress = isTranslationInProgress(data)
        if (isTranslationInProgress) {
            return false
        }

        // A missing value counts as empty.
        val notEmpty = data.values.getString(key)?.isNotEmpty() ?: false
        if (!notEmpty) {
            return false
        }
        // A missing stored hash falls back to 0. Any edit after translation changes the hash and
        // hides the logo.
        val valuesHash = data.values.getString(key)?.hashCode() ?: 0
        val translatedValueHash = data.values.getInt(autoTranslatedValueHashKey) ?: 0
        return valuesHash == translatedValueHash
    }

    /**
     * True while this mapper's translation request is in the pending set.
     */
    protected fun isTranslationInProgress(data: Syi2Data): Boolean =
        data.values.networkRequests.contains(networkRequest)

    /**
     * This is the same flag TranslationsSwitchUiMapper shows as enabled.
     */
    protected fun isVisible(data: Syi2Data): Boolean =
        data.values.getBoolean("form_translations_enabled")

    protected fun newBaseState(data: Syi2Data): BaseTextInputWidget.ViewState = BaseTextInputWidget.ViewState(
        isVisible = isVisible(data),
        value = data.values.getString(key),
        errorMessage = validators.validate(key, data)
            .toErrorMessage(stringProvider, resourcesProvider),
    )

    /**
     * Shows a loading text in place of the value and suppresses validation errors while
     * translating.
     */
    protected fun newLoadingBaseState(data: Syi2Data): BaseTextInputWidget.ViewState =
        BaseTextInputWidget.ViewState(
            isVisible = isVisible(data),
            value = stringProvider.getTranslatedString(R.string.syiMultilingualExtraTranslateLoading),
            errorMessage = null,
        )

    protected abstract val key: String
    protected abstract val autoTranslatedValueHashKey: String
    protected abstract val networkRequest: Syi2Model.NetworkRequest
}
