/*
 * Backs a screen where a user proposes a payment for an ad to another user. Item cost edits go
 * through EditItemCostUseCase, while the shipping and buyer-protection choices go into one
 * ViewState flow. LiveData chains derive the terms text, the buyer-protection result and the total
 * cost from these inputs. On send, the highlight helper validates the amount and shipping, and a
 * buyer-protection info modal may be shown instead of submitting. The submit result is passed
 * through analytics tracking before it is exposed, and one-shot UI events are emitted through
 * ViewEventStream fields.
 */
package com.evtetec.android.feature.p2ppayments.proposal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.base.settings.BuyerProtectionSettings
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.feature.p2ppayments.config.P2pPaymentFeatures
import com.evtetec.android.feature.p2ppayments.request.P2PPaymentAnalyticsHelper
import com.evtetec.android.feature.p2ppayments.validator.AmountValidator
import com.evtetec.android.feature.p2ppayments.validator.ShippingValidatorForPaymentProposal
import com.evtetec.android.feature.p2ppayments.view.CheckoutViewNavigator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import unnamed.EditItemCostUseCase
import unnamed.PaymentProposalMessage
import unnamed.Resource
import unnamed.ViewEventStream

/**
 * The constructor's ioDispatcher is used only to convert the tos and shippingService flows into
 * LiveData.
 */
