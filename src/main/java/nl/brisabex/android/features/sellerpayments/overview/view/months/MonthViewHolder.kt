/*
 * Binds one month item into the hub view by setting its title and total. When a click listener is
 * given, it is wired so that a click reports this same item back.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import android.view.View
import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.databinding.ItemMonthBinding

/**
 * ViewHolder for a month item.
 */
class MonthViewHolder(itemView: View) : BaseHeaderListAdapter.BaseViewHolder<MonthsWidget.ViewState.MonthItem>(itemView) {

    private val binding = ItemMonthBinding.bind(itemView)

    override fun bind(
        item: MonthsWidget.ViewState.MonthItem,
        itemClickListener: ((MonthsWidget.ViewState.MonthItem) -> Unit)?
    ) {
        binding.hub.setTitle(item.title)

        binding.hub.setText(item.total)

        // With a null listener, setOnClickListener is not called at all.
        itemClickListener?.let { listener ->
            binding.hub.setOnClickListener {
                listener(item)
            }
        }
    }
}
