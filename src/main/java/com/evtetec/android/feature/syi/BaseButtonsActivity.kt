/*
 * Gives subclasses the scrollable activity layout and its buttons panel, which a delegate finds by
 * view id. It also offers a helper that shows one primary OK button and passes that button's click
 * data to a callback.
 */
package com.evtetec.android.feature.syi

import com.evtetec.android.core.designsystem.ButtonsPanel

import unnamed.BaseActivity
import unnamed.ResourceIds
import unnamed.ViewDelegate

open class BaseButtonsActivity : BaseActivity() {

    protected val buttonsWidget: ButtonsPanel by ViewDelegate.id(R.id.buttons)

    override val customLayout: Int
        get() = R.layout.scrollable_activity

    protected fun showOkButton(onClick: (Any?) -> Unit) {
        buttonsWidget.show(
            ButtonsPanel.Config(
                ButtonsPanel.Config.Button(
                    true,
                    getString(ResourceIds.string.ok),
                ),
            ),
            object : ButtonsPanel.Listener {
                override fun onPrimaryButtonClick(data: Any?) {
                    onClick(data)
                }

                // Only a primary button is configured, so secondary clicks are ignored.
                override fun onSecondaryButtonClick(data: Any?) {
                    // Do nothing
                }
            },
        )
    }
}
