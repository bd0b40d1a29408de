package nl.brisabex.android.activity.search

import android.annotation.SuppressLint
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.SharedElementCallback
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.advertising.adsense.AdsensePosition
import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.core.datamodel.BannerTargetingPosition
import com.evtetec.android.core.datamodel.MpAd
import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.datamodel.RelevantItem
import com.evtetec.android.core.datamodel.SellerInformation
import com.evtetec.android.core.datamodel.search.ItemsVisualisation
import com.evtetec.android.core.datamodel.search.RangeAttributeBody
import com.evtetec.android.core.datamodel.search.SearchParams
import com.evtetec.android.core.designsystem.view.input.HzSwitch
import com.evtetec.android.core.eventbus.NeverShowDialogAgainEvent
import com.evtetec.android.core.eventbus.SavedSearchDeletedEvent
import com.evtetec.android.core.eventbus.SavedSellerAddedEvent
import com.evtetec.android.core.eventbus.SavedSellersDeletedEvent
import com.evtetec.android.core.eventbus.SearchSavedEvent
import com.evtetec.android.core.eventbus.TargetingResultEvent
import com.evtetec.android.core.eventbus.category.CategoryCacheUpdatedEvent
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import com.evtetec.android.core.ui.adapter.AdapterVisiblePos
import com.evtetec.android.core.ui.dialog.BrandedAlertDialog
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.ui.surveys.UserZoomWrapper
import nl.brisabex.android.datamodel.action.Action
import com.evtetec.android.core.utils.category.CategoryCache
import com.evtetec.android.core.utils.geocoding.GeocodeResultEvent
import com.evtetec.android.feature.search.config.ModuleConfig
import com.evtetec.android.feature.search.event.MapSearchResultsReceivedEvent
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.config.AppConfig
import nl.brisabex.android.features.search.LrpViewModel
import nl.brisabex.android.features.search.adapter.FlexibleSearchResultsAdapter
import nl.brisabex.android.features.search.controller.LrpAdvertisingController
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.features.searchrefine.domain.eventbus.UserRefinedSearchLocationEvent
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineAdvancedActivity
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineAdvancedFragment
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineBadgeFragment
import nl.brisabex.android.nativead.view.AdViewabilityTracker
import nl.brisabex.android.ui.FavouriteSellerFeedbackView
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import nl.brisabex.android.uielements.advertising.LrpBannerViewLoader
import nl.brisabex.android.utils.BrowserUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.ActivityTransitions
import unnamed.AdLoadError
import unnamed.AdsenseAdListener
import unnamed.AdsenseChannelBuilder
import unnamed.AdsenseRequest
import unnamed.AdsenseRequestProvider
import unnamed.AdsenseView
import unnamed.AdvertisingListener
import unnamed.ApiHolder
import unnamed.AppEventBus
import unnamed.AutomotiveActionsTracker
import unnamed.BaseActivity
import unnamed.CarRecyclerDecoration
import unnamed.CategoryStrings
import unnamed.CdAttributeFormatter
import unnamed.CesIntents
import unnamed.CompareAdsState
import unnamed.CompareIntents
import unnamed.CoreR
import unnamed.Dac7BannerUseCase
import unnamed.DesignR
import unnamed.DeviceInfoProvider
import unnamed.DisplayMetricsUtils
import unnamed.EventTracker
import unnamed.GaEventCategoryResolver
import unnamed.GooglePlayServicesChecker
import unnamed.ItemsVisualisationStore
import unnamed.LastViewedAdStore
import unnamed.ListingPage
import unnamed.ListingsListener
import nl.brisabex.android.fragment.dialog.LocationSelectionFragment
import nl.brisabex.android.fragment.dialog.LocationDialogListener
import unnamed.LocationSettings
import unnamed.LoginDialogs
import nl.brisabex.android.MpApplication
import unnamed.MapSearchAvailability
import unnamed.MapSearchPresenter
import unnamed.NativeAdEventListener
import unnamed.NavigationIntents
import unnamed.SceneTransitionOptions
import unnamed.SearchAnalytics
import unnamed.SearchR
import unnamed.SearchRefineListener
import unnamed.SearchSession
import unnamed.SearchSessionManager
import nl.brisabex.android.activity.search.SearchUriParser
import unnamed.SharedElement
import unnamed.ShoppingListener
import nl.brisabex.android.features.search.nativead.SponsoredSearchMediaViewController
import unnamed.SurveyR
import unnamed.TextViewUtils2
import unnamed.TrackingService
import unnamed.TransitionTracer
import unnamed.UrlPatterns
import unnamed.VipIntents
import unnamed.VisiblePosProvider
import unnamed.VisualisationAnalytics
import unnamed.openUrlInChromeTab

/**
 * Activity that shows the search results, as a list, a gallery or a map.
 */
