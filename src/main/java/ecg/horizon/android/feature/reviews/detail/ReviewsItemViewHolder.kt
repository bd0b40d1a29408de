/*
 * Keeps the views of one review row, taken once from its binding when the holder is made, so
 * binding a row needs no further lookups.
 */
package ecg.horizon.android.feature.reviews.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ecg.horizon.android.reviews.databinding.ReviewCharacteristicsBinding
import ecg.horizon.android.reviews.databinding.ReviewItemBinding
import ecg.horizon.android.reviews.databinding.SubmitRatingBarBinding

/**
 * One review row: reviewer, ad title, date, star score, text, the seller's response and the
 * characteristics picked.
 */
class ReviewsItemViewHolder(view: ReviewItemBinding) : ViewHolder(view.root) {
    val reviewerNameView: TextView = view.reviewerNameView
    val reviewSubjectView: TextView = view.reviewSubjectView
    val reviewPlaceDateView: TextView = view.reviewPlaceDateView
    /**
     * A nested binding, not a plain view: scoreView is the row's ratingBar layout, and
     * characteristicsView below is also a binding.
     */
    val scoreView: SubmitRatingBarBinding = view.ratingBar
    val reviewContentView: TextView = view.reviewContentView
    val reviewResponseView: TextView = view.reviewResponseView
    val characteristicsView: ReviewCharacteristicsBinding = view.characteristicsView
}
