/*
 * A ConstraintLayout that inflates its own layout and renders a ViewState: a list of header and
 * payment rows, plus an empty message, each shown or hidden by its own flag. Callers build the
 * ViewState and call show whenever the data changes; only the bound views are kept between calls.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.payments

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.features.sellerpayments.databinding.WidgetPaymentsBinding

class PaymentsWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetPaymentsBinding.bind(inflate(context, R.layout.widget_payments, this))

    /**
     * Each call installs a fresh layout manager and adapter, so the list is rebuilt from the given
     * items rather than updated in place.
     */
    fun show(viewState: ViewState) {
        with(binding.daysRecyclerView) {
            isVisible = viewState.showList
            layoutManager = LinearLayoutManager(context)
            adapter = PaymentsAdapter(viewState.items)
        }

        binding.emptyMessage.isVisible = viewState.showMessage
    }

    data class ViewState(
        val showList: Boolean,
        val items: ArrayList<BaseHeaderListAdapter.BaseItem>,
        val showMessage: Boolean
    ) {
        data class PaymentHeaderItem(val title: String, val description: String) : BaseHeaderListAdapter.BaseItem
        data class PaymentItem(val title: String, val subtitle: String?, val value: String) : BaseHeaderListAdapter.BaseItem
    }
}
