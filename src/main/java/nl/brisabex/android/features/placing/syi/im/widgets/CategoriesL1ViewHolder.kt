/*
 * Binds one category view state to a row: an optional icon, the name with bolded substrings, an
 * optional parent name, a checked marker and a click handler.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.features.placing.syi.im.widgets.CategoriesWidgetCopy.ViewState.CategoryViewState
import nl.brisabex.android.uielements.bold
import nl.brisabex.android.utils.toVisibility

internal class CategoriesL1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val iconView = itemView.findViewById<ImageView>(R.id.icon)
  private val nameView = itemView.findViewById<TextView>(R.id.name)
  private val parentNameView = itemView.findViewById<TextView>(R.id.parentName)
  private val checkedView = itemView.findViewById<View>(R.id.checked)

  fun bind(category: CategoryViewState) {
    // A null icon and a zero icon both hide the view, so the non-null assertion below only runs
    // for a non-zero resource.
    if ((category.icon ?: 0) == 0) {
      iconView.visibility = View.GONE
    } else {
      iconView.setImageResource(category.icon!!)
      iconView.visibility = View.VISIBLE
    }
    nameView.text = category.name
    category.boldSubstrings.forEach { nameView.bold(it) }
    parentNameView.textOrGone(category.parentName)
    checkedView.visibility = category.isChecked.toVisibility()
    // The click handler is set again on each bind, so a recycled row calls the onClick of the
    // category it now shows.
    itemView.setOnClickListener {
      category.onClick()
    }
  }
}
