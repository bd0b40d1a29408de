/*
 * Serves search results to a RecyclerView as rows of several kinds: listings, a loading spinner, a
 * footer, seller or multi-lister headers, relevant-item rows, commercial ad slots and a sponsored
 * native-ad header. One SearchResultItemsModel is shared by the listing, footer, relevant-item and
 * header view controllers and by the advertising controller; the model decides the row count and
 * each row's view type. onCreateViewHolder inflates a layout per view type and onBindViewHolder
 * hands each holder to the matching controller. updateItems copies a SearchSession into the model,
 * pushes targeting data and header data, then refreshes the whole list. setVisualisation picks the
 * view controller; until it is called, view types fall back to LIST and viewController stays null.
 */
package nl.brisabex.android.features.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.uielements.ImageViewWithAspectRatio
import com.evtetec.android.tracking.analytics.GAEventCategory
import java.util.HashMap
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.SearchHeaderData
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.features.search.SearchResultItemViewHolder
import nl.brisabex.android.features.search.SearchResultItemsModel
import nl.brisabex.android.features.search.nativead.SponsoredSearchMediaViewController
import nl.brisabex.android.features.search.view.SearchResultFooterViewController
import nl.brisabex.android.features.search.view.SearchResultHeaderViewController
import nl.brisabex.android.features.search.view.SearchResultListingViewController
import nl.brisabex.android.features.search.view.SearchResultRelevantItemViewController
import nl.brisabex.android.features.search.viewholder.SponsoredHeaderViewHolder
import nl.brisabex.android.nativead.model.NativeAdEventListener
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.service.SearchHeaderController
import nl.brisabex.android.uielements.AdvertisingUpdatedListener
import nl.brisabex.android.uielements.SearchAdvertisingController
import nl.brisabex.android.uielements.SearchAdvertisingControllerContract
import nl.brisabex.android.uielements.SearchResultGridViewController
import nl.brisabex.android.uielements.SearchResultListViewController
import nl.brisabex.android.uielements.SearchResultViewController
import nl.brisabex.android.uielements.advertising.FullSpanner
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.utils.MpCrashAnalytics

@Deprecated(
        message = "use FlexibleSearchResultsAdapter instead. " +
                  "This adapter should be removed during flexible search cleanup"
)
/**
 * Lint's NotifyDataSetChanged check is silenced for the whole class, which calls
 * notifyDataSetChanged from several update methods rather than finer-grained notify calls.
 */
