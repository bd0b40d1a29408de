package nl.brisabex.android.uielements

import android.view.View
import android.view.ViewGroup

import java.util.HashMap

import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.features.search.SearchResultItemViewHolder
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.utils.BannerTargetingPosition

@Deprecated(
        message = "Will be removed after Flexible Search cleanup",
        replaceWith = ReplaceWith("FlexibleSearchAdvertisingController")
)
/**
 * Positions are content positions in a list where ads are mixed in between listings. Most queries
 * also take isSoiSearch and listingCount, because the ad slots depend on the search type and on
 * the number of results.
 */
interface SearchAdvertisingControllerContract {

    /**
     * Targeting settings are supplied separately for each BannerTargetingPosition.
     */
    fun setTargetingConfigurations(configurations: HashMap<BannerTargetingPosition, TargetingConfiguration>)

    /**
     * columnWidth is passed together with the visualisation, so ad views can follow the list or
     * grid layout of the listings.
     */
    fun setResultsVisualisationMode(visualisation: ItemsVisualisation, columnWidth: Int)

    /**
     * Null stands for having no native advertisement for the listings.
     */
    fun setListingNativeAdvertisement(nativeAdvertisement: NativeAdvertisement?)

    /**
     * The height is given in pixels, not density-independent units.
     */
    fun setPreferredAdsenseHeight(heightInPixels: Int)

    fun setAllowPreFetching(allowPreFetching: Boolean)

    /**
     * The height is given in pixels and is meant for native ad media in grid visualisation.
     */
    fun setPreferredNativeAdMediaInGridView(heightInPixels: Int)

    /**
     * Checks if the the given position is an advertsing positin.
     * @param contentPosition: The position to check if it is an advertising position
     * @param isSoiSearch: Is Soi search or other search
     * @param listingCount Number of items in the adapter
     * @return True if and only if the position is an advertising position
     */
    fun isCommercialAdPosition(contentPosition: Int, isSoiSearch: Boolean, listingCount: Int): Boolean

    /**
     * Calculates the number of advertisements before a given position.
     * @param contentPosition The position before which the ad count needs to be calculated
     * @param isSoiSearch: Is Soi search or other search
     * @return The number of advertisements before the given position
     */
    fun getCommercialAdCountBeforePosition(contentPosition: Int, isSoiSearch: Boolean): Int

    /**
     * Gives the number of advertisements before listing.
     * @param listingCount The adapters item count
     * @param isSoiSearch: Is Soi search or other search
     * @return: The number of ads returns before the listing
     */
    fun getCommercialAdCountBeforeListing(listingCount: Int, isSoiSearch: Boolean): Int

    /**
     * The number of Ads returned by the search request.
     * @param listingCount The adapters item count
     * @param isSoiSearch Is Soi search or other search
     * @return The number of Ads returned
     */
    fun getCommercialAdCount(listingCount: Int, isSoiSearch: Boolean): Int

    /**
     * Check if the given viewType is a viewType for displaying ads.
     * @param itemViewType The viewType to check
     * @return True if and only if the given viewType is a viewType for displaying ads.
     */
    fun isCommercialAdViewType(itemViewType: Int): Boolean

    /**
     * Returns the ViewType for the given position.
     * @param contentPosition The given position
     * @param isSoiSearch: Is Soi search or other search
     * @param listingCount: The adapters item count
     * @return The ViewType for the given position.
     */
    fun getCommercialAdViewType(contentPosition: Int, isSoiSearch: Boolean, listingCount: Int): Int

    /**
     * viewType is expected to be one for which isCommercialAdViewType returns true.
     */
    fun inflateCommercialAdView(parent: ViewGroup, viewType: Int): View

    /**
     * Will display the ad using the given view holder on the given listing position.
     * @param holder: The holder used for presenting the ad
     * @param contentPosition: The position  for which the ad should be presented
     * @param itemViewType: The viewType of the item
     * @param visualisation: The visualisation of the ads
     * @param isSoiSearch: Is Soi search or other search
     * @param listingCount: The adapters item count
     */
    fun displayCommercialAdView(holder: SearchResultItemViewHolder, contentPosition: Int, itemViewType: Int, visualisation: ItemsVisualisation, isSoiSearch: Boolean = false, listingCount: Int)

    /**
     * Clean up any resources used by the advertsing controller.
     */
    fun clear()

    /**
     * Prepares the controller for pre-loading of next ad.
     * @param parent The parent view
     */
    fun prepareForPreFetching(parent: ViewGroup)

    /**
     * Tries to pre-load the next ad for the given contentPosition.
     * @param contentPosition The position for which the next ad needs to be pre-loaded
     */
    fun prefetchNextAdvertisingPosition(contentPosition: Int, isSoiSearch: Boolean)

}
