/*
 * Fills an item-cost component from an ItemCostViewData, covering the item price, the seller link,
 * service cost, total, the amount the buyer pays, escrow or buyer protection, and shipping rows.
 * setItemCostView is the only public entry point. It first turns the view data into a
 * PaymentRelatedCosts, then hands both objects to private helpers, and each helper sets the
 * visibility, text and click handlers of its own rows. Totals come from one shared calculator and
 * depend on whether the viewer is the buyer. All amounts are treated as cents and formatted with
 * PriceUtils.centsToEuroString.
 */
package nl.brisabex.android.chat.payment.view

import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.content.ContextCompat

import com.evtetec.android.core.datamodel.shipping.isValidShipping
import com.evtetec.android.core.navigation.feature.shipping.NavigationActionsShipping
import com.evtetec.android.core.ui.ext.gone
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.core.designsystem.utils.setTint

import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.SellerProfileActivity
import nl.brisabex.android.chat.payment.PaymentAnalyticsTracker
import nl.brisabex.android.chat.payment.PaymentRelatedCosts
import nl.brisabex.android.chat.payment.checkout.widget.SoldByWidget
import nl.brisabex.android.chat.payment.request.PaymentRequestDisplayAmountCalculatorImpl
import nl.brisabex.android.databinding.ItemCostComponentBinding
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import nl.brisabex.android.uielements.textAndShow

/**
 * Controls the behavior and state of the [nl.brisabex.android.databinding.ItemCostComponentBinding]
 */
class ItemCostViewController(private val binding: ItemCostComponentBinding) {

    /**
     * Shared by the total row and the buyer-pays row, so both get their buyer amount from the same
     * calculator.
     */
    private val calculator: PaymentRequestDisplayAmountCalculatorImpl = PaymentRequestDisplayAmountCalculatorImpl()

    /**
     * Used only when the sold-by widget is clicked.
     */
    private val analyticsTracker: PaymentAnalyticsTracker = PaymentAnalyticsTracker()

    /**
     * Read from the root view on each access, so colours, strings and activity starts use the
     * binding's own context.
     */
    private val context: Context
        get() = binding.root.context

    private fun applyCostViewColors(model: ItemCostViewData) {
        // Every status other than OPEN, such as ON_HOLD, gets the success colours; only OPEN uses
        // primary text on the info background.
        val (textColor, backgroundColor) = if (model.paymentStatus != ItemCostViewData.PaymentStatus.OPEN) {
            Pair(R.color.signalSuccessDefault, R.color.signalSuccessDefaultInverse)
        } else {
            Pair(R.color.textPrimary, R.color.signalInfoDefaultInverse)
        }

        binding.run {
            totalCostView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))

            totalCostTitleView.setTextColor(ContextCompat.getColor(context, textColor))
            totalCostAmountView.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    private fun getTotalCostViewTitle(model: ItemCostViewData): String {
        // The first matching branch wins. A buyer sees "to be paid" while OPEN and "paid" for any
        // other status. A seller sees "reserved" only when ON_HOLD. Everything else, including a
        // model that is neither buyer nor seller, falls to "received".
        return when {
            model.isBuyer && model.paymentStatus == ItemCostViewData.PaymentStatus.OPEN -> {
                context.getString(R.string.totalAmountToBePaid)
            }
            model.isBuyer -> {
                context.getString(R.string.totalPaid)
            }
            model.isSeller && model.paymentStatus == ItemCostViewData.PaymentStatus.ON_HOLD -> {
                context.getString(R.string.totalReserved)
            }
            else -> {
                context.getString(R.string.totalReceived)
            }
        }
    }

    private fun setCostToPayByBuyer(model: ItemCostViewData, costs: PaymentRelatedCosts) {
        // The row is visible only to the seller, but its amount and title are set in every case.
        binding.totalCostPaidByBuyerGroup.visibility = if (model.isSeller) VISIBLE else GONE
        binding.costToPayByBuyerView.text =
            PriceUtils.centsToEuroString(calculator.getBuyerAmountToDisplay(costs))
        // The wording depends only on whether the status is OPEN.
        binding.totalCostPaidByBuyerTitle.text = if (model.paymentStatus == ItemCostViewData.PaymentStatus.OPEN) {
            context.getString(R.string.buyerWillPay)
        } else {
            context.getString(R.string.buyerHasPaid)
        }
    }

