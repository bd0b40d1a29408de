package nl.brisabex.android.activity.search

import android.view.View
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.RelevantItem

/**
 * What a search result list reports to the screen that shows it: clicks on listings, relevant
 * items and the save-search button, and reaching either end of the list.
 */
interface SearchResultListEventHandler {
    fun listItemClicked(itemPosition: Int, adItem: MpAd?, clickedView: View?)

    fun listItemWebsiteClicked(adItem: MpAd?) {}

    /**
     * Lists that know the position report it here; it goes on to the one-argument call.
     */
    fun listItemWebsiteClicked(itemPosition: Int, adItem: MpAd?) {
        listItemWebsiteClicked(adItem)
    }

    fun relevantItemClicked(itemPosition: Int, relevantItem: RelevantItem?, clickedView: View?)

    fun handleSaveSearchButton()

    fun endOfListReached()

    fun firstPageOfListReached()

    fun topBlockCarouselScrolled() {}

    fun topBlockCarouselFullyScrolled() {}
}
