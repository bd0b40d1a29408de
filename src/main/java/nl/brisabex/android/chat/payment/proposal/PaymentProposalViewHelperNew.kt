/*
 * Binds one payment-proposal chat message into a constraint-layout view holder.
 * setPaymentProposalForBuyer and setPaymentProposalForSeller both pass into setPaymentProposal
 * with a fixed isBuyer flag. That method gets the main and other totals from the injected
 * DisplayAmountCalculator and sets the labels for each side. It then shows or hides the shipping
 * and escrow rows, reorders the three explanation panels through a ConstraintSet, and finally
 * wires the action buttons. Only the seller gets visible accept and edit buttons. Their clicks log
 * an analytics event and hand the ConversationViewModel a request type built from the conversation
 * id and the message's payment proposal.
 */
package nl.brisabex.android.chat.payment.proposal

import android.view.Gravity.CENTER_HORIZONTAL
import android.view.Gravity.START
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.payment.DisplayAmountCalculator
import nl.brisabex.android.chat.payment.PaymentAmountFormatter
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalAccepted
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper.PaymentProposalAction.P2PPaymentProposalEditBySeller
import nl.brisabex.android.chat.payment.request.PaymentRequestType.Companion.getMessageActionPaymentRequestType
import nl.brisabex.android.chat.views.PaymentProposalViewHolder
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message

/**
 * View helper for the updated view holder [PaymentProposalViewHolder],
 * which is based on constraint layout.
 */
