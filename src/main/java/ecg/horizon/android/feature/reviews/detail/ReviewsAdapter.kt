/*
 * Drives a RecyclerView that shows a summary header followed by one row per review, or a single
 * empty-state row when there are no reviews. Position 0 is always the header or the empty row, so
 * review rows are offset by headerCount when looking them up. Each review row builds its own
 * characteristic-chip adapter, which reports expand and collapse clicks back through
 * onExpandCollapseChipClicked. That per-position state lives in expandedReviews: it is seeded from
 * the constructor and read back through getExpandedReviewPositions.
 */
package ecg.horizon.android.feature.reviews.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.evtetec.android.core.utils.HtmlCompat
import ecg.horizon.android.feature.reviews.RatingViewController
import ecg.horizon.android.feature.reviews.detail.ReviewDetailCharacteristicAdapter.ChipsExpandState
import ecg.horizon.android.feature.reviews.detail.ReviewDetailCharacteristicAdapter.ChipsExpandState.COLLAPSE
import ecg.horizon.android.feature.reviews.model.UserReview
import ecg.horizon.android.reviews.R
import ecg.horizon.android.reviews.databinding.ReviewDetailEmptyBinding
import ecg.horizon.android.reviews.databinding.ReviewItemBinding
import ecg.horizon.android.reviews.databinding.ReviewListHeaderBinding
import com.evtetec.android.core.datamodel.user.UserReviewSummary
import com.evtetec.android.core.utils.formatter.DateFormatter

