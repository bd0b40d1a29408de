package com.evtetec.android.feature.chat.conversation.suggestion

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.feature.chat.databinding.SmartSuggestionViewBinding

import nl.brisabex.android.datamodel.chat.MessageAction

/**
 * Adapter for smart suggestion
 */
class SmartSuggestionsAdapter(
    var messageActionList: List<MessageAction>,
    private val smartSuggestionClickListener: SmartSuggestionClickListener,
) : RecyclerView.Adapter<SmartSuggestionViewHolder>(), SmartSuggestionViewHolder.ItemClickListener {

    interface SmartSuggestionClickListener {
        /**
         * Called when user clicks smart suggestion item
         */
        fun onSmartSuggestionClicked(messageAction: MessageAction)
    }

    /**
     * Return the object at that position
     */
    private fun getItem(position: Int): MessageAction = messageActionList[position]

    /**
     * Return the count of items
     */
    override fun getItemCount(): Int = messageActionList.size

    /**
     * Called when user clicks an item
     */
    override fun onItemClicked(position: Int) {
        // The position is the holder's adapterPosition, so messageActionList must only be replaced
        // together with a notify call, or the index can fall outside the new list.
        smartSuggestionClickListener.onSmartSuggestionClicked(getItem(position))
    }

    /**
     * Binds SmartSuggestion items to a SmartSuggestionViewHolder
     */
    override fun onBindViewHolder(holder: SmartSuggestionViewHolder, position: Int) {
        val messageAction = messageActionList[position]
        holder.suggestionTextView.text = messageAction.label
    }

    /**
     * Create a SmartSuggestionViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartSuggestionViewHolder {
        // attachToParent is false because RecyclerView adds the view itself; passing parent still
        // gives the root its layout params.
        val suggestionViewBinding = SmartSuggestionViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        // The adapter is every holder's click listener, so clicks resolve against the list as it
        // stands at click time, not at bind time.
        return SmartSuggestionViewHolder(suggestionViewBinding, this)
    }
}
