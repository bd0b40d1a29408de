/*
 * Holds one search result row and reports clicks on the whole row with its adapter position and
 * view.
 */
package nl.brisabex.android.features.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

@Deprecated(message = "Use other specific view holders, instead of this generic one")
class SearchResultItemViewHolder(
    itemView: View,
    onSearchResultItemClick: (position: Int, view: View) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up on first access only.
     */
    val marketingContainer: ViewGroup by lazy {
        itemView.findViewById(R.id.marketingContainer)
    }

    val outerLayout: ViewGroup
        get() = itemView as ViewGroup

    init {
        itemView.setOnClickListener {
            // Reads the position at click time, so it stays correct after items move.
            onSearchResultItemClick(adapterPosition, itemView)
        }
    }
}
