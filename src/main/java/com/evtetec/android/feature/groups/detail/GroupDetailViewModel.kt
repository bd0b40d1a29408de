/*
 * Runs the detail screen for one group: it loads the group's listings in pages of PAGE_SIZE, shows
 * the group header, and handles follow and unfollow actions, publishing each result as LiveData
 * view states and events. refresh is the entry point: it resets the views, requires a logged-in
 * user, and for redirected users also requires that the follower record is in the experiment. It
 * then loads the first listings page before the group header. The shared offset drives both the
 * paging and the choice between a full-screen error and an error popup. Each user action also
 * reports an analytics event through the tracker.
 */
package com.evtetec.android.feature.groups.detail

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.feature.groups.GroupRepo
import com.evtetec.android.feature.groups.detail.uimapper.GroupDetailUiMappers
import com.evtetec.android.feature.groups.model.LocalGroup
import com.evtetec.android.feature.groups.model.hasListings
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEvent
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent

import kotlinx.coroutines.launch

import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.uielements.NoDataViewState
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * The defaults pull in app-wide singletons, and tests replace them through the constructor.
 * isUserLoggedIn is a bound function reference, so the login check is re-run on every refresh
 * rather than fixed at construction.
 */
class GroupDetailViewModel(private val groupRepo: GroupRepo,
                           stringProvider: StringProvider,
                           private val groupKey: String,
                           private var localGroup: LocalGroup?,
                           private val isFromRedirect: Boolean = false,
                           private val uiMappers: GroupDetailUiMappers = GroupDetailUiMappers(stringProvider),
                           private val mpAnalyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get(),
                           private val isUserLoggedIn: () -> Boolean = MpDataModel.getInstance()::getIsUserLoggedIn,
                           private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController(),
) : ViewModel() {

    /**
     * Holds the index of the next listing to request and grows by PAGE_SIZE only after a non-empty
     * successful page. When it is zero, the first page is being loaded, which makes an error fill
     * the whole screen instead of showing a popup.
     */
    @VisibleForTesting
    var offset = 0

    private fun triggerNavigateToHomepage() {
        _navigationToHomeEvent.value = Event(true)
    }

    private val _headerViewState = MutableLiveData<HeaderViewState>()
    val headerViewState: LiveData<HeaderViewState> = _headerViewState

    private val _followButtonViewState = MutableLiveData<FollowButtonViewState>()
    val followButtonViewState: LiveData<FollowButtonViewState> = _followButtonViewState

    private val _listingViewState = MutableLiveData<ListingsViewState>()
    val listingViewState: LiveData<ListingsViewState> = _listingViewState

    private val _noDataViewState = MutableLiveData<NoDataViewState>()
    val noDataViewState: LiveData<NoDataViewState> = _noDataViewState

    private val _loadingIndicatorViewState = MutableLiveData<LoadingIndicatorViewState>()
    val loadingIndicatorViewState: LiveData<LoadingIndicatorViewState> = _loadingIndicatorViewState

    private val _errorPopupEvent = MutableLiveData<Event<ErrorPopupEvent>>()
    val errorPopupEvent: LiveData<Event<ErrorPopupEvent>> = _errorPopupEvent

    private val _successfulFollowPopupEvent = MutableLiveData<Event<Boolean>>()
    val successfulFollowPopupEvent: LiveData<Event<Boolean>> = _successfulFollowPopupEvent

    private val _loginPopupEvent = MutableLiveData<Event<Boolean>>()
    val loginPopupEvent: LiveData<Event<Boolean>> = _loginPopupEvent

    private val _navigationToHomeEvent = MutableLiveData<Event<Boolean>>()
    val navigationToHomeEvent: LiveData<Event<Boolean>> = _navigationToHomeEvent

    private val _showSurveyEvent = MutableLiveData<Event<Boolean>>()
    val showSurveyEvent: LiveData<Event<Boolean>> = _showSurveyEvent

    /**
     * Makes sure the success popup appears only after the first successful follow for the lifetime
     * of this ViewModel.
     */
    @VisibleForTesting
    var isFollowPopupShownOnce = false

    var showSurveyEventHasTriggered = false

    /**
     * Header and listings are reset before the login check, so a logged-out user also starts from
     * the initial listing state. Their header is then switched to hidden below.
     */
    fun refresh() {
        initViewStates()
        if (isUserLoggedIn()) {
            viewModelScope.launch {
                _noDataViewState.value =
                    uiMappers.noDataUiMapper.createLoadingState()
                // Redirected users outside the experiment are sent back to the homepage
                if (isFromRedirect) {
                    // A missing or failed follower response counts as not in the experiment, so
                    // such users are sent to the homepage without any listings being fetched.
                    if (!isUserInExperiment()) {
                        trackNotInExperimentEvent()
                        triggerNavigateToHomepage()
                        return@launch
                    }
                }
                // The offset is reset so a refresh always starts again from the first page, even
                // after several pages were loaded.
                offset = 0
                fetchListings()
                // Runs after the listings request finishes, because both are awaited in sequence
                // in the same coroutine.
                fetchGroupIfNeeded()
            }
        } else {
            _loginPopupEvent.value = Event(true)
            // The empty state gets refresh as its action, so once the user has logged in, the
            // whole load flow can be started again from there.
            _noDataViewState.value = uiMappers.noDataUiMapper.createLoggedOutState { refresh() }
            _headerViewState.value = uiMappers.headerUiMapper.createHiddenState()
        }
    }

    /**
     * Retry action for the full-screen error. It reuses the current offset, which is zero on that
     * path, so the first page is requested again.
     */
    @VisibleForTesting
    fun retryFetchListings() {
        _noDataViewState.value = uiMappers.noDataUiMapper.createLoadingState()
        viewModelScope.launch {
            fetchListings()
        }
    }

    @VisibleForTesting
    fun initViewStates() {
        _listingViewState.value = uiMappers.listingsUiMapper.createInitialState()
        // A group passed in at construction fills the header right away, so it does not wait for
        // the network.
        if (localGroup != null) {
            _headerViewState.value = uiMappers.headerUiMapper.map(localGroup!!)
        } else {
            _headerViewState.value = uiMappers.headerUiMapper.createHiddenState()
        }
    }

    /**
     * Skips the request once localGroup is known. A failed fetch leaves localGroup null, so the
     * next refresh tries again.
     */
    @VisibleForTesting
    suspend fun fetchGroupIfNeeded() {
        if (localGroup != null) {
            return
        }

        val groupResponse = groupRepo.fetchGroup(groupKey)
        localGroup = groupResponse.data?.group
        // The mapper receives the whole response rather than only the group, so the header state
        // is derived from the response status as well.
        val state = uiMappers.headerUiMapper.map(groupResponse)

        _headerViewState.value = state
    }

    @VisibleForTesting
    suspend fun isUserInExperiment(): Boolean {
        val followerResponse = groupRepo.getGroupFollower()
        // Comparing with true turns a null anywhere in the chain into false.
        return followerResponse.data?.follower?.isUserInExperiment() == true
    }

    @VisibleForTesting
    suspend fun fetchListings() {
        val response = groupRepo.fetchGroupListings(groupKey, offset, PAGE_SIZE)
        // The mapper gets the offset from before this page's increment, so it can tell the first
        // page (offset 0) from later ones.
        _listingViewState.value = uiMappers.listingsUiMapper.map(response, offset)
        // The loading indicator is hidden before the status is checked, so it clears on success,
        // error or any other status.
        triggerLoadingIndicatorHiddenState()

        when (response.status) {
            ResourceStatus.SUCCESS -> {
                if (
                        response.hasListings()
                ) {
                    // Example: after the first page succeeds with listings, offset goes from 0 to
                    // 10, and the next loadMoreListings requests listings 10 to 19.
                    offset += PAGE_SIZE
                    triggerNoDataViewHiddenState()
                } else {
                    // A successful page without listings leaves offset unchanged, so a later
                    // load-more asks for the same offset again.
                    triggerEmptyState()
                }
            }

            ResourceStatus.ERROR -> {
                createErrorStateOrErrorPopup(response)
            }

            else -> {
                // no-op
            }
        }
    }

    @VisibleForTesting
    fun <T> createErrorStateOrErrorPopup(response: Resource<out T>) {
        // Once at least one page has been shown, an error only raises a popup and keeps the
        // listings already on screen.
        if (offset > 0) {
            triggerErrorPopupEvent(response)
        } else {
            _noDataViewState.value = uiMappers.noDataUiMapper.createErrorState(response) { retryFetchListings() }
        }
    }

    @VisibleForTesting
    fun triggerNoDataViewHiddenState() {
        _noDataViewState.value = uiMappers.noDataUiMapper.createHiddenState()
    }

    @VisibleForTesting
    fun triggerEmptyState() {
        _noDataViewState.value = uiMappers.noDataUiMapper.createEmptyState()
    }

    @VisibleForTesting
    fun triggerShowLoadingIndicator() {
        _loadingIndicatorViewState.value = uiMappers.loadingIndicatorUiMapper.createLoadingState()
    }

    @VisibleForTesting
    fun triggerLoadingIndicatorHiddenState() {
        _loadingIndicatorViewState.value = uiMappers.loadingIndicatorUiMapper.createHiddenState()
    }

    fun loadMoreListings() {
        triggerShowLoadingIndicator()
        // pageNumber is read before the fetch, so it names the page being requested. With offset
        // 10 it is 10 / 10 + 1 = 2.
        trackLoadMoreListingsEvent(pageNumber)
        viewModelScope.launch {
            fetchListings()
        }
    }

    fun followGroup() {
        // The button shows a disabled state while the request runs, and it is replaced by the
        // mapped response afterwards.
        _followButtonViewState.value = uiMappers.followButtonUiMapper.createDisabledFollowButtonState()
        viewModelScope.launch {
            val response = groupRepo.followGroup(groupKey)
            _followButtonViewState.value = uiMappers.followButtonUiMapper.mapFollowResponse(response)
            when (response.status) {
                ResourceStatus.SUCCESS -> triggerSuccessfulFollowPopupEventIfNeeded()
                ResourceStatus.ERROR -> triggerErrorPopupEvent(response)
                else -> {
                    // no-op
                }
            }
            // The follow is tracked after every request, whatever its status.
            trackFollowGroupEvent()
        }
    }

    @VisibleForTesting
    fun triggerSuccessfulFollowPopupEventIfNeeded() {
        if (!isFollowPopupShownOnce) {
            _successfulFollowPopupEvent.value = Event(true)
            isFollowPopupShownOnce = true
        }
    }

    @VisibleForTesting
    fun <T> triggerErrorPopupEvent(response: Resource<out T>) {
        _errorPopupEvent.value = uiMappers.errorPopupUiMapper.createErrorPopupEvent(response)
    }

    /**
     * Mirrors followGroup, but a success shows no popup and only errors raise an event.
     */
    fun unFollowGroup() {
        _followButtonViewState.value = uiMappers.followButtonUiMapper.createDisabledUnFollowButtonState()
        viewModelScope.launch {
            val response = groupRepo.unFollowGroup(groupKey)
            _followButtonViewState.value = uiMappers.followButtonUiMapper.mapUnFollowResponse(response)
            when (response.status) {
                ResourceStatus.ERROR -> triggerErrorPopupEvent(response)
                else -> {
                    // no-op
                }
            }
            trackUnfollowGroupEvent()
        }
    }

    @VisibleForTesting
    fun trackFollowGroupEvent() {
        mpAnalyticsTracker.trackEventOnInstance(GAEvent(GAEventCategory.LOCAL_GROUP_LISTING,
                "FollowLocalGroup",
                groupKey))
    }

    @VisibleForTesting
    fun trackNotInExperimentEvent() {
        mpAnalyticsTracker.trackEventOnInstance(GAEvent(GAEventCategory.LOCAL_GROUP_LISTING,
                "UserNotInExperimentRedirectFailed",
                groupKey))
    }

    @VisibleForTesting
    fun trackLoadMoreListingsEvent(pageNumber: Int) {
        mpAnalyticsTracker.trackEventOnInstance(GAEventCategory.LOCAL_GROUP_LISTING,
                "LoadMoreListings",
                groupKey,
                pageNumber)
    }

    fun trackListingClickEvent() {
        mpAnalyticsTracker.trackEventOnInstance(GAEvent(GAEventCategory.LOCAL_GROUP_LISTING,
                "ViewListing",
                groupKey))
    }

    @VisibleForTesting
    fun trackUnfollowGroupEvent() {
        mpAnalyticsTracker.trackEventOnInstance(GAEvent(GAEventCategory.LOCAL_GROUP_LISTING,
                "UnfollowLocalGroup",
                groupKey))
    }

    fun trackPageViewEvent() {
        mpAnalyticsTracker.trackPageViewOnInstance(PageViewGaEvent(
                GoogleAnalyticsUrlBuilder.buildLocalGroupListingUrl(groupKey),
                AnalyticsPageType.LOCAL_GROUP_LISTING))
    }

    /**
     * Derived from offset, so it is 1 before any page has loaded and grows by one per non-empty
     * page.
     */
    @VisibleForTesting
    val pageNumber: Int
        get() = (offset / PAGE_SIZE) + 1

    companion object {
        const val PAGE_SIZE = 10
    }
}
