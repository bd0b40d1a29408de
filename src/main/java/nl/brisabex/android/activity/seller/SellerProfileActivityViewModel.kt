/*
 * Backs the seller profile screen. viewLoaded fetches the profile once from SellerProfileRepo and
 * stores it in _sellerProfile. The business hours, company info, location and map view states are
 * derived from that LiveData through UI mappers. The click handlers read the stored profile, send
 * an analytics event and emit a trigger for the view. Until a successful load fills
 * _sellerProfile, most handlers do nothing, and editButtonClicked needs viewLoaded to have run
 * first.
 */
package nl.brisabex.android.activity.seller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.mapAll
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.core.designsystem.ButtonsPanel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.uimapper.BusinessHoursDetailUiMapper
import nl.brisabex.android.activity.seller.uimapper.BusinessHoursSummaryUiMapper
import nl.brisabex.android.activity.seller.uimapper.CompanyInfoUiMapper
import nl.brisabex.android.activity.seller.uimapper.LocationSectionUiMapper
import nl.brisabex.android.activity.seller.uimapper.LocationUiMapper
import nl.brisabex.android.activity.seller.uimapper.MapUiMapper
import nl.brisabex.android.activity.seller.widget.BusinessHoursSummaryWidget
import nl.brisabex.android.activity.seller.widget.CompanyInfoWidget
import nl.brisabex.android.activity.seller.widget.LocationWidget
import com.evtetec.android.networking.ApiEmptyResponse
import com.evtetec.android.networking.ApiErrorResponse
import com.evtetec.android.networking.ApiSuccessResponse
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

/**
 * Most mappers are constructor parameters only, because they are used just in property
 * initializers. businessHoursDetailUiMapper is kept as a field because seeAllBusinessHoursClicked
 * needs it later.
 */
