package nl.brisabex.android.features.searchrefine.presentation.adapter

import com.evtetec.core.designsystem.view.input.HzCheckableView
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection

abstract class SearchRefineItemSelectionViewHolder(
    itemView: HzCheckableView,
    onItemClickListener: (Int) -> Unit
) : SearchRefineSelectionViewHolder(itemView) {

    init {
        // The position is read when the click happens, not when the row is bound. This keeps it
        // correct after rows shift.
        itemView.setOnClickListener { onItemClickListener(adapterPosition) }
    }

    abstract fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean = false)

    fun bind(checkableView: HzCheckableView, item: SearchItemAttributeSelection, isSelected: Boolean) {
        checkableView.text = item.name
        checkableView.setCounter(item.count)
        // The checked state is set on every bind because recycled views keep the previous row's
        // state.
        checkableView.isChecked = isSelected
    }
}
