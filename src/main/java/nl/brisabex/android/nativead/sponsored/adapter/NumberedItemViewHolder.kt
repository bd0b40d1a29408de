package nl.brisabex.android.nativead.sponsored.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

/**
 * Holder class for page title with its description.
 *
 * It also displays the ordinal number of this item.
 */
internal class NumberedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The inflated layout must contain all three ids. Lookups happen once, when the holder is
     * created, not on every bind.
     */
    val numberCountView: TextView = itemView.findViewById(R.id.numberCountView)
    val listItemTitleView: TextView = itemView.findViewById(R.id.listItemTitleView)
    val listItemBodyView: TextView = itemView.findViewById(R.id.listItemBodyView)
}
