/*
 * Binds one "relevant item" row of the search result list into a recycled view holder. It maps the
 * adapter position onto the model's relevant items, fills title, price and location, and hides the
 * date and label views. It then wires a click callback to the event handler and passes image
 * loading, plus extra snippets in grid mode, to the optional view controller. A separate call
 * hides the expired header for the header row.
 */
package nl.brisabex.android.features.search.view

import android.view.View
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.features.search.SearchResultItemViewHolder
import nl.brisabex.android.features.search.SearchResultItemsModel
import nl.brisabex.android.uielements.AdViewCache
import nl.brisabex.android.uielements.SearchResultGridViewController
import nl.brisabex.android.uielements.SearchResultViewController

@Deprecated("use SearchResultRelevantItemViewHolder instead. This controller should be removed during flexible search cleanup")
class SearchResultRelevantItemViewController(
    private val searchResultItemsModel: SearchResultItemsModel,
    private val searchResultListEventHandler: SearchResultListEventHandler,
){
    fun displayRelevantItem(viewHolder: SearchResultItemViewHolder,
                            viewController: SearchResultViewController?,
                            itemsVisualisation: ItemsVisualisation?,
                            adapterPosition: Int,
                            itemCount: Int) {
        // A null visualisation returns before anything is bound, so the recycled view keeps
        // whatever it showed before.
        if (itemsVisualisation == null) {
            return
        }

        val listSize = searchResultItemsModel.relevantItemsSize

        // Relevant items fill the last positions of the list
        val relevantParam = adapterPosition - itemCount + listSize

        val item = searchResultItemsModel.relevantItemAt(relevantParam)

        val adViewCache = AdViewCache(viewHolder.itemView)

        viewHolder.itemView.tag = item.id
        adViewCache.title.text = item.title
        adViewCache.askingPrice.text = item.displayPrice
        adViewCache.location.text = item.locationDescription
        adViewCache.placingDate.visibility = View.GONE
        adViewCache.microTipLabel?.visibility = View.GONE
        adViewCache.warrantyLabel?.visibility = View.GONE
        adViewCache.multiListerBlock?.visibility = View.GONE

        // The click lambda captures this bind's adapterPosition and relevantParam and looks the
        // item up again in the model when tapped.
        viewHolder.itemView.setOnClickListener {
            searchResultListEventHandler.relevantItemClicked(
                adapterPosition,
                searchResultItemsModel.relevantItemAt(relevantParam),
                viewHolder.itemView
            )
        }

        // Only grid controllers get extra snippets, fed a throwaway CapiAd that carries nothing
        // but the item's single picture.
        if (viewController is SearchResultGridViewController) {
            val capiAd = CapiAd().apply {
                pictures = listOf(item.picture)
            }
            viewController.displayExtraSnippets(capiAd, adViewCache, viewHolder.itemView.context)
        }

        // With a null controller no image is set, so the image view keeps its previous content.
        viewController?.setImage(adViewCache.imageView, listOf(item.picture), null, itemsVisualisation)
    }

    /**
     * Hides the expired header inside the row and makes the row itself visible.
     */
    fun displayRelevantItemsHeader(holder: SearchResultItemViewHolder) {
        holder.itemView.findViewById<View>(R.id.expired_header).visibility = View.GONE
        holder.itemView.visibility = View.VISIBLE
    }
}
