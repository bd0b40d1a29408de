/*
 * Builds the main description view state from form data: the stored text, or an empty string when
 * none is stored, plus an error message and colour.
 */
package com.evtetec.android.features.syi.description

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.description.MainDescriptionWidget.ViewState
import com.evtetec.android.features.syi.util.toErrorMessage
import com.evtetec.android.features.syi.util.toErrorMessageColor

internal class MainDescriptionUiMapper : BaseUiMapper<ViewState>() {
    override fun map(data: Syi2Data): ViewState {
        // The message and the colour both come from this one validation result, so they always
        // describe the same outcome.
        val validation = validators.validate(Values.MAIN_DESCRIPTION, data)
        return ViewState(
            text = data.values.getString(Values.MAIN_DESCRIPTION) ?: "",
            errorMessage = validation.toErrorMessage(stringProvider, resourcesProvider),
            errorMessageColor = validation.toErrorMessageColor(),
        )
    }
}
