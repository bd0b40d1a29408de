/*
 * Binds one bucket row: its name, an arrow that shows whether it is expanded, and a nested
 * vertical list of its subcategories. Row taps are reported by position to the adapter, which
 * toggles the state and rebinds this holder through bindData.
 */
package nl.brisabex.android.features.category.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.databinding.L1CategoryBucketListItemBinding
import nl.brisabex.android.datamodel.CategoryBucket
import nl.brisabex.android.datamodel.L1Category

class CategoryBucketViewHolder(
  val binding: L1CategoryBucketListItemBinding,
  private val onCategoryBucketClickListener: (position: Int) -> Unit,
  private val onL1CategoryClickListener: (L1Category) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
  init {
    // adapterPosition is read at tap time, not at creation, so a recycled holder reports the row
    // it currently shows.
    binding.root.setOnClickListener { onCategoryBucketClickListener.invoke(adapterPosition) }
  }

  private fun setUpSubCategories(
    subCategories: List<L1Category>,
    isExpanded: Boolean,
  ) {
    // A fresh layout manager and L1CategoryAdapter are set on every bind. The nested list is built
    // even when the row is collapsed; it is only hidden with GONE.
    binding.subCategoryListView.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      adapter = L1CategoryAdapter(subCategories, onL1CategoryClickListener)
      visibility = if (isExpanded) View.VISIBLE else View.GONE
    }
  }

  fun bindData(
    categoryBucket: CategoryBucket,
    isExpanded: Boolean,
  ) {
    binding.categoryName.text = categoryBucket.name
    if (isExpanded) {
      // Only the end slot gets a drawable; the zeros leave the other slots empty.
      binding.categoryName.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        R.drawable.arrow_up_small,
        0,
      )
    } else {
      binding.categoryName.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        R.drawable.arrow_down,
        0,
      )
    }
    setUpSubCategories(categoryBucket.categories, isExpanded)
  }
}
