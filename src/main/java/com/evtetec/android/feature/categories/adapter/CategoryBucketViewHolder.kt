/*
 * Shows one category bucket as a row with its name and an up or down arrow, and under it a nested
 * list of its L1 categories that is visible only when expanded.
 */
package com.evtetec.android.feature.categories.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.core.designsystemtokens.R
import com.evtetec.android.feature.categories.databinding.L1CategoryBucketListItemBinding

import nl.brisabex.android.datamodel.CategoryBucket
import nl.brisabex.android.datamodel.L1Category

class CategoryBucketViewHolder(val binding: L1CategoryBucketListItemBinding,
                               private val onCategoryBucketClickListener: (position: Int) -> Unit,
                               private val onL1CategoryClickListener: (category: L1Category) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Each bind replaces the layout manager and adapter because the holder is reused for other
     * buckets; the list is filled even when hidden.
     */
    private fun setUpSubCategories(children: List<L1Category>, isExpanded: Boolean) {
        with(binding.subCategoryListView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = L1CategoryAdapter(children, onL1CategoryClickListener)
        }
        binding.subCategoryListView.isVisible = isExpanded
    }

    init {
        // Set once per holder, so the listener gets the position read at click time, which is -1
        // while the row has no known position.
        binding.root.setOnClickListener {
            onCategoryBucketClickListener(adapterPosition)
        }
    }

    fun bindData(categoryBucket: CategoryBucket, isExpanded: Boolean) {
        binding.categoryName.text = categoryBucket.name
        // The zeros leave the start, top and bottom empty, so only the end slot shows the arrow.
        binding.categoryName.setCompoundDrawablesWithIntrinsicBounds(0,
            0,
            if (isExpanded) R.drawable.arrow_up_small else R.drawable.arrow_down,
            0)
        setUpSubCategories(categoryBucket.categories, isExpanded)
    }
}
