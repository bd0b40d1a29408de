/*
 * Fills one day header row with strings the payments UI mapper has already built: the formatted
 * day goes into the date view and the count-and-total summary into the total value view. The click
 * listener is not used.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.payments

import android.view.View

import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.databinding.ItemPaymentsHeaderBinding

class PaymentsHeaderViewHolder(itemView: View) : BaseHeaderListAdapter.BaseViewHolder<PaymentsWidget.ViewState.PaymentHeaderItem>(itemView) {

    private var binding = ItemPaymentsHeaderBinding.bind(itemView)

    override fun bind(
        item: PaymentsWidget.ViewState.PaymentHeaderItem,
        itemClickListener: ((PaymentsWidget.ViewState.PaymentHeaderItem) -> Unit)?,
    ) {
        binding.date.text = item.title
        binding.totalValue.text = item.description
    }
}
