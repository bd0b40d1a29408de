/*
 * Base screen for a paged onboarding flow: a subclass supplies the fragment list and decides what
 * happens after the last page, while this class wires a view pager, page indicator, toolbar and
 * next button around it. onCreate builds the adapter, indicator and toolbar in that order and
 * gives each fragment its index; page selections then keep the indicator, toolbar title and
 * next-button text in step. The current page survives recreation through the saved state bundle.
 * Instances listen on the event bus while resumed and finish when a FinishOverlayEvent names a
 * different class.
 */
package nl.brisabex.android.onboarding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.android.core.eventbus.FinishOverlayEvent;
import com.evtetec.android.core.ui.activity.MpAppCompatActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.features.homepage.SpringboardActivity;
import nl.brisabex.android.uielements.ButteryProgressBar;
import nl.brisabex.android.uielements.CustomViewPager;
import nl.brisabex.android.uielements.PageControl;

public abstract class OnBoardingViewerActivity extends MpAppCompatActivity {

    /**
     * Bundle key under which the pager position is saved and read back across recreation.
     */
    private static final String CURRENT_PAGE_INDEX = "CurrentPageIndex";

    protected ButteryProgressBar progressBar;
    protected CustomViewPager viewPager;
    protected PageControl pageControl;
    protected OnBoardingPagerAdapter pagerAdapter;
    protected Toolbar toolbar;
    protected TextView moveNext;
    public static final String EXIT_WITH_ANIMATION = "exit_with_animation";
    /**
     * Starting page, zero unless restored from saved state; used during onCreate to position pager
     * and indicator.
     */
    private int currentPage;

    /**
     * @return a valid list of view (a fragment list) that will be displayed in consecutive order
     * in the {@link OnBoardingViewerActivity}.
     */
    protected abstract List<OnBoardingBaseFragment> getOnBoardingFragmentList();


    /**
     * Reads the text from the fragment at the indicator's current page, so the indicator must
     * already be updated; does nothing without a support action bar.
     */
    private void setNextStepButtonText() {
        if (getSupportActionBar() != null) {
            OnBoardingBaseFragment fragment = (OnBoardingBaseFragment) pagerAdapter.getItem(pageControl.getCurrentPage());
            moveNext.setText(fragment.getNextButtonText());
        }
    }

    private void setPageControl(){
        // The page count comes from the adapter, so setViewPager must have run first; pagerAdapter
        // is null before it.
        pageControl.setPageCount(pagerAdapter.getCount(), true);
        pageControl.setActiveColor(ContextCompat.getColor(this, R.color.signalActionDefault));
        pageControl.setInactiveColor(ContextCompat.getColor(this, R.color.borderDisabled));
        pageControl.setCurrentPage(currentPage);
    }

