/*
 * Holds small TypedArray and visibility helpers.
 */
package com.evtetec.core.designsystem.utils

import android.content.res.TypedArray
import android.graphics.Color
import android.view.View
import androidx.annotation.StyleableRes

/**
 * Unset attributes give null, so callers can tell a missing value from a real one.
 */
fun TypedArray.getColorOrNull(@StyleableRes index: Int): Int? =
    if (hasValue(index)) getColor(index, Color.WHITE) else null

fun TypedArray.getIntOrNull(@StyleableRes index: Int): Int? =
    if (hasValue(index)) getInt(index, -1) else null

/**
 * False maps to GONE rather than INVISIBLE, so the view takes no layout space.
 */
fun Boolean.toVisibility() = if (this) View.VISIBLE else View.GONE
