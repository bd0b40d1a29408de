/*
 * Maps Syi2Data to a buttons panel state with a save-changes button and a GONE second button. The
 * save-changes button is flagged true and labelled with the translated ryiSaveChangesPositive
 * string, and the data argument is never read.
 */
package com.evtetec.android.features.syi.place

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.core.designsystem.ButtonsPanel.ViewState
import com.evtetec.core.designsystem.ButtonsPanel.ViewState.ButtonViewState

internal class RyiButtonsUiMapper : BaseUiMapper<ViewState>() {
    override fun map(data: Syi2Data): ViewState {
        val saveChangesState = ButtonViewState(true, stringProvider.getTranslatedString(R.string.ryiSaveChangesPositive))
        val clearState = ButtonViewState.GONE

        return ViewState(saveChangesState, clearState)
    }
}
