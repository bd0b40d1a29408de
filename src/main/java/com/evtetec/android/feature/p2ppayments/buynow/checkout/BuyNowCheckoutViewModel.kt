package com.evtetec.android.feature.p2ppayments.buynow.checkout

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.payments.PaymentMethod
import com.evtetec.android.core.datamodel.payments.PaymentOptionIssuer
import com.evtetec.android.core.datamodel.shipping.DeliveryMethod
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.networking.MpNetworkError
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import com.evtetec.android.feature.p2ppayments.buynow.checkout.helper.TermsAndConditionsHelper
import kotlinx.coroutines.launch
import nl.brisabex.android.activity.redirect.chat.payment.PaymentReturnUrlHelper
import unnamed.AnalyticsHelper
import unnamed.AppResources
import unnamed.BffErrorParser
import unnamed.BuyNowApi
import unnamed.BuyNowCheckoutModel
import unnamed.BuyNowCheckoutResponse
import unnamed.BuyNowRequest
import unnamed.CarrierIconProvider
import unnamed.CarrierNameProvider
import unnamed.CostOverview
import unnamed.PriceFormatter
import unnamed.ResourceIds
import unnamed.StringProvider
import unnamed.ViewEventStream

/**
 * Drives the buy-now checkout screen. It loads the ad, shipping options and costs, validates the
 * buyer's choices and requests a payment link.
 */
