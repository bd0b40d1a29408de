/*
 * Hosts a paged, tab-filtered feed in a staggered grid, and handles favorites, a dismissible
 * feedback notice and a scroll-to-top button around it. Subclasses supply the view model, views
 * and adapter. onCreate requests the feed metadata on first creation and registers observers. Once
 * metadata arrives, a tab is chosen and its items are requested. Scrolling near the end asks for
 * the next page, and every refresh goes through updateAdapterFromFeedItems, which pushes the
 * selected feed's items into the adapter. Favorite results show a snackbar whose undo issues the
 * opposite request, and feedback notifications arrive from a flow that also decides when the FAB
 * is wired up.
 */
package nl.brisabex.android.features.feeds

import android.annotation.SuppressLint
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.evtetec.android.core.base.settings.HzLanguageSettings
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.FeedbackNotification
import com.evtetec.android.core.datamodel.MpAd
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics
import com.evtetec.android.core.ui.adapter.AdapterVisiblePos
import com.evtetec.android.core.ui.dialog.AlertDialogs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AdCategoryHelper
import unnamed.AnalyticsTracker
import unnamed.BaseFragment
import unnamed.CoreR
import unnamed.FeedItemClickListener
import unnamed.FeedItemsPage
import unnamed.FeedSettings
import unnamed.FeedsTabHelper
import unnamed.HtmlUtils
import unnamed.LocaleHelper
import unnamed.LocationProvider
import nl.brisabex.android.MpApplication
import unnamed.R
import unnamed.UserLocationProvider
import unnamed.VipLauncher

/**
 * Subclasses provide the views, view model and analytics category through the abstract members,
 * and drive adapter refreshes by calling the protected onFeed hooks from the observers they
 * register in observeFeedsData.
 */
abstract class BaseFeedFragment : BaseFragment(), FeedItemClickListener {

    companion object {
        /**
         * Written in onSaveInstanceState and read back in onActivityCreated, so a clicked
         * notification stays hidden across recreation.
         */
        private const val NOTIFICATION_VIEW_SHOWN_KEY = "notification_view_is_shown"

        /** After this smooth scrolling won't be used for the FAB **/
        private const val SMOOTH_SCROLL_LIMIT = 100
    }

    private val feedbackNotificationConfig by inject<FeedbackNotificationsConfig>()
    /**
     * Becomes true only when the user taps the notification view. While true, each later emission
     * skips showing the notice and goes straight to setupFab.
     */
    private var notificationViewIsShown: Boolean = false

    protected val feedSettings by inject<FeedSettings>()
    private val localeHelper: LocaleHelper by lazy {
        LocaleHelper(MpApplication.getAppContext(), HzLanguageSettings(MpApplication.getAppContext()))
    }

    private val locationProvider by inject<UserLocationProvider>()
    /**
     * Captured at construction. onResume swaps it for the provider's current LiveData when the two
     * differ, so the location observer follows whatever instance the provider now exposes.
     */
    private var locationLiveData: LiveData<Location> = locationProvider.locationLiveData

    abstract val feedsViewModel: FeedsViewModel
    abstract val recyclerView: RecyclerView

    /**
     * Lazy because reading the column count needs the fragment's resources, which are only
     * available once it is attached. The first access is in initRecyclerView.
     */
    protected val layoutManager: StaggeredGridLayoutManager by lazy { initLayoutManager() }
    abstract val categoryId: String
    abstract val adapter: BaseFeedsAdapter
    abstract val fab: FloatingActionButton
    abstract val tabLayout: TabLayout
    abstract val gaEventCategory: GAEventCategory

    abstract fun getFabAnchorId(): Int

    /**
     * Lazy so that the abstract feedsViewModel is not read while the base class is being
     * constructed, before the subclass has initialized its own properties.
     */
    val feedsTabHelper: FeedsTabHelper by lazy {
        FeedsTabHelper(feedsViewModel, analyticsTracker, feedSettings)
    }

