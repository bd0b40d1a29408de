/*
 * Drives a checkout screen for large items: one mutable state object is held in a state flow, and
 * each screen section reads its own view state, mapped from it and emitted only when it changes.
 * The UI sends every user action through perform, which updates the state, runs coroutines for
 * loading and payment, and sends one-off navigation actions through the events flow. Initialize is
 * expected first, because it loads the checkout config, payment costs and buyer protection that
 * later actions read. Submitting validates the state, asks the repo for a payment link and reports
 * the outcome to the tracker.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.payments.PaymentMethod
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.feature.p2ppayments.checkout.BuyerCheckoutRepo
import com.evtetec.android.feature.p2ppayments.checkout.BuyerProtectionState
import com.evtetec.android.feature.p2ppayments.checkout.CheckoutTracker
import com.evtetec.android.feature.p2ppayments.checkout.mapper.IssuerPaymentRequestMapper
import com.evtetec.android.feature.p2ppayments.config.P2pPaymentFeatures
import com.evtetec.android.feature.p2ppayments.view.BuyerProtectionWidget.BuyerProtectionWidgetState
import com.evtetec.android.feature.p2ppayments.view.CheckoutViewNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.BrengerPriceApi
import unnamed.CheckoutAddressCtaMapper
import unnamed.GetBuyerProtectionViewState
import unnamed.GetHeaderViewState
import unnamed.GetPayButtonViewState
import unnamed.GetPaymentViewState
import unnamed.GetPriceBreakdownViewState
import unnamed.GetShippingInfoViewState
import unnamed.InfoModalModel
import unnamed.LargeItemsCheckoutState
import unnamed.ValidationStep

/**
 * Every mapper and the repo is injected, and initState lets a caller start from a prepared state
 * instead of the default one.
 */
