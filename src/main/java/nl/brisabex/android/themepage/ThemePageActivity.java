/*
 * Shows a category's theme page: a header, a grid of recommended items fed by a presenter, an
 * optional soft-filters fragment and a feeds fragment. setup reads the category id from the intent
 * and builds every section; it runs on create and again on each new intent, after the failure
 * flags are reset. The recommended-items request and the feeds fragment report failure separately.
 * Only when both have failed does the page open the full category listing and close. Clicks on
 * grid cells and on the all button go through the presenter, which calls back into this activity.
 */
package nl.brisabex.android.themepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.InternalRedirectActivity;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.CapiService;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.RecommendedItem;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.themepage.feeds.FeedsFragment;
import nl.brisabex.android.themepage.softfilters.SoftFiltersFragment;
import nl.brisabex.android.utils.ItemClickSupport;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class ThemePageActivity extends MpFragmentActivity implements ThemePageContract.View, FeedsFragment.FailedToGetFeedsListener {
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final int MAX_FEEDS = 2;
    public static final int COLUMN_PER_MEASURE = 150;
    @BindView(R.id.recommendedItemsRecyclerView) RecyclerView brandsRecyclerView;
    @BindView(R.id.activityCategoryLandingPageHeaderTextView) TextView headerTextView;
    @BindView(R.id.activityLandingPageAllButtonTextView) TextView buttonTextView;

    private int categoryId;

    private ThemePageContract.Presenter presenter;
    private RecommendationsAdapter adapter;
    private boolean hasTopPartCallFailed;
    private boolean hasBottomPartCallFailed;

    private int calculateAmountOfColumns() {
        double widthInDp = getResources().getConfiguration().screenWidthDp;
        // Rounds up, so a 360dp screen gets ceil(2.4) = 3 columns and a 300dp screen exactly 2.
        return (int) Math.ceil((widthInDp / COLUMN_PER_MEASURE));
    }

    /**
     * Builds the intent this activity expects; setup reads the id back, and an intent without it
     * leaves the page unfilled.
     */
    public static Intent getIntent(Context context, int categoryId) {
        Intent intent = new Intent(context, ThemePageActivity.class);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        return intent;
    }

    /**
     * Both flags are needed because either part alone can still fill the page; only onNewIntent
     * resets them.
     */
    private void redirectToLRPIfBothCallsFail() {
        if (hasTopPartCallFailed && hasBottomPartCallFailed) {
            showAllL2s();
            finish();
        }
    }

    private void setup() {
        // Zero is the default when the extra is missing, and then no section is set up at all.
        categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, 0);

        if(categoryId != 0) {
            setupTexts();
            setupBrands();
            setupSoftFilters();
            setupFeeds();
        }
    }

    private void setupBrands() {
        int amountOfColumns = calculateAmountOfColumns();
        setupRecyclerView(amountOfColumns);

        final CapiService capiService = ApiProvider.getInstance().getMergedApi().getCapiService();
        // Detaching the old presenter cancels its pending request, so its result cannot reach this
        // view after the new one attaches.
        if(presenter != null) {
            presenter.detachView();
        }
        presenter = new ThemePagePresenter(categoryId, amountOfColumns, capiService);
        // attachView starts the request at once, and its result goes to adapter.update, so
        // setupRecyclerView must run before this.
        presenter.attachView(this);
    }

    private void setupFeeds() {
        FeedsFragment feedsFragment = (FeedsFragment) getSupportFragmentManager().findFragmentById(R.id.categoryFeedsFragment);
        // This activity is registered before the request, so a failure of the request reaches
        // onFailedToGetFeeds.
        feedsFragment.setFailedToGetFeedsListener(this);
        feedsFragment.showFeedsForCategoryAndAmount(categoryId, MAX_FEEDS);
    }

    private void setupRecyclerView(int amountOfColumns) {
        brandsRecyclerView.setLayoutManager(new GridLayoutManager(this, amountOfColumns));
        // The grid starts empty; items arrive later through showRecommendedItems.
        adapter = new RecommendationsAdapter(this, amountOfColumns, new ArrayList<>());
        brandsRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The lambda reads the presenter field at click time, so clicks go to the newest presenter
        // after setup runs again.
        ItemClickSupport.addTo(brandsRecyclerView).setOnItemClickListener((recyclerView, position, v) -> presenter.onRecommendedItemClicked(position));
    }

    private void setupSoftFilters() {
        final String softFiltersFragmentKey = SoftFiltersFragment.class.getSimpleName();
        // The fragment is looked up by tag, so a second run of setup reuses or removes the one
        // already added instead of adding another.
        SoftFiltersFragment fragment = (SoftFiltersFragment) getSupportFragmentManager().findFragmentByTag(softFiltersFragmentKey);

        if(shouldShowSoftFiltersSection()) {
            int amountOfColumns = calculateAmountOfColumns();
            if(fragment == null) {
                Bundle softFiltersFragmentArguments = SoftFiltersFragment.getArguments(categoryId, amountOfColumns);
                fragment = SoftFiltersFragment.createWith(softFiltersFragmentArguments);
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.softFiltersFragmentContainer, fragment, softFiltersFragmentKey).commit();
            } else {
                fragment.updateFor(amountOfColumns);
            }
        } else if(fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    private void setupTexts() {
        MpCategory cat = MpApplication.categoryCache.getCachedCategory(categoryId);
        if(cat != null) {
            String category = cat.getName();

            headerTextView.setText(shouldShowSoftFiltersSection() ?
                    getString(R.string.softFiltersCarsSection1Title) :
                    getString(R.string.valueInValue, getString(R.string.chooseACategory), category));
            buttonTextView.setText(getString(R.string.valueInValue, getString(R.string.moreCategoriesText), category));
            setTitle(category);
        } else {
            // When the category is not cached, the title is cleared and the header texts keep
            // whatever they had.
            setTitle("");
        }
    }

    private boolean shouldShowSoftFiltersSection() {
        // Only category 91 gets the soft-filters section and its header text.
        return categoryId == 91;
    }

    @OnClick(R.id.activityLandingPageAllButton)
    public void onClickAllL2s() {
        presenter.onClickAllL2sButton();
    }

    @AddTrace(name = "ThemePageStartup")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manual trace spans the layout, the binding and setup; binding has to come before
        // setup, which uses the bound views.
        Trace trace = FirebasePerformance.startTrace("ThemePageStartup");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_landing_page);
        ButterKnife.bind(this);

        setup();
        trace.stop();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending recommended-items request and drops the view reference, so a late
        // reply does not reach a destroyed activity.
        if(presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onFailedToGetFeeds() {
        hasBottomPartCallFailed = true;
        redirectToLRPIfBothCallsFail();
    }

    @Override
    public void onFailedToGetRecommendedItems() {
        hasTopPartCallFailed = true;
        redirectToLRPIfBothCallsFail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before setup, because setup reads the category id through getIntent.
        setIntent(intent);
        hasTopPartCallFailed = false;
        hasBottomPartCallFailed = false;

        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRestartedFromConfigChange comes from the superclass; it skips one page view after a
        // configuration change and is then cleared.
        if(!isRestartedFromConfigChange) {
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildL1PageUrl(categoryId), PageType.L1_PAGE);
        }
        isRestartedFromConfigChange = false;
    }

    @Override
    public void openActionLink(String actionLink) {
        InternalRedirectActivity.redirectToUri(this, actionLink);
    }

    @Override
    public void showAllL2s() {
        // Falls back to browsing by id when the category is not in the cache.
        MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
        if(category == null) {
            AdSearchResultsActivity.browseTo(categoryId, this);
        } else {
            AdSearchResultsActivity.browseTo(category, true, this);
        }
    }

    @Override
    public void showRecommendedItems(@NonNull List<RecommendedItem> items) {
        adapter.update(items);
    }
}
