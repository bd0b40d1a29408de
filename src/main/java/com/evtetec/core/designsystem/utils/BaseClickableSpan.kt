package com.evtetec.core.designsystem.utils

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link span that keeps the paint's colour and only decides whether the link is underlined.
 */
abstract class BaseClickableSpan(private val underline: Boolean) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = underline
    }
}
