/*
 * Builds the button panel state for placing an ad. The place-ad primary button is always enabled.
 * The secondary button, labelled with seeAdTextShort, is enabled only once the values hold a
 * non-empty main title and a form_category entry.
 */
package nl.brisabex.android.features.syi.place

import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.syi.R

class SyiButtonsUiMapper : BaseUiMapper<ButtonsPanel.ViewState>() {

    override fun map(data: Syi2Data): ButtonsPanel.ViewState {
        return ButtonsPanel.ViewState(
                primaryButton = ButtonsPanel.ViewState.ButtonViewState(isEnabled = true, label = stringProvider.getTranslatedString(R.string.placeAd)),
                secondaryButton = ButtonsPanel.ViewState.ButtonViewState(isEnabled = data.hasTile && data.hasCategory, label = stringProvider.getTranslatedString(R.string.seeAdTextShort)))
    }
}

private val Syi2Data.hasTile: Boolean
    get() = !values.getString(Values.MAIN_TITLE).isNullOrEmpty()

/**
 * Any non-null value counts, including 0; only a null from getInt leaves the category unset.
 */
private val Syi2Data.hasCategory: Boolean
    get() = values.getInt("form_category") != null