@Suppress("TooManyFunctions")
class BuyNowCheckoutViewModel(
    private val api: BuyNowApi,
    private val priceUtils: PriceFormatter,
    private val stringProvider: StringProvider,
    private val crashAnalytics: CrashAnalytics,
    private val termsAndConditionsHelper: TermsAndConditionsHelper,
    private val analyticsHelper: AnalyticsHelper,
    private val getCarrierIcon: CarrierIconProvider = CarrierIconProvider(),
    private val getCarrierName: CarrierNameProvider = CarrierNameProvider(),
    private val getReturnUrl: () -> String = PaymentReturnUrlHelper::getPaymentReturnUrlForBuyer,
) : ViewModel() {

    private val _navEvent = ViewEventStream<NavEvent>()

    val navEvent: LiveData<NavEvent> = _navEvent

    /**
     * Compose state that only this class replaces, always through copy, so every change is a new
     * object.
     */
    var uiState: BuyNowCheckoutModel by mutableStateOf(BuyNowCheckoutModel())
        private set

    private fun isInputsValid(): Boolean {
        // Every check runs on its own rather than stopping at the first failure, so all invalid
        // fields get their error text in one pass.
        var isValid = true

        var areAddressInputsValid = true
        if (uiState.address.id == null) {
            areAddressInputsValid = false
            uiState = uiState.copy(
                address = uiState.address.copy(
                    addressError = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutAddressInvalid),
                ),
            )
        }

        var areServicePointInputsValid = true
        // A service point is only required when one exists, which happens for pick-up delivery.
        // Home delivery leaves servicePoint null and passes.
        if (uiState.servicePoint != null && uiState.servicePoint?.code == null) {
            areServicePointInputsValid = false
            uiState = uiState.copy(
                servicePoint = uiState.servicePoint?.copy(
                    servicePointError = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutPickupPointInvalid),
                ),
            )
        }

        var areBankInputsValid = true
        if (uiState.bank.issuerId == null) {
            areBankInputsValid = false
            uiState = uiState.copy(
                bank = uiState.bank.copy(
                    bankError = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutBankInvalid),
                ),
            )
        }

        if (!areAddressInputsValid || !areServicePointInputsValid || !areBankInputsValid) {
            isValid = false
            // A fresh Any() never equals the previous refreshId, so a repeated failed tap still
            // produces a distinct state even when the error texts are identical.
            uiState = uiState.copy(refreshId = Any())
            analyticsHelper.sendPaymentAttemptFailEvent(
                isIbanValid = areBankInputsValid,
                isAddressValid = areAddressInputsValid,
                isPickupPointCodeValid = areServicePointInputsValid,
            )
        }

        return isValid
    }

    private fun loadCheckoutData(adId: String) = viewModelScope.launch {
        // isLoadingCheckout stays true until updateCostOverview receives a body.
        uiState = uiState.copy(adId = adId, isLoadingCheckout = true)
        val checkoutResponse = api.getBuyNowCheckoutData(adId)
        if (checkoutResponse.isSuccessful) {
            checkoutResponse.body()?.buyNowCheckoutData?.let {
                updateAdData(it)
                loadShippingOptions(adId) ?: showError()
            } ?: showError()
        } else {
            showError(MpNetworkError(checkoutResponse.errorBody(), checkoutResponse.code()))
        }
    }

    private fun updateAdData(buyNowCheckoutData: BuyNowCheckoutResponse.BuyNowCheckoutData) {
        // The address and bank are reset to hint-only entries. The terms are generic until a
        // shipping service is known.
        uiState = uiState.copy(
            adTitle = buyNowCheckoutData.advertisement.title,
            adImageUrl = buyNowCheckoutData.advertisement.imageUrl,
            adPrice = buyNowCheckoutData.advertisement.price,
            adPriceFormatted = priceUtils.centsToEuroStringOnInstance(buyNowCheckoutData.advertisement.price),
            sellerId = buyNowCheckoutData.advertisement.sellerId,
            termsOfService = BuyNowCheckoutModel.TermsOfService(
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
                        // Only services with a carrier and a cost above zero are offered.
                        // getShippingOptionTitle depends on carrierId being non-null.
                        it.carrierId != null && it.cost > 0
                    }
                    .map { shippingService ->
                        BuyNowCheckoutModel.ShippingOption(
                            icon = getCarrierIcon(shippingService.carrierId) ?: ResourceIds.DrawableIds.empty_square,
                            title = getShippingOptionTitle(shippingService),
                            price = priceUtils.centsToEuroStringOnInstance(shippingService.cost),
                            service = shippingService,
                        )
                    }
                // Terms text follows the first surviving option. At least one service must pass
                // the filter above, because first() throws on an empty list.
                val firstService = shippingOptions.first().service
                uiState = uiState.copy(
                    shippingOptions = shippingOptions,
                    termsOfService = BuyNowCheckoutModel.TermsOfService(
                        termsAndConditionsHelper.getText(firstService),
                        termsAndConditionsHelper.getLinks(firstService),
                    ),
                )
                // Runs after the options are stored, so the defaults read the state that was just
                // set.
                loadCostOverview()
            }
        } else {
            MpNetworkError(shippingOptionsResponse.errorBody(), shippingOptionsResponse.code())
            showError()
        }
    }

    private fun updatePositions(action: ViewAction.UpdatePositions) {
        // A null position means it was not reported, and the stored value is left unchanged.
        action.address?.let {
            uiState = uiState.copy(
                address = uiState.address.copy(
                    addressTopPosition = it,
                ),
            )
        }
        // Has no effect while there is no service point, because the safe call keeps it null.
        action.servicePoint?.let {
            uiState = uiState.copy(
                servicePoint = uiState.servicePoint?.copy(
                    servicePointTopPosition = it,
                ),
            )
        }
    }

    /**
     * The defaults are read from uiState when the call is made. A missing ad price is sent as 0
     * cents.
     */
    private fun loadCostOverview(
        itemCost: Long = uiState.adPrice ?: 0L,
        shippingId: String? = uiState.selectedService?.id,
    ) = viewModelScope.launch {
        val costOverviewResponse = api.getCostOverview(itemCost, shippingId)
        if (costOverviewResponse.isSuccessful) {
            updateCostOverview(costOverviewResponse.body())
        } else {
            showError(MpNetworkError(costOverviewResponse.errorBody(), costOverviewResponse.code()))
        }
    }

    private fun updateCostOverview(costOverview: CostOverview?) {
        // Amounts are in cents. For example, an itemCost of 1250 is shown as 12.50 euros. The four
        // rows are listed in a fixed order, and the total is kept apart from them.
        if (costOverview != null) {
            uiState = uiState.copy(
                bpPrice = costOverview.buyerProtectionCost,
                serviceCost = costOverview.serviceCost,
                costOverview = listOf(
                    AppResources.Strings.buyNowCheckoutOverviewAskingPrice to costOverview.itemCost,
                    AppResources.Strings.buyNowCheckoutOverviewBuyerProtection to costOverview.buyerProtectionCost,
                    AppResources.Strings.buyNowCheckoutOverviewDeliveryCost to costOverview.shippingCost,
                    AppResources.Strings.buyNowCheckoutOverviewServiceCost to costOverview.serviceCost,
                ).map { (labelId, cost) ->
                    BuyNowCheckoutModel.CostOverviewItem(
                        stringProvider.getTranslatedString(labelId),
                        priceUtils.centsToEuroStringOnInstance(cost),
                    )
                },
                costOverviewTotal = BuyNowCheckoutModel.CostOverviewItem(
                    stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutOverviewTotal),
                    priceUtils.centsToEuroStringOnInstance(costOverview.totalCost),
                ),
                isLoadingCheckout = false,
            )
        } else {
            showError()
        }
    }

    private fun onAddressSelected(action: ViewAction.OnAddressSelected) {
        // Building a new Address drops any earlier error and top position. A null address gives an
        // empty name and null id, which later fails validation.
        uiState = uiState.copy(
            address = BuyNowCheckoutModel.Address(
                action.address?.userName.orEmpty(),
                null,
                action.address?.completeAddress(),
                action.address?.id,
            ),
        )
    }

    private fun onShippingSelected(action: ViewAction.OnShippingSelected) {
        // The shipping id is passed explicitly because the default reads selectedService, and the
        // selected index is only stored further down. This reload is launched even when the copy
        // below returns early.
        loadCostOverview(shippingId = action.service?.id)
        val servicePoint = BuyNowCheckoutModel.ServicePoint(
            title = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutPickupPointHint),
        ).takeIf { action.service?.deliveryMethod == DeliveryMethod.PICK_UP }
        uiState = uiState.copy(
            selectedShippingOptionIndex = action.selectedIndex,
            servicePoint = servicePoint,
            termsOfService = action.service
                ?.let {
                    BuyNowCheckoutModel.TermsOfService(
                        termsAndConditionsHelper.getText(it),
                        termsAndConditionsHelper.getLinks(it),
                    )
                }
                ?: return,
        )
    }

    /**
     * Like the address, a new ServicePoint drops the previous error and top position.
     */
    private fun onServicePointSelected(action: ViewAction.OnServicePointSelected) {
        uiState = uiState.copy(
            servicePoint = BuyNowCheckoutModel.ServicePoint(
                code = action.servicePointCode,
                title = action.servicePointCompany,
                servicePointAddress = action.servicePointAddress,
            ),
        )
    }

    private fun onBankSelected(action: ViewAction.OnBankSelected) {
        // If the issuer name, the issuer id or the method brand code is null, the function returns
        // before the copy, so the earlier bank selection is kept.
        uiState = uiState.copy(
            bank = BuyNowCheckoutModel.Bank(
                brand = action.selectedIssuer.name ?: return,
                issuerId = action.selectedIssuer.id ?: return,
                methodBrandCode = action.paymentMethod.brandCode ?: return,
            ),
        )
    }

    private fun openBpInfoModal() {
        analyticsHelper.sendBpMoreInfoClickEvent()
        _navEvent.setValue(NavEvent.OpenBPInfoModal(uiState.bpPrice))
    }

    private fun onCloseAction() {
        analyticsHelper.sendPaymentCancelEvent()
        _navEvent.setValue(NavEvent.Close)
    }

    private fun onPaymentButtonClicked() = viewModelScope.launch {
        analyticsHelper.sendPaymentAttemptEvent()
        // Clears the bank-failure panel so a retry starts without it.
        uiState = uiState.copy(pageError = null)
        if (!isInputsValid()) {
            return@launch
        }
        // isInputsValid guarantees the issuer id and the address id. The other asserted fields
        // must already have been filled by the checkout, shipping and cost loads.
        uiState = uiState.copy(isLoadingCheckout = true)
        val buyNowRequest = BuyNowRequest(
            adId = uiState.adId,
            paymentMethod = uiState.bank.methodBrandCode,
            issuerId = uiState.bank.issuerId!!,
            returnUrl = getReturnUrl(),
            shippingId = uiState.selectedService?.id!!,
            addressId = uiState.address.id!!,
            sellerId = uiState.sellerId!!,
            itemPrice = uiState.adPrice!!,
            itemPriceWithServices = uiState.serviceCost!!,
            servicePoint = uiState.servicePoint?.code,
        )
        val buyNowCheckoutRedirectResponse = api.buyNow(buyNowRequest)
        if (buyNowCheckoutRedirectResponse.isSuccessful) {
            val buyNowRedirectData = buyNowCheckoutRedirectResponse.body()
            // The loading flag is reset before either navigating or showing the error.
            uiState = uiState.copy(isLoadingCheckout = false)
            buyNowRedirectData?.paymentLink?.let { redirectUrl ->
                _navEvent.setValue(NavEvent.OpenUrl(redirectUrl))
            } ?: showError()
        } else {
            val error = MpNetworkError(buyNowCheckoutRedirectResponse.errorBody(), buyNowCheckoutRedirectResponse.code())
            uiState = uiState.copy(isLoadingCheckout = false)
            analyticsHelper.sendPaymentApiFailedEvent()
            showError(error)
        }
    }

    /**
     * The default error carries no response body, so the generic text is shown. A message parsed
     * from a BFF error body is preferred when one is present.
     */
    private fun showError(error: MpNetworkError = MpNetworkError(IllegalStateException())) {
        val errorMessage = error.responseBody?.let { errorBody ->
            BffErrorParser.parseBffError(errorBody)?.message
        }
        uiState = uiState.copy(
            errorMessage = errorMessage ?: stringProvider.getTranslatedString(ResourceIds.StringIds.apiOperationErrorExecutionFailed),
        )
        // Every shown error is also logged, including the default one.
        crashAnalytics.logException(error)
    }

    /**
     * Shown as a page-level panel, separate from errorMessage, and cleared on the next pay
     * attempt.
     */
    private fun showPaymentFailedError() {
        uiState = uiState.copy(
            pageError = BuyNowCheckoutModel.PageError(
                title = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutBankPaymentFailedTitle),
                description = stringProvider.getTranslatedString(AppResources.Strings.buyNowCheckoutBankPaymentFailedDescription),
            ),
        )
        analyticsHelper.sendPaymentBankFailEvent()
    }

    private fun getShippingOptionTitle(service: ShippingService): String {
        // The carrier name lookup is asserted non-null. This relies on the carrier filter in
        // loadShippingOptions.
        val carrierName = stringProvider.getTranslatedString(getCarrierName(service.carrierId)!!)
        val rawTitle = when (service.deliveryMethod) {
            DeliveryMethod.PICK_UP -> AppResources.Strings.buyNowCheckoutDeliverToPickupPoint
            else -> AppResources.Strings.buyNowCheckoutDeliverToHome
        }
        return stringProvider.getTranslatedString(rawTitle, carrierName)
    }

    /**
     * The single entry point for UI input. Navigation actions emit a NavEvent, and the rest update
     * uiState or start requests.
     */
    @Suppress("ComplexMethod")
    fun doAction(action: ViewAction) {
        when (action) {
            ViewAction.OpenAddressSelection -> _navEvent.setValue(NavEvent.OpenAddressSelection)
            ViewAction.OpenBankSelection -> _navEvent.setValue(NavEvent.OpenBankSelection)
            ViewAction.OpenServicePointSelection -> _navEvent.setValue(NavEvent.OpenServicePointSelection)
            is ViewAction.OnAddressSelected -> onAddressSelected(action)
            is ViewAction.OnShippingSelected -> onShippingSelected(action)
            is ViewAction.OnServicePointSelected -> onServicePointSelected(action)
            is ViewAction.OnBankSelected -> onBankSelected(action)
            ViewAction.OpenBpInfoModal -> openBpInfoModal()
            ViewAction.OpenHowItWorks -> _navEvent.setValue(NavEvent.OpenUrl(stringProvider.getTranslatedString(AppResources.Strings.buyNowFAQLink)))
            is ViewAction.OpenUrl -> _navEvent.setValue(NavEvent.OpenUrl(action.url))
            is ViewAction.UpdatePositions -> updatePositions(action)
            ViewAction.OnPayButtonClicked -> onPaymentButtonClicked()
            ViewAction.ShowPaymentFailedError -> showPaymentFailedError()
            ViewAction.OnErrorMessageDismissed -> uiState = uiState.copy(errorMessage = null)
            ViewAction.Close -> onCloseAction()
        }
    }

    /**
     * The checkout load is only launched here. Analytics is initialized before the start event is
     * sent.
     */
    fun init(adId: String) {
        loadCheckoutData(adId)
        analyticsHelper.initialize()
        analyticsHelper.sendPaymentStartEvent()
    }

    /**
     * Inputs from the checkout screen. Each one is handled in doAction.
     */
    sealed class ViewAction {
        data object Close : ViewAction()
        data object OpenAddressSelection : ViewAction()
        data class OnAddressSelected(
            val address: UserAddress?,
        ) : ViewAction()
        data class OnShippingSelected(
            val selectedIndex: Int,
            val service: ShippingService?,
        ) : ViewAction()
        data object OpenServicePointSelection : ViewAction()
        data object OpenHowItWorks : ViewAction()
        data class OnServicePointSelected(
            val servicePointCode: String,
            val servicePointCompany: String,
            val servicePointAddress: String,
        ) : ViewAction()
        data object OpenBankSelection : ViewAction()
        data class OnBankSelected(
            val paymentMethod: PaymentMethod,
            val selectedIssuer: PaymentOptionIssuer,
        ) : ViewAction()
        data object OpenBpInfoModal : ViewAction()
        data class OpenUrl(
            val url: String,
        ) : ViewAction()
        /**
         * Both fields are optional so that each position can be reported on its own.
         */
        data class UpdatePositions(
            val address: Float? = null,
            val servicePoint: Float? = null,
        ) : ViewAction()
        data object OnPayButtonClicked : ViewAction()
        data object ShowPaymentFailedError : ViewAction()
        data object OnErrorMessageDismissed : ViewAction()
    }

    /**
     * One-off navigation requests sent through navEvent rather than kept in uiState.
     */
    sealed class NavEvent {
        data object Close : NavEvent()
        data object OpenAddressSelection : NavEvent()
        data object OpenServicePointSelection : NavEvent()
        data object OpenBankSelection : NavEvent()
        /**
         * bpPrice is the buyer protection cost in cents. It is null until a cost overview has
         * loaded.
         */
        data class OpenBPInfoModal(
            val bpPrice: Long?,
        ) : NavEvent()
        data class OpenUrl(
            val url: String,
        ) : NavEvent()
    }
}
