/*
 * Keeps the page indicator and the view model's current question in step with the ViewPager,
 * updating both for each newly selected page index.
 */
package ecg.horizon.android.feature.reviews.submit

import androidx.viewpager.widget.ViewPager
import nl.brisabex.android.uielements.PageControl

class SubmitReviewPageChangeListener(
    private val pageControl: PageControl,
    private val viewModel: SubmitReviewViewModel,
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(newPage: Int) {
        pageControl.currentPage = newPage
        viewModel.setNewQuestion(newPage)
    }
}
