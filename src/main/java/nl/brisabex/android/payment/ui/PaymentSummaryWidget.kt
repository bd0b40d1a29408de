/*
 * Shows an order summary as a vertical layout holding a list of order items and a feedback
 * notification. Click handlers passed in are stored on the list adapter. setSummary pushes a State
 * into the view: its items go to the adapter, and its optional message sets the notification's
 * visibility and text.
 */
package nl.brisabex.android.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.core.ui.view.helper.addHorizonDividerDecoration
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.OrderItem
import nl.brisabex.android.databinding.PaymentSummaryWidgetBinding

class PaymentSummaryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    data class State(
        val items: List<Item>,
        val runningSubscriptionMessage: String?,
    ) {
        data class Item(
            val orderItem: OrderItem,
            val selected: Boolean,
        )
    }

    /**
     * Passing this widget as the parent attaches the inflated views directly as its children.
     */
    private val binding = PaymentSummaryWidgetBinding.inflate(LayoutInflater.from(context), this)
    private val feedbackNotificationView by lazy {
        binding.orderFeedbackNotificationView
    }
    private val recyclerView by lazy {
        binding.orderRecyclerView
    }
    private val adapter: OrderAdapter by lazy {
        OrderAdapter()
    }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.t1Background03)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside with(recyclerView) a bare adapter would
            // name the RecyclerView's own property.
            adapter = this@PaymentSummaryWidget.adapter
            addHorizonDividerDecoration()
        }
    }

    fun setOnItemClick(onItemClick: (OrderItem) -> Unit) {
        adapter.onItemClick = onItemClick
    }

    fun setOnLongItemClick(onLongItemClick: (OrderItem) -> Unit) {
        adapter.onLongItemClick = onLongItemClick
    }

    fun setSummary(state: State) {
        adapter.submitList(state.items)
        // A null message and an empty message both hide the notification.
        feedbackNotificationView.visibility = if (state.runningSubscriptionMessage.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        feedbackNotificationView.setDescription(state.runningSubscriptionMessage)
    }
}
