/*
 * Adapts an optional lambda to a ClickableSpan, so a null action makes clicks do nothing.
 */
package com.evtetec.core.designsystem.utils

import android.text.style.ClickableSpan
import android.view.View

class ClickableSpanWrapper(
    private val action: (() -> Unit)?
) : ClickableSpan() {
    override fun onClick(view: View) {
        action?.invoke()
    }
}
