/*
 * Switches an EditText between one line with a Done action and unlimited lines with multi-line
 * text input and no IME action.
 */
@file:JvmName("BaseTextInputWidgetKt")

package com.evtetec.android.features.syi

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

internal fun EditText.setSingleLineCompat(isSingleLine: Boolean) {
    setSingleLine(isSingleLine)
    if (isSingleLine) {
        maxLines = 1
        // Assigned after setSingleLine, so this inputType replaces whatever that call set.
        inputType = InputType.TYPE_CLASS_TEXT
        imeOptions = EditorInfo.IME_ACTION_DONE
    } else {
        maxLines = Integer.MAX_VALUE
        inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        imeOptions = EditorInfo.IME_ACTION_NONE
    }
}
