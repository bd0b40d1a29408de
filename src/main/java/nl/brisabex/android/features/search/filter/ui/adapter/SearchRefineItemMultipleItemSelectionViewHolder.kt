/*
 * Binds a selectable attribute row shown as a checkbox, for lists where several values may be
 * chosen. It only picks the binding's checkbox and passes it to the base bind, which sets the
 * label and checked state.
 */
package nl.brisabex.android.features.search.filter.ui.adapter

import nl.brisabex.android.databinding.SearchRefineItemMultipleSelectionLayoutBinding
import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection

class SearchRefineItemMultipleItemSelectionViewHolder(
    private val binding: SearchRefineItemMultipleSelectionLayoutBinding,
    onItemClickListener: (Int) -> Unit
) : SearchRefineItemSelectionViewHolder(
    binding.root,
    onItemClickListener
) {
    override fun <T : SearchItemAttributeSelection> onBind(
        item: T,
        isSelected: Boolean
    ) {
        val followedAttributeCheckbox = binding.hzCheckBox
        super.bind(followedAttributeCheckbox, item, isSelected)
    }
}
