/*
 * Binds a row of the multiple-selection list: clicks are wired by the parent holder, and display
 * goes through its shared bind step using hzCheckBox.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import nl.brisabex.android.databinding.SearchRefineItemMultipleSelectionLayoutBinding
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection

class SearchRefineItemMultipleItemSelectionViewHolder(
    private val binding: SearchRefineItemMultipleSelectionLayoutBinding,
    onItemClickListener: (Int) -> Unit
) : SearchRefineItemSelectionViewHolder(binding.root, onItemClickListener) {

    override fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean) {
        // The checked state passed in comes from the adapter's isSelected for this row's position.
        super.bind(binding.hzCheckBox, item, isSelected)
    }
}
