/*
 * Builds the main title widget state from the stored title and its validation result.
 */
package com.evtetec.android.feature.syi.title

import com.evtetec.android.feature.syi.BaseUiMapper
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Values
import com.evtetec.android.feature.syi.util.toErrorMessage
import com.evtetec.android.feature.syi.util.toErrorMessageColor

internal class MainTitleUiMapper : BaseUiMapper<MainTitleWidget.ViewState>() {

    override fun map(data: Syi2Data): MainTitleWidget.ViewState {
        val values = data.values
        val mainTitle = values.getString(Values.MAIN_TITLE)

        // One validation result feeds both the message and its colour, so the two always match;
        // the title is validated even when it is null.
        val mainTitleValidation = validators.validate(Values.MAIN_TITLE, data)
        return MainTitleWidget.ViewState(
            text = mainTitle,
            errorMessage = mainTitleValidation.toErrorMessage(stringProvider, resourcesProvider),
            errorTextColor = mainTitleValidation.toErrorMessageColor(),
        )
    }
}
