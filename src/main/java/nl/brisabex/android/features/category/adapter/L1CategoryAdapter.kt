/*
 * Shows a fixed list of subcategories inside an expanded bucket row. The list is set at
 * construction and has no replace method, so the bucket view holder builds a new adapter on each
 * bind. Every row's view holder receives the same click callback that starts in the fragment.
 */
package nl.brisabex.android.features.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.L1CategoryListItemBinding
import nl.brisabex.android.datamodel.L1Category

class L1CategoryAdapter(
  private val categories: List<L1Category>,
  private val onL1CategoryClickListener: (L1Category) -> Unit,
) : RecyclerView.Adapter<L1CategoryViewHolder>() {
  /**
   * Positions come from RecyclerView, which only asks for values from 0 up to getItemCount minus
   * one.
   */
  private fun getItem(position: Int) = categories[position]

  override fun getItemCount(): Int = categories.size

  override fun onBindViewHolder(
    holder: L1CategoryViewHolder,
    position: Int,
  ) {
    holder.bindData(getItem(position))
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): L1CategoryViewHolder {
    val binding =
      L1CategoryListItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
      )
    return L1CategoryViewHolder(binding, onL1CategoryClickListener)
  }
}
