/*
 * Feeds the day-grouped payments list. The mixed list of day headers and payment rows goes to the
 * shared header-list base adapter, and these overrides tell it how to recognise each kind and
 * which layout and view holder to build for it.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.payments

import android.view.LayoutInflater
import android.view.ViewGroup

import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.R

class PaymentsAdapter(
    data: List<BaseHeaderListAdapter.BaseItem>,
) : BaseHeaderListAdapter<
    PaymentsWidget.ViewState.PaymentHeaderItem,
    PaymentsHeaderViewHolder,
    PaymentsWidget.ViewState.PaymentItem,
    PaymentsItemViewHolder,
    >(
    data,
    null,
) {
    /**
     * Items are classified by runtime type alone, so an item of any other type matches neither
     * this check nor the payment check below.
     */
    override fun isHeaderViewType(type: BaseHeaderListAdapter.BaseItem): Boolean {
        return type is PaymentsWidget.ViewState.PaymentHeaderItem
    }

    override fun isItemViewType(type: BaseHeaderListAdapter.BaseItem): Boolean {
        return type is PaymentsWidget.ViewState.PaymentItem
    }

    override fun createHeaderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): PaymentsHeaderViewHolder {
        return PaymentsHeaderViewHolder(inflater.inflate(R.layout.item_payments_header, parent, false))
    }

    override fun createItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): PaymentsItemViewHolder {
        return PaymentsItemViewHolder(inflater.inflate(R.layout.item_payment, parent, false))
    }
}
