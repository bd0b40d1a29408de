/*
 * Feeds the list of category buckets and tracks which rows are expanded. Each row's view holder
 * reports taps by position to a shared toggle. The toggle flips the flag in expanded, logs an
 * event only when expanding, and rebinds that row so it redraws its arrow and subcategory list.
 * The subcategory click callback is passed unchanged to every row.
 */
package nl.brisabex.android.features.category.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.databinding.L1CategoryBucketListItemBinding
import nl.brisabex.android.datamodel.CategoryBucket
import nl.brisabex.android.datamodel.L1Category
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class CategoryBucketAdapter(
  private val onL1CategoryClickListener: (L1Category) -> Unit,
) : RecyclerView.Adapter<CategoryBucketViewHolder>() {
  private val buckets = mutableListOf<CategoryBucket>()
  /**
   * Keyed by adapter position; a position that was never stored reads back as false.
   */
  private val expanded = SparseBooleanArray() // false by default
  /**
   * The getter builds a new lambda on each access, so each created view holder holds its own
   * instance, yet all of them write to the same expanded array. For example, tapping row 3 twice
   * sets it to true and tracks the expand, then sets it back to false.
   */
  private val onCategoryBucketClickListener: (position: Int) -> Unit
    get() {
      return { position: Int ->
        if (expanded[position]) {
          expanded.put(position, false)
        } else {
          expanded.put(position, true)
          val gaEventCategory = GAEventCategory.L1_NEW_PAGE
          MpAnalyticsTracker.trackEvent(
            gaEventCategory,
            "ExpandCategory",
            gaEventCategory.labelForTracking,
          )
        }
        notifyItemChanged(position)
      }
    }

  private fun getItem(position: Int): CategoryBucket {
    return buckets[position]
  }

  private fun isExpanded(position: Int) = expanded.get(position)

  fun addItems(items: List<CategoryBucket>) {
    buckets.clear()
    buckets.addAll(items)
    // Refreshes the whole list because its contents are replaced all at once.
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = buckets.size

  override fun onBindViewHolder(
    holder: CategoryBucketViewHolder,
    position: Int,
  ) {
    holder.bindData(getItem(position), isExpanded(position))
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): CategoryBucketViewHolder {
    val binding =
      L1CategoryBucketListItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
      )
    return CategoryBucketViewHolder(binding, onCategoryBucketClickListener, onL1CategoryClickListener)
  }
}
