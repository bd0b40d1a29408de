/*
 * Holds at most one selected attribute for a single-choice list. A click replaces the selection
 * and reports it, and each bind compares ids against it to check the radio buttons.
 */
package nl.brisabex.android.features.search.filter.ui.adapter

import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection
import nl.brisabex.android.features.search.filter.ui.activity.SearchRefineSelectionActivity

class SearchRefineSingleSelectionAdapter(
    attributeSelected: SearchItemAttributeSelection?,
    private val onItemClickListener: (SearchItemAttributeSelection?) -> Unit
) : SearchRefineSelectionAdapter(SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE) {
    var selected: SearchItemAttributeSelection? = attributeSelected
        private set

    override fun isSelected(position: Int): Boolean =
        (items[position] as? SearchItemAttributeSelection)?.id == selected?.id

    /**
     * Clicking the row that is already selected keeps it selected rather than clearing it. A row
     * that is not an item sets the selection to null and reports null.
     */
    override fun onItemClickListener(position: Int) {
        selected = items[position] as? SearchItemAttributeSelection
        selected?.position = position
        onItemClickListener(selected)
    }

    override fun clearSelected() {
        selected = null
        notifyDataSetChanged()
    }
}
