package nl.brisabex.android.features.search

import androidx.annotation.VisibleForTesting
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.SearchHeaderData
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.RelevantItem
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.uielements.SearchAdvertisingControllerContract

/** Model that holds listings and search related data */
class SearchResultItemsModel(
    val listings: MutableList<MpAd>,
    relevantItems: List<RelevantItem> = mutableListOf(),
    searchAdvertisingController: SearchAdvertisingControllerContract,
    searchHeaderData: SearchHeaderData = SearchHeaderData(),
    sellerInformation: SellerInformation = SellerInformation(),
    val isSoiSearch: Boolean = false,
    searchHeaderNativeAd: NativeAdvertisement? = null,
) {
    var hasMoreResults = false
    var searchAdvertisingController: SearchAdvertisingControllerContract = searchAdvertisingController
    var searchHeaderData: SearchHeaderData = searchHeaderData
    var sellerInformation: SellerInformation = sellerInformation
    var searchHeaderNativeAd: NativeAdvertisement? = searchHeaderNativeAd
    private val searchResultHeaderHelper = SearchResultHeaderHelper()
    private var possibleFooterCount = 1

    var isAtLeastOneTopBlockItemWithCarAttribute: Boolean = false

    /**
     * Read from the SearchController singleton on every access, never cached.
     */
    val currentSearchSession: SearchSession?
        get() = SearchController.getInstance()
            .currentSearchSession

    val currentSearch: SearchParams?
        get() = currentSearchSession?.searchParams

    var relevantItems: List<RelevantItem> = relevantItems
        set(value) {
            // Only items that have a picture are kept. The constructor value bypasses this
            // setter, so the initial list is stored unfiltered.
            field = value.filter {
                it.picture != null
            }
        }

    fun getContentPosition(adapterPosition: Int): Int {
        var posIgnoringRelevantItems = adapterPosition

        if (isRelevantItem(adapterPosition)) {
            // The relevant-items header and every relevant item map to the same content position,
            // the one just before the header. Commercial-ad lookups therefore never see them as
            // separate slots.
            posIgnoringRelevantItems = relevantItemsHeaderPosition - relevantItemsHeaderCount
        }

        return posIgnoringRelevantItems - searchHeaderCount
    }

    /**
     * @return an id indicating the view type of the adapter item at the given position
     */
    fun getItemViewType(adapterPosition: Int, itemsVisualisation: ItemsVisualisation): Int {
        val header = searchResultHeaderHelper.getHeaderItemViewType(
            adapterPosition,
            itemsVisualisation,
            searchHeaderNativeAd,
            searchHeaderData,
            sellerInformation,
        )
        // The helper returns -1 when the position is not a search header.
        val isHeaderType = header != -1
        val relevantItemViewTypes = mapOf(ItemsVisualisation.LIST to R.id.viewTypeRelevantItemsListView,
            ItemsVisualisation.GALLERY to R.id.viewTypeRelevantItemsGridView)

        val normalItemViewTypes = mapOf(ItemsVisualisation.LIST to R.id.viewTypeNormalAdList,
            ItemsVisualisation.GALLERY to R.id.viewTypeNormalAdStaggeredGrid)
        // The order of checks matters. Header types win first, then loading view, footer, relevant
        // items and commercial ads. Anything left is a normal listing.
        return if (isHeaderType) {
            header
        } else if (isLoadMoreViewPosition(adapterPosition)) {
            R.id.viewTypeLoadingView
        } else if (isFooterViewPosition(adapterPosition)) {
            R.id.viewTypeFooter
        } else if (isRelevantItemsHeaderPosition(adapterPosition)) {
            R.id.viewTypeRelevantItemsHeader
        } else if (isRelevantItemPosition(adapterPosition)) {
            relevantItemViewTypes[itemsVisualisation] ?: R.id.viewTypeRelevantItemsListView
        } else if (isCommercialAdPosition(adapterPosition)) {
            getCommercialAdViewType(adapterPosition)
        } else {
            normalItemViewTypes[itemsVisualisation] ?: R.id.viewTypeNormalAdList
        }
    }

    @VisibleForTesting
    fun isSearchHeaderPosition(adapterPosition: Int): Boolean {
        return searchResultHeaderHelper.isSearchHeaderPosition(
            adapterPosition,
            searchHeaderNativeAd,
            searchHeaderData,
            sellerInformation,
        )
    }

    /**
     * @return true if the adapter item at the given position is the relevant items header or a relevant item
     */
    private fun isRelevantItem(adapterPosition: Int): Boolean {
        return isRelevantItemsHeaderPosition(adapterPosition) || isRelevantItemPosition(adapterPosition)
    }

    /**
     * Relevant items sit at the end of the adapter, after their header. Example: itemCount 50 with
     * 4 relevant items puts the header at 45 and the items at 46..49.
     */
    private val relevantItemsHeaderPosition: Int
        get() = itemCount - relevantItems.size - relevantItemsHeaderCount

    val areThereRelevantItems: Boolean
        get() = relevantItems.isNotEmpty()

    val relevantItemsSize: Int
        get() = relevantItems.size

    /**
     * Returns the relevant items header count. Is 1 if there are relevant items, or 0 if not.
     * @return amount of header items, can be 1 or 0
     */
    private val relevantItemsHeaderCount: Int
        get() = if (relevantItems.isNotEmpty()) 1 else 0

    /**
     * @return true if the adapter item at the given position is the relevant items header
     */
    private fun isRelevantItemsHeaderPosition(adapterPosition: Int): Boolean {
        // Relevant items are only shown once no more results are expected, so they never appear
        // between pages.
        return !hasMoreResults && relevantItems.isNotEmpty() &&
            relevantItemsHeaderPosition == adapterPosition
    }

    /**
     * @return true if the adapter item at the given position is visible relevant items
     */
    private fun isRelevantItemPosition(adapterPosition: Int): Boolean {
        return !hasMoreResults && relevantItems.isNotEmpty() &&
            adapterPosition > relevantItemsHeaderPosition && adapterPosition < itemCount
    }

    val searchHeaderCount: Int
        get() = searchResultHeaderHelper.getSearchHeaderCount(searchHeaderNativeAd, searchHeaderData, sellerInformation)

    /**
     * @return the number of listings contained in this model
     */
    val listingCount: Int
        get() = listings.size

    /**
     * @return the number of commercial ads before the given adapter position
     */
    private fun getCommercialAdCount(adapterPosition: Int): Int {
        return searchAdvertisingController.getCommercialAdCountBeforePosition(
            getContentPosition(adapterPosition),
            isSoiSearch,
        )
    }

    /**
     * The footer is hidden while more results may load; the loading view takes its place.
     */
    @VisibleForTesting
    val footerCount: Int
        get() = if (hasMoreResults) 0 else possibleFooterCount

    /**
     * The commercial ad count depends only on listingCount, so adding listings can change it.
     */
    val itemCount: Int
        get() = listingCount +
            searchAdvertisingController.getCommercialAdCount(listingCount, isSoiSearch) +
            searchHeaderCount +
            footerCount +
            relevantItemsAndTheirHeaderCount +
            loadingViewCount

    private val relevantItemsAndTheirHeaderCount: Int
        get() = if (hasMoreResults || relevantItems.isEmpty()) 0 else relevantItems.size + relevantItemsHeaderCount

    /**
     * The loading view needs at least one listing; an empty first page shows none.
     */
    val loadingViewCount: Int
        get() = if (listingCount > 0 && hasMoreResults) 1 else 0

    fun clear() {
        listings.clear()
        // Relevant items, headers, hasMoreResults and the footer state are kept.
        isAtLeastOneTopBlockItemWithCarAttribute = false
    }

    fun getListingPosition(adapterPosition: Int): Int {
        return if (isListingPosition(adapterPosition)) {
            // This subtracts the search headers and the commercial ads in front. Example: 1 header
            // and 1 ad before adapter position 14 gives listing 12.
            adapterPosition - searchHeaderCount - getCommercialAdCount(adapterPosition)
        } else {
            NOT_AN_AD_POSITION
        }
    }

    fun getAdapterPosition(listingPosition: Int): Int {
        // Listing positions other than 0 are shifted by one before counting the commercial ads in front of them
        var fixedPos = listingPosition
        // Listing 0 is not shifted; every other listing position is counted one further before
        // asking for the banners in front.
        if (listingPosition != 0) {
            fixedPos++
        }
        val banners = searchAdvertisingController.getCommercialAdCountBeforeListing(fixedPos, isSoiSearch)

        return listingPosition + searchHeaderCount + banners
    }

    fun disableFooter() {
        // Nothing in this class sets possibleFooterCount back to 1.
        possibleFooterCount = 0
    }

    fun setItems(newItems: List<MpAd>?) {
        listings.clear()
        // A null list leaves the listings empty.
        newItems?.let(listings::addAll)
    }

    /**
     * The footer comes right before the relevant-items block. Example: itemCount 50, 4 relevant
     * items plus header, footer 1 gives position 44.
     */
    private val footerPosition: Int
        get() = itemCount - relevantItems.size - relevantItemsHeaderCount - footerCount

    /**
     * @return true if the adapter item at the given position is the loading view position
     */
    private fun isLoadMoreViewPosition(adapterPosition: Int): Boolean {
        // The loading view is always the last adapter item.
        return hasMoreResults && itemCount - 1 == adapterPosition
    }

    /**
     * @return true if the adapter item at the given position is the footer view position
     */
    private fun isFooterViewPosition(adapterPosition: Int): Boolean {
        return !hasMoreResults && footerPosition == adapterPosition
    }

    /**
     * Returns true if the given adapter item position is a commercial advertisement item
     */
    private fun isCommercialAdPosition(adapterPosition: Int): Boolean {
        // Relevant items are excluded first because they share one content position with the slot
        // before them.
        return !isRelevantItem(adapterPosition) && searchAdvertisingController.isCommercialAdPosition(
            getContentPosition(adapterPosition),
            isSoiSearch,
            listingCount,
        )
    }

    private fun getCommercialAdViewType(adapterPosition: Int): Int {
        return searchAdvertisingController.getCommercialAdViewType(
            getContentPosition(adapterPosition),
            isSoiSearch,
            listingCount,
        )
    }

    /**
     * @return true if the adapter item at the given position is not one of header, footer, load more,
     * commercial ad or relevant item position
     */
    private fun isListingPosition(adapterPosition: Int): Boolean {
        return !isSearchHeaderPosition(adapterPosition) && !isFooterViewPosition(adapterPosition) &&
            !isLoadMoreViewPosition(adapterPosition) && !isCommercialAdPosition(adapterPosition) &&
            !isRelevantItem(adapterPosition)
    }

    /**
     * @return the listing in the model at the given listing position
     */
    fun getListingAt(listingIndex: Int) = listings.getOrNull(listingIndex)

    /**
     * @return the picture last shown by this listing
     */
    fun getListingLastSeenPicture(listingIndex: Int) = listings.getOrNull(listingIndex)?.lastSeenPicture

    /**
     * @return the relevant item in the model at the given index
     */
    fun relevantItemAt(relevantItemIndex: Int): RelevantItem {
        // Throws IndexOutOfBoundsException for an invalid index.
        return relevantItems[relevantItemIndex]
    }

    /**
     * This is the same mutable list as listings, not a copy.
     */
    val listingsOrEmpty: List<MpAd>
        get() = listings

    /**
     * False when there is no current search.
     */
    fun isCarSearch() = currentSearch?.isCarSearch ?: false

    fun isSavedSearch() = currentSearch?.isSavedSearch ?: false

    companion object {
        const val SEARCH_HEADER_POSITION = 0
        const val NOT_AN_AD_POSITION = -1
    }
}
