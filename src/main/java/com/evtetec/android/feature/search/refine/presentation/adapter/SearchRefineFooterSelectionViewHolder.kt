/*
 * Binds a footer row that shows a title and opens its url in a browser when tapped.
 */
package com.evtetec.android.feature.search.refine.presentation.adapter

import com.evtetec.android.core.utils.BrowserUtils
import com.evtetec.android.feature.search.data.SearchFooterAttributeSelection
import com.evtetec.android.feature.search.databinding.LayoutRefineSelectionFooterBinding

class SearchRefineFooterSelectionViewHolder(
    private val binding: LayoutRefineSelectionFooterBinding,
) : SearchRefineSelectionViewHolder(binding.root) {

    fun onBind(item: SearchFooterAttributeSelection) {
        binding.root.text = item.title
        // The listener is replaced on each bind, so a recycled row opens the newest item's url.
        binding.root.setOnClickListener {
            BrowserUtils.openUrlInBrowser(item.url)
        }
    }
}
