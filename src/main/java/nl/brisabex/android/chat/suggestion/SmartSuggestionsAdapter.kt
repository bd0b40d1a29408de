/*
 * Shows each MessageAction's label as one row of a RecyclerView and reports taps on those rows.
 * Every holder gets this adapter as its ItemClickListener. The adapter then turns the tapped
 * position back into a MessageAction and passes it to the SmartSuggestionClickListener it was
 * given. Because messageActionList is a public var, reassigning it changes what the row count,
 * binding and click lookups read.
 */
package nl.brisabex.android.chat.suggestion

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.databinding.SmartSuggestionViewBinding
import nl.brisabex.android.datamodel.chat.MessageAction

@StabilityInferred(parameters = 0)
class SmartSuggestionsAdapter(
    var messageActionList: List<MessageAction>,
    private val smartSuggestionClickListener: SmartSuggestionClickListener
) : RecyclerView.Adapter<SmartSuggestionViewHolder>(), SmartSuggestionViewHolder.ItemClickListener {

    /**
     * Implemented by the owner, which receives the MessageAction behind a tapped suggestion.
     */
    interface SmartSuggestionClickListener {
        fun onSmartSuggestionClicked(messageAction: MessageAction)
    }

    private fun getItem(position: Int): MessageAction {
        return messageActionList[position]
    }

    override fun getItemCount(): Int {
        return messageActionList.size
    }

    /**
     * The holder supplies the position, which is looked up in the current list, so it must still
     * be a valid index there.
     */
    override fun onItemClicked(position: Int) {
        smartSuggestionClickListener.onSmartSuggestionClicked(getItem(position))
    }

    override fun onBindViewHolder(holder: SmartSuggestionViewHolder, position: Int) {
        holder.suggestionTextView.text = messageActionList[position].label
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartSuggestionViewHolder {
        val binding =
            SmartSuggestionViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Passing this makes the adapter the click listener of every holder it creates.
        return SmartSuggestionViewHolder(binding, this)
    }
}
