package nl.brisabex.android.features.searchrefine.presentation.adapter

import nl.brisabex.android.databinding.SearchRefineHeaderSelectionLayoutBinding
import nl.brisabex.android.features.searchrefine.data.SearchHeaderAttributeSelection

/**
 * Section title row of a selection list; it is not clickable.
 */
class SearchRefineHeaderSelectionViewHolder(
    private val binding: SearchRefineHeaderSelectionLayoutBinding,
) : SearchRefineSelectionViewHolder(binding.root) {

    fun onBind(item: SearchHeaderAttributeSelection) {
        binding.title.text = item.title
    }
}
