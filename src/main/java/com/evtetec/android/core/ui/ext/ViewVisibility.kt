package com.evtetec.android.core.ui.ext

import android.view.View

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * Shows the view when [condition] holds, else hides it (GONE).
 */
fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * Shows the view when [condition] holds, else gives it [hiddenVisibility] (GONE or INVISIBLE).
 */
fun View.showIf(condition: Boolean, hiddenVisibility: Int) {
    visibility = if (condition) View.VISIBLE else hiddenVisibility
}
