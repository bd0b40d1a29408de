/*
 * Binds a selectable attribute row shown as a radio button, for lists where one value is chosen.
 * Like the checkbox variant, it only picks the widget and leaves labelling and checking to the
 * base bind.
 */
package nl.brisabex.android.features.search.filter.ui.adapter

import nl.brisabex.android.databinding.SearchRefineItemSingleSelectionLayoutBinding
import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection

class SearchRefineItemSingleItemSelectionViewHolder(
    private val binding: SearchRefineItemSingleSelectionLayoutBinding,
    onItemClickListener: (Int) -> Unit
) : SearchRefineItemSelectionViewHolder(
    binding.root,
    onItemClickListener
) {
    override fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean) {
        val followedAttributeRadioButton = binding.hzRadioButton
        super.bind(followedAttributeRadioButton, item, isSelected)
    }
}
