/*
 * Shows a SimpleHeaderItem's header text in the row's label; the view binding is made once per
 * holder, and the click listener is ignored.
 */
package nl.brisabex.android.features.sellerPayments.overview.view

import android.view.View

import nl.brisabex.android.features.sellerpayments.databinding.ItemSimpleHeaderBinding

class HeaderViewHolder(itemView: View) : BaseHeaderListAdapter.BaseViewHolder<SimpleHeaderItem>(itemView) {
    private val binding: ItemSimpleHeaderBinding = ItemSimpleHeaderBinding.bind(itemView)
    override fun bind(item: SimpleHeaderItem, itemClickListener: ((SimpleHeaderItem) -> Unit)?) {
        binding.headerViewLabel.setText(item.header)
    }
}
