/*
 * Fixes the header side of the adapter: any SimpleHeaderItem in the list is a header, shown by a
 * HeaderViewHolder over the item_simple_header layout. Subclasses then only classify and build
 * their item rows.
 */
package nl.brisabex.android.features.sellerPayments.overview.view

import android.view.LayoutInflater
import android.view.ViewGroup

import nl.brisabex.android.features.sellerpayments.R

/**
 * Extends [BaseHeaderListAdapter] with a basic [SimpleHeaderItem]
 *
 * I: Type of the Items
 * V: The ViewHolder type
 */
abstract class BaseSimpleHeaderListAdapter<I : BaseHeaderListAdapter.BaseItem, V : BaseHeaderListAdapter.BaseViewHolder<I>>(
    data: List<BaseHeaderListAdapter.BaseItem>,
    itemClickedListener: ((I) -> Unit)?
) : BaseHeaderListAdapter<SimpleHeaderItem, HeaderViewHolder, I, V>(data, itemClickedListener) {

    override fun isHeaderViewType(type: BaseHeaderListAdapter.BaseItem): Boolean {
        return type is SimpleHeaderItem
    }

    override fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while the
        // parent's layout params still apply.
        val view = inflater.inflate(R.layout.item_simple_header, parent, false)
        return HeaderViewHolder(view)
    }
}
