/*
 * Specializes the header list adapter for months. The data list holds BaseItem entries, and
 * isItemViewType marks which of them are MonthItems. createItemViewHolder inflates item_month into
 * a MonthViewHolder for those entries, and the click listener is handed to the base class.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import android.view.LayoutInflater
import android.view.ViewGroup
import nl.brisabex.android.features.sellerPayments.overview.view.BaseHeaderListAdapter
import nl.brisabex.android.features.sellerPayments.overview.view.BaseSimpleHeaderListAdapter
import nl.brisabex.android.features.sellerpayments.R

/**
 * List adapter for the months.
 */
internal class MonthsListAdapter(
    data: List<BaseHeaderListAdapter.BaseItem>,
    itemClickedListener: (MonthsWidget.ViewState.MonthItem) -> Unit
) : BaseSimpleHeaderListAdapter<MonthsWidget.ViewState.MonthItem, MonthViewHolder>(
    data,
    itemClickedListener
) {

    override fun isItemViewType(type: BaseHeaderListAdapter.BaseItem): Boolean {
        return type is MonthsWidget.ViewState.MonthItem
    }

    override fun createItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MonthViewHolder {
        // attachToRoot is false, so the inflated view is returned unattached and the parent adds
        // it itself.
        return MonthViewHolder(inflater.inflate(R.layout.item_month, parent, false))
    }
}
