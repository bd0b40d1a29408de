/*
 * Fills the payment explanation block of a PaymentMessageViewHolder from a Message, worded for
 * either the buyer or the seller. setPaymentAmountExplanation works out shipping, DIY, escrow and
 * paid-or-reserved flags from the message and passes them to private helpers. Those helpers set
 * the labels, amounts, icons and visibilities, and setInOrder then rearranges the vertical order.
 * Amounts are formatted with PaymentAmountFormatter, and fragmentActivity resolves the string
 * resources.
 */
package nl.brisabex.android.chat.payment

import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.request.PaymentRequestDisplayAmountCalculatorImpl
import nl.brisabex.android.chat.payment.request.buyerServiceCost
import nl.brisabex.android.chat.payment.request.escrowCost
import nl.brisabex.android.chat.payment.request.sellerServiceCost
import nl.brisabex.android.chat.payment.request.shippingCost
import nl.brisabex.android.chat.payment.request.shouldShowEscrowCostInfo
import nl.brisabex.android.chat.payment.request.isPaymentStatusPaidOrReserved
import nl.brisabex.android.chat.views.PaymentMessageViewHolder
import nl.brisabex.android.datamodel.chat.Message
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.uielements.textAndShow
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.utils.gone
import nl.brisabex.android.utils.visible

/**
 * displayAmountCalculator supplies the amount shown in otherTotalAmount; it defaults to
 * PaymentRequestDisplayAmountCalculatorImpl, and another DisplayAmountCalculator can be passed in
 * instead.
 */
