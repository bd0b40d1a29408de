package nl.brisabex.android.features.search

import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.capi.json.SearchHeaderData
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.nativead.model.NativeAdvertisement

/**
 * The headers above the listings, in this order: the sponsored header (when a header native ad
 * is there), the multi-lister header (when the search header data should be shown) and the
 * seller header (when the seller has an id and a name).
 */
class SearchResultHeaderHelper {

    private fun headerViewTypes(
        itemsVisualisation: ItemsVisualisation?,
        searchHeaderNativeAd: NativeAdvertisement?,
        searchHeaderData: SearchHeaderData?,
        sellerInformation: SellerInformation?,
    ): List<Int> {
        val isList = itemsVisualisation == null || itemsVisualisation == ItemsVisualisation.LIST
        val viewTypes = mutableListOf<Int>()
        if (searchHeaderNativeAd != null) {
            viewTypes.add(R.id.viewTypeSponsoredSearchHeader)
        }
        if (searchHeaderData?.shouldBeShown() == true) {
            viewTypes.add(if (isList) R.id.viewTypeMultiListerSearchHeaderList else R.id.viewTypeMultiListerSearchHeaderGrid)
        }
        if (!sellerInformation?.id.isNullOrEmpty() && !sellerInformation?.name.isNullOrEmpty()) {
            viewTypes.add(if (isList) R.id.viewTypeSellerSearchHeaderList else R.id.viewTypeSellerSearchHeaderGrid)
        }
        return viewTypes
    }

    fun getSearchHeaderCount(
        searchHeaderNativeAd: NativeAdvertisement?,
        searchHeaderData: SearchHeaderData?,
        sellerInformation: SellerInformation?,
    ): Int = headerViewTypes(null, searchHeaderNativeAd, searchHeaderData, sellerInformation).size

    fun isSearchHeaderPosition(
        adapterPosition: Int,
        searchHeaderNativeAd: NativeAdvertisement?,
        searchHeaderData: SearchHeaderData?,
        sellerInformation: SellerInformation?,
    ): Boolean = adapterPosition in 0 until getSearchHeaderCount(searchHeaderNativeAd, searchHeaderData, sellerInformation)

    /**
     * @return the header's view type, or -1 when the position is not a header
     */
    fun getHeaderItemViewType(
        adapterPosition: Int,
        itemsVisualisation: ItemsVisualisation,
        searchHeaderNativeAd: NativeAdvertisement?,
        searchHeaderData: SearchHeaderData?,
        sellerInformation: SellerInformation?,
    ): Int = headerViewTypes(itemsVisualisation, searchHeaderNativeAd, searchHeaderData, sellerInformation)
        .getOrNull(adapterPosition) ?: -1
}
