/*
 * Keeps the multiple-selection state as a list of items matched by id: a click toggles the clicked
 * item in or out, and setSelected or clearSelected replace the list and redraw every row.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity

class SearchRefineMultipleSelectionAdapter : SearchRefineSelectionAdapter(SearchRefineSelectionActivity.SelectionTypeEnum.MULTIPLE) {

    private var selected = mutableListOf<SearchItemAttributeSelection>()

    override fun clearSelected() {
        selected.clear()
        notifyDataSetChanged()
    }

    override fun getSelected() = selected.toList()

    override fun isSelected(position: Int) = selected.find { it.id == (items[position] as SearchItemAttributeSelection).id } != null

    override fun onItemClickListener(position: Int) {
        val selection = (items[position] as SearchItemAttributeSelection)
        val index = selected.indexOfFirst { it.id == selection.id }
        // Toggle example: with ids [3, 5] selected, clicking the id-5 row leaves [3], and clicking
        // it again appends it back.
        if (index > -1) selected.removeAt(index) else selected.add(selection)

        selection.position = position

        onItemClickListener?.invoke(selection)
        // The listener receives the live mutable list, which later clicks change, while
        // getSelected returns a copy.
        onSelectedDataChangedListener?.invoke(selected)
    }

    override fun setSelected(values: List<SearchItemAttributeSelection>) {
        selected = values.toMutableList()
        notifyDataSetChanged()
    }
}
