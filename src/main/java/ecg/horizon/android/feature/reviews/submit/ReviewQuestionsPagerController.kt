/*
 * Drives the submit-review question pager and its page indicator. Swiping is disabled, so pages
 * move only through onBackPressed and onNextPagePressed. onReviewRequestReceived must run first:
 * it loads the questions into the adapter, attaches the adapter and page-change listener, jumps to
 * startPage and tells the view model which question is shown. It also stores the analytics helper,
 * and before that call no page events are tracked. Next advances a page or, on the last page,
 * posts the review. Back steps back a page or closes the activity from the first page.
 */
package ecg.horizon.android.feature.reviews.submit

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ecg.horizon.android.feature.reviews.model.ReviewRequest
import nl.brisabex.android.R
import nl.brisabex.android.uielements.CustomViewPager
import nl.brisabex.android.uielements.PageControl

/**
 * Class containing the Pager and PageControl and the functionality surrounding their actions
 */
internal class ReviewQuestionsPagerController(baseView: View,
                                              private var pagerAdapter: SubmitReviewPagerAdapter,
                                              private val viewModel: SubmitReviewViewModel,
                                              var startPage: Int = 0) {

    /**
     * Both views are looked up in baseView, which must contain these ids.
     */
    private val pageControl: PageControl = baseView.findViewById(R.id.pageControl)
    private val submitReviewViewPager: CustomViewPager = baseView.findViewById(R.id.submitReviewViewPager)
    private var reviewAnalyticsHelper: SubmitReviewAnalyticsHelper? = null

    init {
        submitReviewViewPager.setPagingEnabled(false)
    }

    /**
     * With 3 pages, indices 0 and 1 are not last, so pressing next on index 2 submits instead.
     */
    private fun isNotLastPage() = submitReviewViewPager.currentItem < pagerAdapter.count - 1

    /**
     * Set colors for the page control
     */
    private fun setPageControl() {
        pageControl.setPageCount(pagerAdapter.count, true)
        pageControl.setActiveColor(ContextCompat.getColor(pageControl.context, R.color.signalActionDefault))
        pageControl.setInactiveColor(ContextCompat.getColor(pageControl.context, R.color.borderDisabled))
    }

    val currentPage get() = submitReviewViewPager.currentItem

    fun onBackPressed(activity: Activity) {
        if (submitReviewViewPager.currentItem > 0) {
            // Analytics uses one-based page numbers: going back to index 1 reports "2".
            submitReviewViewPager.currentItem--
            reviewAnalyticsHelper?.trackPageChangeEvent(
                SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingPageLoad,
                (submitReviewViewPager.currentItem + 1).toString()
            )
        } else {
            // SubmitReviewActivity closes through its own closeSelf; any other activity just
            // finishes.
            if (activity is SubmitReviewActivity) {
                activity.closeSelf()
            } else {
                activity.finish()
            }
        }
    }

    fun onNextPagePressed(activity: FragmentActivity) {
        if (isNotLastPage()) {
            submitReviewViewPager.currentItem++
            reviewAnalyticsHelper?.trackPageChangeEvent(
                SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingPageLoad,
                (submitReviewViewPager.currentItem + 1).toString()
            )
        } else {
            viewModel.postReview()
            // Tracked after postReview is started, passing the view model for its context and
            // score.
            reviewAnalyticsHelper?.trackEventWithContextAndScore(
                SubmitReviewAnalyticsHelper.UserRatingAction.UserRatingAttempt,
                viewModel
            )
        }
    }

    fun onReviewRequestReceived(reviewRequest: ReviewRequest, analyticsHelper: SubmitReviewAnalyticsHelper?) {
        // A request without questions changes nothing, including the stored analytics helper.
        reviewRequest.questions?.let {
            reviewAnalyticsHelper = analyticsHelper

            pagerAdapter.setReviewQuestionList(it)
            submitReviewViewPager.adapter = pagerAdapter
            submitReviewViewPager.addOnPageChangeListener(SubmitReviewPageChangeListener(pageControl, viewModel))

            // startPage is applied before notifying the adapter so the first shown page is the
            // requested one.
            submitReviewViewPager.currentItem = startPage
            pagerAdapter.notifyDataSetChanged()

            setPageControl()

            // The indicator and the view model are synced directly to the page just set, not left
            // to the listener.
            pageControl.setCurrentPage(submitReviewViewPager.currentItem)
            viewModel.setNewQuestion(submitReviewViewPager.currentItem)
        }
    }
}
