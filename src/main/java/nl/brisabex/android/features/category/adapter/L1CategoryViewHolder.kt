/*
 * Binds one L1Category to a list row: it shows the category's short name and sends taps on the
 * whole row to the click callback that the adapter supplies.
 */
package nl.brisabex.android.features.category.adapter

import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.L1CategoryListItemBinding
import nl.brisabex.android.datamodel.L1Category

class L1CategoryViewHolder(
    val binding: L1CategoryListItemBinding,
    val onItemClickListener: (category: L1Category) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindData(category: L1Category) {
        binding.categoryName.setText(category.shortName)
        binding.root.setOnClickListener { onItemClickListener.invoke(category) }
    }
}
