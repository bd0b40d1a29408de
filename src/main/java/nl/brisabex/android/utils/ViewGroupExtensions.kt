package nl.brisabex.android.utils

import android.view.View
import android.view.ViewGroup

/**
 * The direct children of the group, in layout order.
 */
fun ViewGroup.getChildren(): List<View> = (0 until childCount).map { getChildAt(it) }
