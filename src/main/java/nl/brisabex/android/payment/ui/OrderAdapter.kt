/*
 * Shows payment summary items in a RecyclerView, diffing them with OrderDiffCallback and binding
 * each one through OrderViewHolder.
 */
package nl.brisabex.android.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.OrderItem

/**
 * An adapter for orders.
 */
class OrderAdapter : ListAdapter<PaymentSummaryWidget.State.Item, OrderViewHolder>(OrderDiffCallback()) {

    /**
     * These callbacks are read only when a holder is created, so set them before items are shown;
     * later assignments do not reach existing holders.
     */
    var onItemClick: (OrderItem) -> Unit = {}
    var onLongItemClick: (OrderItem) -> Unit = {}

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_summary_order_item, parent, false)
        return OrderViewHolder(view, onItemClick, onLongItemClick)
    }
}
