package nl.brisabex.android.uielements.advertising

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Lets an item of a staggered grid take the whole width (all spans), or gives it back to one column.
 * Items of other layout managers are left alone.
 */
class FullSpanner {

    fun fullSpan(holder: RecyclerView.ViewHolder, needsFullSpan: Boolean) {
        val layoutParams = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (layoutParams.isFullSpan != needsFullSpan) {
            layoutParams.isFullSpan = needsFullSpan
            holder.itemView.layoutParams = layoutParams
        }
    }
}
