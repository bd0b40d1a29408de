/*
 * Shows an ad view, fetched from the advertising controller by adapter position, inside a
 * container that each subclass supplies. bind empties the container, then fills it at once when
 * the container has a size, or through a post to the view's message queue otherwise.
 */
package nl.brisabex.android.features.search.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.features.search.controller.LrpAdvertisingController

abstract class AdsenseBaseViewHolder(itemView: View, private val lrpAdvertisingController: LrpAdvertisingController) :
    RecyclerView.ViewHolder(itemView) {

    abstract val marketingContainer: ViewGroup

    private fun displayAdsense(position: Int) {
        val view = lrpAdvertisingController.fetchAdsenseView(position, marketingContainer)
        if (view != null) {
            itemView.visibility = View.VISIBLE
            // Adding a child that still has a parent throws, so only detached views are added.
            if (view.parent == null) {
                marketingContainer.addView(view)
            }
        }
    }

    open fun bind(position: Int) {
        marketingContainer.removeAllViews()
        if (marketingContainer.width > 0 && marketingContainer.height > 0) {
            displayAdsense(position)
        } else {
            // Container not measured yet, wait for layout
            marketingContainer.post { displayAdsense(position) }
        }
    }
}
