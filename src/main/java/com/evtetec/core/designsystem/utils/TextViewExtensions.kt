/*
 * Provides TextView helpers that tint badges and hide the view when there is no text.
 */
package com.evtetec.core.designsystem.utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.evtetec.android.core.designsystem.style.HzFeedbackBadgeType

fun TextView.applyHzBadgeStyle(badgeType: HzFeedbackBadgeType) {
    // Tints the existing background instead of replacing it, so the badge's drawable shape stays.
    backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(context, badgeType.backgroundColor)
    )
    setTextColor(ContextCompat.getColor(context, badgeType.color))
}

fun TextView.textOrGone(text: CharSequence?) {
    // Null or empty text hides the view and leaves the previous text in place.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun TextView.textOrGone(@StringRes textResId: Int?) {
    // Only null hides the view, and any non-null ID goes to setText.
    if (textResId == null) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        setText(textResId)
    }
}
