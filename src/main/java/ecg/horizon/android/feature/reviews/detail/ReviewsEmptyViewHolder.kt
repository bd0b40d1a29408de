/*
 * Holds the empty-state row's views: its explanation icon and text. ReviewsAdapter creates this
 * holder but binds nothing into it.
 */
package ecg.horizon.android.feature.reviews.detail

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ecg.horizon.android.reviews.databinding.ReviewDetailEmptyBinding

class ReviewsEmptyViewHolder(view: ReviewDetailEmptyBinding) : ViewHolder(view.root) {
    val reviewDetailEmptyExplanationIcon: ImageView = view.reviewDetailEmptyExplanationIcon
    val reviewDetailEmptyExplanationText: TextView = view.reviewDetailEmptyExplanationText
}
