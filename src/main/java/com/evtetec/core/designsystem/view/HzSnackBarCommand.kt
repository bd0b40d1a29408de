/*
 * Shows an HzSnackBar anchored to a view, with either literal text or a string resource, and
 * defaults to a long duration. The resource overload resolves the string through the view's
 * context and passes it to the text overload.
 */
package com.evtetec.core.designsystem.view

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.evtetec.android.core.designsystem.view.HzSnackBar

@StabilityInferred(parameters = 0)
class HzSnackBarCommand {

    fun show(
        view: View,
        text: CharSequence,
        @BaseTransientBottomBar.Duration duration: Int = BaseTransientBottomBar.LENGTH_LONG,
    ) {
        // make throws IllegalArgumentException when no suitable parent is found above the view.
        HzSnackBar.make(view, text, duration).show()
    }

    fun show(
        view: View,
        @StringRes text: Int,
        @BaseTransientBottomBar.Duration duration: Int = BaseTransientBottomBar.LENGTH_LONG,
    ) {
        val message = view.context.getString(text)
        show(view, message, duration)
    }
}
