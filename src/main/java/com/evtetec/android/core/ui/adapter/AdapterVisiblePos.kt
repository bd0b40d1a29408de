/*
 * Serializable snapshot of an adapter's visible range and selected item position.
 */
package com.evtetec.android.core.ui.adapter

import java.io.Serializable

data class AdapterVisiblePos(
    val firstVisiblePos: Int,
    val lastVisiblePos: Int,
    val selectedItemPos: Int
) : Serializable
