/*
 * Drives a multi-page "sold" modal for a buy-now payment request. init sends the start tracking
 * events and reads a stored onboarding-seen flag to choose a short or long flow, marking the flag
 * on first use. It then fetches purchase info and builds a page list: one purchase-info page,
 * followed by three onboarding pages unless the flow is single-page. The UI reads state through
 * uiState, which is backed by a Compose mutable state, and sends user input to doAction. doAction
 * moves currentPageId through the pages list or emits one-shot navigation events through navEvent.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import androidx.annotation.DrawableRes
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.base.settings.SoldModalSettings
import com.evtetec.android.base.StringProvider
import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import kotlinx.coroutines.launch
import nl.brisabex.android.utils.PriceUtils
import unnamed.AppResources
import unnamed.BffErrorParser
import unnamed.BuyNowApi
import unnamed.BuyNowPurchaseInfo
import unnamed.CarrierNameMapper
import unnamed.HzDateFormatter
import unnamed.ResourceIds
import unnamed.SoldModalTracker

class BuyNowSoldModalViewModel(
    private val api: BuyNowApi,
    private val buyNowSettings: SoldModalSettings,
    private val tracker: SoldModalTracker,
    private val stringProvider: StringProvider,
    private val priceUtils: PriceUtils,
    private val dateFormatter: HzDateFormatter,
    private val carrierNameMapper: CarrierNameMapper,
) : ViewModel() {

    /**
     * Starts in loading with no pages and page index 0, so the UI must wait until isLoading is
     * false and errorMessage is null before it reads currentPage.
     */
    data class UIState(
        val isLoading: Boolean = true,
        val isSinglePage: Boolean = false,
        val errorMessage: String? = null,
        val conversationId: String? = null,
        val currentPageId: Int = 0,
        val pages: List<Page> = emptyList(),
    ) {
        /**
         * Indexes pages directly, so it throws while pages is empty, both before loading finishes
         * and after an error.
         */
        val currentPage get() = pages[currentPageId]

        sealed class Page {
            abstract val buttonLabel: String
        }

        data class OnboardingInfo(
            @DrawableRes val image: Int,
            val title: String,
            val description: String,
            override val buttonLabel: String,
        ) : Page()

        data class PurchaseInfo(
            val title: String,
            val imageUrl: String,
            val soldTo: String,
            val rating: String,
            val activeSince: String,
            val description: String,
            override val buttonLabel: String,
        ) : Page()
    }

    sealed class NavEvent {
        data object Close : NavEvent()
        data class OpenConversation(val conversationId: String?) : NavEvent()
    }

    sealed class Action {
        data object Close : Action()
        data object NextPage : Action()
        data object OnBackPress : Action()
    }

    private val _uiState = mutableStateOf(UIState())
    private val _navEvent = SingleLiveEvent<NavEvent>()
    val navEvent: LiveData<NavEvent> = _navEvent
    val uiState get() = _uiState.value

    /**
     * The seen flag is read before it is set, so the first open gets isSinglePage false and shows
     * onboarding, and every later open gets true. Each call runs these steps again, including the
     * tracking calls and the network fetch.
     */
    fun init(paymentRequestId: String, adImageUrl: String) = viewModelScope.launch {
        tracker.initialize()
        tracker.sendSoldModalStartEvent()
        // The onboarding pages are only shown the first time the modal is opened
        val isSinglePage = buyNowSettings.isSoldModalOnboardingSeen()
        // The flag is written only on the first open, and the current session still uses the value
        // read above.
        if (!isSinglePage) {
            buyNowSettings.setSoldModalOnboardingSeenStatus()
        }

        val response = api.getBuyNowPurchaseInfo(paymentRequestId)

        // A successful response with a null body goes to showError with its default error, so the
        // generic message is shown. A failed response passes its error body and status code, so
        // showError can try to parse a server message.
        if (response.isSuccessful()) {
            // Pages hold 1 entry in single-page mode and 4 otherwise. currentPageId is carried
            // over by copy, so it stays 0 after the first load.
            response.body()?.let { purchaseInfo ->
                setUiState(
                    uiState.copy(
                        isLoading = false,
                        isSinglePage = isSinglePage,
                        conversationId = purchaseInfo.paymentRequest.conversationId,
                        pages = getPurchaseInfoPage(purchaseInfo, adImageUrl, isSinglePage) +
                            getOnBoardingPages(purchaseInfo, isSinglePage),
                    ),
                )
            } ?: run {
                showError()
            }
        } else {
            showError(MpNetworkError(response.errorBody(), response.code()))
        }
    }

    /**
     * In single-page mode this page is the last one, so it gets the buyer-named description and
     * the go-to-chat label. Otherwise it gets the generic onboarding text and a Next label.
     */
    private fun getPurchaseInfoPage(purchaseInfo: BuyNowPurchaseInfo, adImageUrl: String, isSingleScreen: Boolean): List<UIState.Page> {
        return listOf(
            UIState.PurchaseInfo(
                title = stringProvider.getTranslatedString(
                    AppResources.Strings.buyNowSoldFor,
                    priceUtils.centsToEuroStringOnInstance(purchaseInfo.paymentRequest.costs.item),
                ),
                imageUrl = adImageUrl,
                soldTo = stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldTo, purchaseInfo.profile.name),
                rating = purchaseInfo.reviews.summary.averageScore.takeIf { it.toFloat() > 0.001 } ?: "-",
                activeSince = stringProvider.getTranslatedString(
                    AppResources.Strings.buyNowSoldActiveSince,
                    dateFormatter.periodSince(purchaseInfo.profile.activationDateTime, stringProvider),
                ),
                description = if (isSingleScreen) {
                    stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldDescriptionPage1, purchaseInfo.profile.name)
                } else {
                    stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldOnboardingDescriptionPage1)
                },
                buttonLabel = stringProvider.getTranslatedString(
                    if (isSingleScreen) {
                        AppResources.Strings.buyNowSoldButtonGoToChat
                    } else {
                        AppResources.Strings.buyNowSoldButtonNext
                    },
                ),
            ),
        )
    }

    private fun getOnBoardingPages(purchaseInfo: BuyNowPurchaseInfo, isSingleScreen: Boolean): List<UIState.Page> {
        // Single-page mode skips onboarding entirely, which leaves the purchase-info page as the
        // only page.
        if (isSingleScreen) return emptyList()
        // A missing shipping block, service or carrier id, or an id the mapper cannot resolve,
        // falls back to the Diy string id.
        val carrierNameRes = carrierNameMapper(purchaseInfo.paymentRequest.shipping?.service?.carrierId) ?: ResourceIds.StringIds.Diy
        return listOf(
            UIState.OnboardingInfo(
                image = AppResources.Drawables.payment_bin_intro_modal_1,
                title = stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldOnboardingTitlePage2),
                description = stringProvider.getTranslatedString(
                    AppResources.Strings.buyNowSoldOnboardingDescriptionPage2,
                    purchaseInfo.profile.name,
                ),
                buttonLabel = stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldButtonNext),
            ),
            UIState.OnboardingInfo(
                image = AppResources.Drawables.payment_bin_intro_modal_2,
                title = stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldOnboardingTitlePage3),
                description = stringProvider.getTranslatedString(
                    AppResources.Strings.buyNowSoldOnboardingDescriptionPage3,
                    purchaseInfo.profile.name,
                    purchaseInfo.profile.name,
                ),
                buttonLabel = stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldButtonNext),
            ),
            UIState.OnboardingInfo(
                image = AppResources.Drawables.payment_bin_intro_modal_3,
                title = stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldOnboardingTitlePage4),
                description = stringProvider.getTranslatedString(
                    AppResources.Strings.buyNowSoldOnboardingDescriptionPage4,
                    purchaseInfo.profile.name,
                    stringProvider.getTranslatedString(carrierNameRes),
                ),
                buttonLabel = stringProvider.getTranslatedString(AppResources.Strings.buyNowSoldButtonGoToChat),
            ),
        )
    }

    /**
     * This is the single entry point for user input. Each action maps to exactly one handler.
     */
    fun doAction(action: Action) {
        when (action) {
            Action.NextPage -> onNextPage()
            Action.OnBackPress -> onBackPressed()
            Action.Close -> onCloseAction()
        }
    }

    /**
     * On the first page, back closes the modal. Otherwise it steps back one page, and the tracker
     * receives the new index because uiState is read after setUiState.
     */
    private fun onBackPressed() {
        if (uiState.currentPageId <= 0) {
            _navEvent.value = NavEvent.Close
        } else {
            setUiState(uiState.copy(currentPageId = uiState.currentPageId - 1))
            tracker.sendSoldModalPageEvent(uiState.currentPageId)
        }
    }

    private fun onCloseAction() {
        _navEvent.value = NavEvent.Close
    }

    /**
     * This advances the page until the last index and then emits OpenConversation with the stored
     * conversationId, which can be null. For example, with 4 pages at index 3, 3 < 3 is false, so
     * the conversation opens. With empty pages, 0 < -1 is false, so it also opens the
     * conversation, with a null id.
     */
    private fun onNextPage() {
        if (uiState.currentPageId < uiState.pages.size - 1) {
            setUiState(uiState.copy(currentPageId = uiState.currentPageId + 1))
            tracker.sendSoldModalPageEvent(uiState.currentPageId)
        } else {
            _navEvent.value = NavEvent.OpenConversation(uiState.conversationId)
        }
    }

    /**
     * This is the only writer of the Compose state, so every change goes through a full UIState
     * copy.
     */
    private fun setUiState(newState: UIState) {
        _uiState.value = newState
    }

    /**
     * The default error wraps an IllegalStateException with no response body, so the message falls
     * back to the generic execution-failed string. A parsed server message is used only when a
     * body exists and parsing yields a message. pages is left unchanged.
     */
    private fun showError(e: MpNetworkError = MpNetworkError(IllegalStateException())) {
        setUiState(
            uiState.copy(
                isLoading = false,
                errorMessage = e.responseBody
                    ?.let(BffErrorParser::parseBffError)
                    ?.message
                    ?: stringProvider.getTranslatedString(ResourceIds.StringIds.apiOperationErrorExecutionFailed),
            ),
        )
    }
}
