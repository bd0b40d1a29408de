/*
 * Drives a payment screen by keeping the order and the payment choices in one LiveData of
 * InputData and deriving the summary, terms, method and button-panel states from it. One-shot
 * SingleLiveEvent fields carry redirects, errors, completion and navigation to the UI. Work starts
 * through one of three init overloads: from activity params, from saved instance state, or by
 * loading the cart from the repo. Payment requests go through call, which raises the progress flag
 * around the suspend request and routes the response to a redirect, completion, the update trigger
 * or an error. A set of selected ad URNs lets cart items be deleted in bulk, after which the cart
 * is reloaded.
 */
package nl.brisabex.android.payment

import android.content.Intent
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import nl.brisabex.android.R
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.capi.json.OrderItem
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.payment.ga.PaymentEvent
import nl.brisabex.android.payment.ui.PaymentButtonPanel
import nl.brisabex.android.payment.ui.PaymentMethodsWidget
import nl.brisabex.android.payment.ui.PaymentSummaryWidget
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

import kotlin.coroutines.CoroutineContext

/**
 * mainDispatcher goes to ScopedViewModel for the scope that call launches in, while ioDispatcher
 * is used only by the fire-and-forget deletion in deleteLastPaymentCartItem.
 */
class PaymentViewModel(
    private val repo: PlacingPaymentRepo,
    private val analyticsTracker: MpAnalyticsTracker,
    private val noDataUiMapper: PaymentNoDataUiMapper,
    private val paymentCartCache: PaymentCartCache,
    private val abbaTestController: AbbaTestController,
    mainDispatcher: CoroutineContext = Dispatchers.Main,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : ScopedViewModel(mainDispatcher) {
    /**
     * Single source for the order and choices; stays null until one of the init overloads or
     * loadPaymentCart sets it, and the !! reads further down rely on that.
     */
    private val inputData = MutableLiveData<InputData>()
    /**
     * Holds the ad URNs chosen for deletion; an empty set means no selection is active, which
     * onItemClick checks before toggling.
     */
    private val mutableDeleteItemsState = MutableLiveData(emptySet<String>())
    val deleteItemsState: LiveData<Set<String>> = mutableDeleteItemsState
    // Emits only once both the order and the delete selection have produced a value
    val paymentSummaryState: LiveData<PaymentSummaryWidget.State> = MediatorLiveData<PaymentSummaryWidget.State>().apply {
        val ld1 = inputData.map { it.order }
        // These flags stay false until each source first emits, so no summary is built from a
        // half-initialised pair.
        var ld1WasTriggered = false
        var ld2WasTriggered = false
        // Rebuilds the summary when the order changes, using whatever delete selection is current
        // at that moment.
        addSource(ld1) {
            ld1WasTriggered = true
            val deleteItemsStateValue = deleteItemsState.value
            if (ld2WasTriggered && deleteItemsStateValue != null) {
                value = PaymentSummaryWidget.State(
                    it.items?.map { orderItem ->
                        val mappedOrderItem = orderItem.copy(products = orderItem.products?.filter {
                                product -> product.priceInCents != 0
                        })
                        // An item is marked selected when its adUrn is in the set;
                        // toggleDeleteItem stores a null adUrn as "", so contains(null) never
                        // matches it.
                        PaymentSummaryWidget.State.Item(
                            orderItem = mappedOrderItem,
                            selected = deleteItemsStateValue.contains(orderItem.adUrn)
                        )
                    } ?: emptyList(),
                    it.runningSubscriptionMessage
                )
            }
        }
        // Same mapping as above, but triggered by a change of selection and reading the latest
        // order from ld1.
        addSource(deleteItemsState) {
            ld2WasTriggered = true
            val ld1Value = ld1.value
            if (ld1WasTriggered && ld1Value != null) {
                value = PaymentSummaryWidget.State(
                    ld1Value.items?.map { orderItem ->
                        val mappedOrderItem = orderItem.copy(products = orderItem.products?.filter {
                                product -> product.priceInCents != 0
                        })
                        PaymentSummaryWidget.State.Item(
                            orderItem = mappedOrderItem,
                            selected = it.contains(orderItem.adUrn)
                        )
                    } ?: emptyList(),
                    ld1Value.runningSubscriptionMessage
                )
            }
        }
    }
    val paymentTermsState: LiveData<Order> = inputData.map { it.order }
    val paymentMethodsState: LiveData<PaymentMethodsWidget.PaymentMethodState> = inputData.map { it.toPaymentMethodsState() }
    val buttonPanelState: LiveData<PaymentButtonPanel.State> = inputData.map { it.toPaymentButtonPanelState(abbaTestController) }
    /**
     * Starts hidden so nothing covers the screen before a cart load begins.
     */
    private val mutableNoDataState = MutableLiveData(noDataUiMapper.getHiddenState())
    val noDataState: LiveData<PaymentNoDataView.State> = mutableNoDataState
    val issuersToSelectFrom = SingleLiveEvent<PaymentMethod>()
    val networkCallIsInProgress = SingleLiveEvent<Boolean>()
    val errorMessage = SingleLiveEvent<Int>()
    val redirectUrl = SingleLiveEvent<String>()
    val finishFlow = SingleLiveEvent<FinishFlowData>()
    val close = SingleLiveEvent<Boolean>()
    val ga = SingleLiveEvent<PaymentEvent>()
    val showDeleteMessage = SingleLiveEvent<Boolean>()
    val openSyi = SingleLiveEvent<Unit>()
    val openMyAds = SingleLiveEvent<Unit>()
    val reopenLastSyi = SingleLiveEvent<Unit>()
    val updateAddErrorTrigger = SingleLiveEvent<PaymentOrigin>()
    /**
     * Throws if called before inputData was set.
     */
    fun getInstanceState(): Parcelable = inputData.value!!
    /**
     * The when checks a redirect first, so a response carrying both a redirect URL and success
     * leads to the redirect, not to finishing.
     */
    private fun call(function: suspend () -> Resource<PlacingPaymentRepo.PaymentResponse?>) = launch {
        networkCallIsInProgress.value = true
        val response = function.invoke()
        networkCallIsInProgress.value = false
        when {
            response.hasRedirectUrl() -> redirectUrl.value = response.redirectUrl()
            response.isPaymentSuccessful() -> {
                // Assumes a successful response always carries data; the cart cache is then
                // cleared only when this counts as a cart payment.
                finishFlow.value = inputData.toFinishFlowData(response.data!!)
                if (isPaymentCart()) {
                    paymentCartCache.clear()
                }
            }
            // Emits the current origin so the UI can handle the deprecated-endpoint error for that
            // origin.
            response.isDeprecatedEndpointVersionUsageError() -> updateAddErrorTrigger.value = inputData.value!!.paymentOrigin
            else -> {
                // The failure is tracked only when the response data holds an order; the generic
                // retry message is shown in every case.
                response.trackFailure()
                errorMessage.value = R.string.paymentFailureRetryLater
            }
        }
    }
    /**
     * Does nothing when the order has no lastAddedAdId. GlobalScope is not cancelled with the view
     * model, so the delete can finish after the screen is gone. The count comes from the snapshot
     * passed in: 3 items give an updated count of 2, and an empty order skips the update.
     */
    private fun deleteLastPaymentCartItem(inputData: InputData) = inputData.order.lastAddedAdId?.let { adId ->
        GlobalScope.launch(ioDispatcher) {
            val resource = repo.deletePaymentCartItems(listOf(adId))
            val cartSize = inputData.order.items?.size ?: 0
            if (resource.status == ResourceStatus.SUCCESS && cartSize > 0) {
                paymentCartCache.updateItemsCount(cartSize - 1)
            }
        }
    }
    private fun finalizePayment(url: String) = call { repo.finalizePayment(url) }
    /**
     * True only when the cart flag is on and the type is not SMB_BUNDLE; a null inputData also
     * counts as not SMB_BUNDLE.
     */
    private fun isPaymentCart() = inputData.value?.paymentType != PaymentItemType.SMB_BUNDLE && abbaTestController.isPaymentCartEnabled()
    /**
     * Shows the loading state, fetches the cart, rebuilds inputData with NONE type and origin, and
     * picks the next no-data state. With 0 items it is the empty state with SYI and My Ads
     * callbacks; with any other count it is hidden; on failure the error state retries by calling
     * this method again.
     */
    internal fun loadPaymentCart() {
        viewModelScope.launch {
            mutableNoDataState.value = noDataUiMapper.getLoadingState()
            val response = repo.getPaymentCart()
            val noDataState = when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val orderInfo = response.data
                    val params = PaymentActivityParams().apply {
                        // A missing order becomes an empty Order, so the mapped states still get a
                        // value.
                        order = orderInfo?.order ?: Order()
                        paymentItemType = PaymentItemType.NONE
                        paymentOrigin = PaymentOrigin.NONE
                        paymentMethods = orderInfo?.getPaymentMethodsCompat()?.toMutableList()
                        ocpBlocked = orderInfo?.oneClickBlocked ?: false
                    }
                    inputData.value = InputData.fromParams(params)
                    updatePaymentCartItemsCount(orderInfo?.order)
                    when (orderInfo?.order?.items?.size ?: 0) {
                        0 -> noDataUiMapper.getEmptyState(syiCallback = { openSyi.value = Unit }, myAdsCallback = { openMyAds.value = Unit })
                        else -> noDataUiMapper.getHiddenState()
                    }
                }
                else -> noDataUiMapper.getErrorState { loadPaymentCart() }
            }
            mutableNoDataState.value = noDataState
        }
    }
    private fun trackEnteringPaymentCart(paymentCategoryForGa: GAEventCategory) {
        if (isPaymentCart()) analyticsTracker.sendEvent(paymentCategoryForGa, GoogleAnalyticsEvents.PAYMENT_CART_CLICKED.value, null)
    }
    /**
     * Only works in cart mode. Toggling "a" on {"a"} gives an empty set, which ends selection mode
     * for onItemClick.
     */
    private fun toggleDeleteItem(orderItem: OrderItem) {
        if (isPaymentCart()) {
            mutableDeleteItemsState.value = (deleteItemsState.value ?: emptySet()).let { current ->
                (orderItem.adUrn ?: "").let { adUrn ->
                    if (current.contains(adUrn)) {
                        current.minus(adUrn)
                    } else {
                        current.plus(adUrn)
                    }
                }
            }
        }
    }
    private fun trackClosed() {
        if (isPaymentCart()) analyticsTracker.sendEvent(GAEventCategory.PAYMENT_CART, GoogleAnalyticsEvents.PAYMENT_CART_CLOSED.value, null)
    }
    private fun trackAddAnotherAdd() {
        if (isPaymentCart()) analyticsTracker.sendEvent(GAEventCategory.PAYMENT_CART, GoogleAnalyticsEvents.PAYMENT_ADD_ANOTHER_AD.value, null)
    }
    private fun trackItemsDeleted(deletedAdIds: Set<String>) {
        if (isPaymentCart()) {
            // The deleted ids are set as a custom dimension before the event is sent, e.g.
            // "12,34".
            analyticsTracker.set(CustomDimension.AD_ID, deletedAdIds.joinToString(","))
            analyticsTracker.sendEvent(GAEventCategory.PAYMENT_CART, GoogleAnalyticsEvents.PAYMENT_ITEMS_DELETED.value, null)
        }
    }
    private fun Resource<PlacingPaymentRepo.PaymentResponse?>.trackFailure() {
       this.data?.order?.let {
           ga.value = PaymentEvent.PaymentFailed(
               it.sourceForGa,
               inputData.value!!.paymentOrigin == PaymentOrigin.SYI,
               inputData.value!!.userProfile
           )
       }
    }
    /**
     * Nothing is tracked when no payment method is selected.
     */
    private fun trackPaymentTypeSelection(inputData: InputData, googleAnalyticsEvent: GoogleAnalyticsEvents) {
        inputData.selectedPaymentMethod?.let {
            analyticsTracker.trackEventOnInstance(
                inputData.paymentOrigin.eventCategoryForGA,
                googleAnalyticsEvent.value,
                it
            )
        }
    }
    private fun updatePaymentCartItemsCount(order: Order?) {
        if (isPaymentCart()) paymentCartCache.updateItemsCount(order?.items?.size ?: 0)
    }
    /**
     * Order matters: inputData is set first, then the preselected type is tracked, then cart entry
     * is tracked for every origin except SMB_BUNDLES, and finally the cached item count is updated
     * from the params.
     */
    fun init(params: PaymentActivityParams) {
        val data = InputData.fromParams(params)
        inputData.value = data
        trackPaymentTypeSelection(data, GoogleAnalyticsEvents.PAYMENT_PAYMENT_TYPE_PRESELECTED)
        if (data.paymentOrigin != PaymentOrigin.SMB_BUNDLES) data.paymentOrigin.eventCategoryForGA?.let { trackEnteringPaymentCart(it) }
        updatePaymentCartItemsCount(params.order)
    }
    fun onPaymentMethodSelected(id: String, issuerId: String? = null) {
        val initialParams = inputData.value!!
        val paymentMethod = initialParams.paymentMethods.firstOrNull { it.name == id }
        // A method with issuers but no issuerId goes to issuer selection instead. An unknown id
        // finds no method, so its issuers are null and the id is still stored as selected.
        if (paymentMethod?.issuers.isNullOrEmpty() || !issuerId.isNullOrEmpty()) {
            inputData.value = inputData.value!!.copy(
                selectedPaymentMethod = id,
                selectedIssuer = issuerId
            )
            inputData.value?.let { trackPaymentTypeSelection(it, GoogleAnalyticsEvents.PAYMENT_PAYMENT_TYPE_SELECTED) }
        } else {
            // Reaching this branch means the method was found, since a null method has null
            // issuers and takes the first branch.
            issuersToSelectFrom.value = paymentMethod!!
        }
    }
    fun onItemClick(item: OrderItem) {
        // A plain click only toggles once a selection exists; onLongItemClick starts one.
        if (!deleteItemsState.value.isNullOrEmpty()) toggleDeleteItem(item)
    }
    fun onLongItemClick(item: OrderItem) = toggleDeleteItem(item)
    fun onDeleteClick() {
        showDeleteMessage.value = false
    }
    fun onDeleteCancel() {
        mutableDeleteItemsState.value = emptySet()
    }
    /**
     * On success the selection is cleared and the cart reloaded, which replaces the loading state.
     * On failure the loader is hidden and showDeleteMessage emits true, while onDeleteClick emits
     * false.
     */
    fun onConfirmDeleteClick() {
        viewModelScope.launch {
            deleteItemsState.value?.let { deleteAdIds ->
                mutableNoDataState.value = noDataUiMapper.getLoadingState()
                val response = repo.deletePaymentCartItems(deleteAdIds.toList())
                if (response.status == ResourceStatus.SUCCESS) {
                    trackItemsDeleted(deleteAdIds)
                    mutableDeleteItemsState.value = emptySet()
                    loadPaymentCart()
                } else {
                    mutableNoDataState.value = noDataUiMapper.getHiddenState()
                    showDeleteMessage.value = true
                }
            }
        }
    }
    fun onBackPressed() {
        inputData.value?.let {
            // Checks the flag directly rather than isPaymentCart, so this also runs for SMB_BUNDLE
            // payments.
            if (abbaTestController.isPaymentCartEnabled()) deleteLastPaymentCartItem(it)
            when (it.paymentType) {
                PaymentItemType.AD -> if (it.paymentOrigin == PaymentOrigin.SYI) reopenLastSyi.value = Unit
                else -> { }
            }
        }
    }
    fun onClose() {
        trackClosed()
        // Emits true when the order has items, and false when it has none or no input exists.
        close.value = !inputData.value?.order?.items.isNullOrEmpty()
    }
    fun onPostAdButtonClick() {
        trackAddAnotherAdd()
        openSyi.value = Unit
    }
    fun onPayButtonClicked() {
        // If the selected method still needs an issuer, the picker is shown instead of starting
        // the payment.
        if (inputData.needsIssuer()) {
            issuersToSelectFrom.value = inputData.selectedPaymentMethod()
        } else {
            ga.value = PaymentEvent.InitAttempt(
                origin = inputData.value!!.paymentOrigin,
                userProfile = inputData.value!!.userProfile,
                paymentType = inputData.value!!.selectedPaymentMethod
            )
            // Assumes an order id and a selected method exist; the issuer may be null.
            call {
                repo.initPayment(
                    inputData.value?.order?.id!!,
                    inputData.value?.selectedPaymentMethod!!,
                    inputData.value!!.selectedIssuer
                )
            }
        }
    }
    fun onNewIntent(action: String?, data: String?) {
        // Only a VIEW intent whose data is not a cancelled payment finalizes the payment, and data
        // is assumed non-null there.
        if (Intent.ACTION_VIEW == action && !data.isPaymentCancelled()) {
            finalizePayment(data!!)
        }
    }
    fun init(instanceState: Parcelable) {
        // Anything that is not an InputData is replaced with an empty one.
        inputData.value = instanceState as? InputData ?: InputData.empty()
    }
    /**
     * Entry for the cart screen: entering is tracked under NAVIGATION, then the cart is loaded
     * from the repo.
     */
    fun init() {
        trackEnteringPaymentCart(GAEventCategory.NAVIGATION)
        loadPaymentCart()
    }
}
