/*
 * Shows an HzSnackBar from any view, defaulting to Snackbar.LENGTH_LONG; the string-resource
 * overload resolves the text through the view's context first.
 */
package com.evtetec.android.core.designsystem.view

import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar

class SnackBarShower {
    fun show(
        view: View,
        text: CharSequence,
        duration: Int = Snackbar.LENGTH_LONG,
    ) {
        HzSnackBar.make(view, text, duration).show()
    }

    fun show(
        view: View,
        @StringRes stringRes: Int,
        duration: Int = Snackbar.LENGTH_LONG,
    ) {
        show(view, view.context.getString(stringRes), duration)
    }
}
