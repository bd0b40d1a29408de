/*
 * Places a banner view, fetched from the advertising controller by context and adapter position,
 * into a container that each subclass supplies. bind empties the container and fills it at once
 * when it has a size, or through a post otherwise. Debug builds also get a long press that opens
 * the ads SDK debug menu.
 */
package nl.brisabex.android.features.search.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.base.BaseApplication
import nl.brisabex.android.features.search.controller.LrpAdvertisingController

abstract class BannerBaseViewHolder(itemView: View, private val lrpAdvertisingController: LrpAdvertisingController) :
    RecyclerView.ViewHolder(itemView) {

    abstract val marketingContainer: ViewGroup

    private fun displayBanner(position: Int) {
        val view = lrpAdvertisingController.fetchBannerView(itemView.context, position, marketingContainer)
        if (view != null) {
            itemView.visibility = View.VISIBLE
            // Only detached views are added, since adding a child that has a parent throws.
            if (view.parent == null) {
                marketingContainer.addView(view)
            }
        }
    }

    open fun bind(position: Int) {
        marketingContainer.removeAllViews()
        if (marketingContainer.width > 0 && marketingContainer.height > 0) {
            displayBanner(position)
        } else {
            // Container not measured yet, wait for layout
            marketingContainer.post { displayBanner(position) }
        }
        if (BaseApplication.isDebug) {
            marketingContainer.setOnLongClickListener {
                lrpAdvertisingController.setupAdsSdkDebugMenu(itemView.context)
                true
            }
        }
    }
}
