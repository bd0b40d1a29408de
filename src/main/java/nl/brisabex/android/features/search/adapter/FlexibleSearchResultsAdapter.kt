package nl.brisabex.android.features.search.adapter

import android.content.Context
import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.search.controller.FlexibleSearchAdvertisingController
import nl.brisabex.android.features.search.nativead.SponsoredSearchMediaViewController

/**
 * The result list of the flexible search: the same rows as [SearchResultsAdapter], described as
 * [SearchRecyclerItem]s so the advertising controller can place its slots and the screen can ask
 * for a next page that fills up the last grid row.
 */
class FlexibleSearchResultsAdapter(
    context: Context,
    searchResultListEventHandler: SearchResultListEventHandler,
    gaEventCategory: GAEventCategory?,
    abbaTestController: AbbaTestController,
    sponsoredSearchMediaViewController: SponsoredSearchMediaViewController?,
    private val flexibleSearchAdvertisingController: FlexibleSearchAdvertisingController,
) : SearchResultsAdapter(
    context,
    emptyList(),
    searchResultListEventHandler,
    null,
    abbaTestController,
    gaEventCategory,
    sponsoredSearchMediaViewController,
) {

    private var listings: List<MpAd> = emptyList()

    /**
     * While true the row after the listings shows the load-more progress.
     */
    var isLoadMoreProgressVisible = false
        private set

    /**
     * The rows shown now, one per listing.
     */
    val searchRecyclerItems: List<SearchRecyclerItem>
        get() = listings.map { ListingItem(it) }

    override fun updateItems(searchSession: SearchSession, lastVisiblePosition: Int) {
        listings = searchSession.getAds().toList()
        flexibleSearchAdvertisingController.calculateAdvertisingIndexes(searchRecyclerItems)
        super.updateItems(searchSession, lastVisiblePosition)
    }

    fun setLoadMoreProgressVisibility(visible: Boolean) {
        if (isLoadMoreProgressVisible == visible) return
        isLoadMoreProgressVisible = visible
        if (itemCount > 0) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun notifyContentChanged(position: Int) {
        notifyItemChanged(position)
    }
}
