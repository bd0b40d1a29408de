/*
 * Builds the state for the screen that composes a payment proposal in one conversation. Item cost
 * editing goes to EditItemCostUseCase and payment properties come from the escrow explanation use
 * case. The shipping choice and buyer-protection flag live in a MutableStateFlow that is exposed
 * as LiveData. The ad loaded by LoadMessagesUseCase decides whether the buyer-protection
 * calculator or the plain escrow calculator feeds the widget and the total cost. Sending passes
 * HighlightHelper validation, may first show a one-time info modal, and then calls
 * SubmitPaymentProposalUseCase.
 */
package nl.brisabex.android.chat.payment.proposal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

import nl.brisabex.android.chat.payment.AmountValidator
import nl.brisabex.android.chat.payment.HighlightHelper
import nl.brisabex.android.chat.payment.ShippingValidatorForPaymentProposal
import nl.brisabex.android.chat.payment.request.EditItemCostUseCase
import nl.brisabex.android.chat.payment.request.EscrowExplanationInPaymentRequestUseCase
import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget
import nl.brisabex.android.chat.usecase.LoadMessagesUseCase
import nl.brisabex.android.config.FeatureMatrix

class MakePaymentProposalViewModel(
    private val conversationId: String,
    private val submitPaymentProposalUseCase: SubmitPaymentProposalUseCase,
    private val editItemCostUseCase: EditItemCostUseCase,
    private val escrowExplanationUseCase: EscrowExplanationInPaymentRequestUseCase,
    private val buyerProtectionSettings: HzBuyerProtectionSettings,
    private val termsAndConditionsUiMapper: PaymentProposalTermsAndConditionsUiMapper,
    loadMessagesUseCase: LoadMessagesUseCase,
    featureMatrix: FeatureMatrix,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    val overrideEuroComponentOfCost = editItemCostUseCase.overrideEuroComponentOfCost
    val overrideCentsComponentOfCost = editItemCostUseCase.overrideCentComponentOfCost
    val shouldMoveToCents = editItemCostUseCase.shouldMoveToCents
    val shouldMoveToEuros = editItemCostUseCase.shouldMoveToEuros
    val itemCost = editItemCostUseCase.itemCost
    val paymentProperties = escrowExplanationUseCase.paymentProperties

    private val isEscrowFeatureAvailable = featureMatrix.hasEscrow

    /**
     * Both calculators read this selection. escrowInitiallySelected, setEscrowOn and
     * setBuyerProtectionOn write it, and it holds no value until one of them runs.
     */
    private val escrowChecked = MutableLiveData<Boolean>()
    /**
     * The setter also pushes the value into escrowChecked, so the calculators start from the
     * preselected choice.
     */
    var escrowInitiallySelected: Boolean = false
        set(value) {
            field = value
            escrowChecked.value = value
        }
    /**
     * This is true only for a positive cost, so a cost of 0 disables the cost view.
     */
    val enableCostView: LiveData<Boolean> = itemCost.map { it > 0 }

    /**
     * This is the single holder of the shipping choice and buyer-protection flag. The tos and
     * shippingService streams below are derived from it.
     */
    private val viewState = MutableStateFlow(ViewState())

    /**
     * Every state change is run through the mapper on ioDispatcher. distinctUntilChanged drops
     * equal results, so observers are not notified again for an identical terms text.
     */
    val tos = viewState
        .map(termsAndConditionsUiMapper::invoke)
        .distinctUntilChanged()
        .asLiveData(ioDispatcher)

    val shippingService = viewState
        .map { it.shippingService }
        .distinctUntilChanged()
        .asLiveData(ioDispatcher)

    /**
     * With no shipping service selected, the shipping cost counts as 0.
     */
    private val shippingCost = shippingService.map { it?.cost ?: 0 }
    /**
     * The percentage falls back to 0.0 while properties are loading, have failed, or carry no
     * data, so the calculators never see a missing percentage.
     */
    private val escrowPercentage = paymentProperties.map { resource ->
        if (resource?.status == ResourceStatus.SUCCESS) {
            resource.data?.escrowPercentage ?: 0.0
        } else {
            0.0
        }
    }

    /**
     * Like escrowPercentage, this yields minServiceCost only for a SUCCESS resource and 0L
     * otherwise.
     */
    val serviceCost = paymentProperties.map { it?.takeIf { it.status == ResourceStatus.SUCCESS }?.data?.minServiceCost ?: 0L }

    /**
     * This is false when the ad is null or its flag is not true, so plain escrow is the default
     * path.
     */
    private val buyerProtectionAllowedLiveData = loadMessagesUseCase.ad.map { ad -> ad?.isBuyerProtectionAllowed == true }

    /**
     * Plain escrow applies only when the feature is available and the ad does not allow buyer
     * protection. Each new flag value builds a fresh calculator through switchMap.
     */
    val escrowState = buyerProtectionAllowedLiveData.switchMap { isBuyerProtectionAllowed ->
        if (isEscrowFeatureAvailable && !isBuyerProtectionAllowed) {
            getEscrowCalculator()
        } else {
            MutableLiveData(EscrowCalculator.EscrowState.Disabled)
        }
    }

    /**
     * This mirrors escrowState with the opposite condition. When the ad allows buyer protection,
     * the buyer-protection calculator drives the state.
     */
    private val buyerProtectionState = buyerProtectionAllowedLiveData.switchMap { buyerProtectionAllowed ->
        if (buyerProtectionAllowed) {
            getBuyerProtectionCalculator()
        } else {
            MutableLiveData(EscrowCalculator.EscrowState.Disabled)
        }
    }

    /**
     * The widget is checkable only for an Enabled state with shipping selected. Any other case
     * hides it.
     */
    val buyerProtectionWidgetState = buyerProtectionState.map { buyerProtectionState ->
        when (buyerProtectionState) {
            EscrowCalculator.EscrowState.Disabled -> BuyerProtectionWidget.ViewState.Gone
            is EscrowCalculator.EscrowState.Enabled -> {
                if (buyerProtectionState.shippingSelected) {
                    BuyerProtectionWidget.ViewState.Checkable(buyerProtectionState.cost, buyerProtectionState.percentage, buyerProtectionState.checked)
                } else {
                    BuyerProtectionWidget.ViewState.Gone
                }
            }
        }
    }

    /**
     * Both sources are gated by the same flag, so this follows whichever calculator is live, and
     * the total uses exactly one escrow cost.
     */
    private val activeEscrowState = buyerProtectionAllowedLiveData.switchMap {
        if (it) buyerProtectionState else escrowState
    }

    /**
     * The total combines item, service and shipping costs with the active escrow state.
     */
    val totalCost = TotalCostCalculator(itemCost, serviceCost, shippingCost, activeEscrowState).create()

    val isEscrowExplanationNeeded = escrowExplanationUseCase.isEscrowExplanationNeeded

    /**
     * This validates the amount against the payment properties and checks the shipping choice.
     * readyToSend gates every submit.
     */
    internal val highlightHelper = HighlightHelper(
        AmountValidator(
            itemCost = itemCost,
            paymentProperties = paymentProperties,
        ),
        ShippingValidatorForPaymentProposal.create(shippingService),
    )

    val paymentProposalMessage = submitPaymentProposalUseCase.paymentProposalMessage

    /**
     * Messages are refreshed at creation, so loadMessagesUseCase.ad can emit and the escrow
     * switchMaps pick a calculator.
     */
    init {
        loadMessagesUseCase.refreshMessages(conversationId)
    }

    /**
     * Shipping counts as selected only for a non-null service whose isShippingOption is true.
     */
    private fun getBuyerProtectionCalculator(): LiveData<EscrowCalculator.EscrowState> {
        val isShipping = shippingService.map { it != null && it.isShippingOption() }
        return EscrowCalculatorWithBuyerProtection(
            itemCost = itemCost,
            shippingSelected = isShipping,
            escrowPercentage = escrowPercentage,
            escrowChecked = escrowChecked,
        ).create()
    }

    private fun getEscrowCalculator(): LiveData<EscrowCalculator.EscrowState> {
        val isShipping = shippingService.map { it != null && it.isShippingOption() }
        return EscrowCalculator(
            itemCost = itemCost,
            shippingSelected = isShipping,
            escrowPercentage = escrowPercentage,
            escrowChecked = escrowChecked,
        ).create()
    }

    /**
     * The modal is due only when buyer protection is Enabled but unchecked, and the modal has not
     * yet been shown for this conversation.
     */
    private fun shouldShowBuyerProtectionInfoModalBeforeSubmit(): Boolean {
        val buyerProtectionWidgetState = buyerProtectionState.value
        val result = buyerProtectionWidgetState is EscrowCalculator.EscrowState.Enabled
            && (!buyerProtectionWidgetState.checked)
            && !buyerProtectionSettings.isInfoModalShownForConversation(conversationId)
        return result
    }

    /**
     * This emits the current Enabled state as a one-shot event and does nothing for a Disabled or
     * missing state.
     */
    private fun showInfoModal() {
        buyerProtectionState.value
            ?.let { it as? EscrowCalculator.EscrowState.Enabled }
            ?.let { _showBuyerProtectionInfoModal.value = it }
    }

    /**
     * Readiness is checked again here, and a null item cost aborts the submit. A flag counts as
     * requested only when its state is Enabled and applicable.
     */
    private fun submitPaymentProposal() {
        if (!highlightHelper.readyToSend()) return
        val amount = itemCost.value ?: return
        val shippingService = shippingService.value
        val escrowRequested = (escrowState.value as? EscrowCalculator.EscrowState.Enabled)?.applicable ?: false
        val buyerProtectionRequested = (buyerProtectionState.value as? EscrowCalculator.EscrowState.Enabled)?.applicable ?: false
        submitPaymentProposalUseCase.submit(conversationId, amount, shippingService, isEscrowFeatureAvailable, escrowRequested, buyerProtectionRequested)
    }

    fun onCentsComponentChange(s: CharSequence, start: Int, before: Int, count: Int) =
        editItemCostUseCase.onCentsComponentChange(s, start, before, count)

    fun onEuroComponentChange(s: CharSequence, start: Int, before: Int, count: Int) =
        editItemCostUseCase.onEuroComponentChange(s, start, before, count)

    /**
     * reportClick runs first so validation highlights update even when sending is blocked. On the
     * first valid tap with buyer protection unchecked, the modal is recorded and shown instead of
     * submitting, so a later tap submits.
     */
    fun onSendClicked() {
        highlightHelper.reportClick()
        if (highlightHelper.readyToSend()) {
            if (shouldShowBuyerProtectionInfoModalBeforeSubmit()) {
                buyerProtectionSettings.setInfoModalShownForConversation(conversationId)
                showInfoModal()
            } else {
                submitPaymentProposal()
            }
        }
    }

    /*
        one-time events
         */
    private val _showPaymentTos = SingleLiveEvent<Unit>()
    val showPaymentTos: LiveData<Unit>
        get() = _showPaymentTos

    private val _showShippingTos = SingleLiveEvent<String>()
    val showShippingTos: LiveData<String>
        get() = _showShippingTos

    private val _showBuyerProtectionTos = SingleLiveEvent<Unit>()
    val showBuyerProtectionTos: LiveData<Unit>
        get() = _showBuyerProtectionTos

    /**
     * Each command fires its one-time event. ShowInfoModal reuses showInfoModal, so it only emits
     * while buyer protection is Enabled.
     */
    fun perform(command: Command) {
        when (command) {
            Command.ShowPaymentTos -> _showPaymentTos.value = Unit
            Command.ShowBuyerProtectionTos -> _showBuyerProtectionTos.value = Unit
            Command.ShowInfoModal -> showInfoModal()
        }
    }

    private val _showBuyerProtectionInfoModal = SingleLiveEvent<EscrowCalculator.EscrowState.Enabled>()
    val showBuyerProtectionInfoModal: LiveData<EscrowCalculator.EscrowState.Enabled>
        get() = _showBuyerProtectionInfoModal

    sealed class Command {
        object ShowPaymentTos : Command()
        object ShowBuyerProtectionTos : Command()
        object ShowInfoModal : Command()
    }

    /**
     * This updates the calculators through escrowChecked and the terms mapper through viewState,
     * so both reflect the switch.
     */
    fun setBuyerProtectionOn(isBuyerProtectionSelected: Boolean) {
        escrowChecked.value = isBuyerProtectionSelected

        viewState.update { it.copy(buyerProtectionEnabled = isBuyerProtectionSelected) }
    }

    fun setEscrowExplanationSeen() {
        escrowExplanationUseCase.setEscrowExplanationSeen()
    }

    /**
     * The choice is passed to the explanation use case and also drives the calculators through the
     * shared escrowChecked.
     */
    fun setEscrowOn(isEscrowSelected: Boolean) {
        escrowExplanationUseCase.setEscrowOn(isEscrowSelected)
        escrowChecked.value = isEscrowSelected
    }

    fun setShippingService(shippingService: ShippingService?) {
        updateState(shippingService = shippingService)
    }

    /**
     * By default the current shipping service is kept, and other fields are preserved by copy.
     */
    private fun updateState(shippingService: ShippingService? = viewState.value.shippingService) {
        viewState.value = viewState.value.copy(shippingService = shippingService)
    }

    /**
     * The default state has no shipping service and buyer protection off.
     */
    data class ViewState(
        val shippingService: ShippingService? = null,
        val buyerProtectionEnabled: Boolean = false,
    )
}
