/*
 * Fills one payment row with the mapper's preformatted strings: the product type as title, the ad
 * title as subtitle and the euro amount as value.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.payments

import android.view.View

import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.databinding.ItemPaymentBinding
import com.evtetec.core.designsystem.utils.textOrGone

class PaymentsItemViewHolder(itemView: View) : BaseHeaderListAdapter.BaseViewHolder<PaymentsWidget.ViewState.PaymentItem>(itemView) {

    private var binding = ItemPaymentBinding.bind(itemView)

    override fun bind(
        item: PaymentsWidget.ViewState.PaymentItem,
        itemClickListener: ((PaymentsWidget.ViewState.PaymentItem) -> Unit)?,
    ) {
        binding.title.text = item.title
        // The subtitle comes from the nullable ad title, so it goes through textOrGone rather than
        // a plain text assignment.
        binding.subtitle.textOrGone(item.subtitle)
        binding.value.text = item.value
    }
}
