/*
 * Fills a payment status panel with the explanation that fits the viewer's role and the payment
 * status, or hides the panel for statuses it does not handle. showPaymentExplanation is the entry
 * point. It branches on isBuyer, then on the status string. Each branch hands a string resource,
 * an icon flag and sometimes the formatted service cost to setPaymentExplanationLayout, which
 * shows the panel, sets the text and adjusts the padding. The service cost string is formatted
 * once at construction. For a refunded seller, link processing runs on the text after it is set.
 */
package nl.brisabex.android.chat.payment.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes

import com.evtetec.core.designsystem.utils.ColorResClickableSpan
import com.evtetec.core.designsystem.utils.MpTextUtils

import nl.brisabex.android.R
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.PriceUtils

class PaymentStatusViewController(private val paymentStatusView: View, private val paymentStatusExplanation: PaymentStatusExplanation) {
    private val context: Context = paymentStatusView.context
    /**
     * Formatted once here. Only the seller statuses that use getDefaultTextForSeller pass it into
     * the text.
     */
    private val serviceCostStr = PriceUtils.centsToEuroString(paymentStatusExplanation.serviceCost)

    /**
     * Builds a span coloured with signalLinkdefault that passes linkUrl to
     * BrowserUtils.openUrlInChromeTab when tapped. updateDrawState removes the underline after the
     * base class has applied its styling.
     */
    private fun getClickListener(linkUrl: String): ClickableSpan = object : ColorResClickableSpan(R.color.signalLinkdefault) {
        override fun onClick(widget: View) {
            BrowserUtils.openUrlInChromeTab(linkUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Seller text for the initiated, failed, created and pending statuses. The escrow variant is
     * chosen when shouldShowEscrowCostInfo is true.
     */
    private fun getDefaultTextForSeller() = if (paymentStatusExplanation.shouldShowEscrowCostInfo) {
        R.string.paymentStatusEscrowInfoForSeller
    } else {
        R.string.paymentStatusNonEscrowInfoForSeller
    }

    /**
     * RESERVED has one text whatever the escrow flag. PAID picks the escrow text when
     * shouldShowEscrowCostInfo is true.
     */
    private fun getPaidOrReservedStateTextForBuyerIdeal() = when(paymentStatusExplanation.paymentStatus) {
        "RESERVED" -> R.string.paymentStatusReservedInfoForBuyer
        "PAID" -> {
            if (paymentStatusExplanation.shouldShowEscrowCostInfo) {
                R.string.paymentStatusPaidInfoForBuyerByEscrow
            } else {
                R.string.paymentStatusPaidInfoForBuyer
            }
        }
        else -> R.string.paymentStatusPaidInfoForBuyer
    }


    /**
     * Makes the same choice as the buyer version, using the seller strings.
     */
    private fun getPaidOrReservedStateTextForSellerIdeal() = when(paymentStatusExplanation.paymentStatus) {
        "RESERVED" -> R.string.paymentStatusReservedInfoForSeller

        "PAID" -> {
            if (paymentStatusExplanation.shouldShowEscrowCostInfo) {
                R.string.paymentStatusPaidInfoForSellerByEscrow
            } else {
                R.string.paymentStatusPaidInfoForSeller
            }

        }

        else -> R.string.paymentStatusPaidInfoForSeller
    }

    private fun setPaymentExplanationLayout(showIdealIcon: Boolean,
                                    @StringRes idealPaymentText: Int,
                                    serviceCostAmountInfo: String? = null) {

        paymentStatusView.apply {


            // Each displayed case sets the panel visible, which undoes a GONE set on this view by
            // a fallback branch.
            visibility = View.VISIBLE
            findViewById<ImageView>(R.id.paymentTypeIcon).visibility = if (showIdealIcon) View.VISIBLE else View.GONE

            // A null or blank service cost uses the resource as it is. Otherwise the string is
            // formatted with the value. Buyer cases never pass the argument, so buyer texts are
            // never formatted.
            if (serviceCostAmountInfo == null || serviceCostAmountInfo.isBlank()) {
                findViewById<TextView>(R.id.paymentExplanationText).setText(idealPaymentText)
            } else {
                findViewById<TextView>(R.id.paymentExplanationText).text = context.getString(idealPaymentText, serviceCostAmountInfo)
            }

            // With the icon shown, the text has no padding. Without it, the text gets mdMargin on
            // the left and quarterMdMargin at top and bottom, converted through toPixel.
            if (showIdealIcon) {
                findViewById<TextView>(R.id.paymentExplanationText).setPadding(0, 0, 0, 0)
            } else {
                findViewById<TextView>(R.id.paymentExplanationText).setPadding(
                    R.dimen.mdMargin.toPixel(),
                    R.dimen.quarterMdMargin.toPixel(),
                    0,
                    R.dimen.quarterMdMargin.toPixel()
                )
            }
        }
    }

    private fun showExplanationForBuyer() {

        // PAID and RESERVED show the icon and share one text chooser. CANCELLED, REFUNDED and
        // CHARGEBACK show text without the icon. Any other status, such as EXPIRED or PENDING,
        // hides the panel for buyers.
        when(paymentStatusExplanation.paymentStatus) {
            "PAID" -> setPaymentExplanationLayout(true, getPaidOrReservedStateTextForBuyerIdeal())
            "CANCELLED" -> setPaymentExplanationLayout(false, R.string.paymentStatusCancelledInfoForBuyer)
            "REFUNDED" -> setPaymentExplanationLayout(false, R.string.paymentStatusRefundInfoForBuyer)
            "RESERVED" -> setPaymentExplanationLayout(true, getPaidOrReservedStateTextForBuyerIdeal())
            "CHARGEBACK" -> setPaymentExplanationLayout(false, R.string.paymentStatusChargebackInfoForBuyer)
            else -> paymentStatusView.visibility = View.GONE
        }
    }

    private fun showExplanationForSeller() {
        // INITIATED, PAYMENT_FAILED, PAYMENT_CREATED and PENDING all show the default seller text
        // with the service cost. Statuses not listed hide the panel.
        when(paymentStatusExplanation.paymentStatus) {
            "INITIATED", "PAYMENT_FAILED", "PAYMENT_CREATED" -> setPaymentExplanationLayout(true, getDefaultTextForSeller(), serviceCostStr)
            "CANCELLED" -> setPaymentExplanationLayout(false, R.string.paymentStatusCancelledInfoForSeller)
            "EXPIRED" -> setPaymentExplanationLayout(false, R.string.paymentStatusExpiredInfoForSeller)
            "PAID" -> setPaymentExplanationLayout(true, getPaidOrReservedStateTextForSellerIdeal())
            "PENDING" -> setPaymentExplanationLayout(true, getDefaultTextForSeller(), serviceCostStr)
            "REFUNDED" -> {
                setPaymentExplanationLayout(false, R.string.paymentStatusRefundInfoForSeller)
                // Runs after the refund text is set, because the link processing is given the
                // TextView and works on what it holds.
                setExplanationClickForSellerRefundedState()
            }
            "RESERVED" -> setPaymentExplanationLayout(true, getPaidOrReservedStateTextForSellerIdeal())
            "CHARGEBACK" -> setPaymentExplanationLayout(false, R.string.paymentStatusChargebackInfoForSeller)
            else ->  {
                paymentStatusView.visibility = View.GONE
            }
        }
    }

    // Converts a dimension resource id to its size in pixels
    private fun Int.toPixel(): Int {
        // getDimension returns a float already scaled to pixels, and toInt truncates it, so 12.75
        // becomes 12.
        return context.resources.getDimension(this).toInt()
    }

    fun setExplanationClickForSellerRefundedState() {
            // Hands the explanation TextView and a span that opens the
            // paymentInMessagingMoreInfoLink string to MpTextUtils.processLinkAnnotations.
            MpTextUtils.processLinkAnnotations(paymentStatusView.findViewById<TextView>(R.id.paymentExplanationText),
                    getClickListener(context.getString(R.string.paymentInMessagingMoreInfoLink)))
    }

    fun showPaymentExplanation() {
        // The role decides which status table is used, and each table has its own fallback that
        // hides the panel.
        if (paymentStatusExplanation.isBuyer) {
            showExplanationForBuyer()
        } else {
            showExplanationForSeller()
        }
    }
}
