/*
 * Feeds a RecyclerView with category rows. setCategories replaces the list, onCreateViewHolder
 * inflates one row layout per holder, and onBindViewHolder hands the item at each position to
 * CategoriesL1ViewHolder.bind.
 */
package com.evtetec.android.features.syi.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.syi.R

internal class CategoriesL1Adapter : RecyclerView.Adapter<CategoriesL1ViewHolder>() {
    private var categories: List<CategoriesWidget.ViewState.CategoryViewState> = emptyList()

    override fun getItemCount(): Int = categories.size

    fun setCategories(categories: List<CategoriesWidget.ViewState.CategoryViewState>) {
        this.categories = categories
        // The list is swapped without diffing, so every visible row rebinds.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: CategoriesL1ViewHolder,
        position: Int,
    ) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CategoriesL1ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.category_2_list_item,
                    parent,
                    false,
                )
        return CategoriesL1ViewHolder(view)
    }
}
