/*
 * Page change listener that keeps a page indicator and the review submission view model in step
 * with the ViewPager's selected page.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.evtetec.android.core.ui.view.PageControl;
import com.evtetec.android.feature.reviews.submit.SubmitReviewViewModel;

@StabilityInferred(parameters = 0)
public final class ReviewPageChangeListener extends ViewPager.m {
    public static final int $stable = 8;

    @NotNull
    private final PageControl pageControl;

    @NotNull
    private final SubmitReviewViewModel viewModel;

    public ReviewPageChangeListener(@NotNull PageControl pageControl, @NotNull SubmitReviewViewModel viewModel) {
        Intrinsics.checkNotNullParameter(pageControl, "pageControl");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.pageControl = pageControl;
        this.viewModel = viewModel;
    }

    @Override
    public void onPageSelected(int i) {
        // The same index goes to both, indicator first, so selecting page 2 shows indicator page 2
        // and asks the view model for question 2.
        this.pageControl.setCurrentPage(i);
        this.viewModel.setNewQuestion(i);
    }
}
