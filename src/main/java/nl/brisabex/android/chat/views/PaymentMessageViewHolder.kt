/*
 * Holds direct references to the views of one payment message row in a chat list, so that binding
 * code can set them without repeated lookups. Each reference is resolved once, when the holder is
 * created, and most are reached by walking the nested bindings of the card view's sections:
 * status, amount and cost breakdown, action, overview link and provider layout. The RecyclerView
 * reuses one holder for many messages, so any text or visibility set on these views stays until a
 * later bind changes it.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.databinding.PaymentMessageBinding

/**
 * The binding is only a constructor parameter and is not stored; its root becomes itemView.
 */
class PaymentMessageViewHolder(binding: PaymentMessageBinding) : RecyclerView.ViewHolder(binding.root) {
    val paymentStatusLayout: View = binding.paymentMessageCardView.paymentStatusLayout.paymentStatusLayout
    val paymentOptionMenuIcon: ImageView = binding.paymentMessageCardView.paymentStatusLayout.paymentOptionMenuIcon
    val paymentStatusMessage: TextView = binding.paymentMessageCardView.paymentStatusLayout.paymentStatusMessage
    val paymentAmount: TextView = binding.paymentMessageCardView.paymentAmountLayout.paymentAmount
    val paymentAmountLabel: TextView = binding.paymentMessageCardView.paymentAmountLayout.paymentAmountLabel
    val shippingLabelInfo: LinearLayout = binding.paymentMessageCardView.paymentAmountLayout.shippingLabelInfo
    val shippingLabelInfoText: TextView = binding.paymentMessageCardView.paymentAmountLayout.shippingLabelInfoText
    val shippingLabelInfoIcon: ImageView = binding.paymentMessageCardView.paymentAmountLayout.shippingLabelInfoIcon
    val other: View = binding.paymentMessageCardView.paymentAmountLayout.paymentAmountOther
    /**
     * Unlike the other fields, this one is found by id in the whole item view tree rather than
     * through the binding, so the first matching view in that tree is used. If no view has this
     * id, construction fails with a null-pointer exception because the property is non-null.
     */
    val buyerProtectionOffered: TextView = itemView.findViewById(R.id.buyerProtectionOffered)
    val otherTotalLabel: TextView = binding.paymentMessageCardView.paymentAmountLayout.otherTotalLabel
    val otherTotalAmount: TextView = binding.paymentMessageCardView.paymentAmountLayout.otherTotalAmount
    val explanationComponents: ConstraintLayout =
        binding.paymentMessageCardView.paymentAmountLayout.paymentAmountExplanationComponents
    /**
     * In the cost breakdown, row containers are typed as plain View, which is enough to toggle a
     * whole row's visibility, while their label and amount children are TextViews for setting
     * text.
     */
    val services: View =
        binding.paymentMessageCardView.paymentAmountLayout.paymentAmountServices
    val servicesShipping: View =
        binding.paymentMessageCardView.paymentAmountLayout.servicesShipping
    val servicesShippingIcon: ImageView =
        binding.paymentMessageCardView.paymentAmountLayout.servicesShippingIcon
    val servicesShippingLabel: TextView =
        binding.paymentMessageCardView.paymentAmountLayout.servicesShippingLabel
    val servicesShippingAmount: TextView =
        binding.paymentMessageCardView.paymentAmountLayout.servicesShippingAmount
    val servicesEscrow: View =
        binding.paymentMessageCardView.paymentAmountLayout.servicesEscrow
    val servicesEscrowAmount: TextView =
        binding.paymentMessageCardView.paymentAmountLayout.servicesEscrowAmount
    val servicesServiceCosts: View =
        binding.paymentMessageCardView.paymentAmountLayout.servicesServiceCosts
    val servicesServiceCostsText: TextView =
        binding.paymentMessageCardView.paymentAmountLayout.servicesServiceCostsText
    val servicesServiceCostsAmount: TextView =
        binding.paymentMessageCardView.paymentAmountLayout.servicesServiceCostsAmount
    val serviceCostsSellerDivider: View =
        binding.paymentMessageCardView.paymentAmountLayout.serviceCostsSellerDivider
    val serviceCostsSellerText: TextView =
        binding.paymentMessageCardView.paymentAmountLayout.serviceCostsSellerText
    /**
     * Each included section exposes its root view, so the section can be hidden as a whole, along
     * with the text view inside it.
     */
    val paymentActionLayout: View = binding.paymentMessageCardView.paymentActionLayout.paymentActionLayout
    val paymentActionText: TextView = binding.paymentMessageCardView.paymentActionLayout.paymentActionText
    val gotoOverviewLayout: View = binding.paymentMessageCardView.gotoPaymentRequestOverview.gotoPaymentRequestOverview
    val gotoOverviewButton: TextView = binding.paymentMessageCardView.gotoPaymentRequestOverview.goToOverviewTextView
    /**
     * The timestamp and date header come from the top level of the binding, outside the payment
     * card view.
     */
    val chatMessageTimestamp: TextView = binding.chatMessageTimestamp.chatMessageTimestamp
    val chatDateTimeHeader: TextView = binding.chatDateTimeHeader.chatDateTimeHeader
    /**
     * The read indicator lives in the provider section of the card, not in the status section.
     */
    val paymentReadIndicator: ImageView = binding.paymentMessageCardView.transactionByProviderLayout.paymentReadIndicator
}
