/*
 * Backs the screen for composing a payment request in a chat conversation, from item cost, escrow
 * choice, shipping and buyer protection through to submission. A local MutableStateFlow model is
 * merged with the conversation's ad from LoadMessagesUseCase into one StateFlow. The buyer
 * protection, shipping and terms-and-conditions LiveData are derived from it through UI mappers.
 * Cost entry, escrow explanation and submission are delegated to use cases whose LiveData are
 * re-exposed, while a HighlightHelper checks cost and shipping before submitPaymentRequest builds
 * the arguments. Property declaration order matters, because later initializers read earlier
 * properties.
 */
package nl.brisabex.android.chat.payment.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.isDiy
import com.evtetec.android.core.utils.mapWithUiMapper
import kotlinx.coroutines.flow.update
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import com.evtetec.android.feature.p2ppayments.validator.AmountValidationResult
import nl.brisabex.android.chat.payment.AmountValidator
import nl.brisabex.android.chat.payment.HighlightHelper
import nl.brisabex.android.chat.payment.ShippingValidatorForPaymentRequest
import nl.brisabex.android.chat.payment.request.mapper.BuyerProtectionUiMapper
import nl.brisabex.android.chat.payment.request.mapper.PaymentRequestTermsAndConditionsUiMapper
import nl.brisabex.android.chat.payment.request.mapper.ShippingUiMapper
import nl.brisabex.android.chat.payment.request.model.MakePaymentRequestModel
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget
import nl.brisabex.android.chat.usecase.LoadMessagesUseCase
import nl.brisabex.android.config.BuyerProtectionConfig
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import nl.brisabex.android.datamodel.chat.payment.Shipping

/**
 * The dispatcher, Dispatchers.IO by default, is passed to every mapWithUiMapper call that derives
 * widget state from combinedModel.
 */
