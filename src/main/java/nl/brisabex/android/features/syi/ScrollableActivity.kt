/*
 * Base activity that uses the scrollable_activity layout and takes its ButtonsPanel from
 * R.id.buttons; subclasses call showOkButton to show a single OK primary button that forwards its
 * tag to the given callback, while secondary clicks do nothing.
 */
package nl.brisabex.android.features.syi

import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

open class ScrollableActivity : MpFragmentActivity() {

    protected val buttonsWidget: ButtonsPanel by FindById.id(R.id.buttons)

    override fun getCustomLayout() = R.layout.scrollable_activity

    protected fun showOkButton(onClick: (tag: Any?) -> Unit) {
        val state = ButtonsPanel.ViewState(
            primaryButtonViewState = ButtonsPanel.ViewState.ButtonViewState(true, getString(R.string.ok))
        )
        buttonsWidget.show(state = state, listener = object : ButtonsPanel.Listener {
            override fun onPrimaryButtonClick(tag: Any?) {
                onClick(tag)
            }

            override fun onSecondaryButtonClick(tag: Any?) {
                // no-op
            }
        })
    }
}
