/*
 * Shows the top-level category list, optionally headed by a block of recently searched categories,
 * and opens a screen or search when a row is tapped. onCreate inflates the binding and builds the
 * list at once when the root category is loaded. Otherwise it shows a waiting dialog, and the list
 * is built in onEventMainThread when a CategoryCacheUpdated event arrives. initCategoryList shows
 * an empty-state text, or adds the recent header before setting the main adapter. Subclasses can
 * change the category source, hide the recent block or change what an L1 tap opens.
 */
package nl.brisabex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.navigation.NavigationActions;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.databinding.CategoriesBinding;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpCategoryExtKt;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.app.CategoryCacheUpdated;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.features.category.L1CategoryActivity;
import nl.brisabex.android.uielements.CategoriesAdapter;
import nl.brisabex.android.uielements.CategoryViewCache;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class CategoriesActivity extends MpFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Upper bound on distinct recent category ids collected; the loop stops as soon as this many
     * are found, so the header shows at most three rows.
     */
    public static final int MAX_RECENT_SEARCHES = 3;

    /**
     * Tag put on the inflated header so a later rebuild can find it again instead of adding a
     * second header.
     */
    public static final String RECENT_SEARCHES_HEADER = "recentSearchesHeader";

    /**
     * Set in onCreate before any list building; both row-inflating methods depend on it.
     */
    protected LayoutInflater layoutInflater;

    @Nullable
    protected CategoriesBinding binding;

    /**
     * Same view as binding.list, kept so the header and adapter checks can reach it.
     */
    protected ListView listView;

    /**
     * Sets a new adapter on each call, replacing any earlier one, and sends item taps to
     * onItemClick. initCategoryList adds the header before this runs, so the header exists before
     * the adapter is set, which ListView required on older platform versions.
     */
    private void addAllCategoriesBlock(List<MpCategory> categories) {
        final CategoriesAdapter adapter = new CategoriesAdapter(this, categories);
        final ListView listView = (ListView) this.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Walks recent searches in stored order, keeping each positive, not yet seen category id until
     * MAX_RECENT_SEARCHES are found. Example: ids 12, 0, 12, 40, 7, 9 give [12, 40, 7], because 0
     * is skipped and the second 12 is a duplicate. When no id qualifies, no header is added.
     */
    private void addRecentCategoriesBlock() {
        final List<SearchParams> allItems = MpDataModel.getInstance().getAllRecentSearches();
        final List<Integer> recentCategoryIds = new ArrayList<>();
        for (SearchParams item : allItems) {
            final int itemCategoryId = item.getMostDetailedCategoryId();
            if (itemCategoryId > 0 && !recentCategoryIds.contains(itemCategoryId)) {
                recentCategoryIds.add(itemCategoryId);
            }
            if (recentCategoryIds.size() >= MAX_RECENT_SEARCHES) {
                break;
            }
        }

        if (recentCategoryIds.size() > 0) {
            final View headerView;
            // The header is inflated and added only once; later calls find it by tag and replace
            // its rows. If the list already holds a header without that tag, the lookup returns
            // null and the method stops.
            if (this.listView.getHeaderViewsCount() == 0) {
                headerView = this.layoutInflater.inflate(R.layout.categories_recently_used_header, null);
                headerView.setTag(RECENT_SEARCHES_HEADER);
                this.listView.addHeaderView(headerView);
            } else {
                headerView = this.listView.findViewWithTag(RECENT_SEARCHES_HEADER);
            }
            if (headerView == null) {
                return;
            }

            final ViewGroup container = (ViewGroup) headerView.findViewById(R.id.recentCategoriesContainer);
            // Clears rows from an earlier build so repeated calls don't stack duplicate rows.
            container.removeAllViews();
            for (Integer stringCategoryId : recentCategoryIds) {
                // Ids missing from the cache are skipped, so the header can show fewer rows than
                // ids collected, or none.
                final MpCategory c = MpApplication.categoryCache.getCachedCategory(stringCategoryId);
                if (c != null) {
                    container.addView(this.inflateSuggestedCategoryRow(c, container));
                }
            }
        }
    }

    @NonNull
    protected List<MpCategory> getCategories() {
        return MpApplication.getRootCategory().getSubCategories();
    }

    /**
     * Subclasses can override this to change the visibility of the recently used categories block
     *
     * @return true/false
     */
    protected boolean showRecentCategoriesSuggestions() {
        return true;
    }

    /**
     * Builds one recent row: the icon falls back to the parent's icon, and to resource 0 when
     * neither has one. The second line names the parent for non-L1 categories and is hidden for L1
     * ones. A tap opens search results for this category directly and does not go through
     * onL1Click.
     */
    private View inflateSuggestedCategoryRow(@NonNull MpCategory category, ViewGroup containerView) {
        View row = this.layoutInflater.inflate(R.layout.category_list_item, containerView, false);
        CategoryViewCache holder = new CategoryViewCache(row);
        Integer icon = MpCategoryExtKt.getIconOrParentIcon(category);
        holder.getIcon().setImageResource(icon != null ? icon : 0);
        holder.getIcon().setVisibility(View.VISIBLE);
        holder.getLine1().setText(category.name);
        if (!category.isL1()) {
            holder.getLine2().setText(category.getParentCategory().name);
        } else {
            holder.getLine2().setVisibility(View.GONE);
        }
        holder.getCheckedButton().setVisibility(View.GONE);

        row.setOnClickListener(view -> AdSearchResultsActivity.browseTo(category.categoryId, CategoriesActivity.this));
        return row;
    }

    /**
     * True when the list has no adapter yet or an empty one.
     */
    private boolean needsInit() {
        final ListAdapter adapter = this.listView.getAdapter();
        return adapter == null || adapter.getCount() <= 0;
    }

    /**
     * With no categories, only the empty text is shown. Otherwise the recent header is added (if
     * enabled) and then the full list. The method may run more than once, from onCreate and from
     * the cache event; each run replaces the adapter and the header rows.
     */
    protected void initCategoryList() {
        final List<MpCategory> categories = getCategories();
        if (categories == null || categories.size() <= 0) {
            final TextView emptyTextView = (TextView) this.findViewById(R.id.emptyText);
            emptyTextView.setText(R.string.browseCategoriesNoCategoriesFound);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            if (showRecentCategoriesSuggestions()) {
                addRecentCategoriesBlock();
            }
            addAllCategoriesBlock(categories);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the binding is inflated and before any row is built.
        this.layoutInflater = LayoutInflater.from(this);

        binding = CategoriesBinding.inflate(this.layoutInflater);
        setContentView(binding.getRoot());

        this.listView = binding.list;

        // When the root isn't loaded, the list stays empty and the dialog stays up until a
        // CategoryCacheUpdated event arrives.
        if (MpApplication.getRootCategory().isLoaded()) {
            if (needsInit()) {
                initCategoryList();
            }
        } else {
            WaitingDialogFragment.showWaitingDialog(this);
        }
    }

    /**
     * Runs on the main thread by EventBus's method-name convention. It hides the dialog, builds
     * the list, and removes the sticky event so it isn't delivered again to later subscribers.
     */
    public void onEventMainThread(@NonNull CategoryCacheUpdated event) {
        WaitingDialogFragment.hideWaitingDialog(this);
        initCategoryList();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> parent, final View view, int position, long id) {
        // parent.getAdapter() includes header rows, so the position lines up; a header row yields
        // a null item and the tap is ignored.
        final MpCategory l1 = (MpCategory) parent.getAdapter().getItem(position);

        if (l1 != null) {
            onL1Click(l1);
        }
    }

    /**
     * By default the L1CategoryActivity could be opened on an l1 click. Subclasses can
     * override this method to create different behaviour on an l1 click.
     *
     * @param l1Category the category which was clicked
     */
    protected void onL1Click(@NonNull MpCategory l1Category) {
        // Category id 91 opens the category feed through NavigationActions; every other id opens
        // L1CategoryActivity. Both receive the id as a string.
        if (l1Category.categoryId != 91) {
            startActivity(L1CategoryActivity.getIntent(this, String.valueOf(l1Category.getCategoryId())));
        } else {
            startActivity(NavigationActions.openCategoryFeed(l1Category.getCategoryId() + ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is tracked only on a real resume, so a rotation doesn't count it twice.
        if (!isRestartedFromConfigChange) {
            MpAnalyticsTracker.trackPageView("/L0PAGE", AnalyticsPageType.L0_PAGE);
        }
    }

    @Override
    @NonNull
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        // Marks the browse entry as the active item in the navigation drawer.
        return NavigationDrawerItem.NAVIGATION_BROWSE;
    }
}
