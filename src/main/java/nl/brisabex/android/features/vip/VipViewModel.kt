/*
 * Backs the item detail screen by turning item resources from the load use case into screen state
 * and one-shot UI events. The item mediator drops loading emissions, so the last success or error
 * stays visible while a reload runs. The car section and communication banner states are derived
 * from that same mediator. Visibility callbacks start loading and cancel the delayed survey, and
 * viewCreated should run before the first visible callback so the intent item can be used as a
 * fallback. Favorite and sold-flow actions run in viewModelScope and post a loading state before
 * their result.
 */
package nl.brisabex.android.features.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.base.settings.UserCarVipViewsStore
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.vip.config.ModuleConfig
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.brisabex.android.capi.json.RelevantItemsWrapper
import nl.brisabex.android.core.usecase.AdsFavoriteUseCase
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase
import nl.brisabex.android.features.vip.controllers.VipAnalyticsTracker
import nl.brisabex.android.features.vip.usecase.DidYouSellItUseCase
import nl.brisabex.android.features.vip.usecase.DidYouSellItUseCase.State
import nl.brisabex.android.features.vip.usecase.LoadItemUseCase
import nl.brisabex.android.features.vip.usecase.RegisterItemViewUseCase
import nl.brisabex.android.features.vip.usecase.RelevantSuggestionsUseCase
import nl.brisabex.android.persistence.PersistenceStore
import unnamed.CarVipSectionMapper
import unnamed.CarVipSectionViewState
import unnamed.LuckyNumberProvider
import unnamed.OptimizelyTracker
import unnamed.SVipDeleteAction
import unnamed.VipNdfcUseCase
import unnamed.doesNotHavePhoneNumberHiddenField
import unnamed.userIsOwner

/**
 * The dispatcher defaults to Main and is used only for the survey delay job; loadScope is optional
 * and is only cancelled in onCleared.
 */
