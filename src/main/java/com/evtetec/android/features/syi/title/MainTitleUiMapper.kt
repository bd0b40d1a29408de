/*
 * Builds the title widget's view state from form data: it reads the current title string and runs
 * the validators for the same key, then turns that one result into both the error text and its
 * colour.
 */
package com.evtetec.android.features.syi.title

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.util.toErrorMessage
import com.evtetec.android.features.syi.util.toErrorMessageColor

/**
 * [BaseUiMapper] implementation for the title field.
 */
class MainTitleUiMapper : BaseUiMapper<MainTitleWidget.ViewState>() {

    override fun map(data: Syi2Data): MainTitleWidget.ViewState {
        val titleValue = data.values.getString(Values.MAIN_TITLE)
        // One validation result feeds both the message and its colour, so they cannot disagree.
        val titleValidation = validators.validate(Values.MAIN_TITLE, data)

        return MainTitleWidget.ViewState(
            titleValue,
            titleValidation.toErrorMessage(stringProvider, resourcesProvider),
            titleValidation.toErrorMessageColor()
        )
    }
}
