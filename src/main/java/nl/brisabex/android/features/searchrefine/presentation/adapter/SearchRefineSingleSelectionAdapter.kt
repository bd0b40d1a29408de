/*
 * Keeps at most one selected item: a click replaces it, setSelected keeps only the first value
 * given, and clearSelected empties it, with the last two redrawing all rows.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity

class SearchRefineSingleSelectionAdapter : SearchRefineSelectionAdapter(SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE) {

    private var selected: SearchItemAttributeSelection? = null

    override fun clearSelected() {
        selected = null
        notifyDataSetChanged()
    }

    override fun getSelected() = selected?.let { listOf(it) } ?: emptyList()

    override fun isSelected(position: Int) =
        (items[position] as? SearchItemAttributeSelection)?.id == selected?.id

    override fun onItemClickListener(position: Int) {
        selected = items[position] as? SearchItemAttributeSelection
        selected?.let { selectedValue ->
            selectedValue.position = position
            onItemClickListener?.invoke(selectedValue)
        }

        // Runs even when the cast above yields null, in which case the listener gets an empty
        // list.
        onSelectedDataChangedListener?.invoke(getSelected())
    }

    override fun setSelected(values: List<SearchItemAttributeSelection>) {
        selected = values.firstOrNull()
        notifyDataSetChanged()
    }
}
