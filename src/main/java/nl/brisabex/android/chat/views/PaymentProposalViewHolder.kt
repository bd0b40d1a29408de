/*
 * Holds the views of a payment proposal card so the adapter can fill them without looking each one
 * up again. Every view comes from the PaymentProposalBinding passed in. The timestamp and the date
 * header live in included layouts, so they are read through nested bindings.
 */
package nl.brisabex.android.chat.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.databinding.PaymentProposalBinding

/**
 * A payment proposal card: the amount for this side, the amount for the other participant, the
 * service rows and the seller's action.
 */
class PaymentProposalViewHolder(binding: PaymentProposalBinding) : RecyclerView.ViewHolder(binding.root) {
    val paymentProposalHeader: View = binding.paymentProposalHeader
    val paymentProposalHeaderTitle: TextView = binding.paymentProposalHeaderTitle
    val paymentAmount: TextView = binding.paymentAmount
    val paymentAmountLabel: TextView = binding.paymentAmountLabel
    /**
     * Each amount row pairs a container View with the TextView that holds its amount; the
     * buyer-pays and seller-gets rows follow the same pattern.
     */
    val paymentAmountSellerGets: View = binding.paymentAmountSellerGets
    val paymentAmountSellerGetsAmount: TextView = binding.paymentAmountSellerGetsAmount
    val paymentAmountBuyerPays: View = binding.paymentAmountBuyerPays
    val paymentAmountBuyerPaysAmount: TextView = binding.paymentAmountBuyerPaysAmount
    val servicesShipping: View = binding.servicesShipping
    val servicesShippingLabel: TextView = binding.servicesShippingLabel
    val servicesShippingAmount: TextView = binding.servicesShippingAmount
    val servicesEscrow: View = binding.servicesEscrow
    val servicesEscrowAmount: TextView = binding.servicesEscrowAmount
    val servicesBuyerProtection: View = binding.servicesBuyerProtection
    val servicesBuyerProtectionAmount: TextView = binding.servicesBuyerProtectionAmount
    val servicesServiceCost: View = binding.servicesServiceCost
    val servicesServiceCostAmount: TextView = binding.servicesServiceCostAmount
    val primaryActionView: TextView = binding.primaryActionView
    /**
     * The timestamp and the date header are reached through the binding of their included layout,
     * whose view field has the same name as the include.
     */
    val chatMessageTimestamp: TextView = binding.chatMessageTimestamp.chatMessageTimestamp
    val chatDateTimeHeader: TextView = binding.chatDateTimeHeader.chatDateTimeHeader
}
