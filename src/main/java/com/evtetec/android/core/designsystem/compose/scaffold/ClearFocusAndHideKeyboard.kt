/*
 * Implements the function type () -> Unit, so an instance can be passed directly wherever a click
 * or back callback lambda is expected.
 */
package com.evtetec.android.core.designsystem.compose.scaffold

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Clears focus and hides keyboard before invoking [onBack]. */
internal class ClearFocusAndHideKeyboard(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // A null controller skips hiding the keyboard, but onBack still runs.
        keyboardController?.hide()
        onBack()
    }
}