@SuppressLint("NotifyDataSetChanged")
open class SearchResultsAdapter(
        context: Context,
        items: List<MpAd>,
        fullSpanner: FullSpanner,
        searchResultListEventHandler: SearchResultListEventHandler,
        nativeAdEventListener: NativeAdEventListener?,
        searchHeaderController: SearchHeaderController,
        searchResultModel: SearchResultItemsModel? = null,
        searchAdvertisingControllerContract: SearchAdvertisingControllerContract? = null,
        sponsoredSearchMediaViewController: SponsoredSearchMediaViewController? = null,
        abbaTestController: AbbaTestController,
        gaEventCategory: GAEventCategory?
) :
        SearchResultsAdapterBase(),
        AdvertisingUpdatedListener {

    private val context: Context
    /**
     * Null until setVisualisation runs with LIST or GALLERY; any other visualisation keeps
     * whatever controller was set before, and calls through it are skipped while it is null.
     */
    private var viewController: SearchResultViewController? = null
    /**
     * Null until setVisualisation; getItemViewType and onBindViewHolder treat null as LIST.
     */
    private var itemsVisualisation: ItemsVisualisation? = null
    /**
     * Adapter position of the first grid listing bound since the last reset; its measured height
     * becomes the preferred height for grid ads.
     */
    private var gridItemPositionForHeightReference: Int? = null
    /**
     * Only used to seed a new model when no SearchResultItemsModel is passed in; later data
     * arrives through updateItems.
     */
    private val items: List<MpAd>
    /**
     * Sets whether a holder spans every column of a grid layout; full-width rows such as headers
     * and the footer pass true.
     */
    private val fullSpanner: FullSpanner
    private val searchResultListEventHandler: SearchResultListEventHandler
    private val sponsoredSearchMediaViewController: SponsoredSearchMediaViewController?
    private val abbaTestController: AbbaTestController
    private val gaEventCategory: GAEventCategory?

    // Controller
    private val searchAdvertisingController: SearchAdvertisingControllerContract
    /**
     * The single source of rows; every sub-controller and the advertising controller read the same
     * instance.
     */
    private val searchResultItemsModel: SearchResultItemsModel

    /**
     * These four controllers are all built in init over searchResultItemsModel, so they must be
     * created after it.
     */
    private val listingViewController: SearchResultListingViewController
    private val footerViewController: SearchResultFooterViewController
    private val relevantItemViewController: SearchResultRelevantItemViewController
    private val headerViewController: SearchResultHeaderViewController

    /**
     * @param context                       the context
     * @param items                         items for display
     * @param nativeAdEventListener         the nativeAdEventListener, to notify changes in advertising
     * @param sponsoredSearchMediaViewController the view controller for native ad media views
     * @param searchResultListEventHandler  the eventHandlerListener, notify list item Clicks
     */
    constructor(
            context: Context,
            items: List<MpAd>,
            searchResultListEventHandler: SearchResultListEventHandler,
            nativeAdEventListener: NativeAdEventListener?,
            abbaTestController: AbbaTestController,
            gaEventCategory: GAEventCategory?,
            sponsoredSearchMediaViewController: SponsoredSearchMediaViewController?
    ) : this(
            context,
            items,
            FullSpanner(),
            searchResultListEventHandler,
            nativeAdEventListener,
            SearchHeaderController(),
            null,
            null,
            sponsoredSearchMediaViewController,
            abbaTestController,
            gaEventCategory
    )

    /**
     * Order matters here: the advertising controller must exist before the default model, which
     * receives it, and the model must exist before the view controllers built from it.
     */
    init {
        this.context = context
        this.items = items
        this.fullSpanner = fullSpanner
        this.searchResultListEventHandler = searchResultListEventHandler
        this.sponsoredSearchMediaViewController = sponsoredSearchMediaViewController

        this.abbaTestController = abbaTestController
        this.gaEventCategory = gaEventCategory

        // A supplied contract is used as-is; otherwise a SearchAdvertisingController is built with
        // this adapter as its AdvertisingUpdatedListener, so its updates come back through this
        // adapter's listener methods.
        searchAdvertisingController = searchAdvertisingControllerContract ?: SearchAdvertisingController(
                context,
                advertisingUpdatedListener = this,
                nativeAdEventListener = nativeAdEventListener
        )

        // The default model gets its own mutable copy of items plus empty header and seller data;
        // a model passed in is used unchanged and items is then not added to it.
        this.searchResultItemsModel = searchResultModel ?: SearchResultItemsModel(
                items.toMutableList(),
                searchAdvertisingController = this.searchAdvertisingController,
                searchHeaderData = SearchHeaderData(),
                sellerInformation = SellerInformation()
        )

        // Website clicks arrive as a listing position and are routed to onItemWebsiteClick, which
        // checks the range before looking up the listing.
        listingViewController = SearchResultListingViewController(
                searchResultItemsModel,
                searchResultListEventHandler,
                onSearchResultItemWebsiteClick = { onItemWebsiteClick(it) }
        )
        footerViewController = SearchResultFooterViewController(
                searchResultItemsModel,
                searchResultListEventHandler
        )
        relevantItemViewController = SearchResultRelevantItemViewController(
                searchResultItemsModel,
                searchResultListEventHandler
        )
        headerViewController = SearchResultHeaderViewController(
                searchHeaderController,
                searchResultItemsModel
        )
    }

    // Sponsored Search

    private fun bind(sponsoredHeaderViewHolder: SponsoredHeaderViewHolder) {
        // The sponsored header always spans the full width; it is bound only when the model holds
        // a header native ad, otherwise the holder is left as it was.
        fullSpanner.fullSpan(sponsoredHeaderViewHolder, true)
        searchResultItemsModel.searchHeaderNativeAd?.let {
            sponsoredHeaderViewHolder.bind(it)
        }
    }

    // region inflate view
    private fun inflateView(@LayoutRes layoutRes: Int, parent: ViewGroup): View {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is only used
        // for layout parameters.
        return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    }
    // endregion

    // region on...Paused Resume NotifyDataSetChanged replacements
    override fun pausePreFetching() {
        // Pausing and resuming prefetching only toggles a flag on the advertising controller;
        // queued ad slots are kept.
        searchAdvertisingController.setAllowPreFetching(false)
    }

    override fun resumePreFetching() {
        searchAdvertisingController.setAllowPreFetching(true)
    }

    override fun updateSellerHeaderState() {
        // The header state can change which rows exist, so the whole list is rebound instead of
        // one position.
        this.notifyDataSetChanged()
    }

    override fun updateFooterState() {
        // Same full rebind as the header, since the footer row's presence comes from the model.
        this.notifyDataSetChanged()
    }

    override fun adsenseStatusChanged(position: Int) {
        // Only the one row whose ad status changed is rebound, and a crash-report breadcrumb
        // records the refresh.
        this.notifyItemChanged(position)
        MpCrashAnalytics.leaveBreadcrumb("SearchResultsAdapter.notifyContentsChanged()")
    }
    // endregion

    // region Animation
    private fun calculateNormalAdGridHeight(itemView: View, position: Int) {
        // The first call after a reset fixes the reference position, even outside GALLERY; later
        // positions are only compared with it.
        if (gridItemPositionForHeightReference == null) {
            gridItemPositionForHeightReference = position
        }
        // Heights are only reported in GALLERY. Example: if grid row 3 is bound first, rows 4 and
        // 5 do nothing, and each later bind of row 3 reports its heights again.
        if (itemsVisualisation == ItemsVisualisation.GALLERY) {
            gridItemPositionForHeightReference?.let { referencePosition ->
                if (position == referencePosition) {
                    // Posted so the heights are read after the view has been laid out; measured
                    // during bind they could still be 0.
                    itemView.post {
                        searchAdvertisingController.setPreferredAdsenseHeight(itemView.height)
                        // Layouts without a preview image only report the adsense height, not the
                        // native-ad media height.
                        itemView.findViewById<ImageView>(R.id.preview_image)?.let {
                            searchAdvertisingController.setPreferredNativeAdMediaInGridView(it.height)
                        }
                    }
                }
            }
        }
    }

    override fun resetAdvertisementHeightCalculation() {
        // After a reset, the next grid listing bound becomes the new reference position.
        gridItemPositionForHeightReference = null
    }
    // endregion

    override fun resetAdvertisingPositions() {
        // Clears placed ads and sponsored media but leaves the listings and the model's rows
        // untouched.
        searchAdvertisingController.clear()
        sponsoredSearchMediaViewController?.clear()
    }

    // region public functions
    // overwrite as little functions as possible

    /**
     * Returns the total amount of advertisements
     *
     * @return
     */
    override val adCount: Int
        get() = searchResultItemsModel.listingCount

    /**
     * convert from listing position (advertisement position) to list adapterPosition
     *
     * @param listingPosition
     * @return
     */
    override fun getAdapterPosition(listingPosition: Int): Int {
        // The mapping is done by the model, since only it knows where non-listing rows sit.
        return searchResultItemsModel.getAdapterPosition(listingPosition)
    }

    /**
     * get rounded advertisement position of adapterPosition, even if it's a non-listing element.
     *
     * @param adapterPosition the item adapterPosition, where we want to find the next advertisement
     * @return The closest Ad.
     */
    override fun getClosestListingPosition(adapterPosition: Int): Int {
        // Walks from adapterPosition down to 0 and returns the listing position of the first row
        // that maps to a listing. Example: row 5 is an ad slot (-1) and row 4 holds listing 3, so
        // the result is 3. For a negative adapterPosition the range is empty and only the fallback
        // query runs.
        return (adapterPosition downTo 0).firstOrNull {
            searchResultItemsModel.getListingPosition(it) != -1
        }?.let { searchResultItemsModel.getListingPosition(it) }
                ?: searchResultItemsModel.getListingPosition(adapterPosition)
    }

    // endregion

    // region ClickedListener
    /**
     * Forwards the click to the eventHandler with the right List(Ad) position instead of the gesture position
     *
     * @param adapterPosition
     * @param view
     */
    internal fun onItemClick(adapterPosition: Int, view: View) {
        // get ad position from gestures position
        var adPos = searchResultItemsModel.getListingPosition(adapterPosition)

        // only handle valid ads
        if (adPos in 0 until searchResultItemsModel.listingCount) {
            // get ad
            val ad = searchResultItemsModel.getListingAt(adPos)

            // call eventHandler
            searchResultListEventHandler.listItemClicked(adPos, ad, view)
        }
    }

    /**
     * Forwards the website click to the eventHandler for the given listing position
     *
     * @param listingPos
     */
    internal fun onItemWebsiteClick(listingPos: Int) {
        // only handle valid ads
        if (listingPos in 0 until searchResultItemsModel.listingCount) {
            // get ad
            val ad = searchResultItemsModel.getListingAt(listingPos)

            // call eventHandler
            searchResultListEventHandler.listItemWebsiteClicked(ad)
        }
    }
    // endregion

    /**
     * Removes all items
     *
     * @param notify
     */
    override fun clear(notify: Boolean, allowResetAdvertising: Boolean) {
        // The model and header are always cleared; ad placement is only reset when
        // allowResetAdvertising is true, so a caller can keep ads while reloading listings.
        searchResultItemsModel.clear()
        headerViewController.clear()
        if (allowResetAdvertising) {
            searchAdvertisingController.clear()
            sponsoredSearchMediaViewController?.clear()
        }
        // The view controller is cleared as well, if one has been chosen.
        viewController?.clear()
        // Without notify the RecyclerView keeps showing its old rows until some later notify call.
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * disable the footerItem.
     *
     */
    fun disableFooter() {
        // This method itself does not notify the adapter; the footer row changes on the next
        // refresh.
        searchResultItemsModel.disableFooter()
    }

    /**
     * Restores the listing image when coming back from an ad's detail screen. It returns early for
     * MAP, for rows without an ImageViewWithAspectRatio preview, for rows that do not map to a
     * valid listing, and when no last-seen picture is stored.
     */
    override fun animateAdImageOnReturningFromVIP(
            itemView: View,
            adapterPosition: Int,
            visualisation: ItemsVisualisation,
            activity: FragmentActivity?,
            lastViewedAdUrn: String?
    ) {
        // ignore for map
        if (visualisation == ItemsVisualisation.MAP) {
            return
        }

        // check template
        val image = itemView.findViewById<View>(R.id.preview_image)
        if (image !is ImageViewWithAspectRatio) {
            return
        }

        // get ad position from gestures position
        val adPos = searchResultItemsModel.getListingPosition(adapterPosition)
        // -1 marks a non-listing row; the upper bound rejects positions beyond the current
        // listings.
        if (adPos == -1 || adPos >= searchResultItemsModel.listingCount) {
            return
        }

        // get lastSeenPicture from last click
        val lastSeenPicture = searchResultItemsModel.getListingLastSeenPicture(adPos) ?: return

        // show image from list cache
        viewController?.loadImageAfterTransition(
                image,
                lastSeenPicture,
                activity,
                visualisation,
                lastViewedAdUrn
        )
    }

    override fun getItemCount(): Int {
        // The model's row total also covers non-listing rows, so it differs from adCount.
        return searchResultItemsModel.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // The model chooses the type from the position and the visualisation, so the same position
        // can get a list or grid type depending on the mode.
        return searchResultItemsModel.getItemViewType(
                position,
                itemsVisualisation ?: ItemsVisualisation.LIST
        )
    }

    /**
     * Holders are dispatched on the view type recorded when they were created, not on a fresh
     * getItemViewType call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType

        // The sponsored header is handled first because its holder is not a
        // SearchResultItemViewHolder, so the cast below would throw for it.
        if (viewType == R.id.viewTypeSponsoredSearchHeader) {
            bind(holder as SponsoredHeaderViewHolder)
            return
        }

        // Every other view type is created as a SearchResultItemViewHolder in onCreateViewHolder,
        // which keeps this cast valid.
        holder as SearchResultItemViewHolder

        // Commercial ad slots get the model's content position, not the adapter position, along
        // with the mode, whether the search is a seller search and the listing count.
        if (searchAdvertisingController.isCommercialAdViewType(viewType)) {
            // show Advertisement
            searchAdvertisingController.displayCommercialAdView(
                    holder,
                    searchResultItemsModel.getContentPosition(position),
                    viewType,
                    itemsVisualisation ?: ItemsVisualisation.LIST,
                    searchResultItemsModel.isSoiSearch,
                    searchResultItemsModel.listingCount
            )
        } else {
            // Every non-commercial row bound gives the advertising controller a chance to prefetch
            // the next ad slot from this adapter position.
            searchAdvertisingController.prefetchNextAdvertisingPosition(
                    position,
                    searchResultItemsModel.isSoiSearch
            )

            // Each time the loading row is bound, endOfListReached fires again; a grid gives it
            // one column, not the full width.
            if (viewType == R.id.viewTypeLoadingView) {
                // show ProgressBar
                fullSpanner.fullSpan(holder, false)
                searchResultListEventHandler.endOfListReached()
            } else if (viewType == R.id.viewTypeFooter) {
                // The footer spans every column before it is filled.
                fullSpanner.fullSpan(holder, true)
                footerViewController.displayFooter(holder, position)
            } else if (viewType == R.id.viewTypeNormalAdList) {
                // show Cell
                listingViewController.handleDisplayingListingItem(
                        holder,
                        position,
                        itemsVisualisation,
                        viewController
                )
            } else if (
                    viewType == R.id.viewTypeNormalAdGrid ||
                    viewType == R.id.viewTypeNormalAdStaggeredGrid
            ) {
                // Grid listings take a single column and then feed the ad-height reference after
                // they are bound.
                fullSpanner.fullSpan(holder, false)
                listingViewController.handleDisplayingListingItem(
                        holder,
                        position,
                        itemsVisualisation,
                        viewController
                )

                // calculate normal Ads height
                calculateNormalAdGridHeight(holder.itemView, position)
            } else if (viewType == R.id.viewTypeMultiListerSearchHeaderList) {
                // show call/seller counters
                headerViewController.displayMultiListerSearchHeader(holder)
            } else if (viewType == R.id.viewTypeMultiListerSearchHeaderGrid) {
                // Grid header variants span every column; the list variants do not call
                // fullSpanner.
                fullSpanner.fullSpan(holder, true)
                // show call/seller counters
                headerViewController.displayMultiListerSearchHeader(holder)
            } else if (viewType == R.id.viewTypeSellerSearchHeaderList) {
                // show call/seller counters
                headerViewController.displayUserSearchHeader(holder)
            } else if (viewType == R.id.viewTypeSellerSearchHeaderGrid) {
                fullSpanner.fullSpan(holder, true)
                // show call/seller counters
                headerViewController.displayUserSearchHeader(holder)
            } else if (viewType == R.id.viewTypeRelevantItemsHeader) {
                // The relevant-items header spans the full width; the relevant-item rows below get
                // the row total so the controller can place them relative to it.
                fullSpanner.fullSpan(holder, true)
                // Show header
                relevantItemViewController.displayRelevantItemsHeader(holder)
            } else if (
                    viewType == R.id.viewTypeRelevantItemsListView ||
                    viewType == R.id.viewTypeRelevantItemsGridView ||
                    viewType == R.id.viewTypeRelevantItemsBigGalleryView
            ) {
                // Show ad item
                relevantItemViewController.displayRelevantItem(
                        holder,
                        viewController,
                        itemsVisualisation,
                        position,
                        itemCount
                )
            }
        }
    }

    /**
     * Inflates a layout per view type and wraps it in a holder whose clicks go through
     * onItemClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Called for every holder created, before the type check, so the advertising controller
        // always knows the parent.
        searchAdvertisingController.prepareForPreFetching(parent)
        val view: View

        // Commercial ad layouts come from the advertising controller, but their holders use the
        // same click path as listings.
        if (searchAdvertisingController.isCommercialAdViewType(viewType)) {
            // Inflate the selected view for dfp and ad updateItems
            view = searchAdvertisingController.inflateCommercialAdView(parent, viewType)

            // Inflate the view and return the ViewHolder
            return SearchResultItemViewHolder(view) { adapterPosition, clickedView ->
                onItemClick(adapterPosition, clickedView)
            }
        } else {
            // Inflate the view for each updateItems view type
            view = when (viewType) {
                // Some types share layouts: relevant list rows reuse the listing layout, and
                // normal grid and relevant big-gallery rows share the big gallery layout.
                R.id.viewTypeMultiListerSearchHeaderList -> inflateView(R.layout.search_header_multilister_listview, parent)
                R.id.viewTypeMultiListerSearchHeaderGrid -> inflateView(R.layout.search_header_multilister_gridview, parent)
                R.id.viewTypeSellerSearchHeaderList      -> inflateView(R.layout.search_header_listview, parent)
                R.id.viewTypeSellerSearchHeaderGrid      -> inflateView(R.layout.search_header_gridview, parent)
                R.id.viewTypeSponsoredSearchHeader       -> inflateView(R.layout.search_sponsored_header, parent)
                R.id.viewTypeLoadingView                 -> inflateView(R.layout.ad_search_result_list_item_pending, parent)
                R.id.viewTypeNormalAdList                -> inflateView(R.layout.ad_search_result_list_item, parent)
                R.id.viewTypeNormalAdGrid                -> inflateView(R.layout.ad_search_result_big_gallery_item, parent)
                R.id.viewTypeFooter                      -> inflateView(R.layout.search_footer_listview, parent)
                R.id.viewTypeRelevantItemsHeader         -> inflateView(R.layout.expired_vip_header, parent)
                R.id.viewTypeRelevantItemsListView       -> inflateView(R.layout.ad_search_result_list_item, parent)
                R.id.viewTypeRelevantItemsGridView       -> inflateView(R.layout.ad_search_result_gallery_item, parent)
                R.id.viewTypeRelevantItemsBigGalleryView -> inflateView(R.layout.ad_search_result_big_gallery_item, parent)

                else                                     -> inflateView(R.layout.ad_search_result_gallery_item, parent)
            }

            // Inflate the view and return the ViewHolder
            return if (viewType == R.id.viewTypeSponsoredSearchHeader) {
                // Only the sponsored header holder receives the media view controller.
                SponsoredHeaderViewHolder(view, sponsoredSearchMediaViewController)
            } else {
                SearchResultItemViewHolder(view) { adapterPosition, clickedView ->
                    onItemClick(adapterPosition, clickedView)
                }
            }
        }
    }

    //region ADValues from network

    override fun updateTargetingData(
            targetingConfigurationsMap: HashMap<BannerTargetingPosition, TargetingConfiguration>,
            lastVisiblePosition: Int,
            notify: Boolean
    ) {
        // Targeting is replaced before any prefetch so that a prefetch uses the new configuration.
        searchAdvertisingController.setTargetingConfigurations(targetingConfigurationsMap)

        // Only a positive lastVisiblePosition triggers a prefetch; 0 and -1 skip it.
        if (lastVisiblePosition > 0) {
            searchAdvertisingController.prefetchNextAdvertisingPosition(
                    lastVisiblePosition,
                    searchResultItemsModel.isSoiSearch
            )
        }

        // updateItems passes false here and refreshes once at its end instead.
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun setListingNativeAdvertisement(listingNativeAd: NativeAdvertisement?) {
        // Changing the listing native ad may change ad rows, so the whole list is rebound.
        searchAdvertisingController.setListingNativeAdvertisement(listingNativeAd)
        notifyDataSetChanged()
    }

    fun setHeaderNativeAdvertisement(headerNativeAd: NativeAdvertisement?) {
        // The header ad is stored on the model, which the sponsored header bind reads.
        searchResultItemsModel.searchHeaderNativeAd = headerNativeAd
        notifyDataSetChanged()
    }
    //endregion

    override fun setVisualisation(itemsVisualisation: ItemsVisualisation, columnWidth: Int) {
        // The mode is stored first so that later getItemViewType and bind calls use it; the column
        // width goes to the advertising controller for sizing ads.
        this.itemsVisualisation = itemsVisualisation
        searchAdvertisingController.setResultsVisualisationMode(itemsVisualisation, columnWidth)

        // Only LIST and GALLERY create a new view controller; other modes such as MAP keep the
        // previous one.
        when (itemsVisualisation) {
            ItemsVisualisation.LIST ->
                viewController = SearchResultListViewController(
                        abbaTestController,
                        gaEventCategory,
                        useListingView = true
                )
            ItemsVisualisation.GALLERY ->
                viewController = SearchResultGridViewController(
                        abbaTestController,
                        gaEventCategory,
                        useListingView = true,
                        gotoVipAnimation = true
                )
            else                      -> {
            }
        }
        // Points the model at this adapter's advertising controller, which matters when a model
        // built with a different controller was passed in.
        searchResultItemsModel.searchAdvertisingController = searchAdvertisingController
    }

    override fun updateItems(searchSession: SearchSession, lastVisiblePosition: Int) {
        // The model takes the session's ads and paging flag; relevant items are only replaced when
        // the session returns some, so older ones are kept otherwise.
        searchResultItemsModel.apply {
            setItems(searchSession.getAds())
            hasMoreResults = searchSession.hasMoreResults()
            searchSession.getRelevantItems()?.let {
                relevantItems = it
            }
        }

        // handle Adsense/Admob connections
        updateTargetingData(
                searchSession.getTargetingConfigurations(),
                lastVisiblePosition,
                notify = false
        )

        // Missing header or seller data is replaced with empty objects before it reaches the
        // model.
        setSearchHeaderData(
                searchHeaderData = searchSession.searchHeaderData,
                sellerInformation = searchSession.getSellerInformation()
        )

        // The view controller receives the current listings, or an empty list, before the single
        // refresh below.
        viewController?.updateExtraAttributes(searchResultItemsModel.listingsOrEmpty)

        // refresh list
        notifyDataSetChanged()
    }

    /**
     * Keeps the model's header and seller fields non-null by falling back to fresh empty
     * instances.
     */
    private fun setSearchHeaderData(
            searchHeaderData: SearchHeaderData?,
            sellerInformation: SellerInformation?
    ) {
        searchResultItemsModel.searchHeaderData = searchHeaderData ?: SearchHeaderData()
        searchResultItemsModel.sellerInformation = sellerInformation ?: SellerInformation()
    }

    /**
     * The ID is the row position itself, so it identifies a slot rather than a particular listing.
     */
    override fun getItemId(position: Int) = position.toLong()
}
