package nl.brisabex.android.payment.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the payment summary are the same order item when their ad is the same; their contents
 * are the same when the item and its selection are equal.
 */
class OrderDiffCallback : DiffUtil.ItemCallback<PaymentSummaryWidget.State.Item>() {

    override fun areItemsTheSame(oldItem: PaymentSummaryWidget.State.Item, newItem: PaymentSummaryWidget.State.Item): Boolean =
        oldItem.orderItem.adUrn == newItem.orderItem.adUrn

    override fun areContentsTheSame(oldItem: PaymentSummaryWidget.State.Item, newItem: PaymentSummaryWidget.State.Item): Boolean =
        oldItem == newItem
}
