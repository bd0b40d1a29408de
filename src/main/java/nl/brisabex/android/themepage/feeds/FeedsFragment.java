/*
 * Runs the category feed screen: it builds a staggered grid whose column count follows screen
 * width, creates a presenter from the category and feed count in its arguments, and renders
 * whatever the presenter requests through the FeedsContract.View methods. Set-up goes from
 * onViewCreated through showFeedsForCategoryAndAmount, which creates the grid and adapter before
 * building and attaching the presenter. Scroll events drive the up button and paging, while tab
 * selections, location fixes and logins are forwarded to the presenter. The selected tab is saved
 * to settings on teardown and read back when the screen is recreated.
 */
package nl.brisabex.android.themepage.feeds;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.event.UserLoginSuccessfulEvent;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.utils.BannerTargetingPosition;
import nl.brisabex.android.utils.BundleUtils;
import nl.brisabex.android.utils.PermissionUtils;

public class FeedsFragment extends MpFragment implements FeedsContract.View, FeedAdapter.OnListingClickedListener {

    /**
     * Argument keys read in onViewCreated; getInt yields 0 for a missing key, and a zero under
     * either key leaves the screen without a presenter.
     */
    private static final String BUNDLE_ARGUMENT_CATEGORY = "bundle_argument_category";
    private static final String BUNDLE_ARGUMENT_MAX_AMOUNT_OF_FEEDS = "bundle_argument_max_amount_of_feeds";
    /**
     * Screen width in dp per grid column, rounded up: 360 dp gives ceil(1.8) = 2 columns and 600
     * dp gives 3.
     */
    private static final int COLUMN_PER_MEASURE = 200;
    private FeedsContract.Presenter presenter;
    private FeedAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Row view from the latest listing click, held until showVip passes it on and clears it.
     */
    private View clickedView;
    private FailedToGetFeedsListener failedToGetFeedsListener;
    /**
     * Index of the last selected tab. It is written to settings on teardown and restored from them
     * only on recreation; otherwise it stays 0, which means nothing to restore.
     */
    private int previouslySelectedTab;
    /**
     * Kept from the create callbacks so getFeedsRepository can tell a fresh start from a
     * recreation.
     */
    private Bundle savedInstanceState;
    private Unbinder unbinder;

    @BindView(R.id.categoryFeedsFab)
    FloatingActionButton actionUpfab;

    @BindView(R.id.categoryFeedsRecyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.categoryFeedsProgressbar)
    View progressBar;

    @BindView(R.id.categoryFeedsTablayout)
    TabLayout tabLayout;

    @BindView(R.id.emptyStateHeader)
    TextView errorTitleView;

    @BindView(R.id.emptyStateText)
    TextView errorDescriptionView;

    @BindView(R.id.emptyStateIcon)
    ImageView errorIconView;

    @BindView(R.id.emptyStateButtonHomeScreen)
    TextView errorButton;

    @BindView(R.id.categoryFeedsErrorMessagesContainer)
    View errorMessagesView;

    @BindView(R.id.categoryFeedsErrorMessagesNestedScrollView)
    View errorMessagesContainer;

    @BindView(R.id.categoryFeedsRecyclerviewContainer)
    View recyclerviewContainer;

    private int calculateAmountOfColumns() {
        double dpWidth = getContext().getResources().getConfiguration().screenWidthDp;
        return (int) Math.ceil(dpWidth / COLUMN_PER_MEASURE);
    }

    /**
     * Returns the repository from ApiProvider, emptied only when there is no saved state, so a
     * recreated screen keeps what was already loaded.
     */
    private FeedsRepository getFeedsRepository() {
        // clear repository on first time
        boolean cleanThisInstance = savedInstanceState == null;
        FeedsRepository feedsRepository = ApiProvider.getInstance().getFeedsRepository();
        if (cleanThisInstance) {
            feedsRepository.clear();
        }
        return feedsRepository;
    }

