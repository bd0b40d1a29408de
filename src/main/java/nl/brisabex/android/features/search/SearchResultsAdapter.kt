/*
 * Feeds a RecyclerView with search results, mixing listings, headers, a top-block carousel, a
 * sponsored header, relevant items, a loading row, a footer and commercial ads.
 * SearchResultItemsModel owns the mapping between adapter positions, listing positions and view
 * types. The ad controller decides which view types are commercial ads, and it inflates, binds and
 * prefetches them. onCreateViewHolder and onBindViewHolder send each view type to a layout and to
 * the matching view controller or view holder. setVisualisation should run before binding: until
 * then view types fall back to LIST, viewController stays null, and the calls made through it here
 * are skipped.
 */
package nl.brisabex.android.features.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.tracking.GAEventCategory

import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.adapter.AdapterVisiblePos
import nl.brisabex.android.capi.json.SearchHeaderData
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.RelevantItem
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.features.search.nativead.SponsoredSearchMediaViewController
import nl.brisabex.android.features.search.view.SearchResultFooterViewController
import nl.brisabex.android.features.search.view.SearchResultHeaderViewController
import nl.brisabex.android.features.search.view.SearchResultListingViewController
import nl.brisabex.android.features.search.view.SearchResultRelevantItemViewController
import nl.brisabex.android.features.search.viewholder.SponsoredHeaderViewHolder
import nl.brisabex.android.features.search.viewholder.TopBlockCarouselViewHolder
import nl.brisabex.android.nativead.model.NativeAdEventListener
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.service.SearchHeaderController
import nl.brisabex.android.uielements.AdvertisingUpdatedListener
import nl.brisabex.android.uielements.ImageViewWithAspectRatio
import nl.brisabex.android.uielements.SearchAdvertisingController
import nl.brisabex.android.uielements.SearchAdvertisingControllerContract
import nl.brisabex.android.uielements.SearchResultGridViewController
import nl.brisabex.android.uielements.SearchResultListViewController
import nl.brisabex.android.uielements.SearchResultViewController
import nl.brisabex.android.uielements.advertising.FullSpanner
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.imagecaching.ImageManager

/**
 * items only seeds the default model; when a searchResultModel is passed in, items is not used,
 * and all later changes go through the model.
 */