class LrpActivity : BaseActivity(),
        LocationDialogListener,
        SearchRefineListener,
        ListingsListener,
        ShoppingListener,
        NativeAdEventListener,
        CompareLrpAnnouncementDialog.Callback {

    /**
     * Key for every SearchSessionManager lookup in this class. It is restored from saved state or
     * the intent extra, replaced by buildSearch in handleIntent, and replaced again by
     * MapSearchResultsReceivedEvent when that event carries a session id.
     */
    private var searchSessionId: Int = 0

    private val viewModel: LrpViewModel by viewModel()

    /**
     * Current visualisation; isGridView, isListView and isMapView are derived from it. It is
     * written only through updateItemsVisualisation and saved in onSaveInstanceState so a
     * recreated activity reopens in the same mode.
     */
    private var selectedViewButtonIndex = ItemsVisualisation.LIST
    /**
     * The same singleton is also read directly through SearchSessionManager.getInstance() in
     * listItemClicked, so both paths see one set of sessions.
     */
    private val searchController: SearchSessionManager = SearchSessionManager.getInstance()
    /**
     * Lock held in addResultsInView while the adapter items, the timeout snackbar and the
     * zero-results views are updated together.
     */
    private val listMutex: Any = Any()
    private val imageManager = MpApplication.getInstance().imageManager
    private var recyclerView: RecyclerView? = null
    private var recyclerAdapter: FlexibleSearchResultsAdapter? = null
    private var flipper: ViewFlipper? = null
    /**
     * Created in onCreate after setupViews and then handed to the adapter as its image manager in
     * initAdapter; while it is null, initAdapter leaves recyclerAdapter null.
     */
    private var sponsoredSearchMediaViewController: SponsoredSearchAdController? = null
    private var container: View? = null
    private var zsrpLayout: LinearLayout? = null
    private var adsenseItems: LinearLayout? = null
    /**
     * Set to false when returning from the item pager so that the next first-page update clears
     * the adapter without resetting its advertising; updateAdapterItems sets it back to true right
     * after that clear.
     */
    private var allowResetAdvertising = true
    /**
     * Tag of the item last shown in the item pager, set by onActivityReenter.
     * possibleLastViewedPagerItem matches it against the tags of attached list children, and the
     * exit shared element callback clears it after mapping.
     */
    private var lastViewedInPager: String? = null
    /**
     * Both layout managers are rebuilt by createLayoutManagers; the grid takes spanCount at
     * creation time, so a rotation needs a rebuild to pick up the new column count.
     */
    private var listLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: StaggeredGridLayoutManager? = null
    private val utils = DisplayMetricsUtils()
    private var searchRefineVisualisationModeView: SearchRefineVisualisationModeView? = null
    /**
     * Guards against adding the visualisation-mode click listener more than once, because
     * setSearchRefineVisualisationMode runs on every setActionBarItems call.
     */
    private var visualisationModeClickListenerAdded = false
    private var feedbackNotificationView: FavouriteSellerFeedbackView? = null
    /**
     * Orientation recorded in onPause and compared in onActivityResult to notice a rotation that
     * happened while the item pager was on top.
     */
    private var orientationOnPause: Int = 0
    /**
     * Set in onActivityResult after such a rotation; onResume then recreates the layout managers
     * and puts the matching one on the list, and clears the flag.
     */
    private var forceResetGridLayoutManager = false
    private val monolithConfig: AppConfig by inject()
    private val cdAttributeFormatter: CdAttributeFormatter by inject()
    private val mapSearchAvailabilityProvider: MapSearchAvailability by inject()
    /**
     * Evaluated once when the activity object is constructed, combining the availability check
     * with the config flag, and later passed to setMabEnabled of the visualisation-mode view.
     */
    private val isMapSearchAvailable: Boolean =
        mapSearchAvailabilityProvider() && monolithConfig.isKIJWEnabled
    private val automotiveActionsTracker: AutomotiveActionsTracker by inject()
    /**
     * Used only by trackPageViewForSearch to send the page view for the current session and
     * visualisation.
     */
    private val analyticsSearch = SearchAnalytics(
            analyticsTracker,
            locationProvider,
            cdAttributeFormatter,
            automotiveActionsTracker
    )
    private val moduleConfig: ModuleConfig by inject()
    private val playServicesController: GooglePlayServicesChecker = GooglePlayServicesChecker
    private val recentSearchesRepo: TrackingService by inject()
    private val itemsVisualisationStore: ItemsVisualisationStore by inject()
    private val deviceInfoProvider: DeviceInfoProvider by inject()
    private val categoryCache: CategoryCache by inject()
    private val actionPerformer: EventTracker by inject()
    private val dac7BannerUseCase: Dac7BannerUseCase by inject()
    private val crashAnalytics: CrashAnalytics by inject()

    /**
     * Set by onNewIntent; onResume then calls createOrUpdateRefinePanel, which clears it again.
     */
    private var refinePanelNeedsUpdate: Boolean = false
    private var searchRefineBadgeFragment: SearchRefineBadgeFragment? = null

    private var mapSearchViewController: MapSearchPresenter? = null

    /**
     * The three view-type checks compare selectedViewButtonIndex with a single value each, so
     * exactly one of them is true at any time.
     */
    private val isGridView: Boolean
        get() = (selectedViewButtonIndex == ItemsVisualisation.GALLERY)

    private val isListView: Boolean
        get() = (selectedViewButtonIndex == ItemsVisualisation.LIST)

    private val isMapView: Boolean
        get() = (selectedViewButtonIndex == ItemsVisualisation.MAP)

    private var carRecyclerDecor: CarRecyclerDecoration? = null
    private var compareSwitch: SwitchCompat? = null
    private var lrpAdvertisingController: LrpAdvertisingController? = null
    /**
     * Launches the sort selection screen. Only result code 107 is acted on; the chosen order is
     * read from a serializable extra, and when that extra is missing a null order is passed on to
     * onSortOrderSelected.
     */
    private val startSearchRefineSortSelectionActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 107) {
            val sortOrder = result.data
                    ?.getSerializableExtra("com.evtetec.android.core.navigation.Extra.SortOrderSelected") as SearchParams.SortOrder?
            onSortOrderSelected(sortOrder)
        }
    }
    private val locationSettings: LocationSettings by inject()
    private val hzSettings: HzSettings by inject()

    /** Make sure the adsense view updates the relevant items.  */
    override fun adsenseStatusChanged(position: Int) {
        // Refreshes only the adapter row at the given position so the AdSense view inside it is
        // rebound.
        recyclerAdapter?.notifyContentChanged(position)
    }

    /**
     * Applies the location picked in the location fragment: the fragment is removed, radius and
     * postcode are written into the session's params, the sort order is set by direction and a new
     * search starts. The params must be written before search(), because search() reads them from
     * the session.
     */
    override fun doLocationSelection(
            distance: Int,
            coordinates: LatLng?,
            postcode: String?,
            isAscending: Boolean,
            searchRefineSource: SearchRefineSource
    ) {
        removeFragment("location_fragment")
        searchController.getSearchParams(searchSessionId).radius = distance
        searchController.getSearchParams(searchSessionId).postcode = postcode

        // With null coordinates the previous latitude and longitude stay in the params, so only
        // radius and postcode change.
        if (coordinates != null) {
            searchController.getSearchParams(searchSessionId).latitude = coordinates.latitude
            searchController.getSearchParams(searchSessionId).longitude = coordinates.longitude
        }
        // An empty or null postcode is not stored, so the postcode kept in location settings
        // survives a selection without one.
        if (!TextUtils.isEmpty(postcode)) {
            locationSettings.setPostcode(postcode)
        }
        // isAscending true gives DISTANCE_ASCENDING, false gives DISTANCE_DESCENDING; there is no
        // non-distance outcome here.
        val sortOrder = (if (isAscending)
            SearchParams.SortOrder.DISTANCE_ASCENDING
        else
            SearchParams.SortOrder.DISTANCE_DESCENDING)
        searchController.sortOrderSelected(searchSessionId, sortOrder)
        search()
        // Scrolls to the top, shows the progress overlay and pauses prefetching until the next
        // scroll.
        refineStarted()
        setActionBarItems()
    }

    override fun endOfListReached() {
        // Called on every scroll event near the end of the list; nothing is requested while the
        // adapter does not exist.
        val recyclerItems = recyclerAdapter?.searchRecyclerItems ?: return
        // The load-more request carries the span count and the items already shown so the view
        // model can build the next page from them.
        viewModel.perform(LrpViewModel.ViewAction.LoadMore(
                searchSessionId,
                ListingPage(spanCount, recyclerItems)
        ))
    }

    override fun firstPageOfListReached() {
    }

    fun getContainer(): View? {
        return container
    }

    override fun handleSaveSearchButton() {
        // Forwards the button press to the same toggle used by the save search button and by the
        // login retry.
        handleSaveSearchToggle()
    }

    override fun handleSuccessfulLogin(data: Bundle) {
        // FROM_SAVE_SEARCH is put into the login bundle only by handleSaveSearchToggle, so only
        // logins started from saving a search retry the toggle here.
        if (data.containsKey(FROM_SAVE_SEARCH) && data.getBoolean(FROM_SAVE_SEARCH)) {
            handleSaveSearchToggle()
        }
    }

    protected fun hideRefineInProgress() {
        // The progress bar is removed from layout while the glass pane only turns invisible and
        // keeps its space.
        TextViewUtils2.changeVisibility<View>(findViewById(SearchR.id.progressBar), View.GONE)
        TextViewUtils2.changeVisibility<View>(findViewById(SearchR.id.glassPane), View.INVISIBLE)
    }

    val isCarSearch: Boolean
        get() = searchController.getSearchParams(searchSessionId)?.isCarSearch ?: false

    val isSiteWideSearch: Boolean
        get() = searchController.getSearchParams(searchSessionId)?.isSiteWideSearch ?: false

    /**
     * The user selects a listItem.
     *
     * @param position for the grid or list, gallery (this could be different). For vip it could be
     * different again, so take care while using this position somewhere else.
     * @param item the item that was selected.
     * @param listItemView the list or grid item view, for animation purposes
     */
    override fun listItemClicked(position: Int, item: MpAd, listItemView: View?) {
        // A CarAdClicked event is sent only when the ad's L1 category id is 91.
        val l1CategoryId = item.l1CategoryId
        if (l1CategoryId != null && l1CategoryId == 91) {
            analyticsTracker.sendEvent("LR_SEARCH", "CarAdClicked", "Click")
        }
        // The session id for the pager comes from the manager's current session, not from the
        // searchSessionId field.
        val searchSession = SearchSessionManager.getInstance().currentSearchSession
        // The image URL is read from the tag on the tapped item's preview image, so the pager can
        // show that image right away; without a view it is null.
        val intent = VipIntents.getIntentForVipPager(position, searchSession.id, getImageUrl(listItemView))
        var transitionOptions: Bundle? = null

        // Without a tapped view no transition bundle is built and the pager opens with null
        // options.
        if (listItemView != null) {
            val transitionViews: MutableList<SharedElement> = mutableListOf()
            val imageView = listItemView.findViewById<View>(SearchR.id.preview_image)

            if (imageView != null) {
                // The transition name combines a fixed prefix with the ad URN so the pager can
                // give its image the same name for the shared element.
                val imageViewTransitionTag = LastViewedAdStore.getTransitionTagFor(
                        "transition_enter_image_url",
                        item.adUrn
                )
                transitionViews.add(SharedElement.create(imageView, imageViewTransitionTag))
            }
            val options = SceneTransitionOptions.makeSceneTransitionAnimation(
                    this@LrpActivity,
                    *transitionViews.toTypedArray()
            )
            transitionOptions = options.toBundle()
        }
        // In map view there is no list layout manager and the visible-position extra is left out;
        // onActivityResult then scrolls without it.
        getRequiredLayoutManager()?.let {
            intent.putExtra(
                    "visibleItemInReEnterScreen",
                    VisiblePosProvider().getAdapterVisiblePos(it, position))
        }
        // Request code 82 is the one onActivityReenter and onActivityResult check for on the way
        // back.
        ActivityTransitions.startActivityForResult(this@LrpActivity, intent, 82, transitionOptions)
        TransitionTracer.instance().startLrpToVipTransitionTrace(item.adUrn)
    }

    override fun listItemWebsiteClicked(item: MpAd) {
        // Only ads flagged isAdmarktAd that have a non-empty URL open a click-out; other ads
        // ignore the tap.
        if (item.isAdmarktAd && !TextUtils.isEmpty(item.url)) {
            BrowserUtils.doUrlClickout(item.url, gaEventCategory, item, null, false)
        }
    }

    /**
     * If there was a change in the view page of the pager from LRP to VIP, and back to LRP (this
     * indicates a close press), the pager from VIP passes back information which item was last viewed
     */
    public override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // With result code 82 and a lastViewed extra, the tag is stored and an exit shared element
        // callback is installed so the image animates back to the matching list item.
        super.onActivityReenter(resultCode, data)

        if (resultCode == 82 && data != null && data.hasExtra("lastViewed")) {
            this.lastViewedInPager = data.getStringExtra("lastViewed")
            setReturnFromVipAnimation(data)
        }
    }

    /**
     * This is automatically called when returning from the VIP.
     * The last viewed index will be recovered from LastViewedAdStore here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from the pager: a rotation while away forces new layout managers in onResume,
        // the next first-page update keeps its advertising, and the list scrolls to the last
        // viewed ad. The visible-position extra is used only when it really is an
        // AdapterVisiblePos.
        if (requestCode == 82 && data != null) {
            if (resources.configuration.orientation != orientationOnPause) {
                forceResetGridLayoutManager = true
            }
            allowResetAdvertising = false
            scrollToLastViewed(
                if (data.getSerializableExtra("visibleItemInReEnterScreen") is AdapterVisiblePos)
                    (data.getSerializableExtra("visibleItemInReEnterScreen") as AdapterVisiblePos)
                else
                    null
            )
        } else if (requestCode == 1011 && resultCode == Activity.RESULT_OK && (searchRefineBadgeFragment != null)) {
            scrollToTop()
            trackGAEvent(getSearchSession(), "formSubmittedAdvanced", "", searchController.getNumOfSelectedFilters(searchSessionId))
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back is consumed in order: an open navigation drawer closes first, then a map results
        // preview fragment may handle it; only when neither does are the open searches cancelled
        // and the activity left.
        val mapResultFragment = supportFragmentManager.findFragmentById(SearchR.id.mapResultsPreview)
        if (navigationDrawer?.isOpened == true) {
            navigationDrawer?.hide()
        } else if (mapResultFragment !is MapSearchResultsPreviewFragment || !mapResultFragment.onBackPressed()) {
            ApiHolder.getInstance().mergedApi.cancelOpenSearches()
            super.onBackPressed()
        }
    }

    override fun onCloseClicked() {
        viewModel.perform(LrpViewModel.ViewAction.CompareAnnouncement.CloseClicked)
    }

    override fun onCompareCheckChange(position: Int, isChecked: Boolean, ad: MpAd) {
        viewModel.perform(LrpViewModel.ViewAction.CompareCheckChanged(ad.adUrn, isChecked))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Start and end margins share one dimension, as do top and bottom, so the car decoration
        // is symmetric.
        val carHorizontalStartMargin = resources.getDimensionPixelSize(SearchR.dimen.item_lrp_car_ad_horizontal_margin)
        val carHorizontalEndMargin = resources.getDimensionPixelSize(SearchR.dimen.item_lrp_car_ad_horizontal_margin)
        val carVerticalTopMargin = resources.getDimensionPixelSize(SearchR.dimen.item_lrp_car_ad_vertical_margin)
        val carVerticalBottomMargin = resources.getDimensionPixelSize(SearchR.dimen.item_lrp_car_ad_vertical_margin)
        carRecyclerDecor = CarRecyclerDecoration(
                carHorizontalStartMargin,
                carHorizontalEndMargin,
                carVerticalTopMargin,
                carVerticalBottomMargin
        )
        // A delete intent only clears the recent searches and finishes the activity.
        if (Intent.ACTION_DELETE == intent.action) {
            // This was a call to clear recent searches
            removeRecentSearches()
            finish()
        }
        val intent = getIntent()

        // Visualisation and session id must be restored before setupViews and createLayoutManagers
        // read them.
        setRecentSearchIfAvailable(savedInstanceState, intent)

        // When state is being restored but the base class does not flag a config-change restart,
        // the session manager must still hold a session with ads; otherwise, or when reading it
        // throws, the home page opens and this activity finishes.
        if (!isRestartedFromConfigChange && savedInstanceState != null) {
            try {
                val searchSession = searchController.currentSearchSession

                if (searchSession == null || searchSession.ads == null) {
                    startActivity(NavigationIntents.openHomePage())

                    // This activity is finished
                    finish()
                    return
                }
            } catch (e: Exception) {
                startActivity(NavigationIntents.openHomePage())

                finish()
                return
            }
        }

        // setupViews looks views up by id, so the content view must be set first.
        setContentView(SearchR.layout.ad_search_results)
        setupViews(savedInstanceState)
        // The presenter receives the saved state so it can restore what saveState wrote in
        // onSaveInstanceState.
        mapSearchViewController = MapSearchPresenter(this, savedInstanceState)

        sponsoredSearchMediaViewController = SponsoredSearchAdController(
                this,
                imageManager,
                analyticsTracker
        )
        // setupViews runs before this controller exists, so its own addChildAttachListener call
        // finds null; the listener is attached to the list here.
        recyclerView?.let { sponsoredSearchMediaViewController?.addChildAttachListener(it) }

        // Layout managers must exist before initAdapter puts the list layout manager on the
        // RecyclerView.
        createLayoutManagers()

        observeSaveSearchBubbleViewVisibility()

        // Depends on the sponsored controller created above; without it the adapter stays null.
        initAdapter()

        // Only a fresh start builds a search from the intent; restored activities keep the session
        // id read from the bundle.
        if (!isRestartedFromConfigChange && savedInstanceState == null) {
            handleIntent(intent)
        }

        // Adds the car spacing only for car searches.
        addRecyclerDecoration()
        // Clears the adapter and shows the loading view and progress overlay until the first
        // results arrive.
        resetAdapters()

        // Set by handleSearchUri when the URI path contains the save substring, so opening such a
        // link toggles saving at once.
        if (getIntent().getBooleanExtra(EXTRA_SAVE_SEARCH_FROM_CALLER, false)) {
            handleSaveSearchToggle()
        }

        // Applies the visualisation chosen above to the flipper, the layout manager and the sort
        // controls.
        setVisibleView(selectedViewButtonIndex)

        showFilterChips()
        setHeaderText()
        setToolbarClickListener(toolbarClickListener)
        setupUserZoom()

        // Observers are registered last; LiveData hands each one its latest value once the
        // activity is started, so results delivered earlier are not lost.
        observeSearchResults()
        observeSearchRefine()
        observeError()
        observeSearchLoadMoreView()
        observeSearchCompareChanges()
        observeCesSurvey()
        observeAddRecyclerDecorEvent()
        observeRemoveRecyclerDecorEvent()
        setupCompareView()
    }

    override fun onDAC7BannerClick() {
        analyticsTracker.sendEvent("LR_SEARCH", "Dac7BannerClicked", "")
    }

    override fun onDAC7BannerDisplayed() {
        analyticsTracker.sendEvent("LR_SEARCH", "Dac7BannerDisplayed", "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the adapter's advertising positions before the ad controllers are destroyed.
        destroyBanners()

        // Cleanup sponsored search ads.
        sponsoredSearchMediaViewController?.destroy()

        // Cleanup advertising views with controller
        lrpAdvertisingController?.destroy()
    }

    override fun onDisclaimerDismissClick() {
        viewModel.onDisclaimerDismissClick()
    }

    override fun onDisclaimerLoadMoreClick() {
        openUrlInChromeTab(getString(CoreR.string.LrpGenericRankingMoreInfoLink))
    }

    override fun onListItemCollapse(position: Int) {
        viewModel.onListItemCollapse(position)
    }

    override fun onNamInfoClick(url: String) {
        openUrlInChromeTab(url)
    }

    override fun onNativeAdClicked(adId: String, clickAction: Action?) {
        // The view model is told about every native ad click; a click action, when present, is
        // then run through the action performer.
        viewModel.perform(LrpViewModel.ViewAction.NativeAdClicked(adId))
        if (clickAction != null) {
            actionPerformer.performAction(clickAction, this, null)
        }
    }

    override fun onNativeAdLoaded(adId: String, impressionUrl: String?) {
    }

    override fun onNativeAdViewed(adId: String) {
        viewModel.perform(LrpViewModel.ViewAction.NativeAdViewed(adId))
    }

    override fun onNativeVideoAdCompleted(adId: String) {
        viewModel.perform(LrpViewModel.ViewAction.NativeVideoAdCompleted(adId))
    }

    override fun onNegativeClicked() {
        viewModel.perform(LrpViewModel.ViewAction.CompareAnnouncement.NegativeClicked)
    }

    /**
     * Handles new intents passed into the activity and starts the search they describe.
     */
    override fun onNewIntent(intent: Intent) {
        // A delete intent only clears the recent searches and leaves the shown search untouched.
        // Otherwise setIntent must come before handleIntent, because handleIntent reads
        // getIntent() for the saved-search and save-tip checks.
        super.onNewIntent(intent)
        if (Intent.ACTION_DELETE == intent.action) {
            // This was a call to clear recent searches
            removeRecentSearches()
            return
        }

        setIntent(intent)
        handleIntent(intent)
        val recyclerView = this.recyclerView
        // New results start at the top of the list.
        recyclerView?.layoutManager?.scrollToPosition(0)

        val fragment = supportFragmentManager.findFragmentById(SearchR.id.searchFilterChipsContainer)

        if (fragment is SearchRefineBadgeFragment) {
            // Lets the filter chips fragment react to the new intent.
            fragment.onNewIntent()
        }
        // The refine panel is rebuilt in onResume for the new session.
        refinePanelNeedsUpdate = true
    }

    override fun onPause() {
        // The loading view is always hidden; only a finishing activity also hides the progress
        // overlay and resets advertising positions.
        removeLoadingView()
        if (isFinishing) {
            hideRefineInProgress()
            destroyBanners()
        }
        // Used by onActivityResult to notice a rotation while the pager was open.
        orientationOnPause = resources.configuration.orientation

        // Clears the sponsored search controller whenever the activity leaves the foreground.
        sponsoredSearchMediaViewController?.clear()
        super.onPause()
    }

    /**
     * Handle positive button click and response
     */
    override fun onPositiveClicked() {
        viewModel.perform(LrpViewModel.ViewAction.CompareAnnouncement.PositiveClicked)
    }

    /**
     * Only request code 79 is handled. When the first permission is granted the map centers on the
     * user after a 600 ms delay; otherwise a long snackbar on the map view explains that location
     * permission is needed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 79) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Handler(Looper.getMainLooper()).postDelayed({
                    mapSearchViewController?.centerOnUserLocation()
                }, 600)

            } else {
                Snackbar.make(
                    findViewById(SearchR.id.map),
                    getString(CoreR.string.locationPermissionNeeded),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is told about every resume before any view state is refreshed.
        viewModel.perform(LrpViewModel.ViewAction.Resume)
        // No page view is tracked while isRestartedFromConfigChange is set; the flag is cleared at
        // the end of this method, so only one resume is skipped.
        if (!isRestartedFromConfigChange) {
            trackPageViewForSearch()
        }
        // Builds new layout managers after a rotation while the pager was on top, so the grid span
        // count matches the current resources.
        if (forceResetGridLayoutManager) {
            createLayoutManagers()
            recyclerView!!.layoutManager = getRequiredLayoutManager()
        }
        forceResetGridLayoutManager = false

        val searchSession = getSearchSession()
        // A search still in progress keeps the loading view and the overlay visible; a finished or
        // missing session hides both.
        if (searchSession != null && searchSession.isInProgress()) {
            showLoadingView()
            showRefineInProgress()
        } else {
            removeLoadingView()
            hideRefineInProgress()
        }

        if (refinePanelNeedsUpdate) {
            createOrUpdateRefinePanel(searchSessionId)
        }

        // Once the adapter holds ads the loading view is removed regardless of the session state
        // above.
        if (recyclerAdapter != null && recyclerAdapter?.adCount!! > 0) {
            removeLoadingView()
        }
        setActionBarItems()

        isRestartedFromConfigChange = false
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Stored under the keys that setRecentSearchIfAvailable reads back; the map presenter adds
        // its own state to the same bundle.
        savedInstanceState.putSerializable(BUNDLE_KEY_SELECTED_BUTTON_INDEX_ID, selectedViewButtonIndex)
        savedInstanceState.putInt(BUNDLE_KEY_SEARCH_SESSION_ID, searchSessionId)
        mapSearchViewController?.saveState(savedInstanceState)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onSearchRequested(): Boolean {
        // Opens the search UI prefilled with the current term; the params for the session must
        // exist.
        val searchSession = searchController.getSearchParams(searchSessionId)
        startSearch(searchSession!!.searchTerm, false, null, false)

        return true
    }

    override fun onShippingPromotionClick(url: String?) {
        // The event category depends on whether the map is shown and on the current params.
        val eventCategory = gaEventCategory
        analyticsTracker.sendEvent(
                eventCategory,
                GoogleAnalyticsEvents.GENERAL_CLICK_ACTION.value,
                GoogleAnalyticsEvents.LRP_SHIPPING_PROMOTION_LABEL.value
        )
        openUrlInChromeTab(url)
    }

    override fun onShippingPromotionDismissClick(shippingPromotionId: String?) {
        viewModel.perform(LrpViewModel.ViewAction.ShippingPromotion.DismissClicked(shippingPromotionId))
    }

    override fun refineStarted() {
        // Each call adds a fresh one-shot prefetching listener, since the property getter builds a
        // new object; the first scroll resumes prefetching and removes that listener.
        scrollToTop()
        showRefineInProgress()
        recyclerAdapter?.pausePreFetching()
        recyclerView?.addOnScrollListener(prefetchingScrollListener)
    }

    override fun relevantItemClicked(position: Int, item: RelevantItem, listItemView: View) {
        // Items without an id are ignored and send no event.
        val relevantItemId = item.getId() ?: return

        analyticsTracker.sendEvent(
                GAEventCategory.LR_SEARCH,
                GoogleAnalyticsEvents.SIMILAR_ITEMS_CLICKED.value,
                "single"
        )
        // The correlation id of the session's relevant items is passed to the item page; it is
        // null when no session exists.
        val relevantItemCorrelationId = getSearchSession()?.relevantItemsCorrelationId
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(
                listItemView.context as BaseActivity, relevantItemId,
                null, item.pageLocation, relevantItemCorrelationId,
                listItemView, null, null)
    }

    fun saveSearchButtonPressed() {
        handleSaveSearchToggle()
    }

    fun setActionBarItems() {
        // Before the options menu exists nothing here changes, but the visualisation-mode view is
        // still updated at the end.
        if (menuController.menu != null) {
            val searchParams = searchController.getSearchParams(searchSessionId)

            // The hint names the category only when a category is selected, i.e. its id is above
            // zero.
            if (searchParams.mostDetailedCategoryId > 0) menuController.setSearchHint(
                    getString(
                            CoreR.string.searchIn,
                            searchParams.mostDetailedCategory
                    )
            )
            val isKIUWSearch = isSiteWideSearch
            // A search counts as saved when its params say so or when the search history
            // controller recognises it.
            val savedSearch = searchParams.isSavedSearch || MpApplication.getInstance().searchHistoryController.isKnownSavedSearch(
                    searchParams
            )

            val savedSearchButton = findViewById<AppCompatTextView>(SearchR.id.saveSearchButton)
            if (savedSearchButton != null) {
                // Site-wide searches hide the save button entirely; the icon and text show save or
                // remove depending on the saved state.
                savedSearchButton.visibility = if (isKIUWSearch) View.GONE else View.VISIBLE
                savedSearchButton.setCompoundDrawablesWithIntrinsicBounds(
                        if (savedSearch) DesignR.drawable.savedsearch_active else DesignR.drawable.savedsearch, 0, 0, 0)
                savedSearchButton.setText(if (savedSearch) CoreR.string.searchOptionRemove else CoreR.string.searchOptionSave)
            }
        }
        setSearchRefineVisualisationMode()
    }

    fun setContainer(container: View?) {
        this.container = container
    }

    protected fun showRefineInProgress() {
        TextViewUtils2.changeVisibility<View>(findViewById(SearchR.id.progressBar), View.VISIBLE)
        TextViewUtils2.changeVisibility<View>(findViewById(SearchR.id.glassPane), View.VISIBLE)
    }

    fun showRefineView(source: String?) {
        switchRefinePanel(source)
    }

    override fun showResults() {
        switchRefinePanel(null)
    }

    fun sortButtonPressed() {
        showSortDialog()
    }

    fun toggleZeroResultViews(showZsrp: Boolean) {
        // The zero-results layout and the results views are mutually exclusive; showing zero
        // results also loads AdSense into it when needed.
        if (showZsrp) {
            // On Zero Search results
            recyclerView?.visibility = View.GONE
            flipper?.visibility = View.GONE
            zsrpLayout?.visibility = View.VISIBLE
            addAdsenseToZSRPIfNeeded()
        } else {
            recyclerView?.visibility = View.VISIBLE
            flipper?.visibility = View.VISIBLE
            zsrpLayout?.visibility = View.GONE
        }
    }

    fun onEventMainThread(e: NeverShowDialogAgainEvent?) {
        // Adds one to the stored counter each time the event arrives.
        hzSettings.incrementCountForKey("KIUW_DISCLAIMER_KEY", 1)
    }

    /**
     * Keeps the search session id up to date with the map search results.
     */
    fun onEventMainThread(mapSearchResults: MapSearchResultsReceivedEvent) {
        // Ends the progress shown for the map search and adopts the session id carried by the
        // event when it has one; cluster data is processed only once the root category is loaded.
        // The sticky event is removed so it is not delivered again.
        setSupportProgressBarIndeterminateVisibility(false)
        hideRefineInProgress()
        mapSearchResults.sessionId?.let {
            searchSessionId = it
            if (categoryCache.rootCategory.isLoaded) {
                getSearchSession()?.clusterData?.let { it1 ->
                    mapSearchViewController?.processNewResults(it1)
                }
            }
        }
        setHeaderText()
        AppEventBus.getDefault().removeStickyEvent(mapSearchResults)
    }

    private fun trackGAEvent(selectedOrder: SearchParams.SortOrder?) {
        // A null order or an order without a label sends nothing.
        if (selectedOrder == null)
            return
        val event = getSortOrderLabelForGA(selectedOrder)
        if (!TextUtils.isEmpty(event)) {
            // Sends category Sorting with the label as action, for example PRICE_ASCENDING gives
            // price_low.
            trackGAEvent("Sorting", event!!)
        }
    }

    private fun trackGAEvent(event: String) {
        // Uses the same text as both the category and the action.
        trackGAEvent(event, event)
    }

    private fun trackGAEvent(category: String, eventAction: String) {
        trackGAEvent(getSearchSession(), category, eventAction, null)
    }

    private fun trackGAEvent(searchSession: SearchSession?, category: String, eventAction: String, value: Int?) {
        // The GA category is resolved from the map mode and the session params; the value is
        // optional and null for most events.
        analyticsTracker.sendEvent(
                GaEventCategoryResolver.getGaEventCategory(isMapView, searchSession?.searchParams),
                category,
                eventAction,
                value
        )
    }

    fun onEventMainThread(geocodeResultEvent: GeocodeResultEvent) {
        // Only a geocode answer for the current search's postcode is used, and only while the map
        // presenter exists.
        if (null != geocodeResultEvent.query
                && geocodeResultEvent.query == searchController.getSearchParams(searchSessionId).postcode
                && mapSearchViewController != null) {

            // The first result's latitude and longitude are handed to the map; an empty result
            // list changes nothing.
            if (geocodeResultEvent.response.results.isNotEmpty() && null != mapSearchViewController) {
                mapSearchViewController?.handleGeocodeResult(
                        LatLng(
                                geocodeResultEvent.response.results[0].geometry.location.lat.toDouble(),
                                geocodeResultEvent.response.results[0].geometry.location.lng.toDouble()
                        )
                )
            }
        }
        // The sticky event is removed whether or not it was used.
        AppEventBus.getDefault().removeStickyEvent(geocodeResultEvent)
    }

    fun onEventMainThread(refinedLocationDataReceivedEvent: UserRefinedSearchLocationEvent) {
        // Centers the map from the refined location data and drops the sticky event.
        mapSearchViewController?.centerCameraBasedOnLocationData()
        AppEventBus.getDefault().removeStickyEvent(refinedLocationDataReceivedEvent)
    }

    fun onEventMainThread(categoryCacheUpdatedEvent: CategoryCacheUpdatedEvent) {
        val currentSession = getSearchSession()
        // Results that arrived before the category cache was loaded were skipped by
        // observeSearchResults; they are processed here, unless the session is still in progress.
        if (currentSession != null && !currentSession.isInProgress()) {
            processSearchResults(currentSession)
        }
        AppEventBus.getDefault().removeStickyEvent(categoryCacheUpdatedEvent)
    }

    fun onEventMainThread(targetingResultEvent: TargetingResultEvent) {
        val currentSession = getSearchSession()
        // The configurations are stored on the session and then handed to the adapter with the
        // last visible position; without a session an empty map is used.
        currentSession?.setTargetingConfigurations(targetingResultEvent.configurations)

        recyclerAdapter?.updateTargetingData(
                currentSession?.targetingConfigurations ?: HashMap(),
                getLastVisiblePosition()
        )
    }

    fun onEventMainThread(e: SearchSavedEvent) {
        // Closes the waiting dialog opened by saveCurrentSearch and reports the outcome.
        WaitingDialogFragment.hideWaitingDialog(this@LrpActivity)
        if (e.hasError()) {
            InfoDialogFragment.showWithMessage(0, getString(CoreR.string.savingSearchFailedMessage), this@LrpActivity)
            trackGAEvent("SaveSearchFail")
        } else {
            // On success the save button switches to its saved state and the list footer is
            // refreshed.
            setActionBarItems()
            InfoDialogFragment.showWithMessage(0, getString(CoreR.string.savingSearchSuccesMessage), this@LrpActivity)
            trackGAEvent("SaveSearchSuccess")
            recyclerAdapter?.updateFooterState()
        }
        AppEventBus.getDefault().removeStickyEvent(e)
    }

    fun onEventMainThread(e: SavedSearchDeletedEvent) {
        // Closes the waiting dialog opened by handleSaveSearchToggle when deleting.
        WaitingDialogFragment.hideWaitingDialog(this@LrpActivity)
        if (e.hasError()) {
            // A 403 response shows the not-owner message and removes the saved-search id from the
            // params; other errors show a generic failure.
            if (e.lastHttpStatusCode != null && e.lastHttpStatusCode == 403) {
                InfoDialogFragment.showWithMessage(0, getString(CoreR.string.savedSearchDeleteNotOwnerMessage), this@LrpActivity)
                searchController.getSearchParams(searchSessionId).savedSearchId = null
                trackGAEvent("SaveSearchDeleteFail", "NotOwner")
            } else {
                InfoDialogFragment.showWithMessage(0, getString(CoreR.string.savedSearchDeleteFailedMessage), this@LrpActivity)
                trackGAEvent("SaveSearchDeleteFail", "OnError")
            }
        } else {
            InfoDialogFragment.showWithMessage(0, getString(CoreR.string.savedSearchDeleteSuccesMessage), this@LrpActivity)
            trackGAEvent("SaveSearchDeleteSuccess")
            recyclerAdapter?.updateFooterState()
        }
        // The action bar is refreshed after every outcome, so the button always reflects the
        // current params.
        setActionBarItems()
        AppEventBus.getDefault().removeStickyEvent(e)
    }

    fun onEventMainThread(e: SavedSellerAddedEvent) {
        hideRefineInProgress()
        // Events are matched against the seller shown in the current session; errors or other
        // sellers change nothing.
        val seller = getSearchSession()?.sellerInformation

        if (seller != null && !e.hasError() && e.isForSeller(seller)) {
            // The seller is marked as saved, the seller header is rebound and feedback is shown.
            seller.savedForUser = true
            recyclerAdapter?.updateSellerHeaderState()
            feedbackNotificationView?.showForSellerFavouriteAdded()
        }

        AppEventBus.getDefault().removeStickyEvent(e)
    }

    fun onEventMainThread(e: SavedSellersDeletedEvent) {
        hideRefineInProgress()
        val seller: SellerInformation? = getSearchSession()?.sellerInformation

        if (seller != null && !e.hasError() && e.isForSeller(seller)) {
            // The seller is marked as not saved, the header is rebound and removal feedback is
            // shown.
            seller.savedForUser = false
            recyclerAdapter?.updateSellerHeaderState()
            feedbackNotificationView?.showForSellerFavouriteRemoved()
        }

        AppEventBus.getDefault().removeStickyEvent(e)
    }

    private fun addAdsenseToZSRPIfNeeded() {
        // Without a session nothing happens; without a search term the AdSense container is
        // hidden.
        val currentSearch = getSearchSession() ?: return
        val currentSearchParam = currentSearch.searchParams
        if (!currentSearchParam!!.hasSearchTerm()) {
            adsenseItems?.visibility = View.GONE
        } else {
            adsenseItems?.visibility = View.VISIBLE
            // Ads are added only into an empty container and only when the Google Play services
            // check passes, so repeated zero-result toggles do not stack views.
            if (adsenseItems?.childCount == 0) {
                if (playServicesController.checkGooglePlayServicesAvailability(this@LrpActivity, true)
                ) {
                    addAdsenseView(currentSearch, true)
                }
            }
        }
    }

    private fun addAdsenseView(currentSearch: SearchSession, isForShopping: Boolean) {

        try {
            // Existing views are removed first; this also drops the shopping view when falling
            // back to the generic one.
            adsenseItems?.removeAllViews()

            val adsenseView = createAdsenseView(isForShopping)
            adsenseItems?.addView(adsenseView)

            // Loading happens after the view is added, so the shopping variant can measure the
            // container width.
            loadAdsenseView(adsenseView, currentSearch, isForShopping)
        } catch (ex: NoClassDefFoundError) {
            // Just clear the adsense ads when they cannot be created
            adsenseItems?.removeAllViews()
        }
    }

    private fun addRecyclerDecoration() {
        // Removing before adding keeps the decoration from being added twice when this runs both
        // in onCreate and on the view model's event.
        if (recyclerView != null && isCarSearch) {
            carRecyclerDecor?.let {
                recyclerView?.removeItemDecoration(it)
            }
            carRecyclerDecor?.let {
                recyclerView?.addItemDecoration(it)
            }
        }
    }

    private fun addResultsInView(searchSession: SearchSession) {
        // Header and action bar are refreshed first; the adapter update, timeout snackbar and
        // zero-results switch then run together under the list lock.
        setHeaderText()
        setActionBarItems()
        synchronized(listMutex) {
            updateAdapterItems(searchSession)
            handleTimeoutError(searchSession)
            toggleZeroResultViews(shouldShowZsrp(searchSession))
        }
    }

    private fun checkCarCompareSwitch(isCarSearch: Boolean) {
        // For non-car searches the compare frame is hidden and a checked switch is unchecked,
        // which fires the switch listener and sends CompareSwitchChanged(false).
        if (isCarSearch) {
            findViewById<View>(SearchR.id.compareFrame)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(SearchR.id.compareFrame)?.visibility = View.GONE
            compareSwitch?.let {
                if (it.isChecked) {
                    compareSwitch?.isChecked = false
                }
            }
        }
    }

    private fun configSearchVisualisationMode() {
        // The last visualisation the user picked wins; without one the gallery is used only when
        // the resource flag asks for it, otherwise the current mode stays.
        itemsVisualisationStore.lastSelectedSearchVisualisation?.let {
            updateItemsVisualisation(it)
        } ?: run {
            if (isBigViewTheDefault) {
                updateItemsVisualisation(ItemsVisualisation.GALLERY)
            }
        }

        // Reports the visualisation in effect after that choice.
        analyticsTracker.sendEvent(
                GAEventCategory.LR_SEARCH,
                "DefaultSearchVisualisationMode",
                VisualisationAnalytics.getAnalytics(selectedViewButtonIndex).customDimension
        )
    }

    private fun createAdsenseView(isForShopping: Boolean): AdsenseView {
        // Shopping ads use a dedicated view; otherwise a generic view is built with the AdSense id
        // from resources.
        return if (isForShopping) {
            AdsenseRequestProvider.getAdsenseForShoppingView(this@LrpActivity, true)
        } else {
            val adsenseId = getString(CoreR.string.adsenseIdGeneric)
            AdsenseRequestProvider.getView(this@LrpActivity, adsenseId)
        }
    }

    private fun createFlexibleSearchAdvertisingController(): LrpAdvertisingController =
            LrpAdvertisingController(
                    admobViewLoader = LrpBannerViewLoader(
                            adUnitHelper = AdUnitHelper.getInstance(),
                            locationProvider = this.locationProvider,
                            deviceInfoProvider = this.deviceInfoProvider
                    ),
                    advertisingListener = AdvertisingListener(this, this),
                    adViewabilityTracker = AdViewabilityTracker(this),
                    displayMetricsUtils = this.utils,
                    screenWidthDp = resources.configuration.screenWidthDp
            )

    private fun createLayoutManagers() {
        // A vertical, non-reversed list with one item per row.
        listLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Uses spanCount as computed now, so it must run after selectedViewButtonIndex is set.
        gridLayoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)

        // Prefetching is disabled for the staggered grid only.
        gridLayoutManager?.isItemPrefetchEnabled = false

    }

    private fun createOrUpdateRefinePanel(searchSessionId: Int) {
        // Cleared first so a pending update from onNewIntent is consumed here.
        refinePanelNeedsUpdate = false
        val fragment = supportFragmentManager.findFragmentByTag("refineSearchFragment")

        // An existing panel is updated in place; otherwise a new one is put into the container
        // under the tag so the next call finds it.
        if (fragment is SearchRefineAdvancedFragment) {
            fragment.update(searchSessionId)
        } else {
            val newFragment = SearchRefineAdvancedFragment.newInstance(searchSessionId)
            supportFragmentManager
                    .beginTransaction()
                    .replace(
                            SearchR.id.searchRefinePanelContainer,
                            newFragment,
                            "refineSearchFragment"
                    )
                    .commit()
        }
    }

    private fun createSmoothScroller(): LinearSmoothScroller {
        return object : LinearSmoothScroller(this) {
            /**
             * Aligns the target item's top edge with the top of the list.
             */
            override fun getVerticalSnapPreference(): Int {
                // Sets where the scroll is aligning the image after scroll on the top of the view.
                return SNAP_TO_START
            }
        }
    }

    private fun destroyBanners() {
        // Clears the advertising slot positions held by the adapter.
        recyclerAdapter?.resetAdvertisingPositions()
    }

    private fun getAdsenseRequest(
            currentSearch: SearchParams,
            width: Int,
            forShopping: Boolean
    ): AdsenseRequest {

        // The category of the most detailed id in the params drives the AdSense channel.
        val category = categoryCache.getCachedCategory(currentSearch.mostDetailedCategoryId)
        val session = getSearchSession()

        val adsenseChannel = AdsenseChannelBuilder(
                adsensePosition = AdsensePosition.ZSRP,
                category = category,
                selectedItemVisualisation = selectedViewButtonIndex,
                searchTerm = session?.searchParams?.searchTerm,
                dominantCategoryL1Id = session?.dominantCategoryIdL1
        ).build()

        // The request asks for one ad on the given background color; a width of -1 is used for the
        // generic search view.
        return AdsenseRequestProvider.getStyledRequestForSearch(
                currentSearch,
                1,
                CoreR.color.adSenseBack,
                adsenseChannel,
                AdsensePosition.ZSRP,
                width,
                forShopping,
                false)
    }

    /**
     * Each column gets the list width divided by the span count, e.g. 1080 px over 2 columns gives
     * 540; before layout the width is 0, so the result is 0.
     */
    private fun getColumnWidth(): Int = (this.recyclerView?.width ?: 0) / spanCount

    private fun getImageUrl(listItemView: View?): String? {
        val imageView = listItemView?.findViewById<View>(SearchR.id.preview_image)
        return imageView?.getTag(CoreR.id.mpImageUrl) as? String
    }

    private fun getLastVisiblePosition(): Int {
        // Linear lists report their last fully visible row; the staggered grid reports the last
        // visible item of its first span; anything else, or no layout manager, gives -1.
        val layoutManager = recyclerView?.layoutManager ?: return -1
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastCompletelyVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null)?.firstOrNull()
                    ?: -1
            else -> -1
        }
    }

    /**
     * Get the listing position of the first completely visible item.
     *
     * @return the position of the first completely visible list item
     */
    private fun getLowestItemVisible(): Int {
        // In a staggered grid the smallest non-negative first visible position across spans is
        // taken, e.g. [4, -1, 3] gives 3; if no span has one, 0 is used. The adapter position is
        // then turned into the nearest listing position, and 0 stays 0.
        val layoutManager = recyclerView?.layoutManager

        var firstVisibleForAdapter = Int.MAX_VALUE
        if (layoutManager is StaggeredGridLayoutManager) {
            val firstVisibles = layoutManager.findFirstCompletelyVisibleItemPositions(null)!!

            firstVisibles.forEach { i ->
                if (i >= 0) {
                    firstVisibleForAdapter = Math.min(firstVisibleForAdapter, i)
                }
            }

            if (firstVisibleForAdapter == Int.MAX_VALUE) {
                firstVisibleForAdapter = 0
            }
        } else if (layoutManager is LinearLayoutManager) {
            firstVisibleForAdapter = layoutManager.findFirstCompletelyVisibleItemPosition()
        }

        return if (firstVisibleForAdapter == 0) {
            0
        } else recyclerAdapter?.getClosestListingPosition(firstVisibleForAdapter) ?: 0
    }

    private val possibleLastViewedPagerItem: View?
        get() {
            // Only attached children are searched, so an item scrolled off screen gives null and
            // the fallback targets are used instead.
            val lastViewedTag = lastViewedInPager ?: return null
            val recyclerView = recyclerView ?: return null
            return recyclerView.children.firstOrNull { it.tag == lastViewedTag }
        }

    private fun getFlipperIndex(itemsVisualisation: ItemsVisualisation): Int {
        // List and gallery share the first flipper child and differ only in layout manager; the
        // map is the second child.
        return when (itemsVisualisation) {
            ItemsVisualisation.LIST,
            ItemsVisualisation.GALLERY -> 0
            ItemsVisualisation.MAP -> 1
        }
    }

    private val gaEventCategory: GAEventCategory
        get() = GaEventCategoryResolver.getGaEventCategory(isMapView, getSearchSession()?.searchParams)

    private fun getRequiredLayoutManager(): RecyclerView.LayoutManager? {
        // Map view has no layout manager and gives null.
        if (isGridView) {
            return gridLayoutManager
        } else if (isListView) {
            return listLayoutManager
        }
        return null
    }

    private fun getSearchSession(): SearchSession? = searchController.getSearchSession(searchSessionId)

    private fun getSortOrderLabelForGA(order: SearchParams.SortOrder): String? {
        // Distance, date, price, mileage and construction year orders have labels; any other order
        // gives null and no event.
        return when (order) {
            SearchParams.SortOrder.DATE_DESCENDING -> "date_new"
            SearchParams.SortOrder.DATE_ASCENDING -> "date_old"
            SearchParams.SortOrder.PRICE_DESCENDING -> "price_high"
            SearchParams.SortOrder.PRICE_ASCENDING -> "price_low"
            SearchParams.SortOrder.DISTANCE_DESCENDING -> "distance_far"
            SearchParams.SortOrder.DISTANCE_ASCENDING -> "distance_close"
            SearchParams.SortOrder.MILEAGE_DESCENDING -> "mileage_high"
            SearchParams.SortOrder.MILEAGE_ASCENDING -> "mileage_low"
            SearchParams.SortOrder.CONSTRUCTION_YEAR_DESCENDING -> "year_of_build_new"
            SearchParams.SortOrder.CONSTRUCTION_YEAR_ASCENDING -> "year_of_build_old"
            else -> null
        }
    }

    private val spanCount: Int
        get() = if (isListView) {
            // For list view (always span just 1).
            1
        } else if (isGridView) {
            resources.getInteger(CoreR.integer.staggered_column_count)
        } else {
            resources.getInteger(CoreR.integer.grid_column_count)
        }

    private fun handleIntent(intent: Intent) {
        // Delete intents are handled by the callers and never start a search.
        if (Intent.ACTION_DELETE == intent.action) {
            return
        }

        val extras = intent.extras
        // An intent carrying a session id whose session is still in progress does not replace that
        // search.
        if (extras != null && extras.containsKey(SEARCH_SESSION_ID)) {
            val currentSession = getSearchSession()
            if (currentSession != null && currentSession.isInProgress()) {
                // No new search while the current one is in progress.
                return
            }
        }
        // build new search
        var searchToEvaluate = SearchParams()

        // Several branches write into these current params and search them again, keeping their
        // filters.
        val currentSearch = searchController.getSearchParams(searchSessionId)

        // Saved searches and redirects use the params sent with the intent; when they are missing
        // an empty SearchParams is searched.
        if (intent.action == ACTION_SAVED_SEARCH || intent.action == ACTION_SEARCH_REDIRECT) {
            val searchSerializableExtra = intent.getSerializableExtra(SEARCH_PARAMS) as SearchParams?
            if (null != searchSerializableExtra) {
                searchToEvaluate = searchSerializableExtra
            }
        } else if (intent.action == Intent.ACTION_SEARCH || intent.action == "horizon.action.querysearch.open") {

            // A typed query becomes the term of the current params, so the current filters stay in
            // place.
            val manualSearchTerm = intent.getStringExtra(SearchManager.QUERY)

            // The typed query is searched within the current search
            currentSearch.setSearchTerm(manualSearchTerm)
            analyticsTracker.sendEvent(
                    GAEventCategory.LR_SEARCH,
                    "NoSuggestion",
                    manualSearchTerm
            )
            searchToEvaluate = currentSearch
        } else if (intent.action == ACTION_BROWSE) {
            val suggestionExtras = intent.extras
            val str = suggestionExtras?.getString(SearchManager.EXTRA_DATA_KEY)
            // The category id arrives as a string; when it is not a number or no category is
            // cached for it, the empty params are searched.
            val categoryId = str?.toIntOrNull()
            val category = categoryCache.getCachedCategory(categoryId)
            if (category != null) {
                searchToEvaluate.setCategory(category)
                analyticsTracker.sendEvent(
                        GAEventCategory.LR_BROWSE,
                        "SuggestionCategory",
                        CategoryStrings.getCategoryString(searchToEvaluate)
                )
            }
        } else if (intent.action == ACTION_L2_BROWSE) {
            val suggestionExtras = intent.extras
            val str = suggestionExtras?.getString(SearchManager.EXTRA_DATA_KEY)
            val categoryId = str?.toIntOrNull()
            val category = categoryCache.getCachedCategory(categoryId)
            if (category != null) {
                searchToEvaluate.setCategory(category)
                analyticsTracker.sendEvent(
                        GAEventCategory.LR_BROWSE,
                        "SuggestionL2Category",
                        CategoryStrings.getCategoryString(searchToEvaluate)
                )
            }
        } else if (intent.action == ACTION_RECENT_SEARCH) {
            val recentId = intent.dataString
            // A non-empty data string is a recent search id looked up in the repository; otherwise
            // the params extra is used, and an empty SearchParams when that is missing too.
            searchToEvaluate =
                    if (recentId != null && !TextUtils.isEmpty(recentId)) {
                        recentSearchesRepo.getRecentSearchById(recentId)
                    } else {
                        intent.getSerializableExtra(SEARCH_PARAMS) as SearchParams? ?: SearchParams()
                    }
            viewModel.onRecentSearchSelected(searchToEvaluate)

            // The analytics event prefers the category string, then a seller id for a SOI event,
            // and otherwise the search term.
            val categoryValue = CategoryStrings.getCategoryString(searchToEvaluate)
            if (!categoryValue.isNullOrEmpty()) {
                analyticsTracker.sendEvent(
                    GAEventCategory.LR_BROWSE,
                    "SuggestionBrowse",
                    categoryValue
                )
            } else if (!searchToEvaluate.userId.isNullOrEmpty()) {
                analyticsTracker.sendEvent(
                    GAEventCategory.LR_SOI,
                    "SuggestionSOI",
                    searchToEvaluate.searchTerm
                )
            } else {
                analyticsTracker.sendEvent(
                    GAEventCategory.LR_SEARCH,
                    "SuggestionSearch",
                    searchToEvaluate.searchTerm
                )
            }

        } else if (intent.getBooleanExtra("KIUW", false)) {
            // A site-wide search that is already site wide has its filters reset and is reused;
            // any other search is replaced by empty params.
            searchToEvaluate = if (currentSearch.isSiteWideSearch) {
                searchController.resetFilters(searchSessionId)
                currentSearch
            } else {
                // site wide search
                SearchParams()
            }
        } else if (intent.action == Intent.ACTION_VIEW) {

            val manualSearchTerm = intent.extras?.getString(SearchManager.EXTRA_DATA_KEY)
            // Without a suggestion term the settings of the current search are copied with an
            // empty term; with one, the term is set on the current params.
            if (manualSearchTerm == null) {
                searchToEvaluate.setSearchTerm("")
                copySearchParams(searchToEvaluate, currentSearch)
            } else {
                currentSearch.setSearchTerm(manualSearchTerm)
                searchToEvaluate = currentSearch
                analyticsTracker.sendEvent(
                        GAEventCategory.LR_SEARCH,
                        "SuggestionAutocomplete",
                        currentSearch.searchTerm
                )
            }
        } else if (intent.action == ACTION_SITE_WIDE_SUGGESTION) {

            val manualSearchTerm = intent.extras?.getString(SearchManager.EXTRA_DATA_KEY)

            // An empty suggestion keeps the current settings with an empty term; a non-empty one
            // starts from fresh params with only that term.
            if (TextUtils.isEmpty(manualSearchTerm)) {
                searchToEvaluate.setSearchTerm("")
                copySearchParams(searchToEvaluate, currentSearch)
            } else {
                searchToEvaluate.setSearchTerm(manualSearchTerm)
                analyticsTracker.sendEvent(
                        GAEventCategory.LR_SEARCH,
                        "SuggestionSitewide",
                        searchToEvaluate.searchTerm
                )
            }
        } else {
            // Any other intent repeats the current term and settings in fresh params.
            searchToEvaluate.setSearchTerm(currentSearch.searchTerm)
            copySearchParams(searchToEvaluate, currentSearch)
        }

        // Reads getIntent(), which onNewIntent sets before calling here, so it is the same intent
        // as the parameter.
        if (ACTION_SAVED_SEARCH == getIntent().action) {
            // A search based on a saved search shows the relevant items
            searchToEvaluate.setShowRelevantItems(true)
        }

        // Every handled intent registers a new session id, and the view model learns about it.
        searchSessionId = searchController.buildSearch(searchToEvaluate)
        searchSessionIdUpdated(searchSessionId)
        // Site-wide intents switch straight to the map and refresh the header and action bar.
        if (intent.getBooleanExtra("KIUW", false)) {
            setActionBarItems()
            setVisibleView(ItemsVisualisation.MAP)
            setHeaderText()
        }

        // An explicit visualisation extra wins; otherwise site-wide searches keep the current mode
        // and others apply the stored or default mode.
        if (intent.hasExtra(OPEN_ITEM_VISUALISATION)) {
            val selectedVisualisation = intent.getSerializableExtra(OPEN_ITEM_VISUALISATION) as ItemsVisualisation?
            updateItemsVisualisation(selectedVisualisation)
        } else {
            if (!searchToEvaluate.isSiteWideSearch) {
                configSearchVisualisationMode()
            }
        }

        // The map presenter runs map searches; list and gallery go through the view model with the
        // new session id.
        if (isMapView) {
            mapSearch()
        } else {
            search(searchToEvaluate, searchSessionId)
        }

        // Hide the zero results views on every new search.
        toggleZeroResultViews(false)

        // The view model gets the searched params and whether a save-search tip was asked for.
        viewModel.onHandleIntent(
                searchToEvaluate,
                getIntent().getBooleanExtra(EXTRA_SHOW_SAVE_SEARCH_TIP, false)
        )
    }

    private fun handleSaveSearchToggle() {
        // The view model is told of every toggle, including those that stop at the login dialog.
        viewModel.onSaveSearchToggle()
        // A logged-out user gets a login dialog whose bundle carries FROM_SAVE_SEARCH, so
        // handleSuccessfulLogin retries the toggle after login.
        if (!hzUserSettings.isUserLoggedIn) {
            val userData = Bundle()
            userData.putBoolean(FROM_SAVE_SEARCH, true)
            LoginDialogs.showWithMessage(supportFragmentManager, resources.getString(CoreR.string.saveSavedSearchLoginText), userData)
            return
        } else if (searchController.getSearchParams(searchSessionId)!!.isSavedSearch) {
            trackGAEvent("SaveSearchDeleteAttempt")
            ApiHolder.getInstance().mergedApi.deleteSavedSearchInBackground(
                    searchController.getSearchParams(searchSessionId)
            )
            WaitingDialogFragment.showWaitingDialog(this@LrpActivity, this.getString(CoreR.string.savedSearchDeleting))
        } else {
            trackGAEvent("SaveSearchAttempt")
            // Otherwise the search is saved; the SearchSavedEvent handler closes the waiting
            // dialog.
            saveCurrentSearch()
            return
        }
    }

    private fun handleTimeoutError(searchSession: SearchSession) {
        // Only errors on the first page show the snackbar; its retry repeats the same params with
        // the current session id.
        if (searchSession.hasErrors && searchSession.searchParams.page == 0) {
            container?.let {
                Snackbar.make(it, CoreR.string.timeoutError, Snackbar.LENGTH_LONG)
                        .setAction(CoreR.string.timeoutRetry) { search(searchSession.searchParams, searchSessionId) }
                        .show()
            }
            // The flag is cleared so one error shows the snackbar only once.
            searchSession.hasErrors = false
        }
    }

    private fun initAdapter() {

        // The advertising controller is kept in a field so onDestroy can destroy it.
        val controller = createFlexibleSearchAdvertisingController()
        lrpAdvertisingController = controller

        // Without the sponsored search controller no adapter is created and the list stays empty.
        recyclerAdapter = sponsoredSearchMediaViewController?.let {
            FlexibleSearchResultsAdapter(
                    context = this@LrpActivity,
                    listItemListener = this@LrpActivity,
                    imageManager = it,
                    eventCategory = gaEventCategory,
                    advertisingController = controller,
                    displayCarCompare = { isCarSearch },
                    dac7BannerUseCase = dac7BannerUseCase
            )
        }

        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView?.apply {
            adapter = recyclerAdapter
            // The list layout manager is the starting layout; setVisibleView swaps it later.
            layoutManager = listLayoutManager
            visibility = View.VISIBLE
        }

        // Without a visible-position hint the list jumps to the last viewed ad instead of smooth
        // scrolling.
        scrollToLastViewed(null)
    }

    private fun isNearEndOfList(): Boolean {
        // With 30 items and an offset of 5 the threshold is 25, so a last visible position of 26
        // counts as near the end; lists shorter than 5 use 0.
        val lastItem = (recyclerAdapter?.itemCount ?: 0) - END_OF_LIST_OFFSET
        val computedLastItem = Math.max(lastItem, 0)
        return getLastVisiblePosition() > computedLastItem
    }

    private fun isPositionToScrollNotVisible(positionToScroll: Int, visibleItemPos: AdapterVisiblePos): Boolean {
        // With first 3 and last 8 visible, target 1 is above the screen and target 10 below it, as
        // long as 10 is inside the adapter; a first visible of -1 never counts as above.
        val isScrolledOutOfTop = positionToScroll < visibleItemPos.getFirstVisiblePos() &&
                visibleItemPos.getFirstVisiblePos() > -1
        val isScrolledOutOfBottom = positionToScroll > visibleItemPos.getLastVisiblePos() &&
                positionToScroll < recyclerAdapter!!.itemCount
        return isScrolledOutOfTop || isScrolledOutOfBottom
    }

    private fun loadAdsenseView(adView: AdsenseView, currentSearch: SearchSession, isForShopping: Boolean) {
        // The container width is converted from pixels to dp; it is 0 before the first layout
        // pass.
        val width = utils.convertPxToDp(adsenseItems?.measuredWidth?.toFloat() ?: 0f).toInt()

        if (isForShopping) {
            if (width > 0) {
                loadZSRPAdsenseForShoppingView(adView, currentSearch, width)
            } else {
                // Width is 0, wait for the layout pass before loading
                adsenseItems?.viewTreeObserver?.takeIf { it.isAlive }?.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener removes itself, so the ad loads once with the
                                // measured width.
                                adsenseItems?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                loadZSRPAdsenseForShoppingView(
                                        adView,
                                        currentSearch,
                                        utils.convertPxToDp(adsenseItems?.measuredWidth?.toFloat() ?: 0f).toInt()
                                )
                            }
                        })
            }
        } else {
            // The generic view loads at once because its request does not depend on width.
            loadZSRPAdsenseForSearchView(adView, currentSearch)
        }
    }

    /**
     * The generic request is built with width -1.
     */
    @SuppressLint("MissingPermission")
    private fun loadZSRPAdsenseForSearchView(adView: AdsenseView, currentSession: SearchSession) {
        val currentSearch = currentSession.searchParams
        adView.loadAd(getAdsenseRequest(currentSearch, -1, false))
    }

    /**
     * If the shopping ad fails to load, addAdsenseView replaces it with the generic AdSense view.
     */
    @SuppressLint("MissingPermission")
    private fun loadZSRPAdsenseForShoppingView(adView: AdsenseView, currentSession: SearchSession, width: Int) {
        adView.setAdListener(object : AdsenseAdListener() {
            override fun onAdFailedToLoad(error: AdLoadError) {
                // Fall back to the generic adsense view
                addAdsenseView(currentSession, false)
            }
        })

        val currentSearch = currentSession.searchParams
        adView.loadAd(getAdsenseRequest(currentSearch, width, true))
    }

    private fun mapSearch() {
        // Starts a fresh map search in the presenter.
        mapSearchViewController?.newSearch()
    }

    private fun observeAddRecyclerDecorEvent() {
        // Only a true value adds the car decoration.
        viewModel.addRecyclerDecorEvent.observe(this@LrpActivity) { shouldAdd ->
            if (shouldAdd) {
                addRecyclerDecoration()
            }
        }
    }

    private fun observeCesSurvey() {
        // contentIfNotHandled makes the survey open once per event, even when the observer is
        // called again.
        viewModel.cesSurveyEvent.observe(this@LrpActivity) { event ->
            if (event.contentIfNotHandled == true) {
                startActivity(
                        CesIntents.openCes(
                                "CARS_SEARCH_RELEVANCY_SURVEY",
                                SurveyR.string.cesSatisfactionQuestion
                        )
                )
            }
        }
    }

    private fun observeError() {
        // Null or empty messages are ignored; others show a dialog and end the progress overlay.
        viewModel.errorEvent.observe(this@LrpActivity) { errorMessage ->
            if (!errorMessage.isNullOrEmpty()) {
                InfoDialogFragment.showWithMessage(0, errorMessage, this@LrpActivity)
                hideRefineInProgress()
            }
        }
    }

    private fun observeRemoveRecyclerDecorEvent() {
        // Only a true value removes the car decoration.
        viewModel.removeRecyclerDecorEvent.observe(this@LrpActivity) { shouldRemove ->
            if (shouldRemove) {
                removeRecyclerDecoration()
            }
        }
    }

    private fun observeSaveSearchBubbleViewVisibility() {
        // The explain bubble follows the view model's visibility value.
        viewModel.saveSearchBubbleShowLiveData.observe(this@LrpActivity) { isVisible ->
            setSavedSearchBubbleVisibility(isVisible)
        }
    }


    private fun observeSearchCompareChanges() {
        // Each compare state updates the main switch and the compare button; the adapter update is
        // posted to the list so it runs after the current layout pass.
        viewModel.onCompareStateChange.observe(this@LrpActivity) { compareModel ->
            updateMainSwitch(compareModel)
            setCompareButtonVisibility(compareModel.isCompareButtonVisible)
            (recyclerView?.adapter as? FlexibleSearchResultsAdapter)?.also { adapter ->
                recyclerView?.post { adapter.updateCompareModel(compareModel) }
            }
        }
        // Navigation to the compare page is skipped while the activity is finishing.
        viewModel.navigateToComparePage.observe(this@LrpActivity) { adUrnList ->
            if (!isFinishing) {
                this@LrpActivity.startActivity(CompareIntents.openCompare(adUrnList!!))
            }
        }
        viewModel.compareFeatureDialogShowLiveData.observe(this@LrpActivity) {
            // Shows the compare announcement dialog each time the LiveData emits.
            showCompareLrpAnnouncementDialog()
        }
    }

    private fun observeSearchLoadMoreView() {
        // A null visibility value is treated as hidden.
        viewModel.loadMoreVisibilityLiveData.observe(this@LrpActivity) { loadMoreVisibility ->
            (recyclerView?.adapter as? FlexibleSearchResultsAdapter)?.also { adapter ->
                recyclerView?.post {
                    adapter.setLoadMoreProgressVisibility(loadMoreVisibility ?: false)
                }
            }
        }
    }

    private fun observeSearchRefine() {
        // Each emission scrolls the list back to the top.
        viewModel.onScrollToTopEvent.observe(this@LrpActivity) {
            scrollToTop()
        }
    }

    private fun observeSearchResults() {
        viewModel.searchResultsLiveData.observe(this@LrpActivity) { result ->
            if (result != null) {
                // Results are drawn only when the root category is loaded; otherwise the
                // CategoryCacheUpdatedEvent handler draws them later.
                if (categoryCache.rootCategory.isLoaded) {
                    processSearchResults(result)
                }
                // With the compare feature on, the compare frame follows whether the result is a
                // car search.
                if (viewModel.isCompareFeatureEnable()) {
                    result.searchParams?.let {
                        checkCarCompareSwitch(it.isCarSearch)
                    }
                }
                findViewById<View>(SearchR.id.progressBar).visibility = View.GONE
                hideRefineInProgress()
                navigationDrawer?.updateContents()
                if (null != searchRefineBadgeFragment) {
                    searchRefineBadgeFragment!!.updateView(result)
                }
                // The refine panel is built or updated for the session id of the result, which may
                // differ from the one it showed.
                createOrUpdateRefinePanel(result.id)
            }
        }
    }

    private fun onCloseSaveSearchExplainBubble() {
        // Tracks the dismissal before the view model hides the bubble.
        analyticsTracker.sendEvent(
                GAEventCategory.LR_SEARCH,
                "DismissSuggestSavedSearch",
                ""
        )
        viewModel.onSaveSearchBubbleCloseClick()
    }

    private fun onSortOrderSelected(selectedOrder: SearchParams.SortOrder?) {
        // Distance orders first open the location fragment; the search then starts from
        // doLocationSelection, so this method returns without searching.
        if (selectedOrder == SearchParams.SortOrder.DISTANCE_ASCENDING || selectedOrder == SearchParams.SortOrder.DISTANCE_DESCENDING) {
            updateContentView(
                    {
                        val searchParams = searchController.getSearchParams(searchSessionId)
                        LocationSelectionFragment.newInstance(
                                searchParams.latitude,
                                searchParams.longitude,
                                searchParams.postcode,
                                searchParams.radius,
                                selectedOrder == SearchParams.SortOrder.DISTANCE_ASCENDING,
                                !searchParams.isPostcodeSearch,
                                selectedOrder == SearchParams.SortOrder.DISTANCE_ASCENDING,
                                CoreR.string.sort,
                                SearchRefineSource.NONE
                        )
                    },
                    "location_fragment", true,
                    android.R.anim.fade_in, android.R.anim.fade_out)
            trackGAEvent(selectedOrder)
            return
        } else trackGAEvent(selectedOrder)

        // Other orders are set on the session and searched right away.
        searchController.sortOrderSelected(searchSessionId, selectedOrder)
        search()
        refineStarted()
    }

    private fun processSearchResults(searchSession: SearchSession) {
        // Any AdSense views from an earlier zero-results page are removed before the new results
        // are drawn.
        val adsenseItems = findViewById<View>(SearchR.id.adsenseItems) as LinearLayout
        adsenseItems.removeAllViews()
        // Advertising parameters are requested only for the first page of a search.
        if (searchSession.searchParams.page == 0) {
            requestAdMobParameters(searchSession.searchParams)
        }

        addResultsInView(searchSession)
        removeLoadingView()

        // An API error message is shown once and then cleared on the session.
        if (searchSession.apiErrorMessage != null) {
            showSearchApiError(searchSession)
            searchSession.apiErrorMessage = null
        }

        // The search view in the toolbar is collapsed once results are shown.
        menuController.collapseSearchView()
    }

    private fun removeLoadingView() {
        // Hides the full-screen loading view.
        findViewById<View>(SearchR.id.loadingView).visibility = View.GONE
    }

    private fun removeRecentSearches() {
        // Deletes the recent searches for every category and confirms with a long toast.
        recentSearchesRepo.deleteAllRecentSearches(GAEventCategory.ANY)
        Toast.makeText(
                this,
                getString(CoreR.string.recentSearchesRemoved),
                Toast.LENGTH_LONG
        ).show()
    }

    private fun removeRecyclerDecoration() {
        // Removes the car decoration when it exists.
        carRecyclerDecor?.let {
            recyclerView?.removeItemDecoration(it)
        }
    }

    private fun requestAdMobParameters(currentSearch: SearchParams) {
        // Earlier advertising slots are cleared before new targeting is requested.
        recyclerAdapter?.resetAdvertisingPositions()
        val advertisingPositions = listOf(
                BannerTargetingPosition.LRP_LIST,
                BannerTargetingPosition.LRP_GRID)
        if (advertisingPositions.isEmpty()) {
            return
        }
        // The postcode of the search, or the one from the location settings when the search has none
        val postcodeFromSearch = currentSearch.postcode
        // The search's own postcode wins; when it is empty the postcode from location settings is
        // used.
        val postcode = if (!TextUtils.isEmpty(postcodeFromSearch))
            postcodeFromSearch
        else
            locationSettings.postcode
        // The view model receives the positions, the postcode, the term, category, attributes and
        // seller id for targeting.
        viewModel.onRequestAdmobParams(
                advertisingPositions,
                postcode,
                currentSearch.searchTerm,
                currentSearch.mostDetailedCategoryId,
                currentSearch.getAttributes(),
                currentSearch.userId
        )
    }

    /**
     * Resets / cleans the recyclerAdapters.
     */
    private fun resetAdapters() {
        // Clears the adapter items before re-attaching the one-shot prefetch listener.
        recyclerAdapter?.clear(true, true)

        recyclerView?.addOnScrollListener(prefetchingScrollListener)

        showLoadingView()
        showRefineInProgress()
    }

    /**
     * Stores the current search at the backend.
     */
    private fun saveCurrentSearch() {
        // Saving runs in the background behind a waiting dialog; the result arrives as
        // SearchSavedEvent.
        ApiHolder.getInstance().mergedApi
                .saveSearch(searchController.getSearchParams(searchSessionId))
        WaitingDialogFragment.showWaitingDialog(this@LrpActivity, this.getString(CoreR.string.savedSearchSaving))
    }

    /**
     * Scroll to the last viewed ad in the last activated visualization mode.
     */
    private fun scrollToLastViewed(adapterVisiblePos: AdapterVisiblePos?) {
        // The stored index is used once: it must be set, below the adapter item count and have a
        // list and adapter to scroll, and it is reset to -1 afterwards.
        val lastViewed = LastViewedAdStore.getLastViewedAdIndex()
        val layoutManager = recyclerView?.layoutManager
        val adapter = recyclerView?.adapter

        if (layoutManager != null && adapter != null && lastViewed != -1
            && adapter.itemCount>lastViewed) {
            scrollToListingPosition(
                lastViewed,
                recyclerView!!.layoutManager!!,
                adapterVisiblePos
            )
            LastViewedAdStore.setLastViewedAdIndex(-1)
        }
    }

    private fun scrollToListingPosition(
        listingPosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        adapterVisiblePos: AdapterVisiblePos?
    ) {
        // Negative listing positions are ignored.
        if (listingPosition < 0) {
            return
        }

        // get adapter positionToScroll
        val positionToScroll = recyclerAdapter?.getAdapterPosition(listingPosition) ?: return

        // Smooth scrolling is used only when the visible range is known and the target is off
        // screen; a layout manager that rejects the smooth scroller falls back to a jump.
        if (adapterVisiblePos != null && isPositionToScrollNotVisible(positionToScroll, adapterVisiblePos)) {
            // The targetPosition is scrolled in or out of the view so we can smooth scroll to the targetPosition
            val smoothScroller = createSmoothScroller()
            smoothScroller.targetPosition = positionToScroll
            try {
                layoutManager.startSmoothScroll(smoothScroller)
            } catch (e: IllegalArgumentException) {
                layoutManager.scrollToPosition(positionToScroll)
            }
        } else {
            // A known-visible target or a missing range jumps straight to the position.
            layoutManager.scrollToPosition(positionToScroll)
        }
    }

    private fun scrollToTop() {
        // Jumps without animation.
        recyclerView?.scrollToPosition(0)
    }

    /**
     * By default the current session's params and id are used; with no params nothing is searched.
     */
    private fun search(searchParams: SearchParams? = getSearchSession()?.searchParams, searchSessionId: Int = this.searchSessionId) {
        if(searchParams == null) {
            return
        }
        // The trailing false flag is passed as is to the view model's search action.
        viewModel.perform(LrpViewModel.ViewAction.Search(searchParams, searchSessionId, false))
    }

    private fun searchSessionIdUpdated(searchSessionId: Int) {
        // Lets the view model follow the new session id.
        viewModel.perform(
                LrpViewModel.ViewAction.SearchSessionIdUpdated(
                        searchSessionId
                )
        )
    }

    private fun setCompareButtonVisibility(isVisible: Boolean) {
        val compareContainer = findViewById<View>(SearchR.id.compareSelectedContainer)

        if (isVisible) {
            // Visible means no translation; hidden slides the container down by its own height.
            // Both run in a post so the height has been measured.
            compareContainer.post {
                compareContainer.animate()
                        .translationY(0F)
                        .start()
            }
        } else {
            compareContainer.post {
                compareContainer.animate()
                        .translationY(compareContainer.height.toFloat())
                        .start()
            }
        }
    }

    private fun setHeaderText() {
        val searchSession = getSearchSession()
        // With no session empty params are used, which gives an empty title and zero results in
        // the subtitle.
        val searchParams = searchSession?.searchParams ?: SearchParams()

        supportActionBar?.also { actionBar ->
            actionBar.title = when {
                searchParams.isSiteWideSearch -> getString(CoreR.string.titleKiuw)
                searchParams.isSoiSearch -> searchParams.userName ?: ""
                searchParams.isBrowse -> searchParams.mostDetailedCategory
                else -> searchParams.searchTerm
            }
            if (!searchParams.isSiteWideSearch) {
                val listingsCount = searchSession?.ads?.size ?: 0
                val adCount = searchSession?.numFound?.toInt() ?: 0
                // The larger of the loaded listings and the reported total is shown, e.g. 30
                // loaded with 1234 found gives 1234.
                val number = Math.max(listingsCount, adCount)
                actionBar.subtitle = resources.getQuantityString(CoreR.plurals.searchResultCountFormat, number, number)
            } else actionBar.subtitle = null
        }
    }

    /**
     * Restores the selected visualisation and search session from the saved state, or takes
     * the search session id from the intent.
     */
    private fun setRecentSearchIfAvailable(savedInstanceState: Bundle?, intent: Intent) {

        // A restored bundle wins over the intent; without a bundle the intent's session id is used
        // when present, else the current id stays.
        if (savedInstanceState != null) {
            updateItemsVisualisation(savedInstanceState.getSerializable(BUNDLE_KEY_SELECTED_BUTTON_INDEX_ID) as ItemsVisualisation?)
            searchSessionId = savedInstanceState.getInt(BUNDLE_KEY_SEARCH_SESSION_ID)
        } else {
            val extras = intent.extras
            if (extras != null && extras.containsKey(SEARCH_SESSION_ID)) {
                searchSessionId = extras.getInt(SEARCH_SESSION_ID, searchSessionId)
            }
        }
    }

    private fun setReturnFromVipAnimation(data: Intent) {
        // Maps the first shared element name to a view in this list: the image of the item last
        // shown in the pager when it is on screen, otherwise a fallback target above or below the
        // list.
        val exitElementCallback = object : SharedElementCallback() {

            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                super.onMapSharedElements(names, sharedElements)

                val lastViewedAdIndex = LastViewedAdStore.getLastViewedAdIndex()
                // The stored listing index is turned into an adapter position, or -1 when there is
                // none.
                val adapterPosition = if (lastViewedAdIndex != -1) recyclerAdapter?.getAdapterPosition(lastViewedAdIndex) ?: -1 else -1

                if (lastViewedInPager != null && names.isNotEmpty()) {
                    val viewPagerItem = possibleLastViewedPagerItem
                    val previousSelectedPos = this.previousSelectedPos
                    if (viewPagerItem != null) {
                        val lastViewedAd = data.getStringExtra("lastViewed")

                        val imageView = viewPagerItem.findViewById<View>(SearchR.id.preview_image)
                        sharedElements.put(names[0], imageView!!)

                        if (lastViewedAd != null) {
                            animateAdImageOnReturningFromVIP(adapterPosition, lastViewedAd)
                        }
                    } else if (adapterPosition != -1 && previousSelectedPos != -1
                        && adapterPosition < previousSelectedPos) {
                        sharedElements.put(names[0], findViewById<View>(SearchR.id.fallbackAnimationTargetTop))
                    } else {
                        sharedElements.put(names[0], findViewById<View>(SearchR.id.fallbackAnimationTargetBottom))
                    }

                    // Cleared after one mapping so later transitions do not reuse the tag.
                    lastViewedInPager = null
                }

                // The callback removes itself after its first call.
                setExitSharedElementCallback(null as SharedElementCallback?)
            }

            private fun animateAdImageOnReturningFromVIP(adapterItemPosition: Int, lastViewedAdUrn: String) {
                // The enter transition is held back while the adapter animates the item's image,
                // then started after 500 ms; a failure to start it is ignored.
                ActivityTransitions.postponeEnterTransition(this@LrpActivity)
                val viewByPosition = recyclerView?.layoutManager?.findViewByPosition(adapterItemPosition)
                if (viewByPosition != null) {
                    recyclerAdapter?.animateAdImageOnReturningFromVIP(viewByPosition, adapterItemPosition, selectedViewButtonIndex, this@LrpActivity, lastViewedAdUrn)
                }

                // wait for the transition to finish, sometimes we have a callback but we don't have
                // the view rendered yet.
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        ActivityTransitions.startPostponedEnterTransition(this@LrpActivity)
                    } catch (e: Exception) {
                        // The transition could not be started anymore, nothing to do
                    }
                }, 500)
            }

            private val previousSelectedPos: Int
                get() = if (data.getSerializableExtra("visibleItemInReEnterScreen") is AdapterVisiblePos) {
                    (data.getSerializableExtra("visibleItemInReEnterScreen") as AdapterVisiblePos?)?.getSelectedItemPos()
                            ?: 0
                } else {
                    -1
                }
        }
        setExitSharedElementCallback(exitElementCallback)
    }

    private fun setSavedSearchBubbleVisibility(isVisible: Boolean) {
        if (isVisible) {
            TextViewUtils2.changeVisibility<View>(findViewById(SearchR.id.savedSearchExplainBubble), View.VISIBLE)
        } else {
            TextViewUtils2.changeVisibility<View>(findViewById(SearchR.id.savedSearchExplainBubble), View.GONE)
        }
    }

    private fun setSearchRefineVisualisationMode() {
        // Visibility and map availability are refreshed on every call; the click listener is added
        // only once.
        searchRefineVisualisationModeView?.apply {
            visibility = View.VISIBLE
            setMabEnabled(isMapSearchAvailable)
            if (visualisationModeClickListenerAdded) return@apply
            visualisationModeClickListenerAdded = true
            addItemOnClickListener(object : SearchRefineVisualisationModeView.OnItemClickListener {
                override fun onClick(visualisation: ItemsVisualisation) {
                    // The action text names the old and new mode, e.g. from:LIST | to=MAP;.
                    val action = String.format("from:%s | to=%s;", selectedViewButtonIndex.name, visualisation.name)
                    trackGAEvent("ClickOnVisualizationMode", action)

                    // Site-wide searches allow only the map and explain this otherwise.
                    if (visualisation != ItemsVisualisation.MAP && isSiteWideSearch) {
                        InfoDialogFragment.showWithMessage(0, getString(CoreR.string.refineToEnableOtherViewTypes), this@LrpActivity)
                    } else if (searchController.getAdsCount(searchSessionId) > 0 || searchController.getRelevantItemsCount(searchSessionId) > 0) {
                        setVisibleView(visualisation)
                        getSearchSession()?.let {
                            toggleZeroResultViews(shouldShowZsrp(it))
                        }
                        itemsVisualisationStore.setLastSelectedSearchVisualisation(visualisation)
                    }
                }
            })
        }
    }

    private fun setToolbarClickListener(toolbarClickListener: View.OnClickListener) {
        // The title views are looked up inside the toolbar
        findViewById<View>(SearchR.id.toolbar)?.also { toolbar ->
            val title = getToolbarTitle(toolbar)
            // Both title and subtitle open the search view when tapped.
            title?.setOnClickListener(toolbarClickListener)
            val subTitle = getToolbarSubTitle(toolbar)
            subTitle?.setOnClickListener(toolbarClickListener)
        }
    }

    private fun setVisibleView(viewType: ItemsVisualisation) {
        // Recorded before the mode changes, so reassigning the adapter below happens only on a
        // real switch.
        val resetData = (selectedViewButtonIndex != viewType)
        updateItemsVisualisation(viewType)
        flipper?.displayedChild = getFlipperIndex(viewType)

        // Computed before the layout manager is swapped, so the new layout can scroll back to the
        // same listing.
        val lowestVisibleItem = getLowestItemVisible()


        if (isMapView) {
            mapSearchViewController?.viewSelected()
        } else {
            mapSearchViewController?.viewUnselected()
            // The adapter gets the new mode and the current column width.
            recyclerAdapter?.setVisualisation(viewType, getColumnWidth())
        }

        if (isGridView) {
            // Request a relayout of positions of vertically loaded ads
            recyclerAdapter?.resetAdvertisementHeightCalculation()
            // The grid takes the current span count when switching to gallery.
            gridLayoutManager?.spanCount = spanCount

        }

        getRequiredLayoutManager()?.let {
            recyclerView?.layoutManager = it
            scrollToListingPosition(lowestVisibleItem, it, null)
        }

        if (resetData) {
            // Setting the adapter again makes the RecyclerView rebind every item in the new
            // layout.
            recyclerView?.adapter = recyclerAdapter
        }

        // Map isn't sortable.
        val sortable = viewType != ItemsVisualisation.MAP

        findViewById<View>(SearchR.id.sortButton)?.isEnabled = sortable
        menuController.menu?.apply {
            findItem(SearchR.id.sortButton)?.isEnabled = sortable
        }

        setActionBarItems()
        // Leaves a breadcrumb naming the active mode for crash reports.
        crashAnalytics.leaveBreadcrumb("SRL_${selectedViewButtonIndex.name}")
    }

    private fun setupCompareView() {
        findViewById<View>(SearchR.id.compareButton)?.apply {
            this.setOnClickListener {
                viewModel.perform(LrpViewModel.ViewAction.CompareButtonClicked)
            }
        }

        // The switch inside the design system view reports both check changes and clicks to the
        // view model.
        compareSwitch = findViewById<HzSwitch>(SearchR.id.compareSwitch)?.checkableView?.apply {
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.perform(LrpViewModel.ViewAction.CompareSwitchChanged(isChecked))
            }
            setOnClickListener {
                viewModel.perform(LrpViewModel.ViewAction.CompareSwitchClicked)
            }
        }
        // A tap anywhere on the compare container acts as a tap on the switch.
        findViewById<View>(SearchR.id.compareViewsContainer)?.apply {
            this.setOnClickListener {
                compareSwitch?.performClick()
            }
        }

    }

    private fun setupUserZoom() {
        // Car searches use the car survey tag when that survey is enabled; every other case uses
        // the general tag.
        if (moduleConfig.isBuyersLrpSurveyEnabled) {
            if (isCarSearch && moduleConfig.hasUserZoomSurveyLrpCars) {
                UserZoomWrapper.triggerSurveyForTag(this, getString(SurveyR.string.userZoomSurveyTagLrpCars))
            } else {
                UserZoomWrapper.triggerSurveyForTag(this, getString(SurveyR.string.userZoomSurveyTagLRP))
            }
        }
    }


    private fun setupViews(savedInstanceState: Bundle?) {
        container = findViewById(SearchR.id.search_results_container)
        zsrpLayout = findViewById(SearchR.id.zsrpLayout)
        adsenseItems = findViewById(SearchR.id.adsenseItems)
        searchRefineVisualisationModeView = findViewById(SearchR.id.searchRefineVisualisationModeView)
        feedbackNotificationView = findViewById(SearchR.id.sellerFavouriteFeedbackView)

        findViewById<View>(SearchR.id.saveSearchButton)?.setOnClickListener {
            saveSearchButtonPressed()
        }

        findViewById<View>(SearchR.id.sortButton)?.setOnClickListener {
            sortButtonPressed()
        }

        findViewById<View>(SearchR.id.savedSearchExplainBubbleClose)?.setOnClickListener {
            onCloseSaveSearchExplainBubble()
        }

        // A fresh start builds the refine panel now; a restored one keeps the fragment the
        // framework restores.
        if (savedInstanceState == null) {
            createOrUpdateRefinePanel(searchSessionId)
        }

        // Initialize the flipper which contains the list or the map.
        flipper = findViewById<ViewFlipper?>(SearchR.id.flipper)?.apply {
            // Switching between list and map fades views in and out.
            inAnimation = AnimationUtils.loadAnimation(this@LrpActivity, android.R.anim.fade_in)
            outAnimation = AnimationUtils.loadAnimation(this@LrpActivity, android.R.anim.fade_out)

        }

        // Setting up the recyclerView.
        recyclerView = findViewById<RecyclerView?>(SearchR.id.recyclerView)?.apply {

            // The one-shot prefetch listener and the persistent end-of-list listener are attached
            // here.
            addOnScrollListener(prefetchingScrollListener)
            addOnScrollListener(endOfListScrollListener)
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Column width is known only after the first measure, so the listener removes
                // itself and then passes it to the adapter.
                override fun onGlobalLayout() {
                    // Apply the column width once the list has been measured.
                    this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    recyclerAdapter?.setVisualisation(selectedViewButtonIndex, getColumnWidth())
                }
            })

            // Adding view attach listener used by the sponsored search ad adapter.
            sponsoredSearchMediaViewController?.addChildAttachListener(this)
        }
    }

    private fun shouldShowZsrp(searchSession: SearchSession): Boolean {
        // Zero results show only outside the map, for sessions that are finished, have no items
        // and are not seller searches.
        return !isMapView && !searchSession.hasAnyItem() && !searchSession.searchParams.isSoiSearch && !searchSession.isInProgress()
    }

    private fun showCompareLrpAnnouncementDialog() {
        // Not shown while the activity is finishing.
        if (isFinishing) return
        CompareLrpAnnouncementDialog.showModal(this)
    }

    private fun showFilterChips() {
        // The chips fragment is created once and added into its container.
        if (searchRefineBadgeFragment == null) {
            searchRefineBadgeFragment = SearchRefineBadgeFragment()
        }

        searchRefineBadgeFragment?.let {
            supportFragmentManager.beginTransaction().add(SearchR.id.searchFilterChipsContainer, it).commit()
        }
    }

    private fun showLoadingView() {
        if (!isMapView) {
            findViewById<View>(SearchR.id.loadingView).visibility = View.VISIBLE
        }
    }

    private fun showSearchApiError(searchSession: SearchSession) {
        // A non-cancelable dialog shows the API error message with one OK button.
        with(BrandedAlertDialog.Builder(this)) {
            setTitle(CoreR.string.errorTitle)
                    .setMessage(getString(CoreR.string.problemWithSearchApiError, searchSession.apiErrorMessage))
                    .setCancelable(false)
                    .setPositiveButton(CoreR.string.ok, null)
            create()
        }.show()
    }

    private fun showSortDialog() {
        // The result comes back through the launcher's callback.
        startSearchRefineSortSelectionActivityForResult.launch(
                NavigationIntents.openSearchRefineSortSelection(
                        searchSessionId
                )
        )
    }

    private fun switchRefinePanel(source: String?) {
        // A non-empty source is tracked before the refine screen opens.
        if (!TextUtils.isEmpty(source)) {
            analyticsTracker.sendEvent(
                    GAEventCategory.LR_SEARCH,
                    "refine_selected",
                    source
            )
            trackGAEvent("advancedFormShown", "")
        }

        // Both refine screens are started with 1011, which onActivityResult checks on return.
        if (viewModel.isVerticalsAdvancedFilterReDesignEnabled()) {
            startActivityForResult(
                    NavigationIntents.openSearchRefineAdvanced(searchSessionId),
                    1011
            )
        } else {
            startActivityForResult(
                    SearchRefineAdvancedActivity.createIntent(this, searchSessionId),
                    1011
            )
        }
    }

    private fun trackPageViewForSearch() {
        // Sends the page view with the current session and mode.
        analyticsSearch.trackPageView(getSearchSession(), selectedViewButtonIndex)
    }

    private fun updateAdapterItems(searchSession: SearchSession) {
        // A first page replaces the list; later pages are appended by updateItems.
        if (searchSession.searchParams.page == 0) {
            // The adapter is cleared when the first page of a search arrives.
            recyclerAdapter?.clear(false, this.allowResetAdvertising)
            this.allowResetAdvertising = true
        }

        // Pass the updated list of items to the adapter
        recyclerAdapter?.updateItems(searchSession, viewModel.getCurrentCompareState())
    }

    /**
     * Update the chosen view type (used to switch between a list or a grid view)
     */
    private fun updateItemsVisualisation(itemsVisualisation: ItemsVisualisation?) {
        // A null visualisation falls back to LIST in the field.
        selectedViewButtonIndex = itemsVisualisation ?: ItemsVisualisation.LIST
        viewModel.perform(LrpViewModel.ViewAction.VisualisationChanged(itemsVisualisation!!))
    }

    private val prefetchingScrollListener: RecyclerView.OnScrollListener
        get() = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerAdapter?.resumePreFetching()
                recyclerView.removeOnScrollListener(this)
            }
        }

    private val endOfListScrollListener: RecyclerView.OnScrollListener
        get() = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isNearEndOfList())
                    endOfListReached()
            }
        }

    private fun updateMainSwitch(compareModel: CompareAdsState) {
        compareSwitch?.let {switch->
            if (switch.isChecked != compareModel.isCompareFeatureEnable) {
                // The listener is detached while the switch is set from the state, so this change
                // is not reported back to the view model; it is attached again afterwards.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = compareModel.isCompareFeatureEnable
                switch.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.perform(LrpViewModel.ViewAction.CompareSwitchChanged(isChecked))
                }
            }
        }
    }

    private val toolbarClickListener = View.OnClickListener {
        // Opens the search view and tracks the toolbar tap.
        menuController.expandSearchView()
        analyticsTracker.sendEvent(
                GAEventCategory.LR_SEARCH,
                "ToolbarClicked",
                true.toString()
        )
    }

    /**
     * Use this object to build the intents to open SRL.
     */
    companion object : KoinComponent {
        /**
         * Each match must start with '&': it takes the key, an optional From or To suffix, the
         * number, and the number of one following parameter. For &priceFrom=100&priceTo=500 the
         * key is price, From is 100 and the second number 500 becomes the upper bound.
         */
        private val rangeAttributesUriPattern =
                "&(\\w+?)(From|To)?=(\\d+)(?:&\\w+=(\\d+))?".toPattern()

        /* Contains the searchParams to take action on. */
        const val SEARCH_PARAMS = "searchParams"
        /**
         * Marks the login bundle so a successful login retries the save toggle.
         */
        const val FROM_SAVE_SEARCH = "fromSavedSearch"

        /* Asks to toggle the saving of the search once it is opened. */
        const val EXTRA_SAVE_SEARCH_FROM_CALLER = "saveSearchFromCaller"
        /**
         * Set by handleSearchUri when the showSavedSearchTip query flag is true; handleIntent
         * passes it to the view model.
         */
        const val EXTRA_SHOW_SAVE_SEARCH_TIP = "showSaveSearchTip"

        /**
         * Extra holding the id of the L1 category whose L2 selection should be opened.
         */
        const val OPEN_L2_SELECTION_FOR = "openL2SelectionFor"

        /**
         * Specify the [ItemsVisualisation] when opening SRL.
         */
        const val OPEN_ITEM_VISUALISATION = "itemVisualisation"

        /* Action used for displaying a saved search. */
        const val ACTION_SAVED_SEARCH = "actionSavedSearch"

        /* Action used for redirecting searches from urls. */
        const val ACTION_SEARCH_REDIRECT = "actionSearchRedirect"

        /* Action used for displaying a category result list. */
        const val ACTION_BROWSE = "intent.action.browse"

        /* Action used for displaying an L2 category result list. */
        const val ACTION_L2_BROWSE = "intent.action.l2.browse"

        /* Action used to display a site wide result list */
        const val ACTION_SITE_WIDE_SUGGESTION = "intent.action.siteWideSuggestion"

        /* Action used for displaying a recent search. */
        const val ACTION_RECENT_SEARCH = "intent.action.recentSearch"

        /* The session id of this search (if no session id is defined, a new search will be executed). */
        const val SEARCH_SESSION_ID = "session_id"

        private const val NR_OF_ADSENSE_ADS = 1

        /* Path substring when encountering a search url. */
        private const val PATH_SUBSTRING_SEARCH = "zoeken"

        /**
         * Another path substring that makes isValidSearchRequest accept a URI.
         */
        private const val PATH_SUBSTRING_SEARCH_ALT = "search"

        /* Path substring when encountering a save search url */
        private const val PATH_SUBSTRING_SAVE = "save"

        /* Path substring also used in search URIs */
        private const val PATH_SUBSTRING_EXECUTE = "execute"

        /** Bundle key to retrieve the selectedButtonIndexId  */
        private const val BUNDLE_KEY_SELECTED_BUTTON_INDEX_ID = "selectedButtonIndexId"

        /** Bundle key to retrieve the search session id  */
        private const val BUNDLE_KEY_SEARCH_SESSION_ID = "sessionId"

        /**
         * Number of items before the end at which the next page is requested.
         */
        private const val END_OF_LIST_OFFSET = 5

        /** Start activity showing the results of the given category  */
        fun browseTo(category: MpCategory, openL2Selector: Boolean, context: Context) {
            // Opens this screen through a redirect intent for the category.
            context.startActivity(getCategoryBrowseIntent(category, null, openL2Selector, context))
        }

        @JvmStatic
        fun browseTo(categoryId: Int, context: Context) {
            // Nothing opens when the category is not cached.
            get<CategoryCache>().getCachedCategory(categoryId)?.also {
                browseTo(it, false, context)
            }

        }

        fun getCategoryBrowseIntent(categoryId: Int, suggestion: String?, context: Context): Intent? {
            // Returns null when the category is not cached; otherwise the intent opens the L2
            // selector for L1 categories.
            return get<CategoryCache>().getCachedCategory(categoryId)?.let { category ->
                getCategoryBrowseIntent(category, suggestion, true, context)
            }
        }


        /**
         * @param openL2Selector In case of a L1 category (a category having no parent), the L2 on the UI wont automatically be opened.
         * If true, the L2 selector will be opened automatically.
         */
        private fun getCategoryBrowseIntent(category: MpCategory, suggestion: String?, openL2Selector: Boolean, context: Context): Intent {
            //combine what the user has searched with the category the search was picked from
            val searchParams = SearchParams().apply {
                // The search holds the category and, when non-empty, the suggestion as its term.
                setCategory(category)
                if (!TextUtils.isEmpty(suggestion)) {
                    setSearchTerm(suggestion)
                }
            }

            // The L2 selection extra is added only for L1 categories with the selector requested.
            return intentFor(searchParams, context).also { intent ->
                if (category.isL1 && openL2Selector) {
                    intent.putExtra(OPEN_L2_SELECTION_FOR, category.categoryId)
                }
            }
        }

        /**
         * Copies the categories, radius, seller, sort order and map settings of currentSearch into newSearch.
         */
        private fun copySearchParams(newSearch: SearchParams, currentSearch: SearchParams) {
            // Search term, postcode and coordinates are not copied; callers set the term
            // themselves.
            newSearch.apply {
                setMainCategoryId(currentSearch.mainCategoryId)
                setSubCategoryId(currentSearch.subCategoryId)
                setMainCategoryName(currentSearch.mainCategoryName)
                setSubCategoryName(currentSearch.subCategoryName)
                setRadius(currentSearch.radius)
                userId = currentSearch.userId
                userName = currentSearch.userName
                sortOrder = currentSearch.sortOrder
                setMapBounds(currentSearch.mapBounds)
                setClusterDistance(currentSearch.clusterDistance)
            }
        }

        /**
         * Creates the intent for the Search REDIRECT action.
         *
         */
        private fun intentFor(searchParameters: SearchParams, context: Context): Intent {
            // All category, seller and URI intents use the redirect action, so handleIntent reads
            // their params from the SEARCH_PARAMS extra.
            return getIntentForAction(ACTION_SEARCH_REDIRECT, searchParameters, context)
        }

        private val isBigViewTheDefault: Boolean
            get() = MpApplication.getAppContext().resources.getBoolean(CoreR.bool.showBigGalleryByDefault)

        /**
         * Checks if the url is a kiuw url.
         *
         * @param uri to check
         * @return true if kiuw url
         */
        private fun isKiuwSearch(uri: String?): Boolean {
            // Null or empty strings are never site-wide links.
            return !uri.isNullOrEmpty() && UrlPatterns.getNearYouULink().isContainedBy(uri)
        }

        fun buildRangeAttributeBody(
            query: String
        ): ArrayList<RangeAttributeBody> {
            // Each match adds one entry; a number beyond the Int range makes toInt throw
            // NumberFormatException.
            val result = ArrayList<RangeAttributeBody>()
            val m = rangeAttributesUriPattern.matcher(query)
            while (m.find()) {
                val attributeKey = m.group(1)
                val operator = m.group(2)

                // A From operator gives the lower bound; otherwise the lower bound is null.
                val from = if (operator == "From") m.group(3) else null
                val fromValue = if (operator == "From" && from != null) from.toInt() else null
                // With To the matched number is the upper bound; otherwise the number of the
                // following parameter is used, or null when there is none.
                val to = if (operator == "To") m.group(3) else m.group(4)
                val toValue = to?.toInt()

                if (attributeKey != null) {
                    result.add(
                        RangeAttributeBody(
                            key = attributeKey,
                            from = fromValue,
                            to = toValue,
                        )
                    )
                }
            }
            return result
        }

        /**
         * Creates an intent for a certain action and provided search parameters.
         */
        fun getIntentForAction(actionName: String?, searchParams: SearchParams?, context: Context?): Intent {
            // The params extra may be null; handleIntent then searches empty params for saved and
            // redirect actions.
            val intent = Intent(context, LrpActivity::class.java)
            intent.action = actionName
            intent.putExtra(SEARCH_PARAMS, searchParams)
            return intent
        }

        /**
         * Handles the results page searchUri.
         *
         * @param uri     The searchUri for the results page.
         * @param context The context.
         * @return The intent to start [LrpActivity], or null.
         */
        fun handleSearchUri(uri: Uri, context: Context): Intent? {
            // Check if this is a valid search intent.
            val path = uri.path
            // Paths that fail the substring check give null and open nothing.
            if (!isValidSearchRequest(path)) {
                // Invalid searchUri, ignore it
                return null
            }
            val searchParams = SearchUriParser.parse(uri)
            val intent = intentFor(searchParams, context)

            // The raw query string travels along as an extra.
            uri.query?.also { queryParams ->
                intent.putExtra("uriQueryParams", queryParams)
            }
            if(uri.getBooleanQueryParameter("showSavedSearchTip", false)) {
                intent.putExtra(EXTRA_SHOW_SAVE_SEARCH_TIP, true)
            }

            // Site-wide searches are accepted only from site-wide links; other searches always
            // give an intent, with the save toggle added when the path contains the save
            // substring.
            return if (!searchParams.isSiteWideSearch || isKiuwSearch(path)) {
                if (uri.path?.contains(PATH_SUBSTRING_SAVE) == true) {
                    intent.putExtra(EXTRA_SAVE_SEARCH_FROM_CALLER, true)
                }
                intent
            } else {
                null
            }
        }

        /**
         * Creates the intent showing results of the given recent search.
         */
        @JvmStatic
        fun intentForRecentSearch(searchParams: SearchParams?, context: Context?): Intent {
            // Uses the recent search action, so handleIntent takes these params when the intent
            // has no data string.
            return getIntentForAction(ACTION_RECENT_SEARCH, searchParams, context)
        }

        /**
         * Creates the intent showing results of the given saved search.
         */
        @JvmStatic
        fun intentForSavedSearch(searchParams: SearchParams?, context: Context?): Intent {
            // Uses the saved search action, which also makes handleIntent show relevant items.
            return getIntentForAction(ACTION_SAVED_SEARCH, searchParams, context)
        }

        /**
         * Checks if the provided path is a valid path for search intercepts.
         */
        fun isValidSearchRequest(path: String?): Boolean {
            // Plain substring checks: any non-empty path containing one of the substrings or a
            // site-wide link is accepted, wherever the substring appears.
            return path?.isNotEmpty() == true &&
                (path.contains(PATH_SUBSTRING_EXECUTE) ||
                    path.contains(PATH_SUBSTRING_SEARCH) ||
                    path.contains(PATH_SUBSTRING_SEARCH_ALT) ||
                    path.contains(PATH_SUBSTRING_SAVE) ||
                    isKiuwSearch(path))
        }


        fun startNewSearchForParams(searchParams: SearchParams?, context: Context) {
            // Starts a redirect search for the given params at once.
            context.startActivity(getIntentForAction(ACTION_SEARCH_REDIRECT, searchParams, context))
        }

        @JvmStatic
        fun startNewSearchForSeller(sellerId: String?, context: Context): Intent {
            // Only builds the intent for the seller's items; the caller starts it.
            val searchParams = SearchParams()
            searchParams.userId = sellerId
            return intentFor(searchParams, context)
        }
    }
}
