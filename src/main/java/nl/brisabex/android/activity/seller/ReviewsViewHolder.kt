/*
 * Holds the views of one review row in a RecyclerView list. Each view is looked up once at
 * construction so that binding code can set it directly.
 */
package nl.brisabex.android.activity.seller

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R

class ReviewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These properties are non-null, so an id missing from the inflated row layout throws at
     * construction rather than later.
     */
    val author: TextView = itemView.findViewById(R.id.sellerReviewAuthor)
    val location: TextView = itemView.findViewById(R.id.sellerReviewLocation)
    val date: TextView = itemView.findViewById(R.id.sellerReviewDate)
    val stars: RatingBar = itemView.findViewById(R.id.sellerReviewStars)
    val text: TextView = itemView.findViewById(R.id.sellerReviewText)
    val visitReason: TextView = itemView.findViewById(R.id.sellerReviewVisitReason)
    val visitReasonHeader: TextView = itemView.findViewById(R.id.visitReasonHeader)
}
