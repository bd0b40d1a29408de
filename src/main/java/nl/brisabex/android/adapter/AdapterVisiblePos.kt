/*
 * Serializable snapshot of first visible, last visible and selected item positions.
 */
package nl.brisabex.android.adapter

import java.io.Serializable

data class AdapterVisiblePos(
    val firstVisiblePos: Int,
    val lastVisiblePos: Int,
    val selectedItemPos: Int
) : Serializable
