/*
 * Renders category rows, one for each CategoryViewState. setCategories swaps in a new list; the
 * RecyclerView then fills each row from the item at its position. Each row's click runs that
 * item's own onClick, so the adapter keeps no selection state.
 */
package nl.brisabex.android.features.syi.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.features.syi.util.textOrGone
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.syi.R
import nl.brisabex.android.uielements.bold

private class CategoriesL1Adapter : RecyclerView.Adapter<CategoriesL1Adapter.CategoriesL1ViewHolder>() {

    private var categories = emptyList<CategoriesWidget.ViewState.CategoryViewState>()

    override fun getItemCount(): Int = categories.size

    /**
     * notifyDataSetChanged redraws every row, because no diff is worked out between the old and
     * new lists.
     */
    fun setCategories(categories: List<CategoriesWidget.ViewState.CategoryViewState>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoriesL1ViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesL1ViewHolder =
        CategoriesL1ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_2_list_item, parent, false))


    class CategoriesL1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val iconView = itemView.findViewById<ImageView>(R.id.icon)
        private val nameView = itemView.findViewById<TextView>(R.id.name)
        private val parentNameView = itemView.findViewById<TextView>(R.id.parentName)
        private val checkedView = itemView.findViewById<View>(R.id.checked)

        fun bind(category: CategoriesWidget.ViewState.CategoryViewState) {
            val icon = category.icon
            // A null or 0 icon means no image, so icon = 0 hides the view instead of being passed
            // to setImageResource.
            if (icon == null || icon == 0) {
                iconView.visibility = View.GONE
            } else {
                iconView.setImageResource(icon)
                iconView.visibility = View.VISIBLE
            }
            nameView.text = category.name
            // The text is set first, so each substring is bolded in this item's name and not in
            // text left from a recycled row.
            category.boldSubstrings.forEach { nameView.bold(it) }
            parentNameView.textOrGone(category.parentName)
            checkedView.visibility = category.isChecked.toVisibility()
            // The listener is set again on every bind, so a recycled row calls the current item's
            // onClick and not the previous one's.
            itemView.setOnClickListener { category.onClick() }
        }
    }
}