class SearchResultsAdapter(
    private val context: Context,
    private val items: List<MpAd>,
    private val fullSpanner: FullSpanner,
    private val searchResultListEventHandler: SearchResultListEventHandler,
    nativeAdEventListener: NativeAdEventListener?,
    searchHeaderController: SearchHeaderController,
    searchResultModel: SearchResultItemsModel? = null,
    searchAdvertisingControllerContract: SearchAdvertisingControllerContract? = null,
    private val sponsoredSearchMediaViewController: SponsoredSearchMediaViewController? = null,
    private val abbaTestController: AbbaTestController,
    private val gaEventCategory: GAEventCategory?,
    private val imageManager: ImageManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdvertisingUpdatedListener {

    /**
     * Built by setVisualisation; null until then, so the ?. calls on it do nothing.
     */
    private var viewController: SearchResultViewController? = null
    /**
     * Current layout mode; getItemViewType and onBindViewHolder read it with a LIST fallback.
     */
    private var itemsVisualisation: ItemsVisualisation? = null
    /**
     * Position of the first grid listing bound since the last reset; only that item's measured
     * heights are sent to the ad controller.
     */
    private var gridItemPositionForHeightReference: Int? = null

    /**
     * Uses the injected controller if there is one. Otherwise it builds a controller with this
     * adapter as its AdvertisingUpdatedListener, so ad updates come back through
     * notifyContentsChanged.
     */
    private val searchAdvertisingController: SearchAdvertisingControllerContract = searchAdvertisingControllerContract ?: SearchAdvertisingController(
        context = context,
        advertisingUpdatedListener = this,
        nativeAdEventListener = nativeAdEventListener
    )

    /**
     * Declared after searchAdvertisingController because Kotlin initialises properties in order,
     * so the controller is already set when it is passed here. The default model copies items into
     * a mutable list and starts with empty header data and seller information.
     */
    private val searchResultItemsModel: SearchResultItemsModel = searchResultModel ?: SearchResultItemsModel(
        listingList = items.toMutableList(),
        searchAdvertisingController = searchAdvertisingController,
        searchHeaderData = SearchHeaderData(),
        sellerInformation = SellerInformation()
    )

    /**
     * All four view controllers share this one model instance, so a change made through the
     * adapter is seen by each of them.
     */
    private val listingViewController = SearchResultListingViewController(searchResultItemsModel, searchResultListEventHandler, ::onItemWebsiteClick)
    private val footerViewController = SearchResultFooterViewController(searchResultItemsModel, searchResultListEventHandler)
    private val relevantItemViewController = SearchResultRelevantItemViewController(searchResultItemsModel, searchResultListEventHandler)
    private val headerViewController = SearchResultHeaderViewController(searchHeaderController, searchResultItemsModel)

    /**
     * Supplies a new FullSpanner and SearchHeaderController and leaves the model and the ad
     * controller to their defaults.
     */
    constructor(
        context: Context,
        items: List<MpAd>,
        searchResultListEventHandler: SearchResultListEventHandler,
        nativeAdEventListener: NativeAdEventListener?,
        abbaTestController: AbbaTestController,
        gaEventCategory: GAEventCategory?,
        sponsoredSearchMediaViewController: SponsoredSearchMediaViewController?,
        imageManager: ImageManager
    ) : this(context, items, FullSpanner(), searchResultListEventHandler, nativeAdEventListener, SearchHeaderController(), abbaTestController = abbaTestController, gaEventCategory = gaEventCategory, sponsoredSearchMediaViewController = sponsoredSearchMediaViewController, imageManager = imageManager)

    /**
     * Stops the ad controller from prefetching until resumePreFetching is called.
     */
    fun pausePreFetching() {
        searchAdvertisingController.setAllowPreFetching(false)
    }

    fun resumePreFetching() {
        searchAdvertisingController.setAllowPreFetching(true)
    }

    /**
     * Drops the ad state in both ad controllers without touching listings or notifying the
     * RecyclerView.
     */
    fun resetAdvertisingPositions() {
        searchAdvertisingController.clear()
        sponsoredSearchMediaViewController?.clear()
    }

    /**
     * Reloads the preview image of the row at positionToScroll after returning from the detail
     * screen. It returns early in MAP mode, when the row has no laid-out view, when the preview is
     * not an ImageViewWithAspectRatio, or when the row is not a listing or has no last-seen
     * picture.
     */
    fun animateAdImageOnReturningFromVIP(
        layoutManager: RecyclerView.LayoutManager,
        positionToScroll: Int,
        visualisation: ItemsVisualisation,
        activity: FragmentActivity?,
        lastViewedAdUrn: String?
    ) {
        if (visualisation === ItemsVisualisation.MAP) return
        val relatedView = layoutManager.findViewByPosition(positionToScroll) ?: return
        val ivPreview = relatedView.findViewById<View>(R.id.preview_image)
        if (ivPreview is ImageViewWithAspectRatio) {
            // A listing position of -1 means the adapter row is not a listing; the upper bound
            // guards against an index past the current listings.
            val listingPos = searchResultItemsModel.getListingPosition(positionToScroll)
            if (listingPos != -1 && listingPos < searchResultItemsModel.listingCount) {
                val picture = searchResultItemsModel.getListingLastSeenPicture(listingPos) ?: return
                viewController?.loadImageAfterTransition(ivPreview, picture, activity, visualisation, lastViewedAdUrn)
            }
        }
    }

    /**
     * The first grid position bound becomes the reference, even outside the grid modes. In GALLERY
     * or BIG_PHOTO, binding that position sends the item height and its preview image height to
     * the ad controller. Example: the first grid bind is at position 3, so the reference becomes
     * 3; later binds of 3 resend the heights, and binds of any other position send nothing.
     */
    private fun calculateNormalAdGridHeight(itemView: View, position: Int) {
        if (gridItemPositionForHeightReference == null) gridItemPositionForHeightReference = position

        when (itemsVisualisation) {
            ItemsVisualisation.GALLERY,
            ItemsVisualisation.BIG_PHOTO -> {
                if (gridItemPositionForHeightReference != null && position == gridItemPositionForHeightReference) {
                    // post delays the reads until after layout, so a freshly bound view reports
                    // its real height rather than 0.
                    itemView.post {
                        searchAdvertisingController.setPreferredAdsenseHeight(itemView.height)
                        itemView.findViewById<ImageView>(R.id.preview_image)?.let {
                            searchAdvertisingController.setPreferredNativeAdMediaInGridView(it.height)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Null input is ignored. Appends to the model, lets the view controller refresh its extra
     * attributes from the full listing list, then redraws every row.
     */
    fun addItems(items: List<MpAd>?) {
        items ?: return

        searchResultItemsModel.add(items)
        viewController?.updateExtraAttributes(searchResultItemsModel.getListingsOrEmpty())
        notifyDataSetChanged()
    }

    fun getAdCount() = searchResultItemsModel.listingCount

    /**
     * Maps a listing index to its adapter row; the two differ once headers, carousels or ads sit
     * between listings.
     */
    fun getAdapterPosition(listingPosition: Int): Int = searchResultItemsModel.getAdapterPosition(listingPosition)

    override fun getItemCount() = searchResultItemsModel.itemCount

    override fun getItemViewType(position: Int): Int = searchResultItemsModel.getItemViewType(position, itemsVisualisation ?: ItemsVisualisation.LIST)

    /**
     * Walks back from lowestItemPos to 0 and returns the first adapter position that maps to a
     * listing. If none does, it returns the listing position of lowestItemPos, which is then -1.
     * Example: rows 5 and 4 are ads and row 3 is a listing, so an input of 5 returns 3.
     */
    fun getLastValidItemPosition(lowestItemPos: Int): Int {
        return ((lowestItemPos downTo 0) step 1)
            .firstOrNull { searchResultItemsModel.getListingPosition(it) != -1 }
            .let { it ?: searchResultItemsModel.getListingPosition(lowestItemPos) }
    }

    fun getRelevantItems(): List<RelevantItem>? = searchResultItemsModel.relevantItems

    /**
     * The ad controller calls this when the ad at position changes; only that row is redrawn, and
     * a crash breadcrumb is recorded.
     */
    override fun notifyContentsChanged(position: Int) {
        super.notifyItemChanged(position)
        MpCrashAnalytics.leaveBreadcrumb("SearchResultsAdapter.notifyContentsChanged()")
    }

    /**
     * Order matters here. The carousel and the sponsored header use their own holder classes, so
     * they are handled before the cast to SearchResultItemViewHolder. Commercial ads return before
     * the prefetch call, so only non-ad rows start prefetching.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType

        if (viewType == R.id.viewTypeTopBlockCarousel) {
            onBind(holder as TopBlockCarouselViewHolder)
            return
        }

        if (viewType == R.id.viewTypeSponsoredSearchHeader) {
            onBind(holder as SponsoredHeaderViewHolder)
            return
        }

        val advertViewHolder = holder as SearchResultItemViewHolder
        if (searchAdvertisingController.isCommercialAdViewType(viewType)) {
            // The ad controller works with the model's content position rather than the raw
            // adapter position.
            val contentPosition = searchResultItemsModel.getContentPosition(position)
            val visualisation = itemsVisualisation ?: ItemsVisualisation.LIST
            searchAdvertisingController.displayCommercialAdView(advertViewHolder, contentPosition, viewType, visualisation, searchResultItemsModel.isSoiSearch, searchResultItemsModel.listingCount)
            return
        }

        // Each bound non-ad row lets the controller prefetch the next ad slot after this position.
        searchAdvertisingController.prefetchNextAdvertisingPosition(position, searchResultItemsModel.isSoiSearch )

        when (viewType) {
            // Binding the loading row means the list end is on screen, so the handler is told to
            // load more.
            R.id.viewTypeLoadingView -> {
                fullSpanner.fullSpan(advertViewHolder, false)
                searchResultListEventHandler.endOfListReached()
            }

            R.id.viewTypeFooter -> {
                fullSpanner.fullSpan(advertViewHolder, true)
                footerViewController.displayFooter(advertViewHolder, position)
            }

            // List rows skip fullSpan and the height bookkeeping that grid rows get below.
            R.id.viewTypeNormalAdList -> listingViewController.handleDisplayingListingItem(advertViewHolder, position, itemsVisualisation, viewController)

            R.id.viewTypeNormalAdStaggeredGrid,
            R.id.viewTypeNormalAdGrid -> {
                fullSpanner.fullSpan(advertViewHolder, false)
                listingViewController.handleDisplayingListingItem(advertViewHolder, position, itemsVisualisation, viewController)
                calculateNormalAdGridHeight(advertViewHolder.itemView, position)
            }

            R.id.viewTypeMultiListerSearchHeaderList -> headerViewController.displayMultiListerSearchHeader(advertViewHolder)

            R.id.viewTypeMultiListerSearchHeaderGrid -> {
                fullSpanner.fullSpan(advertViewHolder, true)
                headerViewController.displayMultiListerSearchHeader(advertViewHolder)
            }

            R.id.viewTypeSellerSearchHeaderList -> headerViewController.displayUserSearchHeader(advertViewHolder)

            R.id.viewTypeSellerSearchHeaderGrid -> {
                fullSpanner.fullSpan(advertViewHolder, true)
                headerViewController.displayUserSearchHeader(advertViewHolder)
            }

            R.id.viewTypeRelevantItemsHeader -> {
                fullSpanner.fullSpan(advertViewHolder, true)
                relevantItemViewController.displayRelevantItemsHeader(advertViewHolder)
            }

            // Relevant items in all three layouts share one binder, which also gets the item
            // count.
            R.id.viewTypeRelevantItemsListView,
            R.id.viewTypeRelevantItemsSmallGalleryView,
            R.id.viewTypeRelevantItemsBigGalleryView -> relevantItemViewController.displayRelevantItem(advertViewHolder, viewController, itemsVisualisation, position, itemCount)
        }
    }

    /**
     * Shows the carousel listings and whether at least one of them has a car attribute.
     */
    private fun onBind(topBlockCarouselViewHolder: TopBlockCarouselViewHolder) {
        fullSpanner.fullSpan(topBlockCarouselViewHolder, true)
        topBlockCarouselViewHolder.update(searchResultItemsModel.topBlockCarouselListings,
            searchResultItemsModel.isAtLeastOneTopBlockItemWithCarAttribute)
    }

    private fun onBind(sponsoredHeaderViewHolder: SponsoredHeaderViewHolder) {
        fullSpanner.fullSpan(sponsoredHeaderViewHolder, true)
        // With no header ad set, the holder is left unbound.
        searchResultItemsModel.searchHeaderNativeAd?.let {
            sponsoredHeaderViewHolder.onBind(it)
        }
    }

    /**
     * Runs on every holder creation, before the view type is checked, so the ad controller always
     * gets the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        searchAdvertisingController.prepareForPreFetching(parent)

        if (searchAdvertisingController.isCommercialAdViewType(viewType)) {
            // Commercial ads are wrapped in a SearchResultItemViewHolder so the bind path can cast
            // them like listings.
            val commercialAdViewHolder = searchAdvertisingController.inflateCommercialAdView(parent, viewType)
            return SearchResultItemViewHolder(commercialAdViewHolder, ::onItemClick)
        }

        // Any view type not listed, such as viewTypeNormalAdStaggeredGrid, falls back to the small
        // gallery item layout.
        val view: View = when (viewType) {
            R.id.viewTypeMultiListerSearchHeaderList -> inflateView(R.layout.search_header_multilister_listview, parent)
            R.id.viewTypeMultiListerSearchHeaderGrid -> inflateView(R.layout.search_header_multilister_gridview, parent)
            R.id.viewTypeSellerSearchHeaderList -> inflateView(R.layout.search_header_listview, parent)
            R.id.viewTypeSellerSearchHeaderGrid -> inflateView(R.layout.search_header_gridview, parent)
            R.id.viewTypeSponsoredSearchHeader -> inflateView(R.layout.search_sponsored_header, parent)
            R.id.viewTypeLoadingView -> inflateView(R.layout.ad_search_result_list_item_pending, parent)
            R.id.viewTypeNormalAdList -> inflateView(R.layout.ad_search_result_list_item, parent)
            R.id.viewTypeNormalAdGrid -> inflateView(R.layout.ad_search_result_big_gallery_item, parent)
            R.id.viewTypeFooter -> inflateView(R.layout.search_footer_listview, parent)
            R.id.viewTypeRelevantItemsHeader -> inflateView(R.layout.expired_vip_header, parent)
            R.id.viewTypeRelevantItemsListView -> inflateView(R.layout.ad_search_result_list_item, parent)
            R.id.viewTypeRelevantItemsSmallGalleryView -> inflateView(R.layout.ad_search_result_gallery_item, parent)
            R.id.viewTypeRelevantItemsBigGalleryView -> inflateView(R.layout.ad_search_result_big_gallery_item, parent)
            R.id.viewTypeTopBlockCarousel -> inflateView(R.layout.search_top_block_carousel, parent)
            else -> inflateView(R.layout.ad_search_result_gallery_item, parent)
        }

        // Only the carousel and the sponsored header get their own holder types; every other row
        // uses SearchResultItemViewHolder with onItemClick.
        return when (viewType) {
            R.id.viewTypeTopBlockCarousel -> TopBlockCarouselViewHolder(searchResultListEventHandler, view, imageManager = imageManager)
            R.id.viewTypeSponsoredSearchHeader -> SponsoredHeaderViewHolder(view, sponsoredSearchMediaViewController)
            else -> SearchResultItemViewHolder(view, ::onItemClick)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself.
     */
    private fun inflateView(@LayoutRes layoutId: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /**
     * True when the target is above the first visible row and that index is valid, or below the
     * last visible row but still inside the adapter. Example: rows 10 to 20 are visible and there
     * are 40 items; target 25 gives true, 15 gives false, and 45 gives false.
     */
    private fun isPositionToScrollNotVisible(positionToScroll: Int, visibleItemPos: AdapterVisiblePos): Boolean =
        (positionToScroll < visibleItemPos.firstVisiblePos) && (visibleItemPos.firstVisiblePos > -1)
            || (positionToScroll > visibleItemPos.lastVisiblePos) && (positionToScroll < itemCount)

    /**
     * Clicks on rows that are not listings, or on indexes past the current listings, are ignored.
     */
    private fun onItemClick(adapterPosition: Int, view: View) {
        val listingPosition = searchResultItemsModel.getListingPosition(adapterPosition)
        if (listingPosition < 0 || listingPosition >= searchResultItemsModel.listingCount) return

        val selectedMpAd = searchResultItemsModel.getListingAt(listingPosition)
        searchResultListEventHandler.listItemClicked(listingPosition, selectedMpAd, view)
    }

    private fun onItemWebsiteClick(listingPos: Int) {
        if (listingPos < 0 || listingPos >= searchResultItemsModel.listingCount ) return
        searchResultListEventHandler.listItemWebsiteClicked(listingPos, searchResultItemsModel.getListingAt(listingPos))
    }

    /**
     * Empties the listings and header state. Ad state is kept unless allowResetAdvertising is
     * true, and the RecyclerView is redrawn only when notify is true; otherwise it shows old rows
     * until a later notify.
     */
    fun clear(notify: Boolean, allowResetAdvertising: Boolean) {
        searchResultItemsModel.clear()
        headerViewController.clear()
        if (allowResetAdvertising) {
            searchAdvertisingController.clear()
            sponsoredSearchMediaViewController?.clear()
        }

        viewController?.clear()
        if (notify) notifyDataSetChanged()
    }

    fun disableFooter() {
        searchResultItemsModel.disableFooter()
    }

    /**
     * Ids are the positions themselves, so an id follows the row slot, not its content.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Lets the next grid bind become the height reference again.
     */
    fun resetGridItemPositionForHeightReference() {
        gridItemPositionForHeightReference = null
    }

    /**
     * Negative indexes are ignored. Without visible-range info it jumps straight to the row. With
     * that info it smooth scrolls, snapping the row to the top, but only when the row is off
     * screen; a row already visible causes no scroll.
     */
    fun scrollToListingPosition(layoutManager: RecyclerView.LayoutManager, listingIndex: Int, visibleItemPos: AdapterVisiblePos?) {
        if (listingIndex < 0 ) return
        val adapterPosition = getAdapterPosition(listingIndex)
        visibleItemPos?.let {
            if (isPositionToScrollNotVisible(adapterPosition, it)) { // smooth scroll only if the target position is not on screen
                val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }.apply { targetPosition = adapterPosition }

                try {
                    layoutManager.startSmoothScroll(smoothScroller)
                } catch (exception: IllegalArgumentException) { // fall back to an instant scroll
                    layoutManager.scrollToPosition(adapterPosition)
                }
            }
        } ?: layoutManager.scrollToPosition(adapterPosition)
    }

    /**
     * Only updates the model and does not notify, so the change shows on the next redraw.
     */
    fun setHasMoreResults(hasMoreResults: Boolean) {
        searchResultItemsModel.setHasMoreResults(hasMoreResults)
    }

    /**
     * Stores or clears the header ad, then redraws all rows so the sponsored header row can appear
     * or go.
     */
    fun setHeaderNativeAdvertisement(headerNativeAd: NativeAdvertisement?) {
        searchResultItemsModel.setSearchHeaderNativeAd(headerNativeAd)
        notifyDataSetChanged()
    }

    fun setListingNativeAdvertisement(listingNativeAd: NativeAdvertisement) {
        searchAdvertisingController.setListingNativeAdvertisement(listingNativeAd)
        notifyDataSetChanged()
    }

    /**
     * Like setHasMoreResults, this does not notify the RecyclerView.
     */
    fun setRelevantItems(relevantItems: List<RelevantItem>) {
        searchResultItemsModel.setRelevantItems(relevantItems)
    }

    /**
     * Null data or info is replaced with empty objects before reaching the model.
     */
    fun setSearchHeaderData(data: SearchHeaderData?, info: SellerInformation?) {
        searchResultItemsModel.setSearchHeaderData(data ?: SearchHeaderData())
        searchResultItemsModel.setSellerInformation(info ?: SellerInformation())
    }

    /**
     * Stores the mode and passes it, with the column width, to the ad controller. It builds a new
     * viewController for LIST, GALLERY or BIG_PHOTO; any other mode, such as MAP, keeps the
     * previous one.
     */
    fun setVisualisation(itemsVisualisation: ItemsVisualisation, columnWidth: Int) {
        this.itemsVisualisation = itemsVisualisation
        searchAdvertisingController.setResultsVisualisationMode(itemsVisualisation, columnWidth)

        when (itemsVisualisation) {
            ItemsVisualisation.LIST -> viewController = SearchResultListViewController(abbaTestController, gaEventCategory, true)
            ItemsVisualisation.GALLERY -> viewController = SearchResultGridViewController(abbaTestController, gaEventCategory, true, true)
            ItemsVisualisation.BIG_PHOTO -> viewController = SearchResultGridViewController(abbaTestController, gaEventCategory, true, false)
            else -> Unit
        }

        // Hands the same ad controller to the model again after its mode was updated.
        searchResultItemsModel.setSearchAdvertisingController(searchAdvertisingController)
    }

    /**
     * The carousel is set before the listings, so the single notify in addItems covers both; when
     * items is null, the carousel is still stored but nothing is notified.
     */
    fun addItems(topBlockItems: List<MpAd>?, items: List<MpAd>?, isAtLeastOneTopBlockItemWithCarAttribute: Boolean) {
        searchResultItemsModel.addTopBlockCarousel(topBlockItems, isAtLeastOneTopBlockItemWithCarAttribute)
        addItems(items)
    }

    /**
     * Does nothing unless there is a current search session with targeting configurations. A
     * lastVisiblePosition above 0 also prefetches the next ad slot after it, while 0 skips
     * prefetching. It then redraws every row.
     */
    fun updateTargetingData(lastVisiblePosition: Int) {
        val targetingConfigurations = searchResultItemsModel.currentSearchSession?.targetingConfigurations ?: return
        searchAdvertisingController.setTargetingConfigurations(targetingConfigurations)
        if (lastVisiblePosition > 0) {
            searchAdvertisingController.prefetchNextAdvertisingPosition(lastVisiblePosition, searchResultItemsModel.isSoiSearch)
        }
        notifyDataSetChanged()
    }
}
