/*
 * Base activity that lays out a scrollable screen with a ButtonsPanel found by id. Subclasses can
 * call showOkButton to show a single OK button whose click calls back with the panel's tag.
 */
package com.evtetec.android.features.syi

import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.core.designsystem.ButtonsPanel

open class ScrollableActivity : MpFragmentActivity() {
    /**
     * The delegate resolves R.id.buttons from the layout given by getCustomLayout.
     */
    protected val buttonsWidget: ButtonsPanel by FindById.id(R.id.buttons)

    override fun getCustomLayout(): Int = R.layout.scrollable_activity

    protected fun showOkButton(onClick: (Any?) -> Unit) {
        // Only a primary button is described, enabled and labelled with R.string.ok.
        val buttonsPanelState = ButtonsPanel.ViewState(
            ButtonsPanel.ViewState.ButtonViewState(true, getString(R.string.ok)),
        )
        buttonsWidget.show(
            buttonsPanelState,
            object : ButtonsPanel.Listener {
                override fun onPrimaryButtonClick(tag: Any?) {
                    // The tag from the panel is passed straight through to the caller.
                    onClick.invoke(tag)
                }

                override fun onSecondaryButtonClick(tag: Any?) {
                    // no secondary button
                }
            },
        )
    }
}
