/*
 * Holder for one characteristic item. A click toggles the text view's selected state and reports
 * the new state, along with the item's adapter position, to the listener.
 */
package ecg.horizon.android.feature.reviews.submit

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ecg.horizon.android.reviews.databinding.ReviewCharacteristicBinding

class ReviewCharacteristicViewHolder(binding: ReviewCharacteristicBinding,
                                     itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(binding.root) {
    
    val characteristicTextView: TextView = binding.characteristicTextView
    
    init {
        characteristicTextView.setOnClickListener {
            // adapterPosition is NO_POSITION (-1) while the holder is detached or being removed,
            // so such clicks are ignored instead of being forwarded with an invalid index.
            if (adapterPosition > RecyclerView.NO_POSITION) {
                // The view is toggled first, so the listener receives the updated state.
                characteristicTextView.isSelected = !characteristicTextView.isSelected
                itemClickListener.onItemClicked(adapterPosition, characteristicTextView.isSelected)
            }
        }
    }
    
    interface ItemClickListener {
        fun onItemClicked(position: Int, selected: Boolean)
    }
}
