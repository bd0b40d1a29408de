/*
 * Shows the top-level category browse screen: a list of the root category's subcategories,
 * optionally preceded by a header of up to three recently searched categories. onCreate inflates
 * the layout and builds the list at once if the category cache has already loaded. Otherwise it
 * shows a waiting dialog and leaves the work to onEventMainThread, which runs when a
 * CategoryCacheUpdatedEvent arrives. initCategoryList either shows an empty-state text or adds the
 * recent header and then the adapter. Clicking a list row opens that category, while clicking a
 * recent row calls LrpActivity.browseTo.
 */
package com.evtetec.android.feature.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.core.datamodel.search.SearchParams;
import com.evtetec.android.core.eventbus.category.CategoryCacheUpdatedEvent;
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.core.utils.category.CategoryCache;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.activity.search.LrpActivity;

import org.koin.java.KoinJavaComponent;

import unnamed.BaseActivity;
import unnamed.BrowseIntents;
import unnamed.CategoriesBinding;
import unnamed.CategoryLogoDrawableProvider;
import unnamed.CoreResources;
import de.greenrobot.event.EventBus;
import unnamed.NavigationIntents;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.TrackingService;

/**
 * Activity to inspect categories
 */
public class CategoriesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Upper bound on the distinct category ids taken from recent searches, and so on the number of
     * rows in the header.
     */
    final static int MAX_RECENT_SEARCHES = 3;
    /**
     * Tag set on the header view so that later calls find the existing header instead of adding a
     * second one.
     */
    final static String RECENT_SEARCHES_HEADER = "recentSearchesHeader";
    protected final CategoryCache categoryCache = KoinJavaComponent.get(CategoryCache.class);
    @Nullable
    protected CategoriesBinding binding;
    protected LayoutInflater layoutInflater;
    protected ListView listView;
    protected CategoryLogoDrawableProvider categoryLogoDrawableProvider;

    @NonNull
    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_BROWSE;
    }

    private void addAllCategoriesBlock(List<MpCategory> categories) {
        CategoryListAdapter adapter = new CategoryListAdapter(this, categories, categoryLogoDrawableProvider);
        ListView list = findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    private void addRecentCategoriesBlock() {
        TrackingService trackingService = KoinJavaComponent.get(TrackingService.class);
        List<SearchParams> searches = trackingService.getAllRecentSearches();
        List<Integer> recentCategoryIds = getRecentCategoryIds(searches);

        // With no recent ids no header is added, and a header added by an earlier call keeps its
        // old rows.
        if (recentCategoryIds.size() > 0) {
            View headerView;
            // The header is inflated only on the first call; when initCategoryList runs again
            // after a cache update, the existing header is found by its tag and its rows are
            // rebuilt.
            if (listView.getHeaderViewsCount() == 0) {
                headerView = layoutInflater.inflate(ResourceIds.LayoutId.categories_recently_used_header, null);
                headerView.setTag(RECENT_SEARCHES_HEADER);
                listView.addHeaderView(headerView);
            } else {
                headerView = listView.findViewWithTag(RECENT_SEARCHES_HEADER);
            }

            if (headerView == null) {
                return;
            }

            ViewGroup recentCategories = headerView.findViewById(ResourceIds.ViewId.recentCategoriesContainer);
            // Clears the old rows first so that a repeated call does not append duplicates.
            recentCategories.removeAllViews();

            for (Integer id : recentCategoryIds) {
                MpCategory cat = categoryCache.getCachedCategory(id);
                // Ids the cache cannot resolve are skipped, so the header can end up with fewer
                // than three rows, or none.
                if (cat != null) {
                    View catView = inflateSuggestedCategoryRow(cat, recentCategories);
                    recentCategories.addView(catView);
                }
            }
        }
    }

    @NonNull
    private static List<Integer> getRecentCategoryIds(List<SearchParams> searches) {
        List<Integer> recentCategoryIds = new ArrayList<>();
        for (SearchParams p : searches) {
            int mostDetailedCategoryId = p.getMostDetailedCategoryId();
            if (mostDetailedCategoryId > 0 && !recentCategoryIds.contains(mostDetailedCategoryId)) {
                recentCategoryIds.add(mostDetailedCategoryId);
            }

            if (recentCategoryIds.size() >= MAX_RECENT_SEARCHES) {
                break;
            }
        }
        return recentCategoryIds;
    }

    private View inflateSuggestedCategoryRow(@NonNull final MpCategory category, ViewGroup root) {
        View view = this.layoutInflater.inflate(ResourceIds.LayoutId.category_list_item, root, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(view);

        int drawable = categoryLogoDrawableProvider.getLogoDrawableResource(category.isL1(), category.categoryId, category.getParentCategory().categoryId);
        viewHolder.getIcon().setImageResource(drawable);
        viewHolder.getIcon().setVisibility(View.VISIBLE);

        viewHolder.getLine1().setText(category.name);
        // Subcategories show their parent's name on the second line; top-level categories hide
        // that line.
        if (!category.isL1()) {
            viewHolder.getLine2().setText(category.getParentCategory().name);
        } else {
            viewHolder.getLine2().setVisibility(View.GONE);
        }
        viewHolder.getCheckedButton().setVisibility(View.GONE);

        // Recent rows browse directly rather than through onL1Click, so the special case for
        // category 91 does not apply to them.
        view.setOnClickListener(view1 -> {
            LrpActivity.browseTo(category.categoryId, CategoriesActivity.this);
        });
        return view;
    }

    private boolean needsInit() {
        Adapter adapter = listView.getAdapter();
        // True when no adapter is set or the adapter has no rows, so onCreate does not rebuild a
        // list that is already populated.
        return adapter == null || adapter.getCount() <= 0;
    }

    @NonNull
    protected List<MpCategory> getCategories() {
        return categoryCache.getRootCategoryAndFetch().getSubCategories();
    }

    protected void initCategoryList() {
        List<MpCategory> categories = getCategories();

        if (categories.size() == 0) {
            TextView emptyTextView = findViewById(ResourceIds.ViewId.emptyText);
            emptyTextView.setText(CoreResources.StringId.browseCategoriesNoCategoriesFound);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            // The header is added before the adapter is set; on older Android versions ListView
            // rejects addHeaderView after setAdapter.
            if (showRecentCategoriesSuggestions()) {
                addRecentCategoriesBlock();
            }
            addAllCategoriesBlock(categories);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutInflater = LayoutInflater.from(this);

        binding = CategoriesBinding.inflate(layoutInflater);
        categoryLogoDrawableProvider = new CategoryLogoDrawableProvider(this);
        setContentView(binding.getRoot());

        listView = binding.list;

        // When the root category is not yet loaded, the list is built later by onEventMainThread.
        if (categoryCache.getRootCategoryAndFetch().isLoaded()) {
            if (needsInit()) {
                initCategoryList();
            }
        } else {
            WaitingDialogFragment.showWaitingDialog(this);
        }
    }

    public void onEventMainThread(@NonNull CategoryCacheUpdatedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(this);
        initCategoryList();
        // Removing the sticky event stops EventBus from redelivering it to subscribers that
        // register later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> adapterView, View view, int position, long id) {
        // When the recent header is present, its position yields a null item, and the check below
        // ignores clicks on it.
        MpCategory category = (MpCategory) adapterView.getAdapter().getItem(position);
        if (category == null) {
            return;
        }

        onL1Click(category);
    }

    protected void onL1Click(@NonNull MpCategory category) {
        // category 91 opens the category feed instead of the L1 page
        if (category.categoryId != 91) {
            startActivity(BrowseIntents.openL1Category(String.valueOf(category.getCategoryId())));
        } else {
            startActivity(NavigationIntents.openCategoryFeed(String.valueOf(category.getCategoryId())));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping the page view after a configuration change, such as a rotation, keeps the same
        // visit from being counted twice.
        if (!isRestartedFromConfigChange) {
            analyticsTracker.sendPageView("/L0PAGE", AnalyticsPageType.L0_PAGE);
        }
    }

    /**
     * Subclasses can return false to leave out the recent categories header.
     */
    protected boolean showRecentCategoriesSuggestions() {
        return true;
    }
}
