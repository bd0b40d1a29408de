/*
 * Adapter showing one row per review plus a trailing footer row. getItemViewType marks the
 * position after the last review as FOOTER_VIEW, and onCreateViewHolder inflates the footer layout
 * for it. onBindViewHolder fills only review rows.
 */
package nl.brisabex.android.activity.seller

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.reviews.model.dto.SellerReview
import nl.brisabex.android.utils.toVisibility

class SellerReviewsAdapter(val reviews: List<SellerReview>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The last position holds the footer
    override fun getItemViewType(position: Int): Int =
        if (position == reviews.size) FOOTER_VIEW else super.getItemViewType(position)

    /**
     * The extra row is the footer, so an empty list still shows one row: the footer.
     */
    override fun getItemCount() = reviews.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer's holder is an anonymous ViewHolder, so this check skips binding it.
        if (holder is ReviewsViewHolder) {
            val review = reviews[position]
            holder.author.text = review.author
            holder.location.text = review.location
            holder.date.text = review.placeDate
            holder.stars.rating = review.stars
            holder.text.text = review.text
            holder.visitReason.text = review.reason
            // Throws if reason is null. An empty reason hides both the reason text and its header.
            holder.visitReason.visibility = (review.reason!!.isNotEmpty()).toVisibility()
            holder.visitReasonHeader.visibility = (review.reason!!.isNotEmpty()).toVisibility()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            FOOTER_VIEW ->
                object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.seller_review_footer, parent, false)) {}
            else ->
                ReviewsViewHolder(layoutInflater.inflate(R.layout.seller_review_item, parent, false))
        }
    }

    companion object {
        /**
         * Must differ from the 0 that RecyclerView's default getItemViewType returns for review
         * rows.
         */
        private const val FOOTER_VIEW = 1
    }
}