    private fun showBuyerProtectionInformation(model: ItemCostViewData) {
        // When buyerProtection is null nothing is touched, and the layout keeps its previous
        // visibility.
        model.buyerProtection?.let { buyerProtection ->
            binding.buyerProtectionCost.textAndShow(PriceUtils.centsToEuroString(buyerProtection.cost))
            binding.buyerProtectionLayout.visibility = VISIBLE
        }
    }

    private fun showEscrowInformation(model: ItemCostViewData) {
        binding.escrowCost.textAndShow(PriceUtils.centsToEuroString(model.escrowAmount))
        binding.escrowCostLayout.visibility = VISIBLE
        // The link is chosen when the click happens, from the buyer flag of the model captured
        // here.
        binding.escrowCostLayout.setOnClickListener {
            BrowserUtils.openUrlInChromeTab(
                context.getString(
                    if (model.isBuyer) {
                        R.string.escrowShippingGuaranteeLinkBuyer
                    } else {
                        R.string.escrowShippingGuaranteeLinkSeller
                    }
                )
            )
        }
    }

    private fun showEscrowOrBpCosts(costs: PaymentRelatedCosts, model: ItemCostViewData) {
        // Escrow wins over buyer protection even when buyerProtection is set. At most one of the
        // two layouts ends up visible.
        when {
            costs.isEscrow -> {
                // We use escrow, don't show BP
                binding.buyerProtectionLayout.gone()
                // Show escrow info
                showEscrowInformation(model)
            }
            model.buyerProtection != null -> {
                // We have BP, don't show Escrow
                binding.escrowCostLayout.gone()
                showBuyerProtectionInformation(model)
            }
            else -> {
                // We don't have BP, nor Escrow
                binding.escrowCostLayout.gone()
                binding.buyerProtectionLayout.gone()
            }
        }
    }

    private fun showServiceCostViews(model: ItemCostViewData, costs: PaymentRelatedCosts) {
        when {
            // For a buyer the click listener is always attached, but the row is shown only in the
            // seller-requested flow.
            model.isBuyer -> {
                binding.serviceCostLayout.setOnClickListener {
                    BrowserUtils.openUrlInChromeTab(context.getString(R.string.paymentInMessagingServiceCostLink))
                }
                if (model.paymentFlowType == PaymentFlowType.REQUESTED_BY_SELLER) {
                    binding.serviceCost.text = PriceUtils.centsToEuroString(costs.buyerServiceCost)
                    binding.serviceCostLayout.visibility = VISIBLE
                } else {
                    binding.serviceCostLayout.visibility = GONE
                }
            }
            // For a seller the row is always visible. The seller service cost is preferred and the
            // buyer cost is the fallback. For example, seller 0 and buyer 150 shows 150 cents with
            // the buyer link. When both are 0 it shows zero, and no listener is attached in this
            // call.
            model.isSeller -> {
                binding.serviceCostLayout.visibility = VISIBLE

                if (costs.sellerServiceCost > 0) {
                    binding.serviceCost.text = PriceUtils.centsToEuroString(costs.sellerServiceCost)
                    binding.serviceCostLayout.setOnClickListener {
                        BrowserUtils.openUrlInChromeTab(
                            context.getString(R.string.paymentInMessagingSellerServiceCostLink)
                        )
                    }
                } else if (costs.buyerServiceCost > 0) {
                    binding.serviceCost.text = PriceUtils.centsToEuroString(costs.buyerServiceCost)
                    binding.serviceCostLayout.setOnClickListener {
                        BrowserUtils.openUrlInChromeTab(context.getString(R.string.paymentInMessagingServiceCostLink))
                    }
                } else {
                    binding.serviceCost.text = PriceUtils.centsToEuroString(0L)
                }
            }
        }
    }