internal class LargeItemsCheckoutViewModel(
    private val repo: BuyerCheckoutRepo,
    private val getBuyerProtectionViewState: GetBuyerProtectionViewState,
    private val getHeaderViewState: GetHeaderViewState,
    private val getShippingInfoViewState: GetShippingInfoViewState,
    private val getPaymentViewState: GetPaymentViewState,
    private val getPriceBreakdownViewState: GetPriceBreakdownViewState,
    private val getHomeAddressViewState: CheckoutAddressCtaMapper,
    internal val termsAndConditionsUiMapper: CheckoutViewNavigator,
    internal val getPayButtonViewState: GetPayButtonViewState,
    private val checkoutValidator: ValidationStep,
    private val checkoutTracker: CheckoutTracker,
    private val getIssuerPaymentRequest: IssuerPaymentRequestMapper,
    private val brengerCalculatorApi: BrengerPriceApi,
    private val moduleConfig: P2pPaymentFeatures,
    initState: () -> LargeItemsCheckoutState = { LargeItemsCheckoutState() },
) : ViewModel() {
    // Single source of truth; all writes replace the whole value through copy, so derived flows
    // see every change.
    private val _state = MutableStateFlow(initState())
    val state: StateFlow<LargeItemsCheckoutState> = _state

    // No replay and no buffer, so an event emitted while nothing collects events is dropped rather
    // than delivered later.
    private val _events = MutableSharedFlow<LargeItemsAction>()
    val events: Flow<LargeItemsAction> = _events

    val loading = state.map { it.loading }.distinctUntilChanged()

    val header = state.map { getHeaderViewState(it) }.distinctUntilChanged()

    val shippingState = state.map { getShippingInfoViewState(it) }.distinctUntilChanged()

    val homeAddressState = state.map { getHomeAddressViewState(it) }.distinctUntilChanged()

    // Collecting this flow also writes infoModalModel back into the state, so infoModalModel only
    // stays current while this flow has a collector. The write re-triggers the map, but
    // distinctUntilChanged stops the loop because the widget state is unchanged.
    val buyerProtectionState =
        state.map { getBuyerProtectionViewState(it) }
            .distinctUntilChanged()
            .onEach {
                _state.value = _state.value.copy(infoModalModel = getInfoModalModel(it))
            }

    val paymentState = state.map { getPaymentViewState(it) }.distinctUntilChanged()

    val priceBreakdown = state.map { getPriceBreakdownViewState(it) }.distinctUntilChanged()

    val termsAndConditions = state.map { termsAndConditionsUiMapper(it) }.distinctUntilChanged()

    val button = state.map { getPayButtonViewState(it) }.distinctUntilChanged()

    private suspend fun emitEvent(event: LargeItemsAction) {
        _events.emit(event)
    }

    // Reads the feature flag once, when the ViewModel is built, and emits that single value.
    val sepaInfoState = flowOf(moduleConfig.isSEPAInfoEnabled())

    // Only Selectable and Fixed produce a modal model, and a Fixed widget always shows the
    // checkbox as selected. Any other widget state yields null, which makes Continue do nothing.
    private fun getInfoModalModel(state: BuyerProtectionWidgetState): InfoModalModel? {
        return when (state) {
            is BuyerProtectionWidgetState.Selectable ->
                InfoModalModel(
                    checkboxSelected = state.checked,
                    percentage = state.percentage,
                    buyerProtectionCents = state.cost,
                    checkboxVisible = true,
                )
            is BuyerProtectionWidgetState.Fixed ->
                InfoModalModel(
                    checkboxSelected = true,
                    percentage = state.percentage,
                    buyerProtectionCents = state.cost,
                    checkboxVisible = true,
                )
            else -> null
        }
    }

    private fun initialize(action: CheckoutAction.Initialize) {
        // loading is set before the config request and cleared after it on both the success and
        // the failure path.
        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true)
            // Any status other than SUCCESS is treated the same as missing data, and the screen is
            // dismissed.
            val config = repo.getCheckoutConfig().takeIf { it.status == ResourceStatus.SUCCESS }?.data
            if (config != null) {
                val paymentCostInfo = action.paymentCosts
                val buyerProtectionState = BuyerProtectionState.fromBuyerProtection(action.buyerProtection)
                val paymentOptions = config.paymentOptions
                val selectedAddress = config.lastUsedAddress
                // An issuer is preselected only when the first payment method has exactly one
                // issuer.
                val selectedIssuer =
                    config.paymentOptions.paymentMethods?.firstOrNull()?.let { paymentMethod ->
                        paymentMethod.onlyIssuerOrNull()
                    }
                _state.value =
                    _state.value.copy(
                        paymentCosts = paymentCostInfo,
                        buyerProtectionState = buyerProtectionState,
                        paymentOptions = paymentOptions,
                        address = selectedAddress,
                        issuer = selectedIssuer,
                    )
            } else {
                // With no config, the state keeps its previous payment costs and options.
                emitEvent(LargeItemsAction.Dismiss)
            }
            _state.value = _state.value.copy(loading = false)
            callBrengerCalculator()
        }
    }

    val brengerData = state.map { it.itemSize }.distinctUntilChanged()

    val brengerErrorState = state.map { it.brengerError }.distinctUntilChanged()

    // Null when issuers is null or holds zero or several entries; for example, three issuers give
    // null and one issuer gives that issuer.
    private fun PaymentMethod.onlyIssuerOrNull() = issuers?.takeIf { it.size == 1 }?.first()

    fun perform(action: CheckoutAction) {
        when (action) {
            is CheckoutAction.Initialize -> initialize(action)
            // The UI's Dismiss action is forwarded as GoBack, not as the Dismiss event used for a
            // failed config load.
            CheckoutAction.Dismiss -> launchEmitEvent(LargeItemsAction.GoBack)
            CheckoutAction.Retry -> {
                viewModelScope.launch {
                    // Opens bank selection only when the first payment method offers more than one
                    // issuer; with zero or one issuer, Retry does nothing.
                    _state.value.paymentOptions?.paymentMethods?.firstOrNull()?.let { method ->
                        val issuerCount = method.issuers?.count() ?: 0
                        if (issuerCount > 1) {
                            emitEvent(LargeItemsAction.OpenBankSelection(method))
                        }
                    }
                }
            }

            is CheckoutAction.OpenItemSize -> throw NotImplementedError()
            is CheckoutAction.SetIssuer -> {
                _state.value = _state.value.copy(issuer = action.issuer)
                // Tracking reads adId from the state, so it is skipped until Initialize has stored
                // payment costs.
                trackIssuerSelected()
            }
            is CheckoutAction.SetAddress -> {
                if (action.address != null) {
                    onAddressSelected(action.address)
                    callBrengerCalculator()
                } else {
                    // A null address means the user did not pick one; the current address is then
                    // checked against the ids that still exist.
                    onAddressNotSelected(action.remainingAddressIds)
                }
            }

            CheckoutAction.Continue -> {
                // Nothing is shown until the buyer protection flow has been collected and has
                // produced a non-null model.
                state.value.infoModalModel?.let { launchEmitEvent(LargeItemsAction.ShowInfoModal(it)) }
            }
            is CheckoutAction.SwitchBuyerProtection -> {
                (_state.value.buyerProtectionState as? BuyerProtectionState.Selectable)?.let {
                    // Toggling is ignored unless the buyer protection state is Selectable.
                    _state.value =
                        _state.value.copy(
                            buyerProtectionState = it.copy(selected = action.checked),
                        )
                }
            }
            CheckoutAction.Back -> {
                // The validator's result replaces the state first, so canSubmit and any validation
                // output come from the validator, not from the earlier state.
                _state.value = checkoutValidator.validateLargeItems(_state.value)
                _state.value.takeIf { it.canSubmit }?.let {
                    submit(it)
                }
            }
        }
    }

    private fun callBrengerCalculator() {
        val paymentRequestId = _state.value.paymentCosts?.paymentRequestId
        val address = _state.value.address?.postcode
    }

    private fun onAddressSelected(address: UserAddress) {
        _state.value = _state.value.copy(address = address)
    }

    private fun onAddressNotSelected(remainingAddressIds: List<Int>?) {
        // Clears the address only if it is set and its id is missing from the remaining ids, and a
        // null list counts as empty. For example, address id 5 with remaining [3, 7] is cleared,
        // while [5] keeps it.
        if (_state.value.address != null && _state.value.address?.id !in remainingAddressIds.orEmpty()) {
            _state.value = _state.value.copy(address = null)
        }
    }

    private fun submit(state: LargeItemsCheckoutState) {
        // prevent multiple submit
        if (_state.value.loading) return
        // Without a payment request id, nothing is launched and loading stays untouched.
        val paymentRequestId = state.paymentCosts?.paymentRequestId ?: return
        viewModelScope.launch {
            // A null request from the mapper ends the coroutine before loading is set, so the UI
            // shows no progress.
            val paymentRequestInfo = getIssuerPaymentRequest(state) ?: return@launch
            // Setting loading here makes the early return above reject further submits until the
            // link request finishes.
            _state.value = _state.value.copy(loading = true)
            val paymentLink =
                repo.getPaymentLinkSuspend(paymentRequestId, paymentRequestInfo)
                    .takeIf { it.status == ResourceStatus.SUCCESS }?.data
            if (paymentLink != null) {
                trackPaymentAttempt()
                emitEvent(LargeItemsAction.GoToPayment(paymentLink))
            } else {
                trackPaymentLinkError()
            }
            // Runs on success and on failure, so the pay button becomes usable again after an
            // error.
            _state.value = _state.value.copy(loading = false)
        }
    }

    private fun trackIssuerSelected() {
        _state.value.paymentCosts?.adId?.let { adId ->
            checkoutTracker.trackIssuerSelected(adId)
        }
    }

    private fun trackPaymentLinkError() {
        _state.value.paymentCosts?.adId?.let { adId ->
            checkoutTracker.trackPaymentLinkError(adId)
        }
    }

    private fun trackPaymentAttempt() {
        // Shipping service and buyer protection are read from the live state when the link
        // arrives, not from the state snapshot passed to submit.
        _state.value.paymentCosts?.adId?.let { adId ->
            checkoutTracker.trackPaymentAttempt(
                adId = adId,
                shippingService = _state.value.paymentCosts?.shippingService,
                isBuyerProtectionSelected = _state.value.buyerProtectionState?.selected,
            )
        }
    }

    // Lets the synchronous perform branches emit events, which needs a coroutine because emit
    // suspends.
    private fun launchEmitEvent(event: LargeItemsAction) {
        viewModelScope.launch {
            emitEvent(event)
        }
    }
}
