/*
 * Binds a row of the single-selection list: clicks are wired by the parent holder, and name, count
 * and checked state are shown through hzRadioButton.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import nl.brisabex.android.databinding.SearchRefineItemSingleSelectionLayoutBinding
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection

class SearchRefineItemSingleItemSelectionViewHolder(
    private val binding: SearchRefineItemSingleSelectionLayoutBinding,
    onItemClickListener: (Int) -> Unit
) : SearchRefineItemSelectionViewHolder(binding.root, onItemClickListener) {

    override fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean) {
        // isSelected comes from the adapter comparing this item's id with its one stored
        // selection.
        super.bind(binding.hzRadioButton, item, isSelected)
    }
}
