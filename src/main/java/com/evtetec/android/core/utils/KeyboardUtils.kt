package com.evtetec.android.core.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {

    /**
     * Hides the keyboard of the activity's focused view; with clearFocus the view also loses its focus.
     */
    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?, clearFocus: Boolean) {
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        if (clearFocus) {
            view.clearFocus()
        }
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    @JvmStatic
    fun showSoftKeyboard(activity: Activity?, view: View) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
