/*
 * Question page for the overall score. It shows the score explanation and hides the
 * characteristics parts. It builds a RatingViewController on the overall score view, starting from
 * any rating saved before recreation, and forwards each rating change to the shared view model.
 */
package ecg.horizon.android.feature.reviews.submit

import android.os.Bundle
import android.view.View
import ecg.horizon.android.feature.reviews.RatingViewController
import ecg.horizon.android.feature.reviews.model.ReviewQuestion

internal class ReviewScoreFragment : ReviewQuestionFragment(), RatingViewController.OnRatingBarChangeListener {
    /**
     * Created in onViewCreated; onSaveInstanceState reads it, so it relies on the view having been
     * created first.
     */
    private lateinit var ratingViewController: RatingViewController

    override fun initViews(reviewQuestion: ReviewQuestion, savedInstanceState: Bundle?) {
        val explanationText = reviewQuestion.comment
        binding.reviewCharacteristicsExplanationView.visibility = View.GONE
        binding.reviewScoreExplanationView.run {
            visibility = if (explanationText.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = explanationText
        }
        binding.overallScoreView.root.visibility = View.VISIBLE
        binding.characteristicsView.root.visibility = View.GONE
    }

    override fun onRatingChanged(rating: Int) {
        viewModel.setOverallRating(rating)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The rating is stored rounded up, as the controller's ceil value.
        outState.putInt(RATING, ratingViewController.getCurrentRatingCeil())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh page starts at 0; a recreated page starts at the saved rating, also 0 if none
        // was saved.
        var rating = 0
        if (savedInstanceState != null) {
            rating = savedInstanceState.getInt(RATING, 0)
        }
        // Animation stays on unless the activity intent sets this extra to false, or when there is
        // no activity.
        val enableRatingAnimation = activity?.intent?.getBooleanExtra(IS_RATING_ANIMATION_ENABLED, true) ?: true
        // This fragment is passed as the listener, so rating changes reach onRatingChanged.
        ratingViewController = RatingViewController(binding.overallScoreView, rating, true, enableRatingAnimation, this)
    }

    companion object {
        private const val RATING = "rating"
        internal const val IS_RATING_ANIMATION_ENABLED = "isRatingAnimationEnabled"

        /**
         * Storing the question under REVIEW_QUESTION is what lets the base onViewCreated find it
         * and call initViews.
         */
        fun newInstance(reviewQuestion: ReviewQuestion): ReviewScoreFragment {
            return ReviewScoreFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable(REVIEW_QUESTION, reviewQuestion)
                }
            }
        }
    }
}
