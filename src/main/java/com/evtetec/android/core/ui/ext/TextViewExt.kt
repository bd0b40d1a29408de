package com.evtetec.android.core.ui.ext

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * The text shown, as a String; empty when there is none.
 */
fun TextView.getTextStr(): String = text?.toString().orEmpty()

/**
 * True when the text holds more than white space.
 */
fun TextView.isNotBlank(): Boolean = getTextStr().isNotBlank()

/**
 * Sets the checked state only when it differs, so that no change listener fires for the same state.
 */
fun CompoundButton.setCheckedIfNeeded(checked: Boolean) {
    if (isChecked != checked) {
        isChecked = checked
    }
}

fun View.getString(@StringRes resId: Int): String = context.getString(resId)
