/*
 * Shows a thank-you overlay screen whose explanation text includes the reviewee name passed in the
 * launch intent. The close button finishes the overlay activities.
 */
package ecg.horizon.android.feature.reviews.submit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ecg.horizon.android.reviews.R
import ecg.horizon.android.reviews.databinding.ThanksForReviewBinding
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

class ThanksForReviewActivity : MpFragmentOverlayActivity() {
    companion object {
        const val REVIEWEE_NAME = "revieweeName"

        /**
         * JvmStatic lets Java callers call getLaunchIntent directly on the activity class.
         */
        @JvmStatic
        fun getLaunchIntent(
            context: Context,
            revieweeName: String
        ) = Intent(context, ThanksForReviewActivity::class.java).apply {
            putExtra(REVIEWEE_NAME, revieweeName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val thanksForReviewBinding = ThanksForReviewBinding.inflate(layoutInflater)
        setContentView(thanksForReviewBinding.root)

        supportActionBar?.setTitle(getString(R.string.cesThanks))

        // When the extra is missing, the explanation keeps the text set by the layout.
        intent.getStringExtra(REVIEWEE_NAME)?.let { revieweeName ->
            thanksForReviewBinding.thanksForReviewExplanation.text = getString(R.string.thanksForReviewExplanation, revieweeName)
        }

        // Closing finishes the overlay activities rather than only this one.
        thanksForReviewBinding.closeThanksForReview.setOnClickListener { finishOverlayActivities() }
    }
}
