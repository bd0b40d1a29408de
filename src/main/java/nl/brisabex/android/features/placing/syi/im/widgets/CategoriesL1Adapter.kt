/*
 * Shows category view states as rows inflated from one item layout and bound by
 * CategoriesL1ViewHolder. setCategories replaces the whole list at once.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.features.placing.syi.im.widgets.CategoriesWidgetCopy.ViewState.CategoryViewState

internal class CategoriesL1Adapter : RecyclerView.Adapter<CategoriesL1ViewHolder>() {

  private var categories: List<CategoryViewState> = emptyList()

  override fun getItemCount(): Int = categories.size

  override fun onBindViewHolder(holder: CategoriesL1ViewHolder, position: Int) {
    holder.bind(categories[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesL1ViewHolder {
    val root = LayoutInflater.from(parent.context).inflate(R.layout.category_2_list_item_copy, parent, false)
    return CategoriesL1ViewHolder(root)
  }

  fun setCategories(categories: List<CategoryViewState>) {
    this.categories = categories
    // Without a per-item diff, swapping the list means every visible row is rebound.
    notifyDataSetChanged()
  }
}
