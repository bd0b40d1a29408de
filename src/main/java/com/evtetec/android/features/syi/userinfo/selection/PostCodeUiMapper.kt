/*
 * Maps the post-code form value and its validation result into the state for PostCodeWidget, which
 * is always visible.
 */
package com.evtetec.android.features.syi.userinfo.selection

import com.evtetec.android.features.syi.BaseTextInputWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.util.toErrorMessage

class PostCodeUiMapper : BaseUiMapper<PostCodeWidget.ViewState>() {

    override fun map(data: Syi2Data): PostCodeWidget.ViewState {
        val currentPostCode = data.values.getString("form_post_code")
        // Validation uses the same key as the value read above, so the error text refers to the
        // shown post code.
        val errorMessage = validators.validate("form_post_code", data).toErrorMessage(stringProvider, resourcesProvider)
        return PostCodeWidget.ViewState(
            baseState = BaseTextInputWidget.ViewState(
                isVisible = true,
                value = currentPostCode,
                errorText = errorMessage,
            ),
        )
    }
}
