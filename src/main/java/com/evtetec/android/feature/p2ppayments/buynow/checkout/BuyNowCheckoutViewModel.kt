/*
 * Drives a buy-now checkout screen. init starts a chain of coroutines: ad data, then shipping
 * options, then the cost overview, each step launched only after the previous response succeeds.
 * All screen data lives in one Compose-observed uiState that is replaced by copy on every change,
 * and one-shot navigation goes out through a SingleLiveEvent. The view sends every user input
 * through doAction. The pay action validates the selections, posts a BuyNowRequest and emits the
 * returned payment link as a URL to open.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import com.evtetec.android.core.datamodel.shipping.DeliveryMethod
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.networking.parseBffError
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import com.evtetec.android.feature.p2ppayments.buynow.checkout.helper.TermsAndConditionsHelper
import kotlinx.coroutines.launch
import nl.brisabex.android.activity.redirect.chat.payment.PaymentReturnUrlHelper
import unnamed.AnalyticsHelper
import unnamed.AppResources
import unnamed.BuyNowApi
import unnamed.BuyNowCheckoutModel
import com.evtetec.android.feature.p2ppayments.datamodel.BuyNowCheckoutResponse
import unnamed.BuyNowRequest
import unnamed.CarrierIconMapper
import unnamed.CarrierNameProvider
import unnamed.CostOverview
import nl.brisabex.android.utils.PriceUtils
import unnamed.ResourceIds
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

/**
 * The carrier icon, carrier name and return-URL collaborators have defaults, so callers pass them
 * only when they need to replace them, for example the return URL lambda.
 */
