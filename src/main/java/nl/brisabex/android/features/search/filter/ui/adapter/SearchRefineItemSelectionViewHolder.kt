/*
 * Base for selectable attribute rows. It wires the row click to a position callback once, at
 * construction. Subclasses pick their checkable widget in onBind and hand it to bind.
 */
package nl.brisabex.android.features.search.filter.ui.adapter

import com.evtetec.core.designsystem.view.input.HzCheckableView
import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection

abstract class SearchRefineItemSelectionViewHolder(
    itemView: HzCheckableView,
    onItemClickListener: (Int) -> Unit
) : SearchRefineSelectionViewHolder(itemView) {
    init {
        itemView.setOnClickListener {
            val position = adapterPosition
            // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is no longer bound
            // to a row, so such clicks are dropped.
            if (position >= 0) {
                onItemClickListener(position)
            }
        }
    }

    abstract fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean = false)
    fun bind(
        checkableView: HzCheckableView,
        item: SearchItemAttributeSelection,
        isSelected: Boolean
    ) {
        checkableView.text = item.name
        checkableView.isChecked = isSelected
    }
}
