/*
 * Shows one L1 category's short name. Each bind replaces the row's click listener, so a reused row
 * reports the category bound to it now, not an earlier one.
 */
package com.evtetec.android.feature.categories.adapter

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.feature.categories.databinding.L1CategoryListItemBinding

import nl.brisabex.android.datamodel.L1Category

class L1CategoryViewHolder(val binding: L1CategoryListItemBinding,
                           val onItemClickListener: (category: L1Category) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindData(category: L1Category) {
        binding.categoryName.text = category.getShortName()
        binding.root.setOnClickListener {
            onItemClickListener(category)
        }
    }
}
