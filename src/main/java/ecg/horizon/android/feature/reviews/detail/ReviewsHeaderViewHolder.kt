package ecg.horizon.android.feature.reviews.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ecg.horizon.android.reviews.databinding.ReviewListHeaderBinding
import ecg.horizon.android.reviews.databinding.SubmitRatingBarBinding

/**
 * The summary above the reviews: the user's name, the average score and the number of reviews.
 */
class ReviewsHeaderViewHolder(view: ReviewListHeaderBinding) : ViewHolder(view.root) {
    val userNameView: TextView = view.userNameView
    val summaryRatingView: SubmitRatingBarBinding = view.summaryRatingView
    val reviewSummaryCountView: TextView = view.reviewSummaryCountView
    val experienceView: TextView = view.experienceView
    val reviewListHeader: TextView = view.reviewListHeader
}
