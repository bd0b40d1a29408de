/*
 * Keeps a multi-choice selection for the refine list and matches items by id rather than by
 * object. A click toggles the item in the selection and passes it to the callback, and each bind
 * asks isSelected to set the checkbox.
 */
package nl.brisabex.android.features.search.filter.ui.adapter

import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection
import nl.brisabex.android.features.search.filter.ui.activity.SearchRefineSelectionActivity

class SearchRefineMultipleSelectionAdapter(
    attributeSelected: List<SearchItemAttributeSelection>?,
    private val onItemClickListener: (SearchItemAttributeSelection) -> Unit
) : SearchRefineSelectionAdapter(SearchRefineSelectionActivity.SelectionTypeEnum.MULTIPLE) {

    /**
     * toMutableList makes a new list, so later toggles do not change the caller's list; null
     * starts an empty selection.
     */
    private val selected: MutableList<SearchItemAttributeSelection> = attributeSelected?.toMutableList() ?: mutableListOf()

    fun getSelected(): List<SearchItemAttributeSelection> = selected.toList()

    override fun isSelected(position: Int): Boolean {
        // Called only for item rows, so the cast holds; an entry with the same id counts even if
        // it is a different object.
        val identifierItem = selected.find { item -> item.id == (items[position] as SearchItemAttributeSelection).id }
        return identifierItem != null
    }

    override fun onItemClickListener(position: Int) {
        val identifierItem = items[position] as SearchItemAttributeSelection
        val indexIdentifierSelectedFound = selected.indexOfFirst { item -> item.id == identifierItem.id }

        // Example: with ids [3, 7] selected, clicking id 7 removes it and leaves [3], while
        // clicking id 5 appends it.
        if (indexIdentifierSelectedFound > -1) {
            selected.removeAt(indexIdentifierSelectedFound)
        } else {
            selected.add(identifierItem)
        }

        // The clicked position is written onto the item object before the callback receives it.
        identifierItem.position = position
        onItemClickListener(identifierItem)
    }

    override fun clearSelected() {
        selected.clear()
        notifyDataSetChanged()
    }
}
