/*
 * Gives checkable refine rows a shared base that turns taps into adapter-position callbacks and
 * fills a checkable view from a selection item. Subclasses choose the view and call bind from
 * onBind.
 */
package com.evtetec.android.feature.search.refine.presentation.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.designsystem.view.input.HzCheckableView
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection

abstract class SearchRefineItemSelectionViewHolder(
    itemView: HzCheckableView,
    onItemClickListener: (Int) -> Unit,
) : SearchRefineSelectionViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
            val position = adapterPosition
            // A holder with no adapter position reports NO_POSITION, and such taps are dropped.
            if (position != RecyclerView.NO_POSITION) onItemClickListener.invoke(position)
        }
    }

    abstract fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean = false)

    fun bind(
        checkableView: HzCheckableView,
        item: SearchItemAttributeSelection,
        isSelected: Boolean,
    ) {
        checkableView.apply {
            setText(item.name)
            setCounter(item.displayCount)
            setChecked(isSelected)
        }
    }
}
