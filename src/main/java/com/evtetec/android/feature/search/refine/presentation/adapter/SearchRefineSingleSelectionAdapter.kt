/*
 * Keeps at most one selected refine item, replaced on each click and matched to rows by id. It is
 * exposed as a list of zero or one element, matching the multiple-choice adapter's interface.
 */
package com.evtetec.android.feature.search.refine.presentation.adapter

import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.refine.presentation.selection.SelectionTypeEnum

class SearchRefineSingleSelectionAdapter : SearchRefineSelectionAdapter(SelectionTypeEnum.SINGLE) {
    private var selected: SearchItemAttributeSelection? = null

    override fun clearSelected() {
        selected = null
    }

    override fun getSelected() = selected?.let { listOf(it) } ?: emptyList()

    override fun setSelected(values: List<SearchItemAttributeSelection>) {
        selected = values.firstOrNull()
    }

    override fun isSelected(position: Int) =
        (items[position] as? SearchItemAttributeSelection)?.id == selected?.id

    override fun onItemClickListener(position: Int) {
        // Clicking the selected row again keeps it selected, while a row that is not a selection
        // item sets it to null.
        selected = items[position] as? SearchItemAttributeSelection
        selected?.position = position
        onItemClickListener?.invoke(selected)
        onSelectedDataChangedListener?.invoke(getSelected())
    }
}
