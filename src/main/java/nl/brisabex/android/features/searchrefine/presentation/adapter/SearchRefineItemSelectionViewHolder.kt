/*
 * Base holder for selectable rows: the constructor routes clicks on the whole row to a position
 * callback, and bind copies an item's name, count and checked state onto the CheckableInputView
 * that the subclass passes in.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.designsystem.view.input.CheckableInputView
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection

abstract class SearchRefineItemSelectionViewHolder(
    itemView: CheckableInputView,
    onItemClickListener: (Int) -> Unit
) : SearchRefineSelectionViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
            // adapterPosition is NO_POSITION while the row is being removed or a layout is
            // pending, so such clicks are dropped rather than indexing the item list with -1.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener(position)
        }
    }

    abstract fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean = false)

    fun bind(checkableView: CheckableInputView, item: SearchItemAttributeSelection, isSelected: Boolean) {
        checkableView.setText(item.name)
        checkableView.setCounter(item.count)
        checkableView.isChecked = isSelected
    }
}
