package com.evtetec.android.core.ui.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether a compose dialog is showing; reading [showing] in a composable recomposes it on change.
 */
class DialogState(initiallyShowing: Boolean = false) {

    var showing: Boolean by mutableStateOf(initiallyShowing)
        private set

    fun show() {
        showing = true
    }

    fun hide() {
        showing = false
    }
}
