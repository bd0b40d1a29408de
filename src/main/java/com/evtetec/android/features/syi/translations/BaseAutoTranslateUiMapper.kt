/*
 * Holds shared state logic for auto-translated text fields. Subclasses supply the value key, the
 * key of a stored hash of the last auto-translated value, and the network request that marks a
 * running translation. The helpers build a normal or a loading base state and decide whether the
 * logo should show.
 */
package com.evtetec.android.features.syi.translations

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextInputWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.util.toErrorMessage

abstract class BaseAutoTranslateUiMapper<T> : BaseUiMapper<T>() {

    protected abstract val key: String
    protected abstract val autoTranslatedValueHashKey: String
    protected abstract val networkRequest: Syi2Model.NetworkRequest
    protected val loadingTextColor = R.color.success

    protected fun isLogoVisible(data: Syi2Data): Boolean {
        if (!isVisible(data)) return false
        if (isTranslationInProgress(data)) return false

        val value = data.values.getString(key)
        if (value.isNullOrEmpty()) return false

        val hash = value.hashCode()
        val savedHash = data.values.getInt(autoTranslatedValueHashKey)
        // Elvis binds tighter than ==, so a missing stored hash compares as 0. For example, a
        // stored hash of 96354 and the value "abc" (hashCode 96354) give true, and an edit that
        // changes the hash hides the logo.
        return hash == savedHash ?: 0
    }

    protected fun isTranslationInProgress(data: Syi2Data): Boolean =
        data.values.networkRequests.contains(networkRequest)

    protected fun isVisible(data: Syi2Data): Boolean =
        data.values.getBoolean("form_translations_enabled")

    protected fun newBaseState(data: Syi2Data) = BaseTextInputWidget.ViewState(
        isVisible = isVisible(data),
        value = data.values.getString(key),
        errorText = validators.validate(key, data).toErrorMessage(stringProvider, resourcesProvider)
    )

    protected fun newLoadingBaseState(data: Syi2Data) = BaseTextInputWidget.ViewState(
        isVisible = isVisible(data),
        value = stringProvider.getTranslatedString(R.string.syiMultilingualExtraTranslateLoading),
        errorText = null
    )
}
