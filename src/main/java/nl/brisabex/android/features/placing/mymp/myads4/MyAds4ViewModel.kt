/*
 * Drives a paged list of the user's ads, split into status tabs, by mapping one shared MyAds4Model
 * into several LiveData streams through the UI mapper. Loading, refreshing and deleting all go
 * through loadAds and deleteAds. These mark a status key or a set of URNs as in progress in the
 * model, so a second load for the same status is skipped while one is running. One-shot UI signals
 * such as dialogs, errors and banners go out through SingleLiveEvent fields. Deletion reads the
 * current tab from model.status and the selected URNs, then clears the selection and
 * soft-refreshes.
 */
package nl.brisabex.android.features.placing.mymp.myads4

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget.ViewState as Tabs
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.mympvertical.myads4.MyAds4Action
import kotlinx.coroutines.launch
import nl.brisabex.android.config.MonolithConfig
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.features.placing.mymp.deletedialog.DeleteReason
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase
import kotlin.math.max

class MyAds4ViewModel(
    private val model: MyAds4Model,
    private val myAds4UseCase: MyAds4UseCase,
    private val uiMapper: MyAds4UiMapper,
    private val settings: Settings,
    private val tracker: MyAds4Tracker,
    private val monolithConfig: MonolithConfig,
    private val buyerReviewPickerActionUseCase: BuyerReviewPickerActionUseCase
) : ScopedViewModel() {

    /**
     * Read once by the first successful load. If it is "draft", that load switches the model to
     * the draft tab and resets this field to "active", so later loads do not switch again.
     */
    private var defaultTabToOpen = "active"

    /**
     * Each of these streams is re-derived from the model every time the model emits.
     */
    val tabs = model.map(uiMapper::mapTabs)
    val ads = model.map(uiMapper::mapAds)
    val emptyView = model.map(uiMapper::mapEmptyState)
    val loginView = model.map(uiMapper::mapLoginState)
    val actionMode = model.map(uiMapper::mapActionMode)
    val fabVisibility = model.map(uiMapper::mapFab)
    val showSmbMarketingDialog = SingleLiveEvent<Boolean>()
    val showAdSoldCesDialog = SingleLiveEvent<Boolean>()

    // how to popup
    val showHowtoPopup = tabs.toShowPopupSingleEvent()
    val errorMessage = SingleLiveEvent<String>()

    private val _paymentSuccessViewTrigger = SingleLiveEvent<Void>()
    val paymentSuccessViewTrigger = _paymentSuccessViewTrigger

    private val _featureSoldCesDialogTrigger = SingleLiveEvent<Void>()
    val featureSoldCesDialogTrigger = _featureSoldCesDialogTrigger

    private val _ndfcDeclarationDialogTrigger = SingleLiveEvent<Void>()
    val ndfcDeclarationDialogTrigger = _ndfcDeclarationDialogTrigger

    private val _userZoomSurveyTrigger = SingleLiveEvent<Void>()
    val userZoomSurveyTrigger = _userZoomSurveyTrigger

    private val _showConfirmDeleteAd = SingleLiveEvent<MyAds4Action>()
    val showConfirmDeleteAd = _showConfirmDeleteAd


    /**
     * Clearing the selection on a tab switch keeps selected URNs from one list out of action mode
     * on another list.
     */
    fun onTabSwitch(status: String) {
        model.status = status
        model.clearSelectedAds()
    }

    fun onAdSelectionToggled(urn: String) {
        model.toggleSelectedAd(urn)
    }

    /**
     * Branches on the current tab. Drafts are deleted by numeric ID, and mapNotNull drops any
     * selected URN that does not parse as a Long. The selection is cleared and the list reloaded
     * whatever the delete outcome was.
     */
    fun onDeleteConfirmed(deleteMyAdReason: Int? = null) = launch {
        when (model.status) {
            "draft" -> {
                myAds4UseCase.deleteDrafts(model.selectedAds.mapNotNull { it.toLongOrNull() })
            }
            "active" -> {
                deleteActiveAds(deleteMyAdReason)
            }
            else -> {
                deleteInactiveAds()
            }
        }

        model.clearSelectedAds()
        softRefresh()
    }

    /**
     * The sold-via-app CES check runs only when the delete call succeeded.
     */
    private suspend fun deleteActiveAds(deleteMyAdReason: Int?) {
        val deleted = deleteAds(model.selectedAds) {
            myAds4UseCase.deleteAds(it, deleteMyAdReason)
        }
        if (deleted) {
            showAdSoldCesDialogIfRequired(deleteMyAdReason)
        }
    }

    private suspend fun deleteInactiveAds() {
        deleteAds(model.selectedAds) {
            myAds4UseCase.deleteInactiveAds(it)
        }
    }

    /**
     * Marks every URN in progress for the length of the call. An ERROR result posts a mapped
     * message, and only SUCCESS is tracked, under the current tab status. The function returns
     * true only on SUCCESS.
     */
    private suspend fun deleteAds(ads: Set<String>, deleteCall: suspend (Set<String>) -> Resource<AdsResult?>): Boolean {
        model.addRequestsInProgress(ads)
        val deleteAdsResource = deleteCall(ads)
        if (deleteAdsResource.status == ResourceStatus.ERROR) {
            errorMessage.value = uiMapper.mapError(deleteAdsResource)
        }

        if (deleteAdsResource.status == ResourceStatus.SUCCESS) { tracker.adsDeleted(model.status) }
        model.removeRequestsInProgress(ads)
        return deleteAdsResource.status == ResourceStatus.SUCCESS
    }

    /**
     * The URN stays in progress until onAdUpdated removes it and triggers a refresh.
     */
    fun onReserveClick(urn: String) {
        model.addRequestInProgress(urn)
    }

    fun onAdUpdated(urn: String) {
        model.removeRequestInProgress(urn)
        softRefresh()
    }

    /**
     * Requests the next page with tabs included. While logged out, loadAds answers with
     * emptyAdsResponse and makes no use-case call.
     */
    fun onLogin(isLoggedIn: Boolean) {
        model.isLoggedIn = isLoggedIn
        loadNextPageIfNeeded(model.status, true)
    }

    fun loadNextPage() {
        loadNextPageIfNeeded(status = model.status, withTabs = false)
    }

    /**
     * Replaces the current list with an empty one and a total of Int.MAX_VALUE. It does not fetch
     * anything itself.
     */
    fun hardRefresh() = launch {
        model.setAds(model.status, emptyList(), Int.MAX_VALUE)
    }


    /**
     * Same in-progress marking as a reserve click, cleared by onAdUpdated.
     */
    fun onExtendClick(urn: String) {
        model.addRequestInProgress(urn)
    }

    /**
     * Reloads from offset 0 and replaces the list, so the page size is the loaded count with a
     * floor of 30. For example, 45 loaded ads reload 45, and 10 loaded ads reload 30.
     */
    fun softRefresh(
        status: String? = null,
        withTabs: Boolean = false,
        resetOtherLists: Boolean = false
    ) = launch {
        val listStatus = status ?: model.status
        if (resetOtherLists) {
            model.resetAdsExcept(listStatus)
        }
        val pageSize = max(model.ads.size(), 30)
        loadAds(listStatus, offset = 0, limit = pageSize, withTabs = withTabs) { data: Data? ->
            model.setAds(listStatus, data?.myAds ?: emptyList(), data?.myAdsTotalCount ?: 0)
        }
    }

    /**
     * Appends 30 ads starting after those already loaded. For example, with 30 loaded the request
     * is offset 30, limit 30. Nothing is requested when the model reports no next page.
     */
    private fun loadNextPageIfNeeded(status: String, withTabs: Boolean) = launch {
        val ads = model.ads

        if (!ads.hasNextPage()) return@launch

        loadAds(status, offset = ads.size(), limit = 30, withTabs = withTabs) { data: Data? ->
            val newAds = data?.myAds ?: emptyList()
            val totalCount = data?.myAdsTotalCount ?: 0
            model.addAds(status, newAds, totalCount)
        }
    }

    /**
     * The status string itself is the in-progress key, so only one load per status runs at a time,
     * and other callers return silently.
     */
    internal suspend fun loadAds(
        status: String,
        offset: Int,
        limit: Int,
        withTabs: Boolean,
        onData: (Data?) -> Unit
    ) {
        if (model.requestsInProgress.contains(status)) return

        if (!model.isLoggedIn) {
            onData(emptyAdsResponse)
        } else {
            model.addRequestInProgress(status)
            val adsResource = myAds4UseCase.getAds(status, offset, limit, withTabs)

            when (adsResource.status) {
                ResourceStatus.SUCCESS -> {
                    onData(adsResource.data)
                    model.setTabsIfNotNull(adsResource.data?.tabs)
                    // After the data is applied, an empty list sends the user back to the "active"
                    // tab.
                    if (model.ads.isEmpty()) {
                        model.status = "active"
                    }
                    // The shown count is incremented before the dialog is posted, which caps it at
                    // SMB_PRODUCT_MARKETING_DIALOG_MAX showings.
                    if (shouldShowSmbMarketingDialog(adsResource)) {
                        settings.incrementMyAdsSmbProductMarketingCount()
                        showSmbMarketingDialog.value = true
                    }
                    if (defaultTabToOpen == "draft") {
                        model.status = "draft"
                        defaultTabToOpen = "active"
                    }
                }
                ResourceStatus.ERROR -> {
                    // Appends nothing and sets the total to the current size. For example, with 30
                    // loaded the total becomes 30.
                    model.addAds(status, emptyList(), model.ads.size())
                    errorMessage.value = uiMapper.mapError(adsResource)
                }
                else -> { } // intended noop
            }

            // Reached after every result status, including the no-op branch, so the status key is
            // always released.
            model.removeRequestInProgress(status)
        }
    }

    private fun shouldShowSmbMarketingDialog(adsResource: Resource<Data>): Boolean {
        return adsResource.data?.canShowSmbBundleMarketingDialog == true &&
            settings.myAdsSmbProductMarketingCount < SMB_PRODUCT_MARKETING_DIALOG_MAX
    }

    fun onDestroyActionMode() {
        model.clearSelectedAds()
    }

    private fun showAdSoldCesDialogIfRequired(deleteMyAdReason: Int?) {
        // Only deletes with the sold-via-the-app reason continue past this point. The experiment
        // group sees the dialog, the control group is only tracked, and users in neither group get
        // nothing.
        if (deleteMyAdReason == null || deleteMyAdReason != DeleteReason.SOLD_VIA_THE_APP.reasonId) {
            return
        }
        when {
            settings.isInCesAdSoldExp -> showAdSoldCesDialog.value = true
            settings.isInControlGroupCesAdSoldExp -> tracker.cesControlGroupTrigger()
        }
    }

    /**
     * A null origin is not in the set, so it never qualifies.
     */
    private fun canShowFeatureSoldCesDialog(paymentOrigin: PaymentOrigin?) =
        monolithConfig.isInCesFeatureSoldExp && paymentOrigin in setOf(PaymentOrigin.RYI, PaymentOrigin.MYMP)

    /**
     * The success view always fires. The feature-sold CES dialog also fires when the experiment
     * flag is on and the origin is RYI or MYMP.
     */
    fun pageLoadedWithPaymentSuccess(paymentOrigin: PaymentOrigin?) {
        _paymentSuccessViewTrigger.call()
        if (canShowFeatureSoldCesDialog(paymentOrigin)) {
            _featureSoldCesDialogTrigger.call()
        }
    }

    fun setDefaultTabToOpen(tabToOpen: String) {
        defaultTabToOpen = tabToOpen
    }

    /**
     * Fires exactly one of the two triggers. The NDFC path also records that the screen was shown.
     */
    fun showBannerBasedOnCondition() {
        if (myAds4UseCase.shouldShowNdfcScreen()) {
            _ndfcDeclarationDialogTrigger.call()
            myAds4UseCase.ndfcScreenShown()
        } else {
            _userZoomSurveyTrigger.call()
        }
    }


    /**
     * Emits true on each tabs emission only while the tabs are visible and the popup has not been
     * marked shown.
     */
    private fun LiveData<Tabs>.toShowPopupSingleEvent(): SingleLiveEvent<Boolean> {
        val result = SingleLiveEvent<Boolean>()
        result.addSource(this) {
            result.value = it.visible && !settings.isPopupShown
        }
        return result
    }

    interface Settings {
        val myAdsSmbProductMarketingCount: Int
        val isPopupShown: Boolean
        val isInCesAdSoldExp: Boolean
        val isInControlGroupCesAdSoldExp: Boolean
        fun setPopupShown()
        fun incrementMyAdsSmbProductMarketingCount()
    }

    /**
     * Each subtype carries a single value: a count or an ad title.
     */
    sealed class AdsCount {
        class ActiveCount(val count: Int) : AdsCount()
        class InactiveCount(val count: Int) : AdsCount()

        class AdTitle(val adTitle: String) : AdsCount()
        class DraftsCount(val draftsCount: Int): AdsCount()
    }
    /**
     * Expects at least one selected ad, because first() throws on an empty set. The resulting
     * dialog type is posted to showConfirmDeleteAd.
     */
    fun checkForBuyerRatingsSelection(adTitle: String) {
        viewModelScope.launch {
            val action = buyerReviewPickerActionUseCase.getReviewAction(model.selectedAds.first())
            _showConfirmDeleteAd.value = uiMapper.mapToDeleteAdDialogType(adTitle, action)
        }
    }

    companion object {
        /**
         * Upper bound compared against the persisted marketing count in
         * shouldShowSmbMarketingDialog.
         */
        const val SMB_PRODUCT_MARKETING_DIALOG_MAX = 1
    }
}
