/*
 * Runs a buyer checkout screen. It combines the payment method, the bank (issuer) the buyer picks,
 * a shipping address and a buyer-protection toggle, and on Pay turns them into an issuer payment
 * request that the repository exchanges for a payment link. LiveData mediators recompute the
 * selected issuer and the pay-button flag whenever one of their inputs changes. A MutableStateFlow
 * holding cost info and protection state feeds three flow wrappers that map it into widget view
 * states. UI input arrives through perform and the click handlers, and SingleLiveEvents carry
 * navigation and tracking signals back to the view.
 */
package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.isValidShipping
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.checkout.widget.BinFooterWidget
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentRequest
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentRequestWithAddress
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.event.app.chat.payment.PaymentTermsConditionsAcceptedEvent

internal class BuyerCheckoutViewModel(
    val conversationId: String,
    private val buyerCheckoutRepo: BuyerCheckoutRepo,
    private val launchUseCase: BuyerCheckoutLaunchUseCase,
    private val paymentCostInfoForBuyer: PaymentCostInfoForBuyer,
    internal val uiMapper: UiMapper,
    private val stringProvider: StringProvider,
    internal val termsAndConditionsUiMapper: BuyerCheckoutTermsAndConditionsUiMapper,
    getSinglePaymentMethodUseCase: GetSinglePaymentMethodUseCase,
    buyerProtectionInput: BuyerProtection?,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Each read calls the builder again and returns a new LiveData instance, so the view should
     * read it once and observe that instance. The footer is visible only for buy-it-now payments.
     */
    val binFooterViewState: LiveData<BinFooterWidget.ViewState>
        get() = getBinFooterViewStateLiveData()

    // Dialog on launch
    val dialogOnLaunchState = launchUseCase.checkoutDialogOnLaunchState
    val shouldShowPaymentSignUpCheckBox = launchUseCase.shouldShowPaymentSignUpCheckBox
    val paymentProperties = launchUseCase.paymentProperties

    // Payment method
    val paymentMethod = getSinglePaymentMethodUseCase.paymentMethod
    val paymentMethodLoading = getSinglePaymentMethodUseCase.paymentMethodLoading

    // More info navigation
    private val _openSellerTermsAndConditionsTrigger = SingleLiveEvent<String>()
    /**
     * The private SingleLiveEvents stay writable only here, and the view sees them as read-only
     * LiveData.
     */
    val openSellerTermsAndConditionsTrigger = _openSellerTermsAndConditionsTrigger as LiveData<String>
    private val _openGeneralTermsAndConditionsTrigger = SingleLiveEvent<String>()
    val openGeneralTermsAndConditionsTrigger = _openGeneralTermsAndConditionsTrigger as LiveData<String>

    /**
     * Recomputed on every read, and true whenever the payment is not buy-it-now.
     */
    val showObpTerms: Boolean
        get() { return !paymentCostInfoForBuyer.isBuyItNow }

    private val _openBpCostsBreakupInfoModal = SingleLiveEvent<InfoModalModel>()
    val openBpCostsBreakupInfoModal = _openBpCostsBreakupInfoModal as LiveData<InfoModalModel>

    // Bank/Issuer selection
    private val userSelectedIssuer = MutableLiveData<PaymentOptionIssuer?>()
    /**
     * Whichever source fired last wins. A payment method with exactly one issuer selects it
     * automatically, while zero or several issuers leave the value untouched until
     * updateBankSelection sets one. A later single-issuer paymentMethod emission overwrites an
     * earlier user choice.
     */
    private val selectedIssuer: MediatorLiveData<PaymentOptionIssuer?> = MediatorLiveData<PaymentOptionIssuer?>().apply {
        addSource(paymentMethod) { method ->
            method?.issuers?.let { issuers ->
                if (issuers.size == 1) {
                    value = issuers.first()
                }
            }
        }
        addSource(userSelectedIssuer) { issuer ->
            value = issuer
        }
    }
    val selectedBank = selectedIssuer.map { it?.name }
    /**
     * The mapped value is ignored, and the result is read back from paymentMethod.value. It is
     * true only for two or more issuers: 1 issuer gives false, and 3 give true.
     */
    val enableSelectBank = paymentMethod.map {
        getPaymentMethodHasManyIssuers()
    }

    // Shipping
    private val shippingAddress = MutableLiveData<UserAddress?>()
    /**
     * Address lines are joined with newlines, and the result is null when no address is set. The
     * pay-button check reads this string.
     */
    val shippingAddressStr = shippingAddress.map {
        it?.completeAddressWithNameAndCompany("\n")
    }

    // Escrow/Normal payment link
    private val paymentLinkRequest = MutableLiveData<Pair<String, IssuerPaymentRequest?>>()
    private var isPayButtonEnabled = MediatorLiveData<Boolean>()
    var shouldPayButtonEnabled = isPayButtonEnabled as LiveData<Boolean>
    /**
     * Each new request pair (paymentRequestId, request) switches to a fresh repository LiveData,
     * so the previous link call's results are no longer followed.
     */
    val paymentLink = paymentLinkRequest.switchMap {
        buyerCheckoutRepo.getPaymentLink(it.first, it.second)
    }
    /**
     * Fires only on SUCCESS with non-empty link data. It emits the constructor's cost info, not
     * the copy held in stateFlow.
     */
    val trackIssuerPaymentLinkActionAttemptTrigger: LiveData<PaymentCostInfoForBuyer> = SingleLiveEvent<PaymentCostInfoForBuyer>().apply {
        addSource(paymentLink) {
            if (it.status == ResourceStatus.SUCCESS && !it.data.isNullOrEmpty()) {
                value = paymentCostInfoForBuyer
            }
        }
    }
    /**
     * Fires on every ERROR emission of the current payment link.
     */
    val trackIssuerPaymentLinkActionFailTrigger: LiveData<PaymentCostInfoForBuyer> = SingleLiveEvent<PaymentCostInfoForBuyer>().apply {
        addSource(paymentLink) {
            if (it.status == ResourceStatus.ERROR) {
                value = paymentCostInfoForBuyer
            }
        }
    }
    private val _trackIssuerSelectedTrigger = SingleLiveEvent<PaymentCostInfoForBuyer>()
    val trackIssuerSelectedTrigger = _trackIssuerSelectedTrigger as LiveData<PaymentCostInfoForBuyer>
    private val _trackSeeSellerTermsAndConditionsTrigger = SingleLiveEvent<PaymentCostInfoForBuyer>()
    val trackSeeSellerTermsAndConditionsTrigger = _trackSeeSellerTermsAndConditionsTrigger as LiveData<PaymentCostInfoForBuyer>

    // Buyer protection/Shipping slot
    private val stateFlow = MutableStateFlow(
        ViewState(
            paymentCostInfoForBuyer = paymentCostInfoForBuyer,
            buyerProtectionState = BuyerProtectionState.fromBuyerProtection(buyerProtectionInput),
        )
    )

    // Error handling
    private val _networkError = SingleLiveEvent<Unit>()
    val networkError = _networkError as LiveData<Unit>

    /**
     * Initializers and init blocks run in declaration order, so this block must stay below
     * paymentMethod, shippingAddressStr and selectedBank. Otherwise addSource would receive null.
     * Each source recomputes the flag from current values rather than from the emitted one.
     */
    init {
        // Re-evaluate the pay button whenever one of its inputs changes
        isPayButtonEnabled.addSource(paymentMethod) {
            isPayButtonEnabled.value = shouldPayButtonBeEnabled()
        }
        isPayButtonEnabled.addSource(shippingAddressStr) {
            isPayButtonEnabled.value = shouldPayButtonBeEnabled()
        }
        isPayButtonEnabled.addSource(selectedBank) {
            isPayButtonEnabled.value = shouldPayButtonBeEnabled()
        }
    }

    // View states
    val buyerProtectionWidgetState = BuyerProtectionWidgetStateFlow(stateFlow, this)
        .distinctUntilChanged()
        .asLiveData(ioDispatcher)
    /**
     * Like buyerProtectionWidgetState above, each view state maps the same stateFlow.
     * distinctUntilChanged drops repeated equal outputs, and asLiveData collects on ioDispatcher
     * only while the LiveData is observed.
     */
    val itemCostViewState = ItemCostViewDataFlow(stateFlow, this)
        .distinctUntilChanged()
        .asLiveData(ioDispatcher)
    val termsAndConditionsState = TermsAndConditionsStateFlow(stateFlow, this)
        .distinctUntilChanged()
        .asLiveData(ioDispatcher)

    /**
     * This is read when Pay is performed, as verifyAsMerchant. Later changes do not
     * affect a request already sent.
     */
    var isSignedUpForPayment = false

    private fun getBinFooterViewStateLiveData(): MutableLiveData<BinFooterWidget.ViewState> {
        return MutableLiveData<BinFooterWidget.ViewState>().apply {
            value = BinFooterWidget.ViewState(
                visible = paymentCostInfoForBuyer.isBuyItNow
            )
        }
    }

    /**
     * Without a loaded payment method this counts 0 issuers.
     */
    private fun getNumberOfIssuers(): Int {
        return paymentMethod.value?.issuers?.size ?: 0
    }

    private fun getPaymentMethodHasManyIssuers(): Boolean {
        return getNumberOfIssuers() > 1
    }

    /**
     * The return URL is derived from the conversation id, the payment request id, whether shipping
     * is valid and whether an escrow amount exists.
     */
    private fun getReturnUrl(): String {
        return PaymentRequest.getPaymentReturnUrlForBuyer(
            paymentCostInfoForBuyer.conversationId,
            paymentCostInfoForBuyer.paymentRequestId,
            paymentCostInfoForBuyer.shippingService.isValidShipping(),
            isEscrow()
        )
    }

    /**
     * Returns null when no payment method is loaded, or when issuers exist but none is selected.
     * An address id of null or 0 gives the plain request, while id 42 gives the address variant
     * with addressId 42. isSignedUpForPayment and addBuyerProtection are captured at this moment.
     */
    private fun getValidIssuerPaymentRequest(): IssuerPaymentRequest? {
        paymentMethod.value?.let { paymentMethod ->
            if (isIssuerSelectedOrNotRequired()) {
                val selectedIssuer = selectedIssuer.value
                val addressId = shippingAddress.value?.id
                return if (addressId != null && addressId != 0L) {
                    IssuerPaymentRequestWithAddress(
                        brandCode = paymentMethod.brandCode,
                        issuer = selectedIssuer?.id,
                        returnUrl = getReturnUrl(),
                        verifyAsMerchant = isSignedUpForPayment,
                        issuerName = selectedIssuer?.name,
                        withBuyerProtection = stateFlow.value.addBuyerProtection,
                        addressId = addressId.toInt()
                    )
                } else {
                    IssuerPaymentRequest(
                        brandCode = paymentMethod.brandCode,
                        issuer = selectedIssuer?.id,
                        returnUrl = getReturnUrl(),
                        verifyAsMerchant = isSignedUpForPayment,
                        issuerName = selectedIssuer?.name,
                        withBuyerProtection = stateFlow.value.addBuyerProtection,
                    )
                }
            }
        }
        return null
    }

    private fun isBuyerProtection(): Boolean = paymentCostInfoForBuyer.buyerProtection.cost > 0

    private fun isEscrow(): Boolean = paymentCostInfoForBuyer.escrowAmount > 0

    /**
     * This is also true when no payment method is loaded, because null issuers count as empty. For
     * example, 3 issuers with none chosen gives false.
     */
    private fun isIssuerSelectedOrNotRequired() =
        paymentMethod.value?.issuers.isNullOrEmpty() ||
            selectedIssuer.value != null

    /**
     * Only shipping payments need an address. For those, a missing address or one that formats to
     * an empty string fails.
     */
    private fun isValidShippingAddressEntry(): Boolean {
        if (isShippingPayment()) {
            val address = shippingAddress.value ?: return false
            if (address.completeAddressWithNameAndCompany().isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * The selected address is cleared only when its id is absent from the remaining ids. For
     * example, selected 7 with remaining [3, 5] is cleared, and an empty list always clears it.
     */
    private fun onNoAddressSelected(remainingAddresses: List<Int>) {
        if (remainingAddresses.contains(shippingAddress.value?.id?.toInt()).not()) {
            shippingAddress.value = null
        }
    }

    /**
     * Pay is ignored while a link request is LOADING, which prevents duplicate requests. It is
     * also ignored when the request or address is invalid, or when paymentRequestId is null, since
     * the elvis return exits before the assignment.
     */
    private fun payActionPerformed() {
        val issuerPaymentRequest = getValidIssuerPaymentRequest() ?: return
        if (paymentLink.value?.status != ResourceStatus.LOADING && isValidShippingAddressEntry()) {
            paymentLinkRequest.value = (paymentCostInfoForBuyer.paymentRequestId ?: return) to issuerPaymentRequest
        }
    }

    /**
     * For a shipping payment with an issuer chosen but no address string, this returns false.
     * Non-shipping payments only need the issuer condition.
     */
    private fun shouldPayButtonBeEnabled(): Boolean {
        return if (isShippingPayment()) {
            isIssuerSelectedOrNotRequired() && shippingAddressStr.value.orEmpty().isNotEmpty()
        } else {
            isIssuerSelectedOrNotRequired()
        }
    }

    /**
     * The default reads the widget LiveData, which stays null until it is observed and has
     * emitted, and then no modal opens. Checkable passes the toggle state, while Info always
     * reports protection as active.
     */
    private fun showInfoModal(
        bpState: BuyerProtectionWidget.ViewState? = buyerProtectionWidgetState.value
    ) {
        when (bpState) {
            is BuyerProtectionWidget.ViewState.Checkable -> _openBpCostsBreakupInfoModal.value = InfoModalModel(
                isBuyProtectionActive = bpState.checked,
                buyerProtectionPercentage = bpState.percentage,
                buyerProtectionPriceInCent = bpState.cost,
                isInitiatedByBuyer = true
            )
            is BuyerProtectionWidget.ViewState.Info -> _openBpCostsBreakupInfoModal.value = InfoModalModel(
                isBuyProtectionActive = true,
                buyerProtectionPercentage = bpState.percentage,
                buyerProtectionPriceInCent = bpState.cost,
                isInitiatedByBuyer = true
            )
            else -> {} // Do nothing
        }
    }

    /**
     * Only the Available state can be toggled. The new state flows through updateState into all
     * three view states.
     */
    private fun switchActionPerformed(checked: Boolean) {
        val buyerProtectionState = stateFlow.value.buyerProtectionState
        (buyerProtectionState as? BuyerProtectionState.Available)?.let {
            updateState(buyerProtectionState = it.copy(checked = checked))
        }
    }

    /**
     * Omitted arguments keep the current fields. StateFlow skips emission when the new value
     * equals the old one.
     */
    private fun updateState(
        paymentCostInfoForBuyer: PaymentCostInfoForBuyer = stateFlow.value.paymentCostInfoForBuyer,
        buyerProtectionState: BuyerProtectionState = stateFlow.value.buyerProtectionState,
    ) {
        stateFlow.value = stateFlow.value.copy(
            paymentCostInfoForBuyer = paymentCostInfoForBuyer,
            buyerProtectionState = buyerProtectionState
        )
    }

    fun onTermsAndConditionsSeen() {
        launchUseCase.onTermsAndConditionSeen()
    }

    fun generalTermsAndConditionsClicked() {
        // postValue delivers asynchronously on the main thread, and the URL comes from a
        // translated string resource.
        _openGeneralTermsAndConditionsTrigger.postValue(
            stringProvider.getTranslatedString(R.string.escrowTermsAndConditionsLinkUrl)
        )
    }

    /**
     * A payment counts as shipping if it has valid shipping, an escrow amount or a positive
     * buyer-protection cost. That makes an address mandatory for Pay.
     */
    fun isShippingPayment() =
        paymentCostInfoForBuyer.shippingService.isValidShipping() || isEscrow() || isBuyerProtection()

    /**
     * A non-null address replaces the current one. For null, the remaining id list decides, and a
     * missing list is treated as empty, so the address is cleared.
     */
    fun onAddressResult(selectedAddress: UserAddress?, remainingAddressIdList: List<Int>? = null) {
        selectedAddress?.let {
            shippingAddress.value = it
        } ?: run {
            onNoAddressSelected(remainingAddressIdList ?: emptyList())
        }
    }

    fun onEscrowExplanationResponded() {
        launchUseCase.onEscrowExplanationResponded()
    }

    fun onEscrowExplanationSeen() {
        launchUseCase.onEscrowExplanationSeen()
    }

    fun onPaymentTermsConditionsAccepted(event: PaymentTermsConditionsAcceptedEvent) {
        // The terms count as accepted only when the dialog event was not cancelled.
        launchUseCase.onTermsAndConditionsDialogResponded(!event.isCancelled)
    }

    fun perform(action: Action) {
        when (action) {
            is Action.SwitchBuyerProtection -> switchActionPerformed(action.checked)
            is Action.ShowInfoModal -> showInfoModal()
            Action.Pay -> payActionPerformed()
        }
    }

    /**
     * Posts the seller id for navigation and the cost info for tracking.
     */
    fun sellerTermsAndConditionsClicked() {
        _openSellerTermsAndConditionsTrigger.postValue(paymentCostInfoForBuyer.sellerId)
        _trackSeeSellerTermsAndConditionsTrigger.postValue(paymentCostInfoForBuyer)
    }

    /**
     * The choice reaches selectedIssuer through its mediator, which updates selectedBank and, in
     * turn, the pay-button flag.
     */
    fun updateBankSelection(issuer: PaymentOptionIssuer) {
        userSelectedIssuer.value = issuer
        _trackIssuerSelectedTrigger.postValue(paymentCostInfoForBuyer)
    }
}
