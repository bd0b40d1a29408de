/*
 * Binds the save-search footer row of the search result list from SearchResultItemsModel.
 * displayFooter decides whether the row is shown at all, then picks one of two layouts: an
 * already-saved notice, or a listing count with a save button. The save button calls the event
 * handler and logs an analytics event. After that, the truck animation is shown only for car
 * searches that are not saved searches, and its ViewStub is inflated the first time it is needed.
 */
package nl.brisabex.android.features.search.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.features.search.SearchResultItemViewHolder
import nl.brisabex.android.features.search.SearchResultItemsModel
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@Deprecated(message = "this controller should be removed after flexible searchcleanup",
    replaceWith = ReplaceWith(expression = "SearchResultFooterViewHolder"),
            )
class SearchResultFooterViewController(
    private val searchResultItemsModel: SearchResultItemsModel,
    private val searchResultListEventHandler: SearchResultListEventHandler,
) {

    /**
     * All four views are set explicitly, so a holder last bound by displaySavedSearchFooter is
     * fully switched back to this layout.
     */
    private fun displayNonSavedSearchFooter(viewHolder: SearchResultItemViewHolder) {
        val count = viewHolder.itemView.findViewById<TextView>(R.id.saveSearchFooterNumber)
        count.visibility = View.VISIBLE
        viewHolder.itemView.findViewById<View>(R.id.saveSearchFooterAlreadySaved).visibility =
            View.GONE
        viewHolder.itemView.findViewById<View>(R.id.saveSearchFooterText).visibility = View.VISIBLE
        viewHolder.itemView.findViewById<View>(R.id.saveSearchButton).visibility = View.VISIBLE

        val listingCount = searchResultItemsModel.listingCount
        // listingCount serves as both the plural quantity and the format argument. In English, 1
        // selects the singular form, and 25 selects the plural form with 25 filled in.
        count.text = count.context.resources.getQuantityString(
            R.plurals.saveSearchFooterCount,
            listingCount,
            listingCount,
        )

        // Each bind sets a new listener that replaces the previous one. The listener calls the
        // handler first and then tracks a SAVED_SEARCH FooterClick event.
        viewHolder.itemView.findViewById<View>(R.id.saveSearchButton).setOnClickListener {
            searchResultListEventHandler.handleSaveSearchButton()
            MpAnalyticsTracker.trackEvent(GAEventCategory.SAVED_SEARCH, "FooterClick", "")
        }
    }

    private fun displaySavedSearchFooter(viewHolder: SearchResultItemViewHolder) {
        viewHolder.itemView.findViewById<View>(R.id.saveSearchFooterAlreadySaved).visibility =
            View.VISIBLE
        viewHolder.itemView.findViewById<View>(R.id.saveSearchFooterNumber).visibility = View.GONE
        viewHolder.itemView.findViewById<View>(R.id.saveSearchFooterText).visibility = View.GONE
        viewHolder.itemView.findViewById<View>(R.id.saveSearchButton).visibility = View.GONE
    }

    private fun showTruckAnimationInFooterIfApplicable(viewHolder: SearchResultItemViewHolder) {
        if (searchResultItemsModel.isCarSearch() && !searchResultItemsModel.isSavedSearch()) {
            // A ViewStub removes itself from the hierarchy when inflated, so it is found only on
            // the first bind. Later binds take the else branch and show the view with id
            // truckAnimationView.
            if (viewHolder.itemView.findViewById<View?>(R.id.truckAnimationViewStub) != null) {
                val stub = viewHolder.itemView.findViewById<ViewStub?>(R.id.truckAnimationViewStub)
                stub?.inflate()
            } else {
                val truckLoader = viewHolder.itemView.findViewById<View?>(R.id.truckAnimationView)
                truckLoader?.visibility = View.VISIBLE
            }
        } else {
            // The ?. call does nothing when the stub was never inflated and truckAnimationView
            // does not exist yet.
            val truckLoader = viewHolder.itemView.findViewById<View?>(R.id.truckAnimationView)
            truckLoader?.visibility = View.GONE
        }
    }

    fun displayFooter(holder: SearchResultItemViewHolder, adapterPosition: Int) {
        // The row is shown for any position above 0 unless isSoiSearch is true, and at position 0
        // only when areThereRelevantItems is true. Otherwise nothing here runs, so itemView keeps
        // whatever visibility it already had.
        if ((adapterPosition > 0 && !searchResultItemsModel.isSoiSearch) ||
            (adapterPosition == 0 && searchResultItemsModel.areThereRelevantItems)
        ) {
            holder.itemView.visibility = View.VISIBLE
            if (searchResultItemsModel.isSavedSearch()) {
                displaySavedSearchFooter(holder)
            } else {
                displayNonSavedSearchFooter(holder)
            }
            showTruckAnimationInFooterIfApplicable(holder)
        }
    }
}