class ReviewsAdapter(
    private val reviewSummary: UserReviewSummary,
    private val reviews: List<UserReview>,
    private val userName: String,
    private val context: Context,
    expandedReviewPositions: List<Int>
) : RecyclerView.Adapter<ViewHolder>(),
    ReviewCharacteristicsExpandListener {

    private val headerCount = 1
    /**
     * Keys are adapter positions, including the header offset, because setItemCharacteristicsView
     * passes the row position. A position with no entry reads as false.
     */
    private val expandedReviews = SparseBooleanArray().apply {
        expandedReviewPositions.forEach {
            put(it, true)
        }
    }

    /**
     * The header occupies position 0, so position 1 maps to reviews[0]. Calling this with position
     * 0 would index -1.
     */
    private fun getReviewAtPosition(position: Int) = reviews[position - headerCount]

    private fun getReviewPlacedDate(review: UserReview) =
        review.creationDate?.run(DateFormatter::getFormattedDateInDutch)

    private fun setItemAdTitleView(itemViewHolder: ReviewsItemViewHolder, review: UserReview) {
        itemViewHolder.reviewSubjectView.visibility = if (review.reviewSubject.isNullOrBlank()) {
            GONE
        } else {
            VISIBLE
        }
        itemViewHolder.reviewSubjectView.text = review.reviewSubject
    }

    private fun setItemCharacteristicsView(
        itemViewHolder: ReviewsItemViewHolder,
        review: UserReview,
        position: Int
    ) {
        // Only the characteristics of the first detail entry are shown; null or empty details
        // leave characteristics null, which hides the chip area.
        val characteristics = when (review.details.isNullOrEmpty()) {
            true -> null
            false -> review.details!![0].characteristics
        }
        val isVisible = !characteristics.isNullOrEmpty()
        itemViewHolder.characteristicsView.root.visibility = if (isVisible) {
            VISIBLE
        } else {
            GONE
        }

        // A hidden chip area gets no new adapter, so a recycled holder keeps whatever adapter it
        // had before, out of sight.
        if (!isVisible) return

        // A fresh chip adapter is created on every bind, seeded with this position's expanded
        // flag, which defaults to false.
        val characteristicsAdapter = ReviewDetailCharacteristicAdapter(
            characteristics!!,
            position,
            this,
            expandedReviews[position]
        )

        itemViewHolder.characteristicsView.reviewsCharacteristicsView.run {
            // A wrapping row flexbox lets the chips flow onto as many lines as they need,
            // left-aligned.
            layoutManager = FlexboxLayoutManager(this@ReviewsAdapter.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = characteristicsAdapter
        }
    }

    private fun setItemContentView(itemViewHolder: ReviewsItemViewHolder, review: UserReview) {
        when (review.reviewContent.isNullOrBlank()) {
            true -> itemViewHolder.reviewContentView.visibility = GONE

            false -> {
                itemViewHolder.reviewContentView.visibility = VISIBLE
                itemViewHolder.reviewContentView.text = HtmlCompat.fromHtml(review.reviewContent!!)
            }
        }
    }

    private fun setItemDateView(itemViewHolder: ReviewsItemViewHolder, review: UserReview) {
        val reviewPlaceDate = getReviewPlacedDate(review)
        itemViewHolder.reviewPlaceDateView.visibility = if (reviewPlaceDate.isNullOrBlank()) {
            GONE
        } else {
            VISIBLE
        }
        itemViewHolder.reviewPlaceDateView.text = reviewPlaceDate
    }

    private fun setItemResponseView(itemViewHolder: ReviewsItemViewHolder, review: UserReview) {
        itemViewHolder.reviewResponseView.visibility = if (review.reviewResponse.isNullOrBlank()) {
            GONE
        } else {
            VISIBLE
        }
        itemViewHolder.reviewResponseView.text = review.reviewResponse
    }

    private fun setItemReviewerNameView(itemViewHolder: ReviewsItemViewHolder, review: UserReview) {
        itemViewHolder.reviewerNameView.visibility = if (review.reviewerName.isNullOrBlank()) {
            GONE
        } else {
            VISIBLE
        }
        itemViewHolder.reviewerNameView.text = review.reviewerName
    }

    private fun setItemScoreView(itemViewHolder: ReviewsItemViewHolder, review: UserReview) {
        // A score of zero or below counts as "no score" and hides the rating view entirely.
        itemViewHolder.scoreView.root.visibility = if (review.score > 0f) {
            VISIBLE
        } else {
            GONE
        }
        if (review.score > 0f) {
            RatingViewController(itemViewHolder.scoreView).run {
                setImmutableRating(review.score)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setReviewHeader(headerViewHolder: ReviewsHeaderViewHolder) {
        // Both checks are required: an average of 4.2 with 0 reviews, or 5 reviews with an average
        // of 0, hides the rating and the count.
        val hasAverage = reviewSummary.averageScore > 0f && reviewSummary.numberOfReviews > 0

        headerViewHolder.summaryRatingView.root.visibility = if (hasAverage) {
            VISIBLE
        } else {
            GONE
        }
        if (hasAverage) {
            RatingViewController(headerViewHolder.summaryRatingView).run {
                setImmutableRating(reviewSummary.averageScore.toDouble())
            }
        }
        headerViewHolder.reviewSummaryCountView.visibility = if (hasAverage) VISIBLE else GONE
        // The count text is set even when the view is hidden, so it is already correct if the view
        // is later shown.
        headerViewHolder.reviewSummaryCountView.text =
            reviewSummary.numberOfReviews.toString()

        // The plural form is picked from the review count, truncated to Int.
        headerViewHolder.experienceView.text = context.resources.getQuantityText(
            R.plurals.experiences,
            reviewSummary.numberOfReviews.toInt()
        )
        headerViewHolder.userNameView.text = userName

        headerViewHolder.reviewListHeader.text = context.getString(
            R.string.experienceListHeader,
            reviewSummary.numberOfReviews.toString()
        )
    }

    private fun setReviewItem(itemViewHolder: ReviewsItemViewHolder, position: Int) {
        val review = getReviewAtPosition(position)
        setItemReviewerNameView(itemViewHolder, review)
        setItemAdTitleView(itemViewHolder, review)
        setItemDateView(itemViewHolder, review)
        setItemScoreView(itemViewHolder, review)
        setItemContentView(itemViewHolder, review)
        setItemResponseView(itemViewHolder, review)
        setItemCharacteristicsView(itemViewHolder, review, position)
    }

    /**
     * Only keys whose stored value is true are returned. Positions that were toggled to false stay
     * in the array but are skipped here.
     */
    fun getExpandedReviewPositions(): List<Int> {
        val expandedPositions = mutableListOf<Int>()
        for (i in 0 until expandedReviews.size()) {
            val key = expandedReviews.keyAt(i)
            if (expandedReviews[key]) {
                expandedPositions.add(key)
            }
        }
        return expandedPositions
    }

    /**
     * With 0 reviews there is one empty-state row; with 3 reviews there are 4 rows, the header
     * plus the 3 items.
     */
    override fun getItemCount() = if (reviews.isEmpty()) 1 else reviews.size + headerCount

    override fun getItemViewType(position: Int) =
        if (position == 0) {
            // Position 0 switches between the empty and header types based on whether the review
            // list is empty, so these two never appear together.
            if (reviews.isEmpty()) REVIEW_EMPTY else REVIEW_HEADER
        } else {
            REVIEW_ITEM
        }

    /**
     * The empty-state row needs no binding, so any type other than header and item falls through
     * to Unit.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = when (holder.itemViewType) {
        REVIEW_HEADER -> setReviewHeader(holder as ReviewsHeaderViewHolder)
        REVIEW_ITEM -> setReviewItem(holder as ReviewsItemViewHolder, position)
        else -> Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than header and empty, including REVIEW_ITEM, is inflated as a review
        // item row.
        return when (viewType) {
            REVIEW_HEADER ->
                ReviewsHeaderViewHolder(
                    view = ReviewListHeaderBinding.inflate(inflater, parent, false)
                )

            REVIEW_EMPTY ->
                ReviewsEmptyViewHolder(
                    view = ReviewDetailEmptyBinding.inflate(inflater, parent, false)
                )

            else -> ReviewsItemViewHolder(
                view = ReviewItemBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun onExpandCollapseChipClicked(
        position: Int,
        chipsExpandState: ChipsExpandState
    ) {
        // The entry is overwritten rather than removed: a reported COLLAPSE state stores true, and
        // any other state stores false.
        expandedReviews.put(position, chipsExpandState == COLLAPSE)
    }

    private companion object {
        /**
         * These are view-type ids used only within this adapter; they only need to be distinct
         * from each other.
         */
        const val REVIEW_HEADER = 1
        const val REVIEW_ITEM = 2
        const val REVIEW_EMPTY = 3
    }
}
