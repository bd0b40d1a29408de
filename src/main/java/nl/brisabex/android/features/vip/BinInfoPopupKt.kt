/*
 * Sets only the transitions passed as non-null on a popup, so an omitted argument keeps the
 * popup's existing transition.
 */
@file:JvmName("BinInfoPopupKt")

package nl.brisabex.android.features.vip

import android.transition.Transition
import android.widget.PopupWindow

internal fun PopupWindow.addTransition(
        enterTransition: Transition? = null,
        exitTransition: Transition? = null
) {
    enterTransition?.let {
        this.enterTransition = it
    }
    exitTransition?.let {
        this.exitTransition = it
    }
}
