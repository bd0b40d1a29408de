/*
 * Builds the button panel state used when editing an ad: one enabled primary button with the
 * translated save-changes label and the secondary button hidden. The data argument is never read,
 * so every input gives the same state.
 */
package nl.brisabex.android.features.syi.place

import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.syi.R

class RyiButtonsUiMapper : BaseUiMapper<ButtonsPanel.ViewState>() {

    override fun map(data: Syi2Data): ButtonsPanel.ViewState {
        return ButtonsPanel.ViewState(
                primaryButton = ButtonsPanel.ViewState.ButtonViewState(isEnabled = true, label = stringProvider.getTranslatedString(R.string.ryiSaveChangesPositive)),
                secondaryButton = ButtonsPanel.ViewState.ButtonViewState.GONE)
    }
}