class MakePaymentProposalViewModel(
    private val adId: String,
    private val otherUserId: String,
    private val conversationId: String?,
    private val submitPaymentProposalUseCase: SubmitPaymentProposalUseCase,
    private val editItemCostUseCase: EditItemCostUseCase,
    private val buyerProtectionSettings: BuyerProtectionSettings,
    private val termsAndConditionsUiMapper: CheckoutViewNavigator,
    private val analyticsHelper: P2PPaymentAnalyticsHelper,
    private val moduleConfig: P2pPaymentFeatures,
    loadPaymentPropertiesUseCase: LoadPaymentPropertiesUseCase,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * These streams are exposed straight from the use case so the view can rewrite the euro and
     * cent inputs and move focus between them.
     */
    val overrideEuroComponentOfCost = editItemCostUseCase.overrideEuroComponentOfCost
    val overrideCentsComponentOfCost = editItemCostUseCase.overrideCentComponentOfCost
    val shouldMoveToCents = editItemCostUseCase.shouldMoveToCents
    val shouldMoveToEuros = editItemCostUseCase.shouldMoveToEuros
    val itemCost = editItemCostUseCase.itemCost
    val paymentProperties = loadPaymentPropertiesUseCase.paymentProperties
    private val bpChecked = MutableLiveData<Boolean>()
    /**
     * Any cost other than exactly 0 enables the view, e.g. 1250 enables it and 0 disables it.
     */
    val enableCostView = itemCost.map { it != 0L }

    /**
     * Holds the two choices the terms text depends on; updates replace the whole immutable value.
     */
    data class ViewState(
        val shippingService: ShippingService? = null,
        val buyerProtectionEnabled: Boolean = false,
    )

    private val viewState = MutableStateFlow(ViewState())

    /**
     * Recomputes the terms UI when either field changes; distinctUntilChanged drops equal results,
     * so toggling buyer protection off and on again with the same mapped output does not re-notify
     * observers.
     */
    val tos = viewState.map {
        termsAndConditionsUiMapper.map(it.shippingService, it.buyerProtectionEnabled)
    }.distinctUntilChanged().asLiveData(ioDispatcher)
    val shippingService = viewState.map { it.shippingService }.distinctUntilChanged().asLiveData(ioDispatcher)
    /**
     * With no shipping service selected, the shipping cost counts as 0.
     */
    private val shippingCost = shippingService.map { it?.price ?: 0 }
    private val bpPercentage = paymentProperties.map { it.peekContent().buyerProtectionRateInPercentage.toDouble() }
    val serviceCost = paymentProperties.map { it.peekContent().serviceCostInCents }
    /**
     * Starts false, so buyer protection stays Disabled until initializeBuyerProtection(true) is
     * called.
     */
    private val buyerProtectionAllowedLiveData = MutableLiveData(false)
    /**
     * Each switch to true builds a fresh calculator from itemCost, shipping price, rate and
     * bpChecked; the previous source is dropped by switchMap.
     */
    private val buyerProtectionState = buyerProtectionAllowedLiveData.switchMap {
        if (it) {
            getBuyerProtectionCalculator()
        } else {
            MutableLiveData(BuyerProtectionCalculator.BuyerProtectionResult.Disabled)
        }
    }
    val buyerProtectionWidgetState = buyerProtectionState.map {
        it.toBuyerProtectionWidgetState()
    }

    /**
     * Applies the allowed gate again, yielding Disabled when buyer protection is not allowed; only
     * this gated value feeds the total cost.
     */
    private val activeBpState = buyerProtectionAllowedLiveData.switchMap {
        if (it) buyerProtectionState else MutableLiveData(BuyerProtectionCalculator.BuyerProtectionResult.Disabled)
    }

    val totalCost = TotalCostCalculator(
        itemCost = itemCost,
        serviceCost = serviceCost,
        shippingCost = shippingCost,
        buyerProtectionCost = activeBpState,
    ).create()

    /**
     * Combines amount and shipping validation; readyToSend on this helper gates every submission
     * path.
     */
    val highlightHelper: PaymentProposalHighlightHelper = PaymentProposalHighlightHelper(
        AmountValidator(
            itemCost = itemCost,
            paymentProperties = paymentProperties,
        ),
        ShippingValidatorForPaymentProposal.create(shippingService = shippingService),
    )
    /**
     * Tracking runs as a side effect of map, so it fires for each result emitted while this
     * LiveData has an active observer.
     */
    val paymentProposalMessage = submitPaymentProposalUseCase.paymentProposalMessage.map {
        sendAnalyticsEventForPaymentRequestResponse(it)
    }

    /**
     * Analytics is initialized before loading starts, so later events carry the ad, user and
     * conversation ids.
     */
    init {
        analyticsHelper.initialize(adId, otherUserId, conversationId, "Proposal")
        loadPaymentPropertiesUseCase.loadPaymentProperties()
    }

    private fun getBuyerProtectionCalculator(): LiveData<BuyerProtectionCalculator.BuyerProtectionResult> {
        return BuyerProtectionCalculator(
            itemCost = itemCost,
            shippingPrice = shippingService.map { shippingService: ShippingService? ->
                shippingService?.price ?: 0
            },
            bpPercentage = bpPercentage,
            isBuyerProtectionSelected = bpChecked,
        ).create()
    }

    /**
     * For adId "a1" and otherUserId "u2" the key is "a1-u2", so the modal record is per ad and
     * counterpart, not per conversation id.
     */
    private fun getInfoModalUniqueKey(): String = "$adId-$otherUserId"

    /**
     * True only when the state is Enabled and applicable; Disabled or no value yet gives false.
     */
    private fun isBuyerProtectionEnabled(): Boolean {
        return (buyerProtectionState.value as? BuyerProtectionCalculator.BuyerProtectionResult.Enabled)
            ?.applicable ?: false
    }

    private fun sendAnalyticsEventForPaymentRequestResponse(
        resource: Resource<PaymentProposalMessage>?,
    ): Resource<PaymentProposalMessage>? {
        // Only SUCCESS with non-null data and ERROR are tracked, each followed by clearCd; null
        // and other statuses pass through untracked.
        when {
            resource?.status == ResourceStatus.SUCCESS && resource.data != null -> {
                analyticsHelper.trackEventWithBuyerProtection(
                    "P2PPaymentProposalSuccess",
                    isBuyerProtectionEnabled(),
                )
                analyticsHelper.clearCd()
            }

            resource?.status == ResourceStatus.ERROR -> {
                analyticsHelper.trackEventWithBuyerProtection(
                    "P2PPaymentProposalFail",
                    isBuyerProtectionEnabled(),
                )
                analyticsHelper.clearCd()
            }
        }
        return resource
    }

    /**
     * Requests from the view that map onto the one-shot event streams below.
     */
    sealed class Command {
        object ShowPaymentTos : Command()
        object ShowBuyerProtectionTos : Command()
        data class ShowShippingTos(val url: String?) : Command()
        object ShowBuyerProtectionInfoModal : Command()
    }

    /**
     * Shows the modal only when buyer protection is offered but left unchecked and no modal has
     * been recorded for this ad/user key.
     */
    private fun shouldShowBuyerProtectionInfoModalBeforeSubmit(): Boolean {
        return (buyerProtectionState.value as? BuyerProtectionCalculator.BuyerProtectionResult.Enabled)?.let {
            !it.checked && !buyerProtectionSettings.isInfoModalShownForConversation(getInfoModalUniqueKey())
        } ?: false
    }

    /**
     * Emits nothing unless the current state is Enabled; the Enabled value itself is sent so the
     * modal can show its details.
     */
    private fun showInfoModal() {
        (buyerProtectionState.value as? BuyerProtectionCalculator.BuyerProtectionResult.Enabled)?.let {
            _showBuyerProtectionInfoModal.value = it
        }
    }

    /**
     * Readiness is checked again here, and submission is silently skipped while itemCost has no
     * value.
     */
    private fun submitPaymentProposal(conversationId: String?) {
        if (!highlightHelper.readyToSend()) return
        val itemCost = itemCost.value ?: return
        submitPaymentProposalUseCase.submit(
            adId,
            conversationId,
            itemCost,
            shippingService.value,
            isBuyerProtectionEnabled(),
        )
    }

    /**
     * The default argument keeps the current service, so calling updateState() with no arguments
     * rewrites the same shipping choice.
     */
    private fun updateState(service: ShippingService? = viewState.value.shippingService) {
        viewState.value = viewState.value.copy(shippingService = service)
    }

    fun initializeBuyerProtection(allowed: Boolean) {
        buyerProtectionAllowedLiveData.value = allowed
    }

    fun isLargeItemsShippingStep3Enabled() = moduleConfig.isLargeItemsStep3Enabled()

    /**
     * Fires only when the amount field loses focus while its text is empty and the helper still
     * reports the amount as valid.
     */
    fun onAmountFocusChange(hasFocus: Boolean, hasText: Boolean) {
        if (!hasFocus && !hasText && highlightHelper.isAmountValid()) {
            analyticsHelper.trackEvent("P2PPaymentProposalItemCostReady")
        }
    }

    fun onCentsComponentChange(s: CharSequence, start: Int, count: Int, after: Int) {
        editItemCostUseCase.onCentsComponentChange(s, start, count, after)
    }

    fun onEuroComponentChange(s: CharSequence, start: Int, count: Int, after: Int) {
        editItemCostUseCase.onEuroComponentChange(s, start, count, after)
    }

    /**
     * The attempt is tracked before validation, so clicks that fail validation are counted too.
     */
    fun onSendClicked() {
        analyticsHelper.trackEventWithBuyerProtection(
            "P2PPaymentProposalAttempt",
            isBuyerProtectionEnabled(),
        )
        // reportClick is called before readyToSend is checked, so the helper knows a send was
        // tried.
        highlightHelper.reportClick()
        if (highlightHelper.readyToSend()) {
            // When the modal is shown, the key is recorded first and the proposal is not submitted
            // on this click.
            if (shouldShowBuyerProtectionInfoModalBeforeSubmit()) {
                buyerProtectionSettings.setInfoModalShownForConversation(getInfoModalUniqueKey())
                showInfoModal()
            } else {
                submitPaymentProposal(conversationId)
            }
        }
    }

    fun perform(command: Command) {
        // A ShowShippingTos with a null url emits an empty string.
        when (command) {
            Command.ShowBuyerProtectionTos -> _showBuyerProtectionTos.value = Unit
            Command.ShowPaymentTos -> _showPaymentTos.value = Unit
            is Command.ShowShippingTos -> _showShippingTos.value = command.url.orEmpty()
            Command.ShowBuyerProtectionInfoModal -> showInfoModal()
        }
    }

    fun setBuyerProtectionOn(checked: Boolean) {
        var oldState: ViewState
        var newState: ViewState
        // bpChecked is set first so the buyer-protection calculator sees the new choice.
        bpChecked.value = checked
        // Retry until the flag is written without losing a concurrent state change
        do {
            oldState = viewState.value
            newState = oldState.copy(buyerProtectionEnabled = checked)
        } while (!viewState.compareAndSet(expect = oldState, update = newState))
        analyticsHelper.setBuyerProtectionCustomDimension(checked)
    }

    /**
     * Analytics receives the service code, or null when the service is cleared, before the view
     * state changes.
     */
    fun setShippingService(service: ShippingService?) {
        analyticsHelper.setShippingCustomDimensions(service?.code)
        updateState(service)
    }

    /**
     * Each private stream is writable only here; the view observes it through the read-only
     * LiveData alongside it.
     */
    private val _showPaymentTos = ViewEventStream<Unit>()
    val showPaymentTos: LiveData<Unit> = _showPaymentTos

    private val _showShippingTos = ViewEventStream<String>()
    val showShippingTos: LiveData<String> = _showShippingTos

    private val _showBuyerProtectionTos = ViewEventStream<Unit>()
    val showBuyerProtectionTos: LiveData<Unit> = _showBuyerProtectionTos

    private val _showBuyerProtectionInfoModal = ViewEventStream<BuyerProtectionCalculator.BuyerProtectionResult.Enabled>()
    val showBuyerProtectionInfoModal: LiveData<BuyerProtectionCalculator.BuyerProtectionResult.Enabled> = _showBuyerProtectionInfoModal
}
