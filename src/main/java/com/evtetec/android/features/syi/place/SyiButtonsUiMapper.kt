/*
 * Maps Syi2Data to a buttons panel state with a place-ad button and a see-ad button. The place-ad
 * flag is always true, while the see-ad flag depends on two private checks on the data's values.
 */
package com.evtetec.android.features.syi.place

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Values
import com.evtetec.core.designsystem.ButtonsPanel.ViewState
import com.evtetec.core.designsystem.ButtonsPanel.ViewState.ButtonViewState

internal class SyiButtonsUiMapper : BaseUiMapper<ViewState>() {
    override fun map(data: Syi2Data): ViewState {
        val placeState = ButtonViewState(true, stringProvider.getTranslatedString(R.string.placeAd))
        // The see-ad flag is true only when a non-empty main title and a form_category integer are
        // both present. For example, a title with no category gives false.
        val seeAdState = ButtonViewState(data.hasTile && data.hasCategory, stringProvider.getTranslatedString(R.string.seeAdTextShort))

        return ViewState(placeState, seeAdState)
    }
}

private val Syi2Data.hasTile: Boolean
    get() {
        val tile = values.getString(Values.MAIN_TITLE)
        // Both a missing title and an empty string count as no title.
        return !tile.isNullOrEmpty()
    }

private val Syi2Data.hasCategory: Boolean
    get() = values.getInt("form_category") != null
