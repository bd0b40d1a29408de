/*
 * Maps whether the profile belongs to the viewer into a button panel state. The owner gets a
 * visible, translated edit button, and everyone else gets a gone button.
 */
package nl.brisabex.android.activity.seller

import com.evtetec.android.base.StringProvider
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.R

class ButtonsUiMapper(private val stringProvider: StringProvider) {

    /**
     * Null counts as false, so an unknown owner sees no edit button.
     */
    fun map(forSelf: Boolean?) = if (forSelf == true) {
        ButtonsPanel.ViewState(
            primaryButton = ButtonsPanel.ViewState.ButtonViewState(
                isVisible = true,
                text = stringProvider.getTranslatedString(R.string.sellerProfileInfoButtonEdit)
            )
        )
    } else {
        ButtonsPanel.ViewState(
            primaryButton = ButtonsPanel.ViewState.ButtonViewState.GONE,
        )
    }
}
