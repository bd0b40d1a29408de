/*
 * Fills a payment proposal card for one chat message, seen from either the buyer's or the seller's
 * side. The two public entry points only fix the side flag and hand it to setPaymentProposal. That
 * method sets the main amount from the injected DisplayAmountCalculator, then the header, the
 * amount labels, the other participant's amount and the per-service rows, and it sets up the
 * action button last. The side flag picks one view of each paired set, and every bind writes both
 * views of a pair, so a holder last bound for the other side is fully reset. Only the seller gets
 * a clickable action, which logs an analytics event and asks the ConversationViewModel to start a
 * payment request for this conversation.
 */
package nl.brisabex.android.chat.payment.proposal

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.ui.ext.showIf
import com.evtetec.android.core.ui.ext.visible
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.core.designsystem.utils.ResourcesProvider
import com.evtetec.core.designsystem.utils.ResourcesProviderImpl
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.payment.DisplayAmountCalculator
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper.PaymentProposalAction
import nl.brisabex.android.chat.payment.request.PaymentRequestType
import nl.brisabex.android.chat.views.PaymentProposalViewHolder
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.uielements.textAndShow

/**
 * This class holds all logic regarding the P2P payment request message.
 */
class PaymentProposalViewHelper(
    private val activity: FragmentActivity,
    private val conversation: Conversation,
    private val conversationViewModel: ConversationViewModel,
    private val paymentAnalyticsHelper: PaymentAnalyticsHelper,
    private val displayAmountCalculator: DisplayAmountCalculator = PaymentProposalDisplayAmountCalculatorImpl(),
    private val resourcesProvider: ResourcesProvider = ResourcesProviderImpl(activity),
) {

    /**
     * Header colour and title depend only on the side: the buyer gets the light background and the
     * offered title, and the seller gets the active background and the received title.
     */
    private fun setCardHeader(viewHolder: PaymentProposalViewHolder, isBuyer: Boolean) {
        viewHolder.paymentProposalHeader.setBackgroundColor(
            resourcesProvider.getColor(
                if (isBuyer) R.color.backgroundLight else R.color.backgroundActive,
            ),
        )
        viewHolder.paymentProposalHeaderTitle.setText(
            if (isBuyer) R.string.BuyerProtection_paymentCard_offered_title else R.string.chatListPaymentReceived,
        )
    }

    private fun setPaymentAmountLabels(viewHolder: PaymentProposalViewHolder, isBuyer: Boolean) {
        viewHolder.paymentAmountLabel.setText(
            if (isBuyer) R.string.paymentAmountLabelBuyer else R.string.paymentAmountLabelSeller,
        )
    }

    /**
     * @param isBuyer When true, the card is shown from the buyer's side, otherwise from the seller's side
     */
    private fun setPaymentProposal(messageHolder: PaymentProposalViewHolder, message: Message, isBuyer: Boolean) {
        // The headline amount is the one this side sees; how it is worked out for each side is
        // left to the calculator.
        val displayAmount = displayAmountCalculator.getDisplayAmount(message, isBuyer)

        messageHolder.paymentAmount.text = PriceUtils.centsToEuroString(displayAmount)
        setCardHeader(messageHolder, isBuyer)

        val shipping = isShipping(message)
        val escrow = isEscrow(message)
        val buyerProtection = isBuyerProtection(message)

        setPaymentAmountLabels(messageHolder, isBuyer)
        // Exactly one of these two rows is visible: the buyer is shown what the seller gets, and
        // the seller is shown what the buyer pays.
        messageHolder.paymentAmountSellerGets.visibility = if (isBuyer) VISIBLE else GONE
        messageHolder.paymentAmountBuyerPays.visibility = if (!isBuyer) VISIBLE else GONE

        // The `when` on the side flag targets the amount view inside the row made visible just
        // above, so the other participant's amount always lands in the shown row.
        when (isBuyer) {
            true -> messageHolder.paymentAmountSellerGetsAmount
            false -> messageHolder.paymentAmountBuyerPaysAmount
        }.textAndShow(
            text = PriceUtils.centsToEuroString(
                displayAmountCalculator.getDisplayAmountForOtherParticipant(message, isBuyer),
            ),
        )

        with(messageHolder) {
            // Each service row is only shown when its flag is set, but its amount text is written
            // either way, so a hidden row still holds current values.
            servicesShipping.showIf(shipping)
            // When there is no shipping service, or it yields no label, the generic shipping-cost
            // string is used instead.
            servicesShippingLabel.text = getShippingService(message)?.label ?: activity.getString(R.string.shippingCost)
            servicesShippingAmount.text = PriceUtils.centsToEuroString(getShippingCost(message))
            servicesEscrow.showIf(escrow)
            servicesEscrowAmount.text = PriceUtils.centsToEuroString(getEscrowCost(message))
            servicesBuyerProtection.showIf(buyerProtection)
            servicesBuyerProtectionAmount.text = PriceUtils.centsToEuroString(getBuyerProtectionCost(message))

            // The service-cost row is shown on every bind, whatever the side or the selected
            // services.
            servicesServiceCost.visible()
            servicesServiceCostAmount.text = PriceUtils.centsToEuroString(getBuyerServiceCost(message))
        }

        // Actions are set up after all amounts and rows are filled.
        setupActions(messageHolder, message, isBuyer)
    }

    private fun setupActions(viewHolder: PaymentProposalViewHolder, message: Message, isBuyer: Boolean) {
        if (isBuyer) setupActionsBuyer(viewHolder) else setupActionsSeller(viewHolder, message)
    }

    private fun setupActionsBuyer(viewHolder: PaymentProposalViewHolder) {
        // The buyer has no action, and GONE also hides a button left from an earlier seller bind.
        viewHolder.primaryActionView.visibility = GONE
    }

    private fun setupActionsSeller(viewHolder: PaymentProposalViewHolder, message: Message) {
        // The proposal is read at bind time, and the click listener captures it, so the edit
        // request always refers to this message's proposal.
        val paymentProposal = message.attachment.paymentProposal
        viewHolder.primaryActionView.apply {
            visibility = VISIBLE
            text = activity.getString(R.string.BuyerProtection_paymentCard_buttonCheckPaymentRequest_label)
            // The listener is replaced on every seller bind, so a reused holder never keeps
            // another message's proposal.
            setOnClickListener {
                paymentAnalyticsHelper.trackEvent(PaymentProposalAction.P2PPaymentProposalEditBySeller.name)
                conversationViewModel.startPaymentRequestCommand(
                    PaymentRequestType.getMessageActionPaymentRequestType(conversation.id, paymentProposal),
                )
            }
        }
    }

    fun setPaymentProposalForBuyer(messageHolder: PaymentProposalViewHolder, message: Message) {
        setPaymentProposal(messageHolder, message, isBuyer = true)
    }

    fun setPaymentProposalForSeller(messageHolder: PaymentProposalViewHolder, message: Message) {
        setPaymentProposal(messageHolder, message, isBuyer = false)
    }
}
