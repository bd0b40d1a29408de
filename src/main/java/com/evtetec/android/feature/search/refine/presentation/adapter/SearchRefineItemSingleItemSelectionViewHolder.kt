/*
 * Binds a radio-button refine row by handing its radio view to the shared base bind, with click
 * handling inherited from the base class.
 */
package com.evtetec.android.feature.search.refine.presentation.adapter

import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.databinding.SearchRefineItemSingleSelectionLayoutBinding

class SearchRefineItemSingleItemSelectionViewHolder(
    private val binding: SearchRefineItemSingleSelectionLayoutBinding,
    onItemClickListener: (Int) -> Unit,
) : SearchRefineItemSelectionViewHolder(binding.root, onItemClickListener) {
    /**
     * The item's name, displayCount and isSelected become the radio's text, counter and checked
     * state.
     */
    override fun <T : SearchItemAttributeSelection> onBind(item: T, isSelected: Boolean) = super.bind(
        binding.hzRadioButton,
        item,
        isSelected,
    )
}
