/*
 * init fetches the purchase for a payment request in viewModelScope. It turns the result into an
 * error state, a PaymentFailed navigation event, or a filled UiState. doAction handles the buyer's
 * taps: it copies UiState for the details toggle and for clearing the error, and sends a one-off
 * NavEvent for everything else. uiState is Compose state, so every reassignment is seen by the
 * screen. The conversation id stored by init is what ViewMessages opens, so init must succeed
 * first.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.success

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import kotlinx.coroutines.launch
import nl.brisabex.android.utils.PriceUtils
import unnamed.AppResources
import com.evtetec.android.feature.p2ppayments.datamodel.BuyNowPurchase
import unnamed.BuyNowApi
import unnamed.ResourceIds

/**
 * Drives the screen the buyer comes back to from the payment provider: the purchase as the server holds it, paid
 * (its details and what happens next) or still pending; a failed payment sends him back to the checkout.
 */
class BuyNowCheckoutSuccessViewModel(
    private val api: BuyNowApi,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * The defaults show a spinner (loading true) until init sets loading false.
     */
    data class UiState(
        val name: String? = null,
        val imageUrl: String? = null,
        val reservedDate: String? = null,
        val loading: Boolean = true,
        val isPending: Boolean = false,
        val isDetailsExpanded: Boolean = false,
        val priceBreakDownList: List<PriceItem>? = null,
        val totalPrice: PriceItem? = null,
        val errorMessage: String? = null,
    ) {
        /**
         * Both strings are already final for display: a translated title and a formatted price.
         */
        data class PriceItem(val title: String, val price: String)
    }

    sealed class Action {
        data object Close : Action()
        data object ToggleDetails : Action()
        data object ViewMessages : Action()
        data object Faq : Action()
        data object ChatBot : Action()
        data object ErrorDismissed : Action()
    }

    sealed class NavEvent {
        data class OpenUrl(val url: String) : NavEvent()
        data class OpenConversation(val conversationId: String) : NavEvent()
        data class PaymentFailed(val adId: String?) : NavEvent()
        data object Close : NavEvent()
    }

    private val _navEvent = SingleLiveEvent<NavEvent>()
    val navEvent: LiveData<NavEvent> = _navEvent

    /**
     * The private setter leaves init and doAction as the only writers. Each copy replaces the
     * whole state.
     */
    var uiState: UiState by mutableStateOf(UiState())
        private set

    /**
     * This stays null until init finds a purchase that is not failed or cancelled. Until then
     * ViewMessages opens an empty id.
     */
    private var conversationId: String? = null

    fun init(paymentRequestId: String) = viewModelScope.launch {
        // A thrown exception, an unsuccessful response and an empty body all end up as null.
        // Network and server errors therefore show the same message.
        val purchase = runCatching { api.getPurchase(paymentRequestId) }.getOrNull()?.takeIf { it.isSuccessful }?.body()
        if (purchase == null) {
            uiState = uiState.copy(
                loading = false,
                errorMessage = stringProvider.getTranslatedString(ResourceIds.StringIds.apiOperationErrorExecutionFailed),
            )
            return@launch
        }
        // Both statuses send the buyer back with the ad's urn, which may be null. The state is not
        // touched, so loading stays true.
        if (purchase.status == FAILED || purchase.status == CANCELLED) {
            _navEvent.value = NavEvent.PaymentFailed(purchase.adUrn)
            return@launch
        }
        conversationId = purchase.conversationId
        // Every status other than PAID, including null, PENDING or INITIATED, counts as pending.
        // The total is the server's totalCost and is not summed from the four lines above it.
        uiState = uiState.copy(
            loading = false,
            isPending = purchase.status != PAID,
            name = purchase.title,
            imageUrl = purchase.imageUrl,
            reservedDate = stringProvider.getTranslatedString(ResourceIds.StringIds.reserved),
            priceBreakDownList = listOf(
                price(AppResources.Strings.buyNowCheckoutOverviewAskingPrice, purchase.itemCost),
                price(AppResources.Strings.buyNowCheckoutOverviewBuyerProtection, purchase.buyerProtectionCost),
                price(AppResources.Strings.buyNowCheckoutOverviewDeliveryCost, purchase.shippingCost),
                price(AppResources.Strings.buyNowCheckoutOverviewServiceCost, purchase.serviceCost),
            ),
            totalPrice = price(AppResources.Strings.buyNowCheckoutOverviewTotal, purchase.totalCost),
        )
    }

    /**
     * cents are formatted by PriceUtils, and the title is a translated resource.
     */
    private fun price(title: Int, cents: Long) =
        UiState.PriceItem(stringProvider.getTranslatedString(title), PriceUtils.centsToEuroString(cents))

    fun doAction(action: Action) {
        when (action) {
            Action.Close -> _navEvent.value = NavEvent.Close
            Action.ToggleDetails -> uiState = uiState.copy(isDetailsExpanded = !uiState.isDetailsExpanded)
            // A missing id becomes an empty string rather than null.
            Action.ViewMessages -> _navEvent.value = NavEvent.OpenConversation(conversationId.orEmpty())
            // The chat bot answers on the buy-now help page.
            Action.Faq, Action.ChatBot -> _navEvent.value = NavEvent.OpenUrl(stringProvider.getTranslatedString(AppResources.Strings.buyNowFAQLink))
            // Only the message is cleared. loading keeps its value.
            Action.ErrorDismissed -> uiState = uiState.copy(errorMessage = null)
        }
    }

    /**
     * Statuses are matched by exact, case-sensitive string equality.
     */
    private companion object {
        const val PAID = "PAID"
        const val FAILED = "FAILED"
        const val CANCELLED = "CANCELLED"
    }
}