class VipViewModel(
    val pageInfo: PageInfo,
    val analyticsTracker: VipAnalyticsTracker,
    private val loadItemUseCase: LoadItemUseCase,
    private val registerItemViewUseCase: RegisterItemViewUseCase,
    relevantSuggestionsUseCase: RelevantSuggestionsUseCase,
    private val adsFavoriteUseCase: AdsFavoriteUseCase,
    private val didYouSellItUseCase: DidYouSellItUseCase,
    private val repo: VipRepo,
    private val dbAdapter: PersistenceStore,
    carVipSectionUIMapper: CarVipSectionMapper,
    val moduleConfig: ModuleConfig,
    private val carVipViewsStore: UserCarVipViewsStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val buyerReviewPickerActionUseCase: BuyerReviewPickerActionUseCase,
    private val vipNdfcUseCase: VipNdfcUseCase,
    private val optimizelyTracker: OptimizelyTracker,
    private val luckyNumberProvider: LuckyNumberProvider,
    private val loadScope: CoroutineScope? = null,
) : ViewModel() {

    /**
     * Written by viewCreated and read by loadItem as the fallback when the repo has no complete
     * cached item.
     */
    private var itemInIntent: MpAd? = null
    /**
     * Every derived LiveData and the item getter read from this mediator. viewCreated also writes
     * to it directly, so it can hold a success before the use case has emitted anything.
     */
    private val _itemRes: MediatorLiveData<Resource<MpAd>> =
        MediatorLiveData<Resource<MpAd>>().also { medLiveDataItem ->
            medLiveDataItem.addSource(loadItemUseCase.getItemRes()) { itemRes ->
                // prevent clearing the current adres value with a loading event
                if (itemRes.status != ResourceStatus.LOADING)
                    // A loading emission never replaces the current value, so a reload keeps
                    // showing the previous item instead of clearing it.
                    medLiveDataItem.value = itemRes
            }
        }

    /**
     * Emits only for non-loading resources whose item has non-empty car attributes; otherwise it
     * keeps its previous value rather than resetting.
     */
    val carVipSectionState: MediatorLiveData<CarVipSectionViewState> =
        MediatorLiveData<CarVipSectionViewState>().also { medLiveDataCarVipSection ->
            medLiveDataCarVipSection.addSource(_itemRes) { adRes ->
                if (adRes.status != ResourceStatus.LOADING && adRes.data?.getCarAttributes()?.isNotEmpty() == true)
                    medLiveDataCarVipSection.value = adRes.data?.run(carVipSectionUIMapper::map)
            }
        }

    /**
     * Only SUCCESS resources update the banner, so an error leaves the last banner state in place.
     */
    val vipCommunicationBanner: MediatorLiveData<CommunicationBannerState> =
        MediatorLiveData<CommunicationBannerState>().also { medLiveDataBannerState ->
            medLiveDataBannerState.addSource(_itemRes) { adRes ->
                if (adRes.status == ResourceStatus.SUCCESS) {
                    // The two predicates cannot both hold: the inspection banner needs a car ad
                    // seen by a non-owner, and DAC7 needs a non-car ad seen by its owner. For
                    // example, an owner viewing their own car ad gets None.
                    medLiveDataBannerState.value = when {
                        moduleConfig.isCarInspectionSheetServiceOnVipEnabled &&
                            adRes.data.shouldShowIAASBanner() -> CommunicationBannerState.CarInspectionBannerState

                        moduleConfig.isDAC7SVipBannerEnabled &&
                            adRes.data.shouldShowDAC7Banner() -> CommunicationBannerState.Dac7BannerState

                        else -> CommunicationBannerState.None
                    }
                }
            }
        }

    // item resource
    val item: MpAd?
        get() = _itemRes.value?.data
    val itemRes: LiveData<Resource<MpAd>>
        get() = _itemRes
    /**
     * Recomputed on every read from the current item, so it can switch between SVIP and VIP after
     * the item loads.
     */
    val pageType: AnalyticsPageType
        get() = if (userIsOwner(item)) AnalyticsPageType.SVIP else AnalyticsPageType.VIP

    // relevant items suggestions
    val relevantItemsWrappers: LiveData<List<RelevantItemsWrapper>> =
        relevantSuggestionsUseCase.relevantItemsWrappers

    // add and remove ads favorite
    private val _addAdsFavoriteLiveData: MutableLiveData<Resource<MpAd>> = MutableLiveData()
    /**
     * Holds loading, then the use case result, for each add call.
     */
    val addAdsFavoriteLiveData: LiveData<Resource<MpAd>> = _addAdsFavoriteLiveData
    private val _removeAdsFavoriteLiveData: MutableLiveData<Resource<MpAd>> = MutableLiveData()
    /**
     * Mirrors the add flow for removals.
     */
    val removeAdsFavoriteLiveData: LiveData<Resource<MpAd>> = _removeAdsFavoriteLiveData

    // did you sell it - use cases
    val didYouSellItLiveData: SingleLiveEvent<DidYouSellItUseCase.State> = SingleLiveEvent()

    // events
    private val _vipCallActionLiveData = SingleLiveEvent<Void>()
    /**
     * Emits a one-shot event through call() with no payload.
     */
    val vipCallActionLiveData: LiveData<Void>
        get() = _vipCallActionLiveData

    private val _vipSurveyLiveData = SingleLiveEvent<Void>()
    /**
     * Fires once, after the survey delay, for non-car items.
     */
    val vipSurveyLiveData: LiveData<Void>
        get() = _vipSurveyLiveData

    private val _vipLoginToAccessPhoneNumberLiveData = SingleLiveEvent<Void>()
    /**
     * Fired instead of the call event when the seller's phone number is hidden.
     */
    val vipLoginToAccessPhoneNumberLiveData: LiveData<Void>
        get() = _vipLoginToAccessPhoneNumberLiveData

    // svip delete
    private val _sVipDeleteActionLiveData: SingleLiveEvent<SVipDeleteAction> = SingleLiveEvent()
    /**
     * Receives the review action chosen in getForBuyerRatingsSelection, or Default when there is
     * no item.
     */
    val sVipDeleteActionLiveData: SingleLiveEvent<SVipDeleteAction>
        get() = _sVipDeleteActionLiveData
    private val _ndfcDeclarationDialogActionLiveData = SingleLiveEvent<Void>()
    /**
     * Fired at most once per check, and only for the owner.
     */
    val ndfcDeclarationDialogActionLiveData: LiveData<Void>
        get() = _ndfcDeclarationDialogActionLiveData

    /**
     * Used only from onUpdateUserVisibleHint when the screen becomes visible.
     */
    private fun loadItem() {
        // if there is no item being set, use the intent item if any
        if (item == null) {
            // A cached entry is used only if it is complete. For example, a partial cache hit with
            // isComplete false falls back to itemInIntent, which may itself be null.
            val partialAdRes = repo.getCachedItem(pageInfo.source)
            // don't show non-complete items
            val cachedItem =
                partialAdRes?.takeIf { it.isComplete } ?: itemInIntent
            updateItem(cachedItem)
            // The argument false requests a normal load rather than the forced load used by
            // forceLoadItem.
            loadItemUseCase.loadItem(false)
        } else {
            // With an item already present, a load runs only when the item is empty or incomplete,
            // so a complete item is not fetched again on each show.
            val shouldLoadItem =
                !CapiAd.isNotEmpty(item) || item?.isComplete == false
            if (shouldLoadItem) {
                loadItemUseCase.loadItem(false)
            }
        }
    }

    /**
     * At most one survey timer is kept; it is cancelled on re-setup, when the screen is hidden,
     * and in onCleared.
     */
    private var surveyDelayJob: Job? = null
    private fun setupVipSurvey() {
        if (!moduleConfig.isVipUserZoomNonCarsEnabled) return
        // Cancelling first stops repeated render callbacks from stacking several timers.
        surveyDelayJob?.cancel()

        // show survey after some time
        item?.run {
            // Car ads never get the survey, and nothing is scheduled if there is no item yet.
            if (isCarAd().not()) {
                surveyDelayJob = viewModelScope.launch(dispatcher) {
                    // Waits VIP_SURVEY_DELAY_MS, which is 3000 ms, before posting the event.
                    delay(VIP_SURVEY_DELAY_MS)

                    // post the survey event
                    _vipSurveyLiveData.call()
                }
            }
        }
    }

    /**
     * Posts loading, then the result, then records the favorite in analytics. Tracking runs after
     * the use case returns, whatever status its result has.
     */
    fun addAdsFavoriteByUrn(adUrn: String): Job =
        viewModelScope.launch {
            _addAdsFavoriteLiveData.value = Resource.loading()
            val favoriteRes = adsFavoriteUseCase.addAsFavoriteByUrn(
                adUrn,
                pageInfo.source,
                pageInfo.pageLocation,
                pageInfo.correlationId,
                pageInfo.casTrackingData,
            )
            _addAdsFavoriteLiveData.value = favoriteRes
            analyticsTracker.trackAddedToFavorites()
        }

    fun checkIfNdfcDeclarationDialogShouldBeShown() {
        // Marks the screen shown right after emitting, so the next call is governed by the use
        // case's updated state.
        if (userIsOwner(item) && vipNdfcUseCase.shouldShowNdfcScreen()) {
            _ndfcDeclarationDialogActionLiveData.call()
            vipNdfcUseCase.ndfcScreenShown()
        }
    }

    /**
     * Call this function to force load the item from the back-end.
     */
    fun forceLoadItem() {
        // true requests a forced load, unlike the false passed from loadItem.
        loadItemUseCase.loadItem(true)
    }

    fun getForBuyerRatingsSelection() {
        viewModelScope.launch {
            // The lookup runs in a coroutine; without an item, Default is posted so observers
            // still receive an action.
            val action =
                item?.let { buyerReviewPickerActionUseCase.getReviewAction(it.adUrn) } ?: SVipDeleteAction.Default
            _sVipDeleteActionLiveData.setValue(action)
        }
    }

    /**
     * The event category is the lucky number converted to a string, and the context flags that the
     * banner was seen.
     */
    fun onCarInspectionBannerMoreInfoClick() = optimizelyTracker.track(
        eventName = "vip_car_inspection_more_info_click",
        eventCategory = luckyNumberProvider.getLuckyNumber().toString(),
        context = mapOf(
            "has_seen_car_inspection_banner_in_vip" to true,
        ),
    )

    fun onCarInspectionReportExampleClick() = optimizelyTracker.track(
        eventName = "vip_car_inspection_report_example_click",
        eventCategory = luckyNumberProvider.getLuckyNumber().toString(),
        context = mapOf(
            "has_seen_car_inspection_banner_in_vip" to true,
        ),
    )

    /**
     * viewModelScope is cancelled by the framework; the explicit cancels cover the survey job and
     * the externally supplied loadScope.
     */
    override fun onCleared() {
        super.onCleared()

        surveyDelayJob?.cancel()
        loadScope?.cancel()
    }

    fun onDidNotSellClick() = viewModelScope.launch {
        // Loading is posted first, so observers see progress before the use case result replaces
        // it.
        didYouSellItLiveData.value = State.Loading
        didYouSellItLiveData.value = didYouSellItUseCase.getNbaOrExtendOrder(pageInfo.itemUrn)
    }

    fun onDirectSelectionFromSearch(
        extendSurveyEnabled: Boolean,
        isAdCar: Boolean,
        userIsOwner: Boolean,
        isLoggedIn: Boolean,
    ) {
        // Counts a view only when all four conditions hold: extend survey disabled, car ad, owner,
        // logged in.
        if (!extendSurveyEnabled && isAdCar && userIsOwner && isLoggedIn) {
            carVipViewsStore.incrementCarVipViews()
        }
    }

    /**
     * To be called when the view is shown on screen
     */
    fun onNormalAdRendered() {
        // This is the only caller of setupVipSurvey, so the survey is re-armed by rendering and
        // not by becoming visible.
        setupVipSurvey()
    }

    fun onUpdateUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint reaches the use case before loadItem runs, and registerViewIntentForItem later
        // reads it back from the use case.
        loadItemUseCase.onUpdateUserVisibleHint(isVisibleToUser)
        // Load item here if there is none
        if (isVisibleToUser) {
            loadItem()
        }

        if (isVisibleToUser.not()) {
            // Hiding the screen cancels a pending survey; showing it again does not reschedule it.
            surveyDelayJob?.cancel()
        }
    }

    /**
     * pageLocation receives true when the item is null or incomplete. The Boolean comes straight
     * from the use case.
     */
    fun registerViewIntentForItem(): Boolean =
        registerItemViewUseCase.registerViewIntentForItem(
            item = item,
            pageLocation = pageInfo.getPageLocation(item?.isComplete != true),
            userVisibleHint = loadItemUseCase.userVisibleHint,
            coroutineScope = viewModelScope,
        )

    fun removeAdsFavoriteByUrn(adUrn: String, shouldRemoveBids: Boolean = false) =
        viewModelScope.launch {
            _removeAdsFavoriteLiveData.value = Resource.loading()
            val favoriteRes = adsFavoriteUseCase.removeAdsFavoriteByAdUrn(
                adUrn,
                pageInfo.source,
                pageInfo.pageLocation,
                pageInfo.correlationId,
                pageInfo.casTrackingData,
                shouldRemoveBids,
            )
            _removeAdsFavoriteLiveData.value = favoriteRes
            analyticsTracker.trackRemovedFromFavorites()
        }

    fun sellerPageNameClicked() {
        item?.let { analyticsTracker.trackSeeSellerPageSellerName(it) }
    }

    fun sellerVipCallButtonClicked() {
        item?.let { mpAd: MpAd ->
            analyticsTracker.trackSellerPhoneNumberClicked(mpAd)
            // The login wall applies only when the ad carries the hidden field and that field is
            // set; in every other case the call event is emitted.
            if (!doesNotHavePhoneNumberHiddenField(mpAd) && mpAd.user.isPhoneNumberHidden) {
                analyticsTracker.trackVipLoginWallForPhoneNumberBegin(mpAd)
                analyticsTracker.trackVipLoginWallForPhoneNumberDialog(mpAd)
                _vipLoginToAccessPhoneNumberLiveData.call()
            } else {
                analyticsTracker.trackVipPhoneCallBegin(mpAd)
                _vipCallActionLiveData.call()
            }
        }
    }

    fun trackCarInspectionClick() {
        optimizelyTracker.track(
            eventName = "vip_car_inspection_more_info_click",
            eventCategory = luckyNumberProvider.getLuckyNumber().toString(),
            context = mapOf(
                "has_seen_car_inspection_banner_in_vip" to true,
            ),
        )
        analyticsTracker.trackCarInspectionClick()
    }

    fun onCarInspectionBannerClicked() {
        // Sends the same optimizely event as onCarInspectionBannerMoreInfoClick, then also records
        // the click in analytics.
        trackCarInspectionClick()
    }

    fun onCarInspectionBannerSecondaryClicked() {
        onCarInspectionReportExampleClick()
    }

    fun onDac7BannerClicked() {
        trackDac7CommunicationClick()
    }

    /**
     * The seller made the declaration, so it is not asked again.
     */
    fun onNdfcDeclarationCompleted() {
        // Clears the pending flag through the use case after the seller completes the declaration.
        vipNdfcUseCase.setDeclarationPending(false)
    }

    fun trackDac7CommunicationClick() {
        analyticsTracker.trackDac7CommunicationClick()
    }

    fun trackDac7CommunicationSeen() {
        analyticsTracker.trackDac7CommunicationSeen()
    }

    fun trackVipDescriptionClick() {
        item?.let { mpAd: MpAd ->
            analyticsTracker.trackVipDescriptionClick()
            // Custom variables are sent only when an item is present; with no item, neither call
            // is made.
            analyticsTracker.trackCustomVariables(mpAd)
        }
    }

    fun trackVipSpecificationsClick() {
        item?.let { mpAd: MpAd ->
            analyticsTracker.trackVipSpecificationsClick()
            analyticsTracker.trackCustomVariables(mpAd)
        }
    }

    fun updateItem(mpAd: MpAd?) {
        // The new item reaches _itemRes only through the use case's emissions, and loading
        // emissions are filtered out.
        loadItemUseCase.updateItem(mpAd)
    }

    fun updateLastSeenPicture(lastSeenPicture: MpPicture) {
        // Each repo update is keyed by pageInfo.source, the same key loadItem uses for the cache
        // lookup.
        repo.updateLastSeenPicture(lastSeenPicture, pageInfo.source)
    }

    fun updateSellerSavedForUser(userSavedForSeller: Boolean) {
        repo.updateSellerSavedForUser(userSavedForSeller, pageInfo.source)
    }

    fun updateViewIntentRegistered(userVisibleHint: Boolean) {
        repo.updateViewIntentRegistered(userVisibleHint, pageInfo.source)
    }

    fun userInteractedWithVip() {
        // Owners are skipped for recent views and view intents, and preview mode skips only the
        // recent-view write.
        _itemRes.value?.data?.let { mpAd: MpAd ->
            // don't register view of own message
            if (!userIsOwner(mpAd)) {
                // Save to recent views (but not in preview mode):
                if (!pageInfo.isPreview) {
                    dbAdapter.createRecentView(mpAd)
                }
                registerViewIntentForItem()
            }

            // If we don't have updated item yet, show manual load
            if (!mpAd.isComplete &&
                !mpAd.isSuspended &&
                !mpAd.isClosed &&
                !mpAd.isExpired
            ) {
                analyticsTracker.trackManualLoad(mpAd, pageType)
            }
            analyticsTracker.trackCustomVariables(mpAd)
        }
    }

    /**
     * Stores the intent item for loadItem and shows it immediately unless a success is already
     * present, so a loaded item is not replaced by the intent copy.
     */
    fun viewCreated(itemInIntent: MpAd?) {
        this.itemInIntent = itemInIntent
        // immediately show the item if there is one
        itemInIntent
            ?.takeIf { _itemRes.value?.status != ResourceStatus.SUCCESS }
            ?.let {
                _itemRes.value = Resource.success(it)
            }
    }

    /**
     * Each banner state is a singleton data object, and the banner mediator emits one of these
     * three states.
     */
    interface CommunicationBannerState {
        data object None : CommunicationBannerState
        data object Dac7BannerState : CommunicationBannerState
        data object CarInspectionBannerState : CommunicationBannerState
    }

    private companion object {
        /**
         * 3L * 1000L gives 3000 ms.
         */
        @Deprecated("Implement a more advanced user engagement UX")
        const val VIP_SURVEY_DELAY_MS = 3L * 1000L

        /**
         * True only for a non-null, non-car ad whose viewer is its owner.
         */
        private fun MpAd?.shouldShowDAC7Banner() = this != null &&
            !this.isCarAd() &&
            userIsOwner(this)

        /**
         * True only for a non-null car ad whose viewer is not its owner, which is the reverse of
         * the DAC7 case.
         */
        private fun MpAd?.shouldShowIAASBanner() = this != null &&
            this.isCarAd() &&
            !userIsOwner(this)
    }
}
