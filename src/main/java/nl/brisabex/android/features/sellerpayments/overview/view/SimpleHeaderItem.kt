/*
 * Header element whose text HeaderViewHolder shows.
 */
package nl.brisabex.android.features.sellerPayments.overview.view

data class SimpleHeaderItem(val header: String) : BaseHeaderListAdapter.BaseItem
