/*
 * Shows the overall-score step of a review: it hides the characteristics views, shows the rating
 * bar and shows the question's comment only when it has text. Each rating change from the bar is
 * rounded to a whole number and passed to the view model as the overall rating. Whether the bar
 * animates comes from the hosting activity's intent, falling back to a shared default.
 */
package com.evtetec.android.feature.reviews.submit

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.evtetec.android.core.designsystem.view.HzRatingBar
import com.evtetec.android.feature.reviews.model.ReviewQuestion
import kotlin.math.roundToInt

class ReviewScoreFragment : ReviewQuestionFragment(), HzRatingBar.RatingChangeListener {
    companion object {
        const val IS_RATING_ANIMATION_ENABLED = "isRatingAnimationEnabled"

        fun newInstance(reviewQuestion: ReviewQuestion): ReviewScoreFragment = ReviewScoreFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ReviewQuestion", reviewQuestion)
            }
        }

        /**
         * Mutable and shared by every instance, so changing it affects all later fragments whose
         * intent lacks the extra.
         */
        var isRatingAnimationEnabledDefaultValue = true
    }

    override fun initViews(
        reviewQuestion: ReviewQuestion,
        savedInstanceState: Bundle?,
    ) {
        with(reviewQuestion.comment) comment@{
            with(binding.reviewCharacteristicsExplanationView) {
                isVisible = false
            }

            with(binding.reviewScoreExplanationView) {
                // Hidden for a null or empty comment.
                isVisible = !this@comment.isNullOrEmpty()
                text = this@comment
            }

            with(binding.overallScoreView) {
                isVisible = true
            }

            with(binding.characteristicsView) {
                root.isVisible = false
            }
        }
    }

    override fun onRatingChanged(rating: Float) {
        // roundToInt rounds ties upward, so 3.5 gives 4 and 2.4 gives 2.
        viewModel.setOverallRating(rating.roundToInt())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the shared default when there is no activity or no extra.
        val isAnimationEnabled = activity?.intent
            ?.getBooleanExtra(IS_RATING_ANIMATION_ENABLED, isRatingAnimationEnabledDefaultValue)
            ?: isRatingAnimationEnabledDefaultValue

        binding.overallScoreView.setListener(this)
        binding.overallScoreView.setAnimationEnabled(isAnimationEnabled)
    }
}