class SellerProfileActivityViewModel(
    private val sellerProfileRepo: SellerProfileRepo,
    private val stringProvider: StringProvider,
    val mpAnalyticsTracker: MpAnalyticsTracker,
    businessHoursSummaryUiMapper: BusinessHoursSummaryUiMapper,
    private val businessHoursDetailUiMapper: BusinessHoursDetailUiMapper,
    companyInfoUiMapper: CompanyInfoUiMapper,
    locationUiMapper: LocationUiMapper,
    mapUiMapper: MapUiMapper,
    locationSectionUiMapper: LocationSectionUiMapper
) : ViewModel() {
    /** State event to dislay user reviews */
    data class UserReviewsTriggerState(
        val sellerId: String,
        val sellerTitle: String
    )

    /** State event to trigger edit seller profile flow */
    data class EditTriggerState(
        val sellerId: String
    )

    data class MapViewState(
        val visible: Boolean,
        val latitude: Double?,
        val longitude: Double?
    )

    data class SendEmailTrigger(
        val to: String,
        val subject: String
    )

    /**
     * Set once by viewLoaded before the fetch starts. It acts as the guard that stops the profile
     * from being loaded again.
     */
    private var userId: String? = null

    /**
     * Assigned only when the fetch succeeds. The derived view states below recompute from this
     * value.
     */
    private val _sellerProfile = MediatorLiveData<SellerProfileModel>()
    /**
     * The Void payload is always posted as null, so observers react to the emission itself and not
     * to a value.
     */
    private val _finishActivityTriggerState = MediatorLiveData<Void>()
    val finishActivityTriggerState: MediatorLiveData<Void>
        get() = _finishActivityTriggerState

    /**
     * Carries the userId that was requested when the server answers 404.
     */
    private val _openSoiTriggerState = MediatorLiveData<String>()
    val openSoiTriggerState: MediatorLiveData<String>
        get() = _openSoiTriggerState

    private val _userReviewsTriggerState = SingleLiveEvent<UserReviewsTriggerState>()
    val userReviewsTriggerState: LiveData<UserReviewsTriggerState>
        get() = _userReviewsTriggerState

    private val _editTriggerState = SingleLiveEvent<EditTriggerState>()
    val editTriggerState: LiveData<EditTriggerState>
        get() = _editTriggerState

    private val _infoButtonsViewState = MutableLiveData<ButtonsPanel.ViewState>()
    val infoButtonsViewState: LiveData<ButtonsPanel.ViewState>
        get() = _infoButtonsViewState

    val sellerProfile: MediatorLiveData<SellerProfileModel> get() = _sellerProfile

    /**
     * mapWithUiMapper turns each SellerProfileModel in _sellerProfile into the widget's view
     * state.
     */
    private val _businessHoursSummaryViewState =
        mapWithUiMapper(source = _sellerProfile, uiMapper = businessHoursSummaryUiMapper)
    val businessHoursSummaryViewState: LiveData<BusinessHoursSummaryWidget.ViewState>
        get() = _businessHoursSummaryViewState

    private val _seeAllBusinessHoursTrigger = SingleLiveEvent<BusinessHoursDetailDialog.ViewState>()
    val seeAllBusinessHoursTrigger: LiveData<BusinessHoursDetailDialog.ViewState>
        get() = _seeAllBusinessHoursTrigger

    private val _companyInfoViewState = mapWithUiMapper(_sellerProfile, companyInfoUiMapper)
    val companyInfoViewState: LiveData<CompanyInfoWidget.ViewState>
        get() = _companyInfoViewState

    private val _locationViewState = mapWithUiMapper(_sellerProfile, locationUiMapper)
    val locationViewState: LiveData<LocationWidget.ViewState>
        get() = _locationViewState

    private val _mapViewState = mapWithUiMapper(_sellerProfile, mapUiMapper)
    val mapViewState: LiveData<MapViewState>
        get() = _mapViewState

    private val _viewTermsAndConditionsTrigger = SingleLiveEvent<String>()
    val viewTermsAndConditionsTrigger: LiveData<String>
        get() = _viewTermsAndConditionsTrigger

    private val _sendEmailTrigger = SingleLiveEvent<SendEmailTrigger>()
    internal val sendEmailTrigger: LiveData<SendEmailTrigger>
        get() = _sendEmailTrigger

    private val _openMapTrigger = SingleLiveEvent<SellerProfileModel>()
    internal val openMapTrigger: LiveData<SellerProfileModel>
        get() = _openMapTrigger

    private val _shareProfileTrigger = SingleLiveEvent<ShareIntentTrigger>()
    internal val shareProfileTrigger: LiveData<ShareIntentTrigger>
        get() = _shareProfileTrigger

    /**
     * Combines three view states through locationSectionUiMapper. Kotlin runs property
     * initializers in declaration order, so this must stay below the three properties it reads;
     * above them their backing fields would still be null.
     */
    val locationSectionLabelState: LiveData<Boolean> = mapAll(
        uiMapper = locationSectionUiMapper,
        businessHoursSummaryViewState,
        locationViewState,
        mapViewState
    )

    fun editButtonClicked() {
        // The !! throws if viewLoaded has not set userId yet, so the view must call viewLoaded
        // before this can be clicked.
        _editTriggerState.value = EditTriggerState(sellerId = userId!!)
    }

    fun openMap() {
        sellerProfile.value?.let {
            _openMapTrigger.value = it
        }
    }

    /**
     * Returns null when no profile or no business hours are loaded, and Unit otherwise. In that
     * second case the analytics event is sent first, then the mapped dialog state is emitted.
     */
    fun seeAllBusinessHoursClicked(): Unit? =
        _sellerProfile.value?.businessHours?.let {
            mpAnalyticsTracker.sendEvent(
                GAEventCategory.SELLER_PROFILE,
                GoogleAnalyticsEvents.SELLER_PROFILE_SEE_BUSINESS_HOURS.value,
                null
            )
            _seeAllBusinessHoursTrigger.value = businessHoursDetailUiMapper.map(it)
        }

    fun sendEmailClicked() {
        // A missing or blank email is ignored, and then no analytics event or trigger is sent. The
        // subject is a translated string resource.
        sellerProfile.value?.email
            ?.takeIf { it.isNotBlank() }
            ?.let { email ->
                mpAnalyticsTracker.sendEvent(
                    GAEventCategory.SELLER_PROFILE,
                    GoogleAnalyticsEvents.SELLER_PROFILE_SEND_EMAIL.value,
                    null
                )
                _sendEmailTrigger.value = SendEmailTrigger(
                    to = email,
                    subject =
                        stringProvider.getTranslatedString(
                            R.string.sellerProfileInfoSendEmailSubject
                        )
                )
            }
    }

    fun shareClicked() {
        val url = sellerProfile.value?.shortLink
        val title = sellerProfile.value?.title
        // Both shortLink and title are required, because the share text formats them in as
        // arguments.
        if (url != null && title != null) {
            mpAnalyticsTracker.sendEvent(
                GAEventCategory.SELLER_PROFILE,
                GoogleAnalyticsEvents.SELLER_PROFILE_SHARE_PROFILE.value,
                null
            )
            // postValue hands the value to the main thread asynchronously, unlike the direct value
            // assignments used by the other handlers.
            _shareProfileTrigger.postValue(
                ShareIntentTrigger(
                    title = stringProvider.getTranslatedString(R.string.sellerProfileShareTitle),
                    text = stringProvider.getTranslatedString(R.string.sellerProfileShareText, title, url)
                )
            )
        }
    }

    fun userReviewsClicked() {
        sellerProfile.value?.let {
            val sellerId = it.id
            // A profile without an id emits nothing. A missing title is replaced by an empty
            // string.
            if (sellerId != null) {
                _userReviewsTriggerState.value = UserReviewsTriggerState(sellerId, it.title ?: "")
            }
        }
    }

    /**
     * Runs the fetch in viewModelScope, so it is cancelled with the ViewModel. The returned Job
     * lets callers wait for it.
     */
    fun viewLoaded(userId: String, forSelf: Boolean, previewData: SellerProfilePreview? = null): Job = viewModelScope.launch {
        // userId is set before the fetch suspends. A second call therefore returns here even while
        // the first fetch is still running, and also after that fetch has failed.
        if (this@SellerProfileActivityViewModel.userId != null) {
            // Already loaded
            return@launch
        }
        this@SellerProfileActivityViewModel.userId = userId
        val response = sellerProfileRepo.fetchSellerProfile(userId)
        when (response) {
            is ApiSuccessResponse -> {
                // The preview data from the caller is merged into the fetched body through
                // copyNonNullValuesFrom.
                _sellerProfile.value = response.body.copyNonNullValuesFrom(previewData)
                // The button panel is built only after a successful load, from forSelf.
                _infoButtonsViewState.value = ButtonsUiMapper(stringProvider).map(forSelf)
            }
            is ApiErrorResponse -> {
                // A 404 sends the userId on through openSoiTriggerState. Any other error status
                // finishes the activity instead.
                if (response.httpStatusCode == 404) {
                    _openSoiTriggerState.postValue(userId)
                } else {
                    _finishActivityTriggerState.postValue(null)
                }
            }
            is ApiEmptyResponse -> {
                // A success with an empty body is handled like a non-404 error: the activity is
                // finished.
                _finishActivityTriggerState.postValue(null)
            }
        }
    }

    fun viewTermsAndConditionsClicked() {
        // Nothing happens until a profile with an id is loaded.
        sellerProfile.value?.id?.let {
            mpAnalyticsTracker.sendEvent(
                GAEventCategory.SELLER_PROFILE,
                GoogleAnalyticsEvents.SELLER_PROFILE_SEE_TERMS_AND_CONDITIONS.value,
                null
            )
            // The seller id is emitted as the trigger payload.
            _viewTermsAndConditionsTrigger.value = it
        }
    }
}