    /**
     * StaggeredGridLayoutManager reports one last visible position per span; this takes the value
     * for the first span.
     */
    private int getLastVisibleItemPosition() {
        int[] lastPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastPositions);
        if (lastPositions.length > 0) {
            return lastPositions[0];
        }
        return 0;
    }

    /**
     * Built once and reused so that removeOnScrollListener removes the same instance
     * addScrollListener registered; a fresh instance would not match.
     */
    private RecyclerView.OnScrollListener getOnScrollListener() {
        if (onScrollListener == null) {
            onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    showOrHideFab(dy);
                    if (isNearlyScrolledToBottom()) {
                        presenter.onNearlyScrolledToBottom();
                    }
                }
            };
        }

        return onScrollListener;
    }

    /**
     * Near the bottom means within two rows of the end: with 2 spans and 40 items the threshold is
     * 40 - 4 = 36, so a last visible position of 37 or more qualifies.
     */
    private boolean isNearlyScrolledToBottom() {
        int amountOfItemsToFill2Pages = layoutManager.getSpanCount() * 2;
        return getLastVisibleItemPosition() > adapter.getItemCount() - amountOfItemsToFill2Pages;
    }

    @Override
    public void addScrollListener() {
        recyclerview.addOnScrollListener(getOnScrollListener());
    }

    @Override
    public void addTab(String name) {
        TabLayout.Tab tab = tabLayout.newTab().setText(name);
        tabLayout.addTab(tab);
    }

    @OnClick(value = {R.id.categoryFeedsFab})
    void onClickActionUpFab() {
        recyclerview.scrollToPosition(0);
        presenter.onClickActionUpFab();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        final View view = inflater.inflate(R.layout.category_feeds_layout, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        MpSettings.setCategoryFeedLastShownTab(previouslySelectedTab);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            adapter.onDestroyView();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Location arrives as a sticky EventBus event; removing it after use stops the same fix from
     * being delivered again to later subscribers.
     */
    public void onEventMainThread(final Location event) {
        presenter.onLocationReceived(event.getLatitude(), event.getLongitude());
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(final UserLoginSuccessfulEvent event) {
        presenter.onUserLoggedIn();
    }

    @Override
    public void onFailedToGetFeeds() {
        if (failedToGetFeedsListener != null) {
            failedToGetFeedsListener.onFailedToGetFeeds();
        }
    }

    @Override
    public void onListingClicked(View clickedView, int position) {
        this.clickedView = clickedView;
        presenter.onAdClicked(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            previouslySelectedTab = MpSettings.getCategoryFeedLastShownTab();
        }

        if (getArguments()== null) {
            return;
        }

        int category = getArguments().getInt(BUNDLE_ARGUMENT_CATEGORY);
        int amount = getArguments().getInt(BUNDLE_ARGUMENT_MAX_AMOUNT_OF_FEEDS);
        showFeedsForCategoryAndAmount(category, amount);

    }

    @Override
    public void removeOnScrollListener() {
        recyclerview.removeOnScrollListener(getOnScrollListener());
    }

    @Override
    public void selectPreviousTabIfScreenWasRecreated() {
        if (previouslySelectedTab != 0) {

            TabLayout.Tab tab = tabLayout.getTabAt(previouslySelectedTab);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public void setFailedToGetFeedsListener(FailedToGetFeedsListener failedToGetFeedsListener) {
        this.failedToGetFeedsListener = failedToGetFeedsListener;
    }

    /**
     * Fixes the column count at set-up time and creates a new adapter, so each call replaces the
     * previous list and its content.
     */
    public void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(calculateAmountOfColumns(), StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(2);

        adapter = new FeedAdapter(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void showAds(@NonNull List<FeedItem> ads, Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations) {
        setMainViewsVisibilities(true, false, false);
        adapter.update(ads, targetingConfigurations);
    }

    /**
     * Rebuilds the grid and adapter, then the presenter, and attaches and listens for tab changes
     * only when a presenter exists.
     */
    public void showFeedsForCategoryAndAmount(int category, int maxAmountOfFeeds) {
        setupRecyclerView();
        setupPresenter(category, maxAmountOfFeeds);

        final FeedsContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.attachView(this);
            setupTabSelectedListener();
        }
    }

    @Override
    public void showLoadingIndicator() {
        setMainViewsVisibilities(false, false, true);
    }

    @Override
    public void showLocationRequiredMessage() {
        showErrorMessage(R.string.emptyStateHeaderLocation, R.string.emptyStateTextLocation, R.string.emptyStateButtonLocation, R.drawable.location);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLocationButtonClicked();
                if (!PermissionUtils.checkLocationPermission()) {
                    ActivityCompat.requestPermissions(FeedsFragment.this.getActivity(), new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 79);
                } else {
                    try {
                        getActivity().startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 90);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public void showLoginRequiredMessage() {
        showErrorMessage(R.string.emptyStateHeaderLogin, R.string.emptyStateTextLogin, R.string.loginText, R.drawable.profile_grey);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLoginButtonClicked();
                LoginOptionsDialogFragment.showWithMessage(getActivity().getSupportFragmentManager(), getActivity().getResources().getString(R.string.emptyStateTextLogin), BundleUtils.getSimpleBundleWithTag("emptyState"));
            }
        });
    }

    @Override
    public void showNoAdsFoundMessage() {
        showErrorMessage(R.string.emptyStateHeaderNoSearches, 0, 0, R.drawable.search_white);
    }

    @Override
    public void showNoConnectionMessage() {
        showErrorMessage(R.string.emptyStateHeaderNoConnection, 0, 0, R.drawable.connection);
    }

    @Override
    public void showVip(FeedItem ad, String categoryName, String recommendationSource) {
        SingleVipFragmentActivity.startVipActivityForFeedItem((MpFragmentActivity) getActivity(), ad, recommendationSource, clickedView);
        clickedView = null;
    }

    /**
     * A zero category or feed count means nothing to show, so the method returns, keeping the
     * current tabs and presenter. Otherwise old listeners and tabs are cleared so none remain from
     * an earlier call. The category value goes in as the presenter's first argument.
     */
    private void setupPresenter(int initialSelectedTabPosition, int maxAmountOfFeeds) {
        if (initialSelectedTabPosition == 0 || maxAmountOfFeeds == 0) return;
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        final FeedsRepository feedsRepository = getFeedsRepository();
        presenter = new FeedsPresenter(
                initialSelectedTabPosition,
                maxAmountOfFeeds,
                feedsRepository,
                MpDataModel.getInstance(),
                MpApplication.getInstance(),
                previouslySelectedTab
        );
    }

    /**
     * Records the selection for later restoring, lets the presenter switch content and scrolls to
     * the top; reselecting the current tab only scrolls up.
     */
    private void setupTabSelectedListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                previouslySelectedTab = tab.getPosition();
                presenter.onTabSelected(tab.getPosition());
                recyclerview.scrollToPosition(0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                recyclerview.scrollToPosition(0);
            }
        });
    }

    /**
     * Each area is either visible or gone, and every caller here passes exactly one true.
     */
    private void setMainViewsVisibilities(boolean shouldRecyclerViewBeVisible, boolean shouldErrorMessagesBeVisible, boolean shouldProgressBarBeVisible) {
        progressBar.setVisibility(shouldProgressBarBeVisible ? View.VISIBLE : View.GONE);
        errorMessagesContainer.setVisibility(shouldErrorMessagesBeVisible ? View.VISIBLE : View.GONE);
        recyclerviewContainer.setVisibility(shouldRecyclerViewBeVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Resource id 0 hides the view instead of setting any text.
     */
    private void setTextAndVisibility(TextView textView, @StringRes int textResId) {
        if (textResId == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textResId);
        }
    }

    /**
     * Scrolling down (positive dy) shows the up button; scrolling up or a zero dy hides it.
     */
    private boolean shouldShowFab(int dy) {
        return dy > 0;
    }

    /**
     * Switches to the error area. The title is always set, while description, button and icon are
     * hidden when their id is 0.
     */
    private void showErrorMessage(@StringRes int titleResId, @StringRes int descriptionResId, @StringRes int buttonTextResId, @DrawableRes int iconResId) {
        setMainViewsVisibilities(false, true, false);
        errorTitleView.setText(titleResId);
        setTextAndVisibility(errorDescriptionView, descriptionResId);
        setTextAndVisibility(errorButton, buttonTextResId);
        errorIconView.setVisibility(iconResId == 0 ? View.GONE : View.VISIBLE);
        errorIconView.setImageResource(iconResId);
    }

    private void showOrHideFab(int dy) {
        if (shouldShowFab(dy)) {
            actionUpfab.show();
        } else {
            actionUpfab.hide();
        }
    }

    /**
     * Optional host callback; onFailedToGetFeeds forwards to it only when one has been set.
     */
    public interface FailedToGetFeedsListener {
        void onFailedToGetFeeds();
    }
}
