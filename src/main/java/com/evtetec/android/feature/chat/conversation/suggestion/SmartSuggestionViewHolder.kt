/*
 * Wraps one suggestion text view in a RecyclerView row and reports taps on it to the listener
 * given at construction, passing the row's current adapter position.
 */
package com.evtetec.android.feature.chat.conversation.suggestion

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.feature.chat.databinding.SmartSuggestionViewBinding

/**
 * Viewholder implementation for Smart Suggestion View
 */
class SmartSuggestionViewHolder(
    binding: SmartSuggestionViewBinding,
    itemClickListener: ItemClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    interface ItemClickListener {
        /**
         * Called when user clicks an item
         */
        fun onItemClicked(position: Int)
    }

    val suggestionTextView: TextView = binding.smartSuggestionView

    init {
        suggestionTextView.setOnClickListener {
            // adapterPosition is -1 while the row is being removed or is not yet laid out, so a
            // tap in that window is dropped rather than reported with an invalid index.
            if (adapterPosition > -1) {
                itemClickListener.onItemClicked(adapterPosition)
            }
        }
    }
}
