/*
 * Parcelable menu entry with an id, a title and two integer icon values.
 */
package nl.brisabex.android.chat.menu

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationMenuOptionItem(
    val id: Int,
    val title: String,
    val startIcon: Int,
    val endIcon: Int,
) : Parcelable