class PaymentExplanationHelper(
    private val fragmentActivity: FragmentActivity,
    private val displayAmountCalculator: DisplayAmountCalculator = PaymentRequestDisplayAmountCalculatorImpl(),
) {
    /**
     * A zero escrow amount is shown as EM_DASH rather than being formatted; for any other amount
     * whose formatted string ends in 00, that final 00 is replaced by a dash.
     */
    private fun getFormattedEscrowAmount(amountInCents: Long): String =
        if (amountInCents == 0L) EM_DASH else PaymentAmountFormatter.trailingZerosToDash(amountInCents)

    private fun setInOrder(
        holder: PaymentMessageViewHolder,
        isBuyer: Boolean,
    ) {
        val set = ConstraintSet()
        // Cloning copies the current constraints of explanationComponents, so applyTo keeps every
        // other constraint and changes only the three TOP connections below.
        set.clone(holder.explanationComponents)
        // Buyers get services, then the price row (other), then shippingLabelInfo; sellers get
        // shippingLabelInfo first and services last, with the price row still in the middle.
        val (first, last) = if (isBuyer) {
            holder.services.id to holder.shippingLabelInfo.id
        } else {
            holder.shippingLabelInfo.id to holder.services.id
        }
        val priceId = holder.other.id
        set.connect(first, ConstraintSet.TOP, holder.explanationComponents.id, ConstraintSet.TOP)
        set.connect(priceId, ConstraintSet.TOP, first, ConstraintSet.BOTTOM)
        set.connect(last, ConstraintSet.TOP, priceId, ConstraintSet.BOTTOM)
        // Every call reconnects all three top edges, so the order depends only on isBuyer and not
        // on the holder's earlier layout.
        set.applyTo(holder.explanationComponents)
    }

    private fun setPaymentAmountExplanationStatusDependentLabels(
        messageHolder: PaymentMessageViewHolder,
        isBuyer: Boolean,
        isPaymentComplete: Boolean,
    ) {
        // Both branches set the same two views, paymentAmountLabel and otherTotalLabel, picking
        // one of four string resources by role and by whether the payment is paid or reserved.
        if (isBuyer) {
            setPaymentAmountExplanationStatusDependentLabelsBuyer(messageHolder, isPaymentComplete)
        } else {
            setPaymentAmountExplanationStatusDependentLabelsSeller(messageHolder, isPaymentComplete)
        }
    }

    private fun setPaymentAmountExplanationStatusDependentLabelsBuyer(
        messageHolder: PaymentMessageViewHolder,
        isPaymentComplete: Boolean,
    ) {
        val labelRes = if (isPaymentComplete) {
            R.string.paymentAmountLabelBuyerPaid
        } else {
            R.string.paymentAmountLabelBuyer
        }
        val otherTotalLabelRes = if (isPaymentComplete) {
            R.string.otherTotalLabelBuyerPaid
        } else {
            R.string.otherTotalLabelBuyer
        }
        messageHolder.paymentAmountLabel.setText(labelRes)
        messageHolder.otherTotalLabel.setText(otherTotalLabelRes)
    }

    private fun setPaymentAmountExplanationStatusDependentLabelsSeller(
        messageHolder: PaymentMessageViewHolder,
        isPaymentComplete: Boolean,
    ) {
        val labelRes = if (isPaymentComplete) {
            R.string.paymentAmountLabelSellerPaid
        } else {
            R.string.paymentAmountLabelSeller
        }
        val otherTotalLabelRes = if (isPaymentComplete) {
            R.string.otherTotalLabelSellerPaid
        } else {
            R.string.otherTotalLabelSeller
        }
        messageHolder.paymentAmountLabel.setText(labelRes)
        messageHolder.otherTotalLabel.setText(otherTotalLabelRes)
    }

    private fun showServiceCostsInfo(
        message: Message,
        messageHolder: PaymentMessageViewHolder,
        isBuyer: Boolean,
    ) {
        // A cost of 0 means there is no fee of that kind; when both costs are nonzero the buyer
        // branch wins and the seller text stays hidden.
        val hasBuyerServiceCost = message.buyerServiceCost != 0L
        val hasSellerServiceCost = message.sellerServiceCost != 0L

        if (hasBuyerServiceCost) {
            // The buyer service cost row appears only once the payment is paid or reserved, but
            // its amount text is filled in either way.
            messageHolder.servicesServiceCosts.visibility =
                if (message.isPaymentStatusPaidOrReserved) VISIBLE else GONE

            messageHolder.servicesServiceCostsAmount.text =
                PaymentAmountFormatter.trailingZerosToDash(message.buyerServiceCost)

            messageHolder.serviceCostsSellerDivider.gone()
            messageHolder.serviceCostsSellerText.gone()
        } else if (hasSellerServiceCost) {
            messageHolder.servicesServiceCosts.gone()

            if (!isBuyer) {
                messageHolder.serviceCostsSellerDivider.visible()

                // Unlike the other amounts, the seller fee goes through centsToEuroString
                // directly, so its trailing 00 is kept; only the seller sees it, and a buyer sees
                // neither the divider nor the text.
                val labelText = fragmentActivity.getString(
                    R.string.paymentSellerYouPayServiceCost, PriceUtils.centsToEuroString(message.sellerServiceCost)
                )
                messageHolder.serviceCostsSellerText.textAndShow(labelText)
            } else {
                messageHolder.serviceCostsSellerDivider.gone()
                messageHolder.serviceCostsSellerText.gone()
            }
        } else {
            messageHolder.servicesServiceCosts.gone()
            messageHolder.serviceCostsSellerDivider.gone()
            messageHolder.serviceCostsSellerText.gone()
        }
    }

    private fun showServicesShippingInfo(
        messageHolder: PaymentMessageViewHolder,
        showShipping: Boolean,
        @DrawableRes shippingIcon: Int,
        shippingService: ShippingService?,
        message: Message,
    ) {
        messageHolder.servicesShipping.visibility = if (showShipping) VISIBLE else GONE
        messageHolder.servicesShippingIcon.setImageResource(shippingIcon)
        // With no shipping service on the request, the label falls back to the generic
        // shippingCost string; the amount is set even when the row is hidden.
        messageHolder.servicesShippingLabel.text = shippingService?.label ?: fragmentActivity.getString(R.string.shippingCost)
        messageHolder.servicesShippingAmount.text = PaymentAmountFormatter.trailingZerosToDash(message.shippingCost)
    }

    private fun showShippingLabelInfo(
        isShippingDiy: Boolean,
        isBuyer: Boolean,
        messageHolder: PaymentMessageViewHolder,
        showShipping: Boolean,
        @DrawableRes shippingIcon: Int,
    ) {
        // DIY shipping uses a role-specific description, and every other kind of shipping uses the
        // shared shippingLabelInfoText string.
        val shippingText = if (isShippingDiy) {
            val textRes = if (isBuyer) {
                R.string.shippingCostDescriptionDiyBuyer
            } else {
                R.string.shippingCostDescriptionDiySeller
            }
            fragmentActivity.getString(textRes)
        } else {
            fragmentActivity.getString(R.string.shippingLabelInfoText)
        }

        // The block is visible only when showShipping is true and the resolved string is
        // non-empty; its content is start-aligned for buyers and centered for sellers.
        messageHolder.shippingLabelInfo.visibility = if (showShipping && shippingText.isNotEmpty()) VISIBLE else GONE
        messageHolder.shippingLabelInfo.gravity = if (isBuyer) Gravity.START else Gravity.CENTER_HORIZONTAL
        messageHolder.shippingLabelInfoText.text = shippingText
        messageHolder.shippingLabelInfoIcon.setImageResource(shippingIcon)
    }

    fun setPaymentAmountExplanation(messageHolder: PaymentMessageViewHolder, message: Message, isBuyer: Boolean) {
        val shippingService = message.attachment.paymentRequest.shippingService
        // Shipping needs both a carrier id and a positive shipping cost; for example, a null
        // shippingService or a cost of 0 hides both shipping views.
        val showShipping = shippingService?.carrierId != null && message.shippingCost > 0
        // Comparing with true treats a missing shipping service as not DIY, which also picks
        // logo_mail rather than package_icon as the icon.
        val isDiy = shippingService?.isDiyCarrier() == true
        val shouldShowEscrowCostInfo = message.shouldShowEscrowCostInfo
        val isPaymentComplete = message.isPaymentStatusPaidOrReserved
        val shippingIcon = if (isDiy) R.drawable.package_icon else R.drawable.logo_mail

        setPaymentAmountExplanationStatusDependentLabels(
            messageHolder = messageHolder,
            isBuyer = isBuyer,
            isPaymentComplete = isPaymentComplete,
        )
        messageHolder.otherTotalAmount.text = PaymentAmountFormatter.trailingZerosToDash(displayAmountCalculator.getDisplayAmountOther(message, isBuyer))

        showShippingLabelInfo(
            isShippingDiy = isDiy,
            isBuyer = isBuyer,
            messageHolder = messageHolder,
            showShipping = showShipping,
            shippingIcon = shippingIcon,
        )
        showServicesShippingInfo(
            messageHolder = messageHolder,
            showShipping = showShipping,
            shippingIcon = shippingIcon,
            shippingService = shippingService,
            message = message,
        )
        // Escrow visibility depends only on shouldShowEscrowCostInfo, while the amount text is
        // always set, showing EM_DASH when the cost is 0.
        messageHolder.servicesEscrow.visibility = if (shouldShowEscrowCostInfo) VISIBLE else GONE
        messageHolder.servicesEscrowAmount.text = getFormattedEscrowAmount(message.escrowCost)
        showServiceCostsInfo(message, messageHolder, isBuyer)

        setInOrder(messageHolder, isBuyer)
    }

    companion object {
        private const val EM_DASH = "\u2014"
    }
}