    private fun showShippingServiceInformation(model: ItemCostViewData) {
        binding.let {
            it.shippingCostLayout.visibility = VISIBLE
            it.shippingCostLayout.setOnClickListener {
                // The flag passed is true whenever the viewer is not the seller.
                context.startActivity(NavigationActionsShipping.openShippingExplanation(!model.isSeller))
            }
            it.shippingLabelView.text = model.shippingService!!.label
            // The cost is an Int and is widened to Long for the formatter.
            it.shippingCost.textAndShow(PriceUtils.centsToEuroString(model.shippingService.cost.toLong()))
            it.shippingIcon.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.logo_mail)
            )
        }
    }

    private fun showShippingServiceInformationDiy(model: ItemCostViewData) {
        binding.let {
            // A missing service counts as cost 0. A cost of 0 hides the whole shipping row, and
            // this path attaches no click listener.
            val shippingCost = model.shippingService?.cost ?: 0
            it.shippingCostLayout.visibility = if (shippingCost == 0) GONE else VISIBLE
            it.shippingLabelView.text = model.shippingService!!.label
            it.shippingCost.textAndShow(PriceUtils.centsToEuroString(shippingCost.toLong()))
            binding.shippingIcon.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.package_icon)
            )
            // Only the DIY icon is tinted. The non-DIY path shows the mail logo untinted.
            binding.shippingIcon.setTint(R.color.textAndIcons)
        }
    }

    private fun showSoldByWidget(model: ItemCostViewData, costs: PaymentRelatedCosts) {
        binding.apply {
            // The widget is shown only to a BIN buyer with a known counterpart. Otherwise the
            // widget is left as it was.
            if (model.isBinBuyer && model.otherParticipantId != null) {
                adCosts.soldByWidget.show(
                    SoldByWidget.ViewState(true, model.otherParticipantName)
                ) {
                    context.startActivity(SellerProfileActivity.showForUser(context, model.otherParticipantId))
                    // Analytics fire only when a label is present, after the seller profile has
                    // been started.
                    model.soldByClickedAnalyticsLabel?.let {
                        analyticsTracker.trackSeeSellerPage(costs.isEscrow, it)
                    }
                }
            }
        }
    }

    /**
     * Status defaults to "PAID", and setItemCostView never passes another value. Escrow and
     * buyer-protection amounts are narrowed to Int, and missing protection becomes 0.
     */
    private fun toPaymentRelatedCosts(model: ItemCostViewData, status: String ="PAID"): PaymentRelatedCosts {
        return PaymentRelatedCosts(
            model.itemCost,
            model.shippingService,
            model.serviceCost,
            model.escrowAmount.toInt(),
            model.buyerProtection?.cost?.toInt() ?: 0,
            status
        )
    }

    /**
     * Rebinds the whole component from data, and is meant to be called on each bind of the view.
     */
    fun setItemCostView(data: ItemCostViewData) {
        val costModel = toPaymentRelatedCosts(data)

        binding.apply {
            adCosts.adTitle.text = data.adTitleStr
            adCosts.itemCostView.text = PriceUtils.centsToEuroString(data.itemCost)
            showSoldByWidget(data, costModel)
            showServiceCostViews(data, costModel)
            applyCostViewColors(data)
            // The buyer sees the buyer amount, and any other viewer sees the seller amount from
            // the same cost model.
            totalCostAmountView.text = PriceUtils.centsToEuroString(
                when {
                    data.isBuyer -> {
                        calculator.getBuyerAmountToDisplay(costModel)
                    }
                    else -> {
                        calculator.getSellerAmountToDisplayToSeller(costModel)
                    }
                }
            )
            totalCostTitleView.text = getTotalCostViewTitle(data)
            setCostToPayByBuyer(data, costModel)
            showEscrowOrBpCosts(costModel, data)
            // The DIY check comes first because a DIY service also passes the plain validity
            // check. When shipping is not valid, the shipping row is left unchanged.
            if (costModel.shippingService.isValidShipping() && costModel.shippingService?.isDiyCarrier() == true) {
                showShippingServiceInformationDiy(data)
            } else if (costModel.shippingService.isValidShipping()) {
                showShippingServiceInformation(data)
            }
        }
        // A new image controller is created on each call and bound to the adCosts sub-binding.
        ItemCostAdImageController(binding.adCosts).setAdImageView(data.imageUrl)
    }
}