class MakePaymentRequestViewModel(
    val isEscrowInitiallySelected: Boolean,
    private val isBuyerProtectionInitiallySelectedByBuyer: Boolean,
    private val submitPaymentRequestUseCase: SubmitPaymentRequestUseCase,
    private val editItemCostUseCase: EditItemCostUseCase,
    private val escrowExplanationUseCase: EscrowExplanationInPaymentRequestUseCase,
    private val conversationId: String,
    private val paymentProposalId: String?,
    private val buyerProtectionConfig: BuyerProtectionConfig,
    private val userSettings: HzUserSettings,
    private val buyerProtectionSettings: HzBuyerProtectionSettings,
    termsAndConditionsUiMapper: PaymentRequestTermsAndConditionsUiMapper,
    buyerProtectionUiMapper: BuyerProtectionUiMapper,
    shippingUiMapper: ShippingUiMapper,
    loadMessagesUseCase: LoadMessagesUseCase,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * UI events that the view sends through perform, which either edit modelFlow or trigger the
     * info modal.
     */
    sealed class Action {
        data class OnShippingServiceSelected(
            val shippingService: ShippingService?,
        ) : Action()

        data class OnBuyerProtectionStateSwitched(
            val checked: Boolean,
        ) : Action()

        data object ShowBuyerProtectionInfoModal : Action()
    }

    /**
     * The only writable model state: perform and initiateBuyerProtection edit it, and everything
     * else reads the combined view.
     */
    private val modelFlow = MutableStateFlow(MakePaymentRequestModel.NULL)

    private val adFlow = loadMessagesUseCase.ad.asFlow()

    /**
     * combine waits until both flows have emitted, so until the ad LiveData holds a value this
     * stays at MakePaymentRequestModel.NULL. With WhileSubscribed it is collected only while the
     * derived LiveData are observed.
     */
    private val combinedModel: StateFlow<MakePaymentRequestModel> =
        combine(
            modelFlow,
            adFlow,
        ) { model, ad ->
            model.updateBp {
                // A null ad leaves allowedInSYI unchanged, while an ad with a null flag forces it
                // to false.
                if (ad != null) copy(allowedInSYI = ad.isBuyerProtectionAllowed ?: false) else this
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            MakePaymentRequestModel.NULL,
        )

    val buyerProtection = combinedModel.mapWithUiMapper(buyerProtectionUiMapper, dispatcher)

    /**
     * A getter defers the read, because highlightHelper is initialized further down and is still
     * null while this line's initializer would run.
     */
    val highlightAmount: LiveData<AmountValidationResult> get() = highlightHelper.highlightAmount

    val shippingService: LiveData<ShippingService?> = combinedModel.mapWithUiMapper(shippingUiMapper, dispatcher)

    val highlightShipping get() = highlightHelper.highlightShipping
    val termsAndConditions: LiveData<TermsAndConditionsWidget.ViewState> =
        combinedModel.mapWithUiMapper(termsAndConditionsUiMapper, dispatcher)

    /**
     * Carries the checked state of buyer protection when the info modal is requested;
     * showInfoModal is the only writer.
     */
    private val _showInfoModalEvent = SingleLiveEvent<Boolean>()
    val showInfoModalEvent: LiveData<Boolean> = _showInfoModalEvent

    val sendPaymentRequest: LiveData<Resource<Message>> = submitPaymentRequestUseCase.paymentRequestMessage
    val itemCost: LiveData<Long> = editItemCostUseCase.itemCost
    val overrideEuroComponentOfCost = editItemCostUseCase.overrideEuroComponentOfCost
    val overrideCentsComponentOfCost = editItemCostUseCase.overrideCentComponentOfCost
    val shouldMoveToCents = editItemCostUseCase.shouldMoveToCents
    val shouldMoveToEuros = editItemCostUseCase.shouldMoveToEuros

    val paymentProperties: LiveData<Resource<PaymentProperties>> = escrowExplanationUseCase.paymentProperties
    val isEscrowExplanationNeeded: LiveData<Boolean?> = escrowExplanationUseCase.isEscrowExplanationNeeded

    /**
     * Only a cost above zero enables the view, so a cost of 0 disables it.
     */
    val enableCostView = itemCost.map { it > 0 }

    private val _senderAddress = MutableLiveData<UserAddress?>()
    val senderAddress: LiveData<UserAddress?> = _senderAddress

    /**
     * Declared after itemCost, paymentProperties, shippingService and senderAddress because
     * initializers run top to bottom and the validators take those LiveData.
     */
    internal val highlightHelper =
        HighlightHelper(
            AmountValidator(itemCost, paymentProperties),
            ShippingValidatorForPaymentRequest(shippingService, senderAddress),
        )

    /**
     * True only for a non-null, non-empty proposal id.
     */
    val isInitiatedByBuyer = !paymentProposalId.isNullOrEmpty()

    /**
     * Runs after all property initializers above, so the use cases and flows already exist when
     * the escrow default is applied and the messages that feed the ad are refreshed.
     */
    init {
        setEscrowOn(isEscrowInitiallySelected)
        loadMessagesUseCase.refreshMessages(conversationId)
    }

    fun onCentsComponentChange(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        editItemCostUseCase.onCentsComponentChange(s, start, before, count)
    }

    fun onEuroComponentChange(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        editItemCostUseCase.onEuroComponentChange(s, start, before, count)
    }

    fun onPaymentRequestSubmitted() {
        submitPaymentRequestUseCase.onPaymentRequestSubmitted()
    }

    fun setEscrowExplanationSeen() {
        escrowExplanationUseCase.setEscrowExplanationSeen()
    }

    fun setEscrowOn(isEscrowSelected: Boolean) {
        escrowExplanationUseCase.setEscrowOn(isEscrowSelected)
    }

    /**
     * Clears the sender only when its id is not among the remaining ids. For example, current id 7
     * with [3, 5] clears it, but with [7] it is kept.
     */
    private fun onNoAddressSelected(ids: List<Int>) {
        if (ids.none { it.toLong() == _senderAddress.value?.id }) {
            _senderAddress.value = null
        }
    }

    /**
     * Checkable emits its checked flag and Info always emits true; Gone or no state yet emits
     * nothing.
     */
    private fun showInfoModal() {
        when (val bpState = buyerProtection.value) {
            is BuyerProtectionSellerWidget.ViewState.Checkable -> _showInfoModalEvent.value = bpState.checked
            is BuyerProtectionSellerWidget.ViewState.Info -> _showInfoModalEvent.value = true
            is BuyerProtectionSellerWidget.ViewState.Gone -> Unit
            null -> Unit
        }
    }

    /**
     * Nullable result: Gone falls back to the ad-derived allowedInSYI, and null means no widget
     * state has been mapped yet.
     */
    private fun isBuyerProtectionAllowed() =
        when (buyerProtection.value) {
            is BuyerProtectionSellerWidget.ViewState.Checkable ->
                (buyerProtection.value as BuyerProtectionSellerWidget.ViewState.Checkable).checked

            is BuyerProtectionSellerWidget.ViewState.Info -> true
            is BuyerProtectionSellerWidget.ViewState.Gone -> combinedModel.value.buyerProtection.allowedInSYI
            null -> null
        }

    /**
     * Prompts only for a checkable, unchecked widget whose modal has not yet been shown in this
     * conversation, so at most once per conversation.
     */
    private fun shouldShowBuyerProtectionInfoModalBeforeSubmit(): Boolean {
        val bpState = buyerProtection.value
        return bpState is BuyerProtectionSellerWidget.ViewState.Checkable &&
            !bpState.checked &&
            !buyerProtectionSettings.isInfoModalShownForConversation(conversationId)
    }

    fun submitPaymentRequest(isEscrowRequest: Boolean) {
        // The click is reported before the readiness check, presumably so failing fields get
        // highlighted.
        highlightHelper.reportClick()
        if (!highlightHelper.readyToSend()) return

        if (shouldShowBuyerProtectionInfoModalBeforeSubmit()) {
            // Marked before showing, so the next tap skips the modal and reaches submission.
            buyerProtectionSettings.setInfoModalShownForConversation(conversationId)
            showInfoModal()
            return
        }

        val shippingService = this.shippingService.value
        // Only the id of the chosen address is sent, and only when the service supports a shipping
        // option.
        val address: UserAddress? = senderAddress.value?.let { UserAddress().apply { id = it.id } }
            .takeIf { shippingService?.isShippingOptionSupported() == true }

        // A service plus an address gives Shipping with a sender. Otherwise a DIY service gives
        // Shipping without an address, and anything else gives null shipping.
        val shipping: Shipping? = address?.let { ad -> shippingService?.let { Shipping(senderAddress = ad, service = it) } }
            ?: shippingService.takeIf { it?.isDiy() == true }?.let { Shipping(service = it) }

        // A missing cost ends submission silently, even after validation has passed.
        val cost = itemCost.value ?: return
        submitPaymentRequestUseCase.submitPaymentRequest(
            args =
                SubmitPaymentRequestUseCase.SubmitPaymentRequestArgs(
                    conversationId = conversationId,
                    withEscrow = isEscrowRequest,
                    itemCost = cost,
                    shipping = shipping,
                    paymentProposalId = paymentProposalId,
                    isNotFromSuggestion = true,
                    isBuyerProtectionAvailable = isBuyerProtectionAllowed(),
                ),
        )
    }

    /**
     * A null address means the picker returned none; remainingAddressIds decides whether the
     * current sender survives.
     */
    fun onAddressResult(address: UserAddress?, remainingAddressIds: List<Int>? = null) {
        if (address == null) {
            onNoAddressSelected(remainingAddressIds ?: emptyList())
        } else {
                _senderAddress.value = address
        }
    }

    /**
     * Fills the buyer protection part of modelFlow from config, settings and the constructor
     * flags; the widget state depends on this call.
     */
    fun initiateBuyerProtection() {
        val isBuyerProtectionAvailable = buyerProtectionConfig.isBuyerProtectionAvailable()
        // Read before it is marked below, so isNew is true on the first call where protection is
        // available.
        val isBuyerProtectionBadgeSeen = buyerProtectionSettings.isBuyerProtectionNewBadgeSeen(userSettings.getCurrentUserId())

        // Mark as seen the first time bp is available for this user
        if (!isBuyerProtectionBadgeSeen && isBuyerProtectionAvailable) {
            buyerProtectionSettings.setBuyerProtectionNewBadgeSeen(userSettings.getCurrentUserId())
        }
        val newBuyerProtection =
            modelFlow.value.buyerProtection.copy(
                available = isBuyerProtectionAvailable,
                isNew = !isBuyerProtectionBadgeSeen,
                isInitiatedByBuyer = !paymentProposalId.isNullOrEmpty(),
                isInitiallySelectedByBuyer = isBuyerProtectionInitiallySelectedByBuyer,
            )
        // update rather than a direct set, so concurrent edits from perform are not overwritten by
        // a stale copy.
        modelFlow.update { it.copy(buyerProtection = newBuyerProtection) }
    }

    /**
     * Shipping and checkbox changes go through modelFlow and reach the widgets via combinedModel;
     * the modal action reads the current widget state.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.OnShippingServiceSelected -> modelFlow.update { it.copy(shippingService = action.shippingService) }
            is Action.OnBuyerProtectionStateSwitched ->
                modelFlow.update {
                    it.updateBp {
                        copy(
                            isChecked = action.checked,
                        )
                    }
                }
            is Action.ShowBuyerProtectionInfoModal -> showInfoModal()
        }
    }
}
