/*
 * Binds one listing row by handing the inherited FeedItemViewHolder the row's image, title and
 * price views, looked up by id. Each stays null if the layout has no view with that id.
 */
package com.evtetec.android.feature.groups.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import nl.brisabex.android.R
import nl.brisabex.android.features.feeds.FeedItemViewHolder

class ListingViewHolder(
    itemView: View,
    listener: FeedItemViewHolder.AdapterItemClickListener?,
) : FeedItemViewHolder(itemView, listener) {

    override val image: ImageView? = itemView.findViewById(R.id.preview_image)
    override val title: TextView? = itemView.findViewById(R.id.listingTitle)
    override val price: TextView? = itemView.findViewById(R.id.listingPrice)
}