@Suppress("TooManyFunctions")
class BuyNowCheckoutViewModel(
    private val api: BuyNowApi,
    private val priceUtils: PriceUtils,
    private val stringProvider: StringProvider,
    private val crashAnalytics: CrashAnalytics,
    private val termsAndConditionsHelper: TermsAndConditionsHelper,
    private val analyticsHelper: AnalyticsHelper,
    private val getCarrierIcon: CarrierIconMapper = CarrierIconMapper(),
    private val getCarrierName: CarrierNameProvider = CarrierNameProvider(),
    private val getReturnUrl: () -> String = PaymentReturnUrlHelper::getPaymentReturnUrlForBuyer,
) : ViewModel() {

    /**
     * SingleLiveEvent hands each event to an observer once, so navigation is not replayed on
     * configuration change. setValue is called from the main thread here, either directly or from
     * viewModelScope coroutines.
     */
    private val _navEvent = SingleLiveEvent<NavEvent>()

    val navEvent: LiveData<NavEvent> = _navEvent

    /**
     * Backed by Compose state, so each assignment of a new copy triggers recomposition; only this
     * class may assign it.
     */
    var uiState: BuyNowCheckoutModel by mutableStateOf(BuyNowCheckoutModel())
        private set

    /**
     * Checks all three selections even after one fails, so every invalid field gets its error text
     * in one pass. Example: no address chosen but a bank chosen gives an address error only, and
     * the fail event is sent with isAddressValid = false and isIbanValid = true.
     */
    private fun isInputsValid(): Boolean {
        var isValid = true

        var areAddressInputsValid = true
        // A null address id means no address was picked, or the picked address had no id.
        if (uiState.address.id == null) {
            areAddressInputsValid = false
            uiState = uiState.copy(
                address = uiState.address.copy(
                    errorMessage = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutAddressInvalid),
                ),
            )
        }

        var areServicePointInputsValid = true
        // A service point exists only for pick-up shipping (see onShippingSelected), so home
        // delivery skips this check entirely.
        if (uiState.servicePoint != null && uiState.servicePoint?.code == null) {
            areServicePointInputsValid = false
            uiState = uiState.copy(
                servicePoint = uiState.servicePoint?.copy(
                    errorMessage = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutPickupPointInvalid),
                ),
            )
        }

        var areBankInputsValid = true
        // issuerId is set only by onBankSelected when the issuer, id and brand code are all
        // present.
        if (uiState.bank.issuerId == null) {
            areBankInputsValid = false
            uiState = uiState.copy(
                bank = uiState.bank.copy(
                    errorMessage = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutBankInvalid),
                ),
            )
        }

        if (!areAddressInputsValid || !areServicePointInputsValid || !areBankInputsValid) {
            isValid = false
            // A fresh Any() never equals the previous scrollToErrorKey, so a repeated failed tap still
            // produces a distinct state even when the error texts are identical.
            uiState = uiState.copy(scrollToErrorKey = Any())
            analyticsHelper.sendPaymentAttemptFailEvent(
                isIbanValid = areBankInputsValid,
                isAddressValid = areAddressInputsValid,
                isPickupPointCodeValid = areServicePointInputsValid,
            )
        }

        return isValid
    }

    private fun loadCheckoutData(adId: String) = viewModelScope.launch {
        // loading stays true until updateCostOverview receives a body.
        uiState = uiState.copy(adId = adId, loading = true)
        // A successful response without buyNowCheckoutData and a failed response both end in
        // showError. Only the failure case passes the error body and status code along.
        val checkoutResponse = api.getBuyNowCheckoutData(adId)
        if (checkoutResponse.isSuccessful) {
            checkoutResponse.body()?.buyNowCheckoutData?.let {
                // Ad data is applied before shipping is loaded, so the per-service terms set in
                // loadShippingOptions overwrite the generic terms set here.
                updateAdData(it)
                loadShippingOptions(adId) ?: showError()
            } ?: showError()
        } else {
            showError(MpNetworkError(checkoutResponse.errorBody(), checkoutResponse.code()))
        }
    }

    private fun updateAdData(buyNowCheckoutData: BuyNowCheckoutResponse.BuyNowCheckoutData) {
        // Resets address and bank to hint-only entries, so any earlier selection is dropped.
        // adPrice is kept in cents and also formatted for display.
        uiState = uiState.copy(
            name = buyNowCheckoutData.advertisement.title,
            imageUrl = buyNowCheckoutData.advertisement.imageUrl,
            adPrice = buyNowCheckoutData.advertisement.price,
            adPriceString = priceUtils.centsToEuroStringOnInstance(buyNowCheckoutData.advertisement.price),
            sellerId = buyNowCheckoutData.advertisement.sellerId,
            tos = BuyNowCheckoutModel.TOS(
                termsAndConditionsHelper.getText(),
                termsAndConditionsHelper.getLinks(),
            ),
            address = BuyNowCheckoutModel.Address(
                stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutAddressHint),
            ),
            bank = BuyNowCheckoutModel.Bank(
                stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutBankHint),
            ),
        )
    }

    private fun loadShippingOptions(adId: String) = viewModelScope.launch {
        val shippingOptionsResponse = api.getShippingServicesForAd(adId)
        if (shippingOptionsResponse.isSuccessful) {
            val shippingOptionsData = shippingOptionsResponse.body()
            if (shippingOptionsData == null) {
                showError()
            } else {
                val shippingOptions = shippingOptionsData.preferredServices
                    .filter {
                        // Drops services with no carrier or with a cost of zero or less. For
                        // example, costs of 0 and 495 leave only the 495 option. Because of this
                        // filter, getShippingOptionTitle can assume carrierId is present.
                        it.carrierId != null && it.cost > 0
                    }
                    .map { shippingService ->
                        BuyNowCheckoutModel.ShippingOption(
                            iconId = getCarrierIcon(shippingService.carrierId) ?: ResourceIds.DrawableIds.empty_square,
                            title = getShippingOptionTitle(shippingService),
                            price = priceUtils.centsToEuroStringOnInstance(shippingService.cost.toLong()),
                            service = shippingService,
                        )
                    }
                // Terms text follows the first surviving option. When no service passes the
                // filter above, an error is shown instead.
                val firstService = shippingOptions.firstOrNull()?.service ?: run {
                    // Showing the error and leaving the coroutine here means neither the shipping
                    // list nor the terms are updated.
                    showError()
                    return@launch
                }
                uiState = uiState.copy(
                    shippingOptions = shippingOptions,
                    tos = BuyNowCheckoutModel.TOS(
                        termsAndConditionsHelper.getText(firstService),
                        termsAndConditionsHelper.getLinks(firstService),
                    ),
                )
                // Called with its defaults, so it reads the ad price and the currently selected
                // service from the state just written.
                loadCostOverview()
            }
        } else {
            showError(MpNetworkError(shippingOptionsResponse.errorBody(), shippingOptionsResponse.code()))
        }
    }

    /**
     * Each null position leaves the stored position unchanged. The service point position is
     * stored only when a service point currently exists.
     */
    private fun updatePositions(action: ViewAction.UpdatePositionsAction) {
        action.addressItemPosition?.let {
            uiState = uiState.copy(
                address = uiState.address.copy(
                    position = it,
                ),
            )
        }
        action.servicePointItemPosition?.let {
            uiState = uiState.copy(
                servicePoint = uiState.servicePoint?.copy(
                    position = it,
                ),
            )
        }
    }

    /**
     * The defaults are evaluated at call time, so a missing ad price is sent as 0 cents and a
     * missing selection as a null shipping id.
     */
    private fun loadCostOverview(
        itemCost: Long = uiState.adPrice ?: 0L,
        shippingId: String? = uiState.getSelectedService()?.id,
    ) = viewModelScope.launch {
        val costOverviewResponse = api.getCostOverview(itemCost, shippingId)
        // A response for a service that is no longer selected is dropped.
        if (shippingId != uiState.getSelectedService()?.id) return@launch
        if (costOverviewResponse.isSuccessful) {
            updateCostOverview(costOverviewResponse.body())
        } else {
            showError(MpNetworkError(costOverviewResponse.errorBody(), costOverviewResponse.code()))
        }
    }

    private fun updateCostOverview(costOverview: CostOverview?) {
        if (costOverview != null) {
            // The four rows always appear in this order: asking price, buyer protection, delivery,
            // service. Each cent amount goes through centsToEuroStringOnInstance. Setting loading
            // to false here ends the loading state begun in loadCheckoutData.
            uiState = uiState.copy(
                bpPrice = costOverview.buyerProtectionCost,
                serviceCost = costOverview.serviceCost,
                priceBreakDownList = listOf(
                    AppResources.Strings.buyNowCheckoutOverviewAskingPrice to costOverview.itemCost,
                    AppResources.Strings.buyNowCheckoutOverviewBuyerProtection to costOverview.buyerProtectionCost,
                    AppResources.Strings.buyNowCheckoutOverviewDeliveryCost to costOverview.shippingCost,
                    AppResources.Strings.buyNowCheckoutOverviewServiceCost to costOverview.serviceCost,
                ).map { (labelId, cost) ->
                    BuyNowCheckoutModel.PriceRow(
                        stringProvider.getTranslatedString(labelId),
                        priceUtils.centsToEuroStringOnInstance(cost),
                    )
                },
                totalPrice = BuyNowCheckoutModel.PriceRow(
                    stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutOverviewTotal),
                    priceUtils.centsToEuroStringOnInstance(costOverview.totalCost),
                ),
                loading = false,
            )
        } else {
            // A successful response with no body is shown as the generic error.
            showError()
        }
    }

    private fun onAddressSelected(action: ViewAction.AddressSelectedAction) {
        // A null address yields an empty name and a null id, so the next validation reports the
        // address as invalid.
        uiState = uiState.copy(
            address = BuyNowCheckoutModel.Address(
                action.address?.userName.orEmpty(),
                null,
                action.address?.twoLineAddress(),
                action.address?.id?.toInt(),
            ),
        )
    }

    private fun onShippingSelected(action: ViewAction.ShippingSelectedAction) {
        // The cost request is launched before the state below changes. Its response is checked
        // against the selection afterwards, as in loadCostOverview.
        loadCostOverview(shippingId = action.serviceType?.id)
        // Picking a non-pick-up service replaces any previous service point with null, which
        // removes the pick-up check from validation.
        val servicePoint = BuyNowCheckoutModel.ServicePoint(
            title = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutPickupPointHint),
        ).takeIf { action.serviceType?.deliveryMethod == DeliveryMethod.PICK_UP }
        uiState = uiState.copy(
            selectedShippingIndex = action.selectedIndex,
            servicePoint = servicePoint,
            tos = action.serviceType
                ?.let {
                    // A null serviceType reaches the return and leaves uiState untouched,
                    // including selectedShippingIndex.
                    BuyNowCheckoutModel.TOS(
                        termsAndConditionsHelper.getText(it),
                        termsAndConditionsHelper.getLinks(it),
                    )
                }
                ?: return,
        )
    }

    /**
     * The code stored here is what isInputsValid checks, and it is sent as pickupLocationCode on
     * payment.
     */
    private fun onServicePointSelected(action: ViewAction.ServicePointSelectedAction) {
        uiState = uiState.copy(
            servicePoint = BuyNowCheckoutModel.ServicePoint(
                code = action.servicePointId,
                title = action.servicePointLabel,
                subtitle = action.servicePointAddress,
            ),
        )
    }

    /**
     * Any missing name, issuer id or brand code returns early, keeping the previously selected
     * bank.
     */
    private fun onBankSelected(action: ViewAction.BankSelectionAction) {
        uiState = uiState.copy(
            bank = BuyNowCheckoutModel.Bank(
                title = action.selectedIssuer.name ?: return,
                issuerId = action.selectedIssuer.id ?: return,
                methodBrandCode = action.paymentMethod.brandCode ?: return,
            ),
        )
    }

    private fun openBpInfoModal() {
        analyticsHelper.sendBpMoreInfoClickEvent()
        // bpPrice stays null until a cost overview has been applied.
        _navEvent.setValue(NavEvent.OpenBpInfoModalNavEvent(uiState.bpPrice))
    }

    private fun onCloseAction() {
        analyticsHelper.sendPaymentCancelEvent()
        _navEvent.setValue(NavEvent.CloseNavEvent)
    }

    /**
     * Clearing pageError first removes a bank-failure banner from an earlier attempt before the
     * new validation runs.
     */
    private fun onPaymentButtonClicked() = viewModelScope.launch {
        analyticsHelper.sendPaymentAttemptEvent()
        uiState = uiState.copy(pageError = null)
        if (!isInputsValid()) {
            return@launch
        }
        uiState = uiState.copy(loading = true)
        // issuerId and address.id are guaranteed by isInputsValid. The selected service, seller,
        // ad price and service cost come from the earlier loads and must be set by now, or the !!
        // operators throw inside the coroutine.
        val buyNowRequest = BuyNowRequest(
            itemId = uiState.adId,
            brandCode = uiState.bank.methodBrandCode,
            issuer = uiState.bank.issuerId!!,
            returnUrl = getReturnUrl(),
            shippingServiceId = uiState.getSelectedService()?.id!!,
            receiverAddressId = uiState.address.id!!,
            sellerId = uiState.sellerId!!,
            itemCost = uiState.adPrice!!,
            serviceCost = uiState.serviceCost!!,
            pickupLocationCode = uiState.servicePoint?.code,
        )
        val buyNowCheckoutRedirectResponse = api.buyNow(buyNowRequest)
        if (buyNowCheckoutRedirectResponse.isSuccessful) {
            val buyNowRedirectData = buyNowCheckoutRedirectResponse.body()
            // loading is cleared before the link is checked, so a response without a paymentLink
            // shows the generic error with the spinner already off.
            uiState = uiState.copy(loading = false)
            buyNowRedirectData?.paymentLink?.let { redirectUrl ->
                _navEvent.setValue(NavEvent.OpenUrlNavEvent(redirectUrl))
            } ?: showError()
        } else {
            val error = MpNetworkError(buyNowCheckoutRedirectResponse.errorBody(), buyNowCheckoutRedirectResponse.code())
            uiState = uiState.copy(loading = false)
            analyticsHelper.sendPaymentApiFailedEvent()
            showError(error)
        }
    }

    /**
     * When no message can be parsed from a response body, the generic translated failure text is
     * shown. Every call also logs the error to crash analytics.
     */
    private fun showError(error: MpNetworkError = MpNetworkError(IllegalStateException())) {
        val errorMessage = error.responseBody?.let { errorBody ->
            errorBody.parseBffError()?.message
        }
        uiState = uiState.copy(
            errorMessage = errorMessage ?: stringProvider.getTranslatedString(ResourceIds.StringIds.apiOperationErrorExecutionFailed),
        )
        crashAnalytics.logException(error)
    }

    /**
     * Sets the page-level banner rather than errorMessage, so it stays until the next pay attempt
     * clears it.
     */
    private fun showPaymentFailedError() {
        uiState = uiState.copy(
            pageError = BuyNowCheckoutModel.Error(
                text = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutBankPaymentFailedTitle),
                subText = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutBankPaymentFailedDescription),
            ),
        )
        analyticsHelper.sendPaymentBankFailEvent()
    }

    private fun getShippingOptionTitle(service: ShippingService): String {
        // carrierId is non-null because of the filter in loadShippingOptions. The carrier name is
        // translated first and then inserted into the pick-up or home-delivery title.
        val carrierName = stringProvider.getTranslatedString(getCarrierName(service.carrierId)!!)
        val rawTitle = when (service.deliveryMethod) {
            DeliveryMethod.PICK_UP -> AppResources.Strings.buyNowCheckoutDeliverToPickupPoint
            else -> AppResources.Strings.buyNowCheckoutDeliverToHome
        }
        return stringProvider.getTranslatedString(rawTitle, carrierName)
    }

    @Suppress("ComplexMethod")
    fun doAction(action: ViewAction) {
        when (action) {
            ViewAction.OpenAddressSelectionAction -> _navEvent.setValue(NavEvent.OpenAddressSelectionNavEvent)
            ViewAction.OpenBankSelectionAction -> _navEvent.setValue(NavEvent.OpenBankSelectionNavEvent)
            ViewAction.OpenServicePointSelectionAction -> _navEvent.setValue(NavEvent.OpenServicePointSelectionNavEvent)
            is ViewAction.AddressSelectedAction -> onAddressSelected(action)
            is ViewAction.ShippingSelectedAction -> onShippingSelected(action)
            is ViewAction.ServicePointSelectedAction -> onServicePointSelected(action)
            is ViewAction.BankSelectionAction -> onBankSelected(action)
            ViewAction.OpenBpInfoModalAction -> openBpInfoModal()
            ViewAction.OpenHowItWorksAction -> _navEvent.setValue(NavEvent.OpenUrlNavEvent(stringProvider.getTranslatedString(AppResources.Strings.buyNowFAQLink)))
            is ViewAction.OpenUrlAction -> _navEvent.setValue(NavEvent.OpenUrlNavEvent(action.url))
            is ViewAction.UpdatePositionsAction -> updatePositions(action)
            ViewAction.PayButtonClickedAction -> onPaymentButtonClicked()
            ViewAction.ShowPaymentFailedErrorAction -> showPaymentFailedError()
            // Clearing errorMessage lets the same text be shown again by a later showError.
            ViewAction.ErrorMessageDismissedAction -> uiState = uiState.copy(errorMessage = null)
            ViewAction.CloseAction -> onCloseAction()
        }
    }

    /**
     * Must be called once with the ad id to start the load chain. The analytics helper is
     * initialized before the start event is sent.
     */
    fun init(adId: String) {
        loadCheckoutData(adId)
        analyticsHelper.initialize()
        analyticsHelper.sendPaymentStartEvent()
    }

    /**
     * Every input the screen can send. Each subclass maps to exactly one branch of doAction.
     */
    sealed class ViewAction {
        data object CloseAction : ViewAction()
        data object OpenAddressSelectionAction : ViewAction()
        data class AddressSelectedAction(
            val address: UserAddress?,
        ) : ViewAction()
        data class ShippingSelectedAction(
            val selectedIndex: Int,
            val serviceType: ShippingService?,
        ) : ViewAction()
        data object OpenServicePointSelectionAction : ViewAction()
        data object OpenHowItWorksAction : ViewAction()
        data class ServicePointSelectedAction(
            val servicePointId: String,
            val servicePointLabel: String,
            val servicePointAddress: String,
        ) : ViewAction()
        data object OpenBankSelectionAction : ViewAction()
        data class BankSelectionAction(
            val paymentMethod: PaymentMethod,
            val selectedIssuer: PaymentOptionIssuer,
        ) : ViewAction()
        data object OpenBpInfoModalAction : ViewAction()
        data class OpenUrlAction(
            val url: String,
        ) : ViewAction()
        /**
         * A null position means that item's position is unchanged.
         */
        data class UpdatePositionsAction(
            val addressItemPosition: Float? = null,
            val servicePointItemPosition: Float? = null,
        ) : ViewAction()
        data object PayButtonClickedAction : ViewAction()
        data object ShowPaymentFailedErrorAction : ViewAction()
        data object ErrorMessageDismissedAction : ViewAction()
    }

    /**
     * One-shot navigation requests for the host to carry out. OpenUrlNavEvent serves the payment
     * redirect, the FAQ link and links from the view.
     */
    sealed class NavEvent {
        data object CloseNavEvent : NavEvent()
        data object OpenAddressSelectionNavEvent : NavEvent()
        data object OpenServicePointSelectionNavEvent : NavEvent()
        data object OpenBankSelectionNavEvent : NavEvent()
        /**
         * Carries the buyer protection cost in cents, or null before the cost overview has loaded.
         */
        data class OpenBpInfoModalNavEvent(
            val bpPrice: Long?,
        ) : NavEvent()
        data class OpenUrlNavEvent(
            val url: String,
        ) : NavEvent()
    }
}
