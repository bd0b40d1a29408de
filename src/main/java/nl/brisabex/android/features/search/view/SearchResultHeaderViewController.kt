/*
 * Binds the search header row through SearchHeaderController, using seller and header data from
 * SearchResultItemsModel. The controller holds the expanded flag. clear and
 * displayMultiListerSearchHeader reset it to collapsed, and a click on the collapse layout toggles
 * it and redraws the header.
 */
package nl.brisabex.android.features.search.view

import android.view.View
import nl.brisabex.android.R
import nl.brisabex.android.features.search.SearchResultItemViewHolder
import nl.brisabex.android.features.search.SearchResultItemsModel
import nl.brisabex.android.service.SearchHeaderController

@Deprecated(
    message = "this controller should be removed after flexible searchcleanup",
    replaceWith = ReplaceWith(expression = "SearchResultHeaderViewHolder"),
            )
class SearchResultHeaderViewController(
    private val searchHeaderController: SearchHeaderController,
    private val searchResultItemsModel: SearchResultItemsModel,
) {
    fun clear() {
        searchHeaderController.isExpanded = false
    }

    /**
     * Passes sellerInformation as the first argument with null as the second, which differs from
     * the multi-lister call below.
     */
    fun displayUserSearchHeader(holder: SearchResultItemViewHolder) {
        searchHeaderController.show(
            searchResultItemsModel.sellerInformation,
            null,
            holder.itemView,
        )
    }

    fun displayMultiListerSearchHeader(holder: SearchResultItemViewHolder) {
        searchHeaderController.isExpanded = false
        searchHeaderController.show(
            searchResultItemsModel.searchHeaderData,
            searchResultItemsModel.sellerInformation,
            holder.itemView,
            true,
        )

        // Each click flips the expanded flag and calls show again on the same itemView. It passes
        // false as the last argument, where the first bind passed true.
        holder.itemView.findViewById<View>(R.id.collapseTextViewLayout).setOnClickListener {
            searchHeaderController.toggleExpanded()
            searchHeaderController.show(
                searchResultItemsModel.searchHeaderData,
                searchResultItemsModel.sellerInformation,
                holder.itemView,
                false,
            )
        }
    }
}
