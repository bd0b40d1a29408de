/*
 * Turns the checkout view state into the data the checkout widgets display: the item cost summary,
 * the formatted total, and the buyer protection widget state. The mapper holds no state, so each
 * call depends only on the view state passed in.
 */
package nl.brisabex.android.chat.payment.checkout

import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import nl.brisabex.android.utils.PriceUtils

import nl.brisabex.android.chat.payment.SeeSellerPageEventLabel
import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget
import nl.brisabex.android.chat.payment.view.ItemCostViewData

/**
 * The formatter treats the amount as cents. By default it renders euros, and it can be replaced,
 * for example in tests.
 */
internal class UiMapper(
    private val formatCurrency: Long.() -> String = PriceUtils::centsToEuroString,
) {
    /**
     * The buyer side of an open payment is fixed here. When costs are missing, the item cost falls
     * back to 0 while the service cost stays null.
     */
    fun itemCostViewState(viewState: ViewState) = ItemCostViewData(
        isBuyer = true,
        paymentStatus = ItemCostViewData.PaymentStatus.OPEN,
        adTitleStr = viewState.paymentCostInfoForBuyer.adTitle.orEmpty(),
        imageUrl = viewState.paymentCostInfoForBuyer.imageUri,
        itemCost = viewState.paymentCostInfoForBuyer.costs?.item ?: 0L,
        serviceCost = viewState.paymentCostInfoForBuyer.costs?.service,
        escrowAmount = viewState.paymentCostInfoForBuyer.escrowAmount.toLong(),
        escrowPercentage = viewState.paymentCostInfoForBuyer.escrowPercentage,
        buyerProtection = viewState.buyerProtectionCost?.let { BuyerProtection(it.toLong()) },
        shippingService = viewState.paymentCostInfoForBuyer.shippingService,
        paymentFlowType = viewState.paymentCostInfoForBuyer.paymentFlowType,
        otherParticipantName = viewState.paymentCostInfoForBuyer.sellerName,
        otherParticipantId = viewState.paymentCostInfoForBuyer.sellerId,
        soldByClickedAnalyticsLabel = SeeSellerPageEventLabel.Checkout,
    )

    /**
     * The total is read as cents. For example, 1250 is formatted by the default formatter as
     * twelve euros fifty.
     */
    fun totalCost(viewState: ViewState): String = viewState.totalCost.formatCurrency()

    /**
     * Enabled protection appears as read-only info. Available protection appears as a checkbox
     * that keeps the current selection. Any other state hides the widget.
     */
    fun buyerProtectionWidgetState(viewState: ViewState) = when (val state = viewState.buyerProtectionState) {
        is BuyerProtectionState.Enabled ->
            state
                .buyerProtection
                .let { bp -> BuyerProtectionWidget.ViewState.Info(bp.cost, bp.percentage) }

        is BuyerProtectionState.Available ->
            BuyerProtectionWidget.ViewState.Checkable(
                state.buyerProtection.cost,
                state.buyerProtection.percentage,
                state.selected,
            )

        else -> BuyerProtectionWidget.ViewState.Gone
    }
}
