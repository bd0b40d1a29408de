/*
 * Routes the submit panel's primary button to the form. It hides the soft keyboard, then sends
 * SubmitPressed to the fragment's view model. The secondary button does nothing.
 */
package com.evtetec.android.feature.flagging.form

import com.evtetec.android.core.designsystem.ButtonsPanel
import unnamed.KeyboardUtils

class SubmitButtonListener internal constructor(
    private val fragment: ReportUserFormFragment,
) : ButtonsPanel.ButtonListener {
    override fun onPrimaryButtonClick(value: Any?) {
        KeyboardUtils.hideSoftKeyboard(fragment.requireActivity(), true)
        fragment.reportUserViewModel.perform(ReportUserViewModel.ViewAction.SubmitPressed)
    }

    override fun onSecondaryButtonClick(value: Any?) {
        // Not implemented.
    }
}