    /**
     * Gives each fragment its position, e.g. the third list entry receives 2; getItem returns the
     * stored list entries, so the index lands on those instances.
     */
    private void setPageIndexForBoardingFragments() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            OnBoardingBaseFragment fragment = (OnBoardingBaseFragment) pagerAdapter.getItem(i);
            fragment.setCurrentPageIndex(i);
        }
    }


    private void setToolbarTitle() {
        if (getSupportActionBar() != null) {
            OnBoardingBaseFragment fragment = (OnBoardingBaseFragment) pagerAdapter.getItem(pageControl.getCurrentPage());
            getSupportActionBar().setTitle(fragment.getTitle());
        }
    }

    private void setViewPager() {
        // getOnBoardingFragmentList is called here once per onCreate, so a recreated activity
        // builds a fresh adapter from a new call.
        pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager(), getOnBoardingFragmentList());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangedListener());
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Runs the default back behaviour, bypassing this class's page-by-page onBackPressed.
     */
    protected void closeFromBackPress() {
        super.onBackPressed();
    }

    protected void closeSelf() {
        // The last resumed activity's class name goes in a sticky event, so registered screens of
        // other classes finish, including ones that register later in onResume.
        if (MpApplication.getInstance().lastResumedActivity != null) {
            EventBus.getDefault().postSticky(new FinishOverlayEvent(MpApplication.getInstance().lastResumedActivity.getClass().getName()));
        }
        finish();

        // overridePendingTransition has to be called immediately before or after startActivity() or finish().
        if (hasExitAnimationEnabled()) {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_out);
        }
    }

    private class PageChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int newPage) {
            handlePageSelected(newPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The indicator is moved first because the title and button text are read from the fragment at
     * the indicator's current page.
     */
    protected void handlePageSelected(int newPage) {
        pageControl.setCurrentPage(newPage);
        setToolbarTitle();
        setNextStepButtonText();
    }

    /**
     * True only when the launching intent has extras with EXIT_WITH_ANIMATION set to true; a
     * missing key reads as false.
     */
    protected boolean hasExitAnimationEnabled() {
        return getIntent() != null && getIntent().getExtras() != null &&
               getIntent().getExtras().getBoolean(EXIT_WITH_ANIMATION);
    }

    public void moveToNextScreen() {
        // With 3 pages the pager advances from index 0 or 1; at index 2 the flow ends instead,
        // reopening the springboard when launched from a notification before the subclass hook
        // runs.
        if (viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            openSpringBoardIfOpenedFromNotification();
            onNextButtonClickedInLastPage();
        }
    }

    protected abstract void onNextButtonClickedInLastPage();


    @Override
    public void onBackPressed() {
        // Back steps one page toward the start using the indicator's page; only on page 0 does it
        // leave through the default behaviour.
        if (pageControl.getCurrentPage() > 0){
            viewPager.setCurrentItem(pageControl.getCurrentPage() - 1);
        }
        else {
            closeFromBackPress();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_pager);

        viewPager = findViewById(R.id.onBoardingViewPager);
        pageControl = findViewById(R.id.pageControl);
        toolbar = findViewById(R.id.toolbar);
        moveNext = findViewById(R.id.moveNext);
        progressBar = findViewById(R.id.progressBar);

        findViewById(R.id.moveNext).setOnClickListener(v -> moveToNextScreen());

        // A saved index replaces the default 0 so pager and indicator reopen on the same page.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(CURRENT_PAGE_INDEX);
        }

        // setViewPager must come first, since the three calls after it all read pagerAdapter.
        setViewPager();
        setPageControl();
        setToolbar();
        setPageIndexForBoardingFragments();
    }

    /**
     * Called by the event bus on the main thread, including for a sticky event delivered at
     * registration; the screen finishes unless the event names its own class.
     */
    public void onEventMainThread(final FinishOverlayEvent pEvent) {
        if (!pEvent.getActivityClassName().equals(getClass().getName())) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration follows the resumed state: dropped on pause and renewed as sticky here,
            // so a paused instance receives no events and the latest sticky event arrives again on
            // each resume.
            EventBus.getDefault().registerSticky(this);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the pager position under CURRENT_PAGE_INDEX for onCreate to read back.
        outState.putInt(CURRENT_PAGE_INDEX, viewPager.getCurrentItem());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes title and button text each time the screen becomes visible, after onCreate has
        // built the adapter and toolbar.
        setToolbarTitle();
        setNextStepButtonText();
    }


    protected void openSpringBoardIfOpenedFromNotification() {
        // getBooleanExtra defaults to false, so only launches that set fromNotification reopen the
        // springboard.
        if (getIntent().getBooleanExtra("fromNotification", false)) {

            Intent intent = new Intent(this, SpringboardActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing springboard in the task, clearing
            // activities above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("fromNotification", true);
            startActivity(intent);

        }
    }


    protected void setToolbar() {
        // With no pages the toolbar is neither installed as the action bar nor given the close
        // icon.
        if (toolbar != null && pagerAdapter.getCount() > 0) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            toolbar.setNavigationIcon(R.drawable.close_navy);
            toolbar.setNavigationOnClickListener(v -> closeSelf());
        }
    }
}
