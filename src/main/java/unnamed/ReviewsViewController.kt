/*
 * Fills the seller's review block on an ad page and wires its tap. displayReviews hides the block
 * on a comparison page or when the ad lacks a review summary, and otherwise shows the score and a
 * count text. The tap opens the scored reviews page for the fragment's current item, if there is
 * one.
 */
package unnamed

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import nl.brisabex.android.activity.vip.ScoredReviewsActivity
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter

/**
 * The seller's review summary (average score and count), which opens the scored reviews page.
 */
class ReviewsViewController {

    fun displayReviews(
        view: View?,
        ad: MpAd?,
        isComparison: Boolean,
        fragment: VipFragment,
        navigationRouter: VipNavigationRouter,
    ) {
        val block = view?.findViewById<View>(R.id.vipReviewsBlock) ?: return
        // An ad whose hasReviewSummary is false counts as having no summary.
        val summary = ad?.takeIf { it.hasReviewSummary() }?.reviewSummary
        if (summary == null || isComparison) {
            block.visibility = View.GONE
            return
        }
        block.visibility = View.VISIBLE
        val count = summary.numberOfReviews ?: 0
        block.findViewById<RatingBar>(R.id.vipReviewsRating)?.rating = (summary.averageScore ?: 0.0).toFloat()
        // A summary label wins; otherwise count picks the plural form and fills it, with a missing
        // count read as 0.
        block.findViewById<TextView>(R.id.vipReviewsCount)?.text =
            summary.label ?: block.resources.getQuantityString(AppResourceIds.PluralIds.vipReviewsCount, count, count)
    }

    fun setClickListener(view: View?, fragment: VipFragment, navigationRouter: VipNavigationRouter) {
        view?.findViewById<View>(R.id.vipReviewsBlock)?.setOnClickListener {
            fragment.trackVipClick()
            fragment.currentItem()?.let { fragment.startActivity(ScoredReviewsActivity.createForAd(fragment.requireActivity(), it)) }
        }
    }
}
