/*
 * Shows a growing list of feed items, each row inflated from one layout and bound by
 * ListingViewHolder. Rows report clicks back by position, and onClick turns that position into an
 * item for the supplied listener. The list survives recreation by being wrapped in Listings and
 * written to a Bundle, then read back in onRestoreInstanceState.
 */
package com.evtetec.android.feature.groups.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.FeedItem
import nl.brisabex.android.features.feeds.FeedItemViewHolder

class ListingAdapter(private val feedItemClickListener: FeedItemClickListener) :
    RecyclerView.Adapter<ListingViewHolder>(), FeedItemViewHolder.AdapterItemClickListener {

    private var items = listOf<FeedItem>()

    /**
     * Appends rather than replaces, so 20 held items plus 10 new gives 30. An empty list is
     * ignored and causes no redraw.
     */
    fun update(additionalItems: List<FeedItem>) {
        if (additionalItems.isNotEmpty()) {
            items += additionalItems
            notifyDataSetChanged()
        }
    }

    /**
     * The position indexes the current items, so it must come from a row this adapter bound.
     * itemViewType is ignored.
     */
    override fun onClick(position: Int, itemViewType: Int, view: View) {
        feedItemClickListener.onFeedItemClick(items[position], view)
    }

    override fun onBindViewHolder(holder: ListingViewHolder, position: Int) {
        holder.bindData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.listing_vertical_minimal_one_line,
            parent,
            false
        )
        return ListingViewHolder(view, this)
    }

    /**
     * Nothing changes if the key is missing or holds something other than Listings.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        (savedInstanceState.getSerializable(KEY_LISTINGS) as? Listings)?.items?.let {
            items = it
            notifyDataSetChanged()
        }
    }

    fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putSerializable(KEY_LISTINGS, getListings())
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getListings() = Listings(items)

    companion object {
        private const val KEY_LISTINGS = "ADAPTER_LISTINGS"
    }

    interface FeedItemClickListener {
        fun onFeedItemClick(feedItem: FeedItem, view: View?)
    }
}
