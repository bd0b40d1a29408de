/*
 * Fills one category row. The icon, name, parent name and check mark views are looked up once when
 * the holder is created. bind then sets them from a CategoryViewState and wires the row click to
 * that state's onClick.
 */
package com.evtetec.android.features.syi.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toVisibility
import nl.brisabex.android.uielements.bold

internal class CategoriesL1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val iconView: ImageView = itemView.findViewById(R.id.icon)
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val parentNameView: TextView = itemView.findViewById(R.id.parentName)
    private val checkedView: View = itemView.findViewById(R.id.checked)

    fun bind(category: CategoriesWidget.ViewState.CategoryViewState) {
        // The elvis operator binds tighter than ==, so a null or zero icon hides the view, and the
        // !! below is reached only for a nonzero icon.
        if (category.icon ?: 0 == 0) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageResource(category.icon!!)
            iconView.visibility = View.VISIBLE
        }
        nameView.text = category.name
        category.boldSubstrings.forEach { nameView.bold(it) }
        parentNameView.textOrGone(category.parentName)
        checkedView.visibility = category.isChecked.toVisibility()
        // The listener is replaced on every bind, so a recycled row calls the current category's
        // onClick.
        itemView.setOnClickListener { category.onClick() }
    }
}
