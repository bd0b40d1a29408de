/*
 * Builds the shared pieces of view state for auto-translated text fields from the form's Syi2Data.
 * Each subclass names the value key, the network request that marks a translation as running, and
 * the key holding the stored hash of the translated value. Visibility follows the
 * "form_translations_enabled" boolean. While the request is in the networkRequests collection,
 * newLoadingBaseState puts a loading string in place of the value.
 */
package com.evtetec.android.feature.syi.translations

import com.evtetec.android.feature.syi.SyiFieldWidget
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.UiMapper
import com.evtetec.android.feature.syi.getBoolean
import unnamed.ResourceIds
import unnamed.toErrorMessage

abstract class AutoTranslateStateBase<T> : UiMapper<T>() {

    protected val loadingTextColor = ResourceIds.Colors.success

    protected abstract val networkRequest: Syi2Model.NetworkRequest
    protected abstract val key: String
    protected abstract val autoTranslatedValueHashKey: String

    protected fun isTranslationInProgress(data: Syi2Data): Boolean {
        return data.values.networkRequests.contains(networkRequest)
    }

    protected fun isVisible(data: Syi2Data): Boolean {
        return data.values.getBoolean("form_translations_enabled")
    }

    protected fun newBaseState(data: Syi2Data): SyiFieldWidget.FieldBaseState {
        return SyiFieldWidget.FieldBaseState(
            isVisible = isVisible(data),
            value = data.values.getString(key),
            error = validators.validate(key, data).toErrorMessage(stringProvider, resourcesProvider),
        )
    }

    /**
     * The error is null here, so no validation message shows against the loading placeholder.
     */
    protected fun newLoadingBaseState(data: Syi2Data): SyiFieldWidget.FieldBaseState {
        return SyiFieldWidget.FieldBaseState(
            isVisible(data),
            value = stringProvider.getTranslatedString(ResourceIds.StringIds.syiMultilingualExtraTranslateLoading),
            error = null,
        )
    }

    // Shown only while the current value still matches the hash stored for the auto-translated value.
    protected fun shouldShowTranslatedByText(data: Syi2Data): Boolean {
        return when {
            !isVisible(data) -> false
            isTranslationInProgress(data) -> false
            else -> {
                val title = data.values.getString(key)
                if (title.isNullOrEmpty()) {
                    false
                } else {
                    // A missing stored hash counts as 0. Any edit that changes the text changes
                    // its hashCode, so the label is hidden once the translated value is altered.
                    title.hashCode() == (data.values.getInt(autoTranslatedValueHashKey) ?: 0)
                }
            }
        }
    }
}
