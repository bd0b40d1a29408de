/*
 * Sets up an EditText for single- or multi-line entry: single-line caps input at one line with a
 * Done action, while multi-line allows unlimited lines and no editor action.
 */
package nl.brisabex.android.features.syi

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

internal fun EditText.setSingleLineCompat(isSingleLine: Boolean) {
    setSingleLine(isSingleLine)

    if (isSingleLine) {
        maxLines = 1
        inputType = InputType.TYPE_CLASS_TEXT
        imeOptions = EditorInfo.IME_ACTION_DONE
    } else {
        maxLines = Integer.MAX_VALUE
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        imeOptions = EditorInfo.IME_ACTION_NONE
    }
}
