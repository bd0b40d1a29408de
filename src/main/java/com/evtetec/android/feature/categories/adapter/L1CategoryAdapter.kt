/*
 * Feeds a fixed list of L1 categories into the nested list. Each row is inflated without being
 * attached to its parent, and binding hands the category at that position to its holder. The list
 * cannot change after construction, so an empty list shows no rows.
 */
package com.evtetec.android.feature.categories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.feature.categories.databinding.L1CategoryListItemBinding

import nl.brisabex.android.datamodel.L1Category

internal class L1CategoryAdapter(private val categories: List<L1Category>,
                                 private val onL1CategoryClickListener: (category: L1Category) -> Unit) :
    RecyclerView.Adapter<L1CategoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): L1CategoryViewHolder {
        return L1CategoryViewHolder(L1CategoryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onL1CategoryClickListener)
    }

    private fun getItem(position: Int) = categories[position]

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: L1CategoryViewHolder, position: Int) {
        holder.bindData(getItem(position))
    }
}
