/*
 * Gives a ViewHolder's adapter position, or null when it has none.
 */
package nl.brisabex.android.utils

import androidx.recyclerview.widget.RecyclerView

val RecyclerView.ViewHolder.safeAdapterPosition: Int?
    get() = adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