class PaymentProposalViewHelperNew(
    private val activity: FragmentActivity,
    private val conversation: Conversation,
    private val conversationViewModel: ConversationViewModel,
    private val paymentAnalyticsHelper: PaymentAnalyticsHelper,
    private val displayAmountCalculator: DisplayAmountCalculator = PaymentProposalDisplayAmountCalculatorImpl(),
) {
    /**
     * Stacks the three panels vertically. A buyer sees services, other, then shipping info from
     * top to bottom, while a seller sees shipping info, other, then services. Cloning first keeps
     * every existing constraint of the container. Only the TOP anchors of these three panels are
     * rewritten before applyTo writes the set back.
     */
    private fun setInOrder(viewHolder: PaymentProposalViewHolder, isBuyer: Boolean) {
        ConstraintSet().also {
            it.clone(viewHolder.explanationComponents)

            val first = if (isBuyer) {
                viewHolder.services.id
            } else {
                viewHolder.shippingLabelInfo.id
            }
            val middle = viewHolder.other.id
            val last = if (isBuyer) {
                viewHolder.shippingLabelInfo.id
            } else {
                viewHolder.services.id
            }

            // First item is aligned at the top of the container.
            it.connect(first, TOP, viewHolder.explanationComponents.id, TOP)
            // Other items follow the previous one.
            it.connect(middle, TOP, first, BOTTOM)
            it.connect(last, TOP, middle, BOTTOM)

            // Without this call the rewritten connections stay in the local set and the layout
            // keeps its previous order.
            it.applyTo(viewHolder.explanationComponents)
        }
    }

    /**
     * Only the two label texts differ per side; the amounts next to them are set by
     * setPaymentProposal.
     */
    private fun setPaymentAmountLabels(viewHolder: PaymentProposalViewHolder, isBuyer: Boolean) {
        val paymentAmountLabelResId = if (isBuyer) {
            R.string.paymentAmountLabelBuyer
        } else {
            R.string.paymentAmountLabelSeller
        }
        val otherTotalLabelResId = if (isBuyer) {
            R.string.otherTotalLabelBuyer
        } else {
            R.string.otherTotalLabelSeller
        }

        viewHolder.paymentAmountLabel.setText(paymentAmountLabelResId)
        viewHolder.otherTotalLabel.setText(otherTotalLabelResId)
    }

    /**
     * This method displays the proposed amount, together with its shipping and escrow details.
     * The labels, the order of the panels and the actions depend on user type:
     * Seller:
     * - Show accept and edit buttons
     * Buyer:
     * - No action buttons
     */
    private fun setPaymentProposal(
        paymentProposalViewHolder: PaymentProposalViewHolder,
        message: Message,
        isBuyer: Boolean
    ) {
        // The calculator receives isBuyer, so the same message can show a different headline
        // amount to each side.
        val paymentAmount = displayAmountCalculator.getDisplayAmount(message, isBuyer)

        paymentProposalViewHolder.paymentAmount.text = PaymentAmountFormatter.trailingZerosToDash(paymentAmount)

        // Pre-condition of showing shipping costs:
        val isShipping = isShipping(message)
        val isEscrow = isEscrow(message)

        setPaymentAmountLabels(paymentProposalViewHolder, isBuyer)

        // This is also computed per side, so buyer and seller can see different figures in the
        // other-total row.
        val otherTotalAmount = displayAmountCalculator.getDisplayAmountOther(message, isBuyer)
        paymentProposalViewHolder.otherTotalAmount.text =
            PaymentAmountFormatter.trailingZerosToDash(otherTotalAmount)

        // Shipping panel alignment depends on `isBuyer`
        paymentProposalViewHolder.shippingLabelInfo.visibility = if (isShipping) VISIBLE else GONE
        // The shipping panel is left-aligned for the buyer, where setInOrder puts it last, and
        // centered for the seller, where it comes first.
        paymentProposalViewHolder.shippingLabelInfo.gravity = if (isBuyer) START else CENTER_HORIZONTAL

        paymentProposalViewHolder.servicesShipping.visibility = if (isShipping) VISIBLE else GONE
        // When getShippingService gives null, the row falls back to the generic shipping-cost
        // string instead of a service label.
        paymentProposalViewHolder.servicesShippingLabel.text =
            getShippingService(message)?.label ?: activity.getString(R.string.shippingCost)
        paymentProposalViewHolder.servicesShippingAmount.text =
            PaymentAmountFormatter.trailingZerosToDash(getShippingCost(message))
        // Escrow visibility uses only isEscrow, so this row can appear with or without the
        // shipping rows.
        paymentProposalViewHolder.servicesEscrow.visibility = if (isEscrow) VISIBLE else GONE
        paymentProposalViewHolder.servicesEscrowAmount.text =
            PaymentAmountFormatter.trailingZerosToDash(getEscrowCost(message))
        // The layout changes based on `isBuyer`
        setInOrder(paymentProposalViewHolder, isBuyer)

        // This runs last on every bind, so a recycled holder gets its button visibility set again
        // for the current message and side.
        setupActions(paymentProposalViewHolder, message, isBuyer)
    }

    private fun setupActions(
        viewHolder: PaymentProposalViewHolder,
        message: Message,
        isBuyer: Boolean
    ) {
        if (isBuyer) {
            setupActionsBuyer(viewHolder)
        } else {
            setupActionsSeller(viewHolder, message)
        }
    }

    private fun setupActionsBuyer(viewHolder: PaymentProposalViewHolder) {
        viewHolder.apply {
            primaryActionView.visibility = GONE
            secondaryActionView.visibility = GONE
        }
    }

    private fun setupActionsSeller(viewHolder: PaymentProposalViewHolder, message: Message) {
        // The proposal is read once at bind time and captured by both click lambdas, so a click
        // acts on the proposal of the message bound here.
        val paymentProposal = message.attachment.paymentProposal
        viewHolder.apply {
            primaryActionView.run {
                visibility = VISIBLE
                text = activity.getString(R.string.accept)
                setOnClickListener {
                    paymentAnalyticsHelper.trackEvent(P2PPaymentProposalAccepted.name)
                    val conversationId = conversation.id
                    // Accept goes through startSubmitPaymentRequestCommand, while edit below
                    // builds an identical request type but calls startPaymentRequestCommand. The
                    // two buttons differ only in the analytics event and the view-model command.
                    conversationViewModel.startSubmitPaymentRequestCommand(getMessageActionPaymentRequestType(conversationId, paymentProposal))
                }
            }
            secondaryActionView.run {
                visibility = VISIBLE
                text = activity.getString(R.string.edit)
                setOnClickListener {
                    paymentAnalyticsHelper.trackEvent(P2PPaymentProposalEditBySeller.name)
                    val conversationId = conversation.id
                    conversationViewModel.startPaymentRequestCommand(getMessageActionPaymentRequestType(conversationId, paymentProposal))
                }
            }
        }
    }

    /**
     * Binds with isBuyer = true: buyer labels, no action buttons, and the services panel on top.
     */
    fun setPaymentProposalForBuyer(
        paymentProposalViewHolder: PaymentProposalViewHolder,
        message: Message
    ) {
        setPaymentProposal(paymentProposalViewHolder, message, true)
    }

    /**
     * Binds with isBuyer = false: seller labels, accept and edit buttons, and the shipping panel
     * on top.
     */
    fun setPaymentProposalForSeller(
        paymentProposalViewHolder: PaymentProposalViewHolder,
        message: Message
    ) {
        setPaymentProposal(paymentProposalViewHolder, message, false)
    }
}
