package nl.brisabex.android.chat.suggestion

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.SmartSuggestionViewBinding

/**
 * View holder for the smart suggestion element
 *
 * @param binding View binding for the view holder item
 * @param itemClickListener Click listener
 */
class SmartSuggestionViewHolder(binding: SmartSuggestionViewBinding, itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(binding.root) {
    val suggestionTextView: TextView = binding.smartSuggestionView

    init {
        // The position is read at click time, so a recycled holder reports its current item.
        suggestionTextView.setOnClickListener {
            // adapterPosition is -1 (NO_POSITION) while the item is removed or not yet laid out;
            // such clicks are dropped.
            if (adapterPosition > -1) {
                itemClickListener.onItemClicked(adapterPosition)
            }
        }
    }

    /**
     * Click listener for the smart suggestions
     */
    interface ItemClickListener {

        /**
         * Callback for an item click
         *
         * @param position position of the item
         */
        fun onItemClicked(position: Int)
    }
}
