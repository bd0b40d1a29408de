/*
 * Tracks a multi-select list of refine items, toggling membership on each click and reporting the
 * change through two listeners. Rows are matched to the selection by id, not by object identity or
 * position.
 */
package com.evtetec.android.feature.search.refine.presentation.adapter

import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.refine.presentation.selection.SelectionTypeEnum

class SearchRefineMultipleSelectionAdapter : SearchRefineSelectionAdapter(SelectionTypeEnum.MULTIPLE) {
    private var selected = mutableListOf<SearchItemAttributeSelection>()

    override fun clearSelected() {
        selected.clear()
        notifyDataSetChanged()
    }

    override fun getSelected() = selected.toList()

    /**
     * Stores a copy of the list and triggers no redraw, unlike clearSelected.
     */
    override fun setSelected(values: List<SearchItemAttributeSelection>) {
        selected = values.toMutableList()
    }

    override fun isSelected(position: Int) = selected.firstOrNull {
        it.id == (items[position] as SearchItemAttributeSelection).id
    } != null

    override fun onItemClickListener(position: Int) {
        val selectedItem = items[position] as SearchItemAttributeSelection
        // Toggle: a present id is removed, otherwise the item is appended, so clicking id 7 twice
        // leaves it unselected.
        selected.indexOfFirst { it.id == selectedItem.id }.let {
            if (it > -1) selected.removeAt(it) else selected.add(selectedItem)
        }
        selectedItem.position = position
        onItemClickListener?.invoke(selectedItem)
        // Passes the live mutable list, not a copy.
        onSelectedDataChangedListener?.invoke(selected)
    }
}