    /**
     * Assigned in onActivityCreated just before observeFeedbackNotifications starts collecting it.
     * Any earlier access throws.
     */
    private lateinit var feedbackNotifications: Flow<FeedbackNotification>

    protected val analyticsTracker by inject<AnalyticsTracker>()

    abstract fun observeFeedsData()

    protected val hzUserSettings by inject<HzUserSettings>()

    private fun initLayoutManager(): StaggeredGridLayoutManager {
        // One span per column from the integer resource, with items laid out vertically.
        return StaggeredGridLayoutManager(calculateAmountOfColumns(), StaggeredGridLayoutManager.VERTICAL).apply {
            // Lets the layout manager move items between spans to close gaps in the staggered
            // grid.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            isItemPrefetchEnabled = false
        }
    }

    private fun calculateAmountOfColumns(): Int {
        return resources.getInteger(CoreR.integer.feeds_column_count)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing bundle or missing key gives false, so a freshly created fragment may show the
        // notice again.
        notificationViewIsShown = savedInstanceState?.getBoolean(NOTIFICATION_VIEW_SHOWN_KEY) ?: false

        // Load the feedback notifications for the current locale
        val locale = localeHelper.getCurrentLocale().toString().lowercase(localeHelper.getCurrentLocale())
        // Must be assigned before observeFeedbackNotifications runs, because that call starts
        // collecting this flow.
        feedbackNotifications = feedbackNotificationConfig.feedbackNotificationValues(locale)

        // observe the notifications
        observeFeedbackNotifications()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Only when no saved state is provided, load the feed metadata list
            feedsViewModel.loadFeedMetaData(System.currentTimeMillis(), getLocationForFeeds())
        }
        // These observers are tied to the fragment lifecycle, not the view's, so they are
        // registered once per fragment instance and survive view recreation.
        observeFeedsData()
        observeLoginData()
        observeAdsFavoriteAdded(gaEventCategory)
        observeAdsFavoriteRemoved(gaEventCategory)
    }

    override fun onDestroyView() {
        // The adapter is torn down before super, while the view hierarchy still exists.
        adapter.onDestroyView()
        super.onDestroyView()
    }

    /**
     * realAdPosition indexes selectedFeedItems directly. The method returns without launching
     * anything when there is no selected feed data, the index is out of range, the fragment has no
     * activity or the clicked view is null.
     */
    override fun onFeedItemClicked(view: View?, realAdPosition: Int, adapterVisiblePos: AdapterVisiblePos) {
        val feedItems = feedsViewModel.selectedFeedItems
        val feedData = feedsViewModel.getSelectedFeedData().value ?: return
        if (realAdPosition < 0 || realAdPosition >= feedItems.size) {
            return
        }
        // Passes the item, its index, the requested page and the visible positions along with the
        // clicked view.
        VipLauncher().showVip(
            activity = activity ?: return,
            feedId = categoryId,
            feedItem = feedItems[realAdPosition],
            feedData = feedData,
            feedItemIndex = realAdPosition,
            currentFeedPage = feedsViewModel.requestedFeedPage,
            adapterVisiblePos = adapterVisiblePos,
            activityOptionsProvider = view ?: return,
        )
    }

    override fun onFeedItemFavoriteClicked(view: View?, realAdPosition: Int, adapterVisiblePos: AdapterVisiblePos) {
        // getOrNull makes an out-of-range position a silent no-op.
        val feedItem = feedsViewModel.selectedFeedItems.getOrNull(realAdPosition) ?: return
        feedsViewModel.toggleByFeedItem(feedItem, categoryId)
    }

    protected fun onFeedItemsInvalid() {
        updateAdapterFromFeedItems()
    }

    /**
     * Should be called by the fragment class once the feed items are loaded
     */
    protected fun onFeedItemsLoaded() {
        updateAdapterFromFeedItems()
    }

    protected fun onFeedMetaDataLoaded(feedDataList: List<FeedData>) {
        // An empty metadata list leaves the tabs and the selection unchanged.
        if (feedDataList.isNotEmpty()) {
            // The selection is applied before items are requested. The adapter is then refreshed
            // with whatever the view model holds at that point.
            val feedIdToSelect = getFeedIdToSelect(feedDataList)
            displayTabs(feedDataList, feedIdToSelect)
            feedsViewModel.selectFeed(feedIdToSelect)
            feedsViewModel.loadFeedItems(System.currentTimeMillis())
            updateAdapterFromFeedItems()
        }
    }

    /**
     * Should be called by the fragment class if a feed has been selected
     */
    protected fun onFeedTabSelected(selectedFeedData: FeedData) {
        val selectedFeedId = selectedFeedData.feedId
        // Passes the tab's login and location requirements with the current time, then refreshes
        // the adapter straight away.
        feedsViewModel.setFeedMetaData(
            selectedFeedId,
            selectedFeedData.loginRequired,
            selectedFeedData.locationRequired,
            System.currentTimeMillis(),
        )
        updateAdapterFromFeedItems()
    }

    override fun onResume() {
        super.onResume()
        // observeLocation adds a new observer on every resume, so the old ones are removed first.
        // Without this, each resume cycle would stack another location observer.
        locationLiveData.removeObservers(viewLifecycleOwner)
        val userLocationProvider = locationProvider.locationLiveData
        if (locationLiveData != userLocationProvider) {
            locationLiveData = userLocationProvider
        }
        observeLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NOTIFICATION_VIEW_SHOWN_KEY, notificationViewIsShown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, reattaching the layout manager, adapter and scroll listener.
        initRecyclerView()
        // A new view starts with no tabs. They are rebuilt by displayTabs when metadata is loaded.
        feedsTabHelper.clearTabsLayout(tabLayout)
    }

    /**
     * Maps the first shared-element name to a return target. It uses the visible child tagged with
     * lastViewedAdUrn when one exists, and otherwise a fallback view. Nothing is mapped when any
     * of the first four arguments is null or names is empty.
     */
    fun reEnterFromVipAnimation(
        feedItemPos: Int,
        lastViewedAdUrn: String?,
        names: List<String>?,
        sharedElements: MutableMap<String, View>?,
        visibleItemPos: AdapterVisiblePos?,
    ) {
        if (lastViewedAdUrn != null && names != null && names.isNotEmpty() && sharedElements != null) {
            val possibleLastViewedPagerItem = getPossibleLastViewedPagerItem(lastViewedAdUrn)
            if (possibleLastViewedPagerItem != null) {
                sharedElements[names[0]] =
                    possibleLastViewedPagerItem.findViewById(R.id.preview_image)
            } else if (view != null && visibleItemPos != null) {
                // The fallback is chosen by comparing the item's adapter position with the
                // selected visible position. For example, position 3 against selectedItemPos 10
                // gives the top target, and 12 against 10 gives the bottom target.
                if (adapter.getAdapterPosition(feedItemPos) < visibleItemPos.selectedItemPos) {
                    sharedElements[names[0]] =
                        requireView().findViewById(R.id.fallbackAnimationTargetTop)
                } else {
                    sharedElements[names[0]] =
                        requireView().findViewById(R.id.fallbackAnimationTargetBottom)
                }
            }
        }
    }

    fun scrollToLastViewed(feedItemIndex: Int, visibleItemPos: AdapterVisiblePos?) {
        // Without visible position data there is nothing to scroll to, so the call is ignored.
        if (visibleItemPos != null) {
            adapter.scrollToAd(feedItemIndex, visibleItemPos)
        }
    }

    private fun displayTabs(feedDataList: List<FeedData>, feedIdToSelect: String) {
        feedsTabHelper.displayTabs(tabLayout, recyclerView, feedDataList, feedIdToSelect)
    }

    /**
     * Keeps the previously selected feed if it is still in the list, and otherwise falls back to
     * the first entry. For example, a previous id b in [a, b, c] returns b, while a previous id x
     * returns a. The list must be non-empty, which the only caller guarantees.
     */
    private fun getFeedIdToSelect(feedDataList: List<FeedData>): String {
        // Find new selected feed data
        var feedIdToSelect: String? = null
        val previousFeedId = feedsViewModel.getSelectedFeedData().value?.feedId
        feedDataList.find { it.feedId == previousFeedId }?.let { feedIdToSelect = it.feedId }
        return feedIdToSelect ?: feedDataList[0].feedId
    }

    private fun getLastVisibleItemPosition(): Int {
        // findLastVisibleItemPositions fills one slot per span. With 2 spans it returns something
        // like [p0, p1], and only p0 is returned. The spanCount check avoids indexing an empty
        // array.
        val spanCount = layoutManager.spanCount
        val lastVisibleItems = IntArray(spanCount)
        layoutManager.findLastVisibleItemPositions(lastVisibleItems)
        // Only the position in the first span is used
        return if (spanCount != 0) {
            lastVisibleItems[0]
        } else {
            0
        }
    }

    private fun getLocationForFeeds(): Coordinates {
        // A new provider is built on every call with the current activity.
        return LocationProvider(activity).getLastKnownLocation()
    }

    private fun getPossibleLastViewedPagerItem(lastViewedAdUrn: String?): View? {
        // A null urn skips the search entirely. Otherwise children are matched by equality between
        // their tag and the urn.
        val nullableRv = recyclerView.takeUnless { lastViewedAdUrn == null }
        if (nullableRv != null) {
            for (i in 0 until nullableRv.childCount) {
                if (nullableRv.getChildAt(i) != null && lastViewedAdUrn == nullableRv.getChildAt(i).tag) {
                    return nullableRv.getChildAt(i)
                }
            }
        }
        return null
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(onScrollListener)
    }

    /**
     * Fires on every scroll event while the list is near its end and the adapter reports more
     * items, each time requesting adapter.currentPage + 1 with the current time.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (isNearlyScrolledToBottom() && adapter.hasMoreItems) {
                feedsViewModel.setFeedPage(adapter.currentPage + 1, System.currentTimeMillis())
            }
        }
    }

    /**
     * For example, 60 items and 2 spans give a threshold of 52, so a last visible position of 53
     * counts as near the bottom.
     */
    private fun isNearlyScrolledToBottom(): Boolean {
        // Within four rows of the end of the list
        return getLastVisibleItemPosition() > adapter.itemCount - layoutManager.spanCount * 4
    }

    private fun observeAdsFavoriteAdded(gaEventCategory: GAEventCategory) {
        // Only SUCCESS and ERROR are acted on. Other statuses are ignored.
        feedsViewModel.getAddAdsFavoriteLiveData().observe(
            this,
        ) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    onFavoriteAdded(resource.data, gaEventCategory)
                }
                ResourceStatus.ERROR -> {
                    onFailureObserveAdsFavoriteLiveData(resource.message)
                }
                else -> {}
            }
        }
    }

    private fun observeAdsFavoriteRemoved(gaEventCategory: GAEventCategory) {
        feedsViewModel.getRemoveAdsFavoriteLiveData().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    onFavoriteRemoved(resource.data, gaEventCategory)
                }
                ResourceStatus.ERROR -> {
                    // This specific error code opens a confirmation dialog to remove the favorite
                    // anyway. Any other error only leaves a crash breadcrumb.
                    if (resource.errorCode == "ERROR_USER_HAS_BID_ON_AD") {
                        showRemoveBidsAsWellWarning(resource.data)
                    } else {
                        onFailureObserveAdsFavoriteLiveData(resource.message)
                    }
                }
                else -> {}
            }
        }
    }

    private fun observeFeedbackNotifications() {
        // The collection is tied to the view lifecycle. It stops when the view is destroyed and
        // restarts when the lifecycle reaches CREATED again.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                feedbackNotifications.collect { feedbackNotification ->
                    activity?.let { activity ->
                        val feedbackNotificationView by lazy {
                            activity.findViewById<FeedbackNotificationView>(R.id.feedBackNotificationView)
                        }
                        val title = feedbackNotification.title
                        val description = feedbackNotification.description
                        // The null check runs first, so shouldShowFeedbackNotification is only
                        // consulted when the view exists.
                        val shouldShow = feedbackNotificationView != null &&
                            shouldShowFeedbackNotification(feedbackNotification)

                        // The notice is shown only if it has not been clicked in this instance and
                        // passes the content and hash check. In every other case the FAB is set up
                        // immediately. Clicking the notice marks it shown and sets up the FAB, and
                        // closing it stores its hash.
                        if (!notificationViewIsShown && shouldShow) {
                            feedbackNotificationView.title = title
                            val text =
                                feedbackNotificationView.findViewById<TextView>(R.id.description)
                            text.text = HtmlUtils.htmlFormat(description)
                            text.movementMethod = LinkMovementMethod.getInstance()
                            text.isVisible = true
                            feedbackNotificationView.isVisible = true
                            feedbackNotificationView.isClickable = true
                            feedbackNotificationView.setOnClickListener {
                                notificationViewIsShown = true
                                setupFab()
                            }
                            feedbackNotificationView.setOnCloseCallback {
                                feedSettings.storeLastFeedbackNotificationHashCode(feedbackNotification)
                            }
                        } else {
                            setupFab()
                        }
                    }
                }
            }
        }
    }

    private fun observeLocation() {
        // Null locations are ignored. Each non-null fix updates the view model with its
        // coordinates and the current time.
        locationLiveData.observe(viewLifecycleOwner) {
            it?.let { location ->
                feedsViewModel.setLocation(Coordinates(location.latitude, location.longitude), System.currentTimeMillis())
            }
        }
    }

    private fun observeLoginData() {
        // Null login values are skipped. Each real value is forwarded with a timestamp.
        hzUserSettings.isUserLoggedInLiveData().observe(this) {
            it?.let { isLoggedIn ->
                feedsViewModel.setLoginStateChanged(isLoggedIn, System.currentTimeMillis())
            }
        }
    }

    private fun onFabClicked() {
        // The value is the last visible position of the first span. For example, 40 scrolls
        // smoothly to the top, while 250 jumps there instantly.
        if (getLastVisibleItemPosition() < SMOOTH_SCROLL_LIMIT) {
            recyclerView.smoothScrollToPosition(0)
        } else {
            recyclerView.scrollToPosition(0)
        }
    }

    private fun onFailureObserveAdsFavoriteLiveData(message: String?) {
        // Failures only leave a crash breadcrumb and show nothing to the user.
        MpCrashAnalytics.leaveBreadcrumb("Ads Favorite Failure $message")
    }

    private fun onFavoriteAdded(mpAd: MpAd?, gaEventCategory: GAEventCategory) {
        mpAd?.let {
            // The undo action reverses the change: undoing an addition issues a removal with the
            // same ad's tracking fields.
            onFavoriteToggle(true) {
                val adUrn = mpAd.adUrn
                feedsViewModel.removeAdsFavorite(
                    adUrn,
                    feedId = categoryId,
                    mpAd.pageLocation,
                    mpAd.correlationId,
                    mpAd.casTrackingData,
                )
            }
            analyticsTracker.sendEventForAd(
                gaEventCategory,
                "WatchlistAddSuccess",
                AdCategoryHelper.getCategoryString(mpAd.adCategory),
                mpAd.adUrn,
            )
        }
    }

    private fun onFavoriteRemoved(mpAd: MpAd?, gaEventCategory: GAEventCategory) {
        mpAd?.let {
            // Undoing a removal re-adds the ad with its original page location, correlation id and
            // tracking data.
            onFavoriteToggle(false) {
                val adUrn = mpAd.adUrn
                feedsViewModel.addAdsFavorite(
                    adUrn,
                    feedId = categoryId,
                    mpAd.pageLocation,
                    mpAd.correlationId,
                    mpAd.casTrackingData,
                )
            }
            analyticsTracker.sendEventForAd(
                gaEventCategory,
                "WatchlistRemoveSuccess",
                AdCategoryHelper.getCategoryString(mpAd.adCategory),
                mpAd.adUrn,
            )
        }
    }

    private fun onFavoriteToggle(isFavorite: Boolean, undoListener: View.OnClickListener) {
        // With no view, no snackbar is shown and no undo is offered, but the analytics event is
        // still sent by the caller.
        val view = view ?: return
        val message = view.context.getString(
            if (isFavorite) CoreR.string.vipFavoriteAdded else CoreR.string.vipFavoriteDeleted,
        )
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).apply {
            setActionTextColor(Color.WHITE)
            setAction(CoreR.string.undo, undoListener)
        }.show()
    }

    @SuppressLint("RestrictedApi")
    internal fun setupFab() {
        (fab.layoutParams as CoordinatorLayout.LayoutParams).apply {
            behavior = FeedsFabBehavior(context, null, recyclerView)
            anchorId = getFabAnchorId()
            anchorGravity = Gravity.BOTTOM or GravityCompat.END
        }
        fab.setOnClickListener {
            onFabClicked()
            // The FAB is hidden right after the scroll to the top.
            fab.visibility = View.INVISIBLE
            trackFabClicked()
        }
    }

    internal fun shouldShowFeedbackNotification(currentFeedbackNotification: FeedbackNotification): Boolean {
        // A notice qualifies only when both title and description are non-empty and its hashCode
        // differs from the one stored when a notice was last closed.
        val titleAndDescriptionPresent = currentFeedbackNotification.title.isNotEmpty() && currentFeedbackNotification.description.isNotEmpty()
        val noExistingNotificationHashCode = feedSettings.lastFeedbackNotificationHashCode
        val expression = currentFeedbackNotification.hashCode()

        return titleAndDescriptionPresent && expression != noExistingNotificationHashCode
    }

    /**
     * Subclasses override this to report FAB clicks.
     */
    open fun trackFabClicked() {
        // No-op by default
    }

    open fun trackLoadMoreFeeds() {
        // The first page, 0, is never reported. For page 2 the action is LoadMore2, labelled
        // ForYou or Nearby according to the adapter's selected feed.
        if (feedsViewModel.requestedFeedPage > 0) {
            analyticsTracker.sendEvent(
                gaEventCategory,
                "LoadMore" + feedsViewModel.requestedFeedPage,
                if (adapter.isForYouFeedSelected()) "ForYou" else "Nearby",
                feedsViewModel.requestedFeedPage,
            )
        }
    }

    private fun showRemoveBidsAsWellWarning(ad: MpAd?) {
        val activity = activity
        // Without an activity, or with a null ad, no dialog is shown.
        if (activity == null) {
            return
        }
        if (ad != null) {
            AlertDialogs.BrandedAlertDialogBuilder(requireActivity())
                .setMessage(CoreR.string.vipRemoveFromFavoritesRemoveBiddingsAlert)
                .setCancelable(true)
                .setInverseBackgroundForced(true)
                .setNegativeButton(CoreR.string.cancel) { _, _ -> }
                .setPositiveButton(CoreR.string.ok) { _, _ ->
                    feedsViewModel.removeAdsFavorite(
                        ad.adUrn,
                        feedId = categoryId,
                        ad.pageLocation,
                        ad.correlationId,
                        ad.casTrackingData,
                        true,
                    )
                }
                .create().show()
        }
    }

    private fun updateAdapterFromFeedItems() {
        val feedItems = feedsViewModel.selectedFeedItems
        // Without selected feed data the adapter is left untouched.
        val feedData = feedsViewModel.getSelectedFeedData().value ?: return

        // The current last visible position is passed along with the items and the requested page.
        adapter.updateFeeds(
            feedData,
            FeedItemsPage(feedItems, feedsViewModel.requestedFeedPage),
            getLastVisibleItemPosition(),
        )
        // Runs after every successful refresh, so any refresh while the requested page is above 0
        // sends a load-more event.
        trackLoadMoreFeeds()
    }
}
