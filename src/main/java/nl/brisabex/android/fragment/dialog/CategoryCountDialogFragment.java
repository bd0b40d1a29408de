/*
 * Shows a category picker whose rows are built by hand into the layout's categoryList container
 * instead of through an adapter. Arguments packed by the private Builder are read into
 * searchParams and categoryCounts in onCreate. onCreateDialog then takes one of two paths. With a
 * non-empty count list, rows are grouped under their parent (L1) categories with summed counts;
 * otherwise, the subcategories of the selected main category are listed without counts. Clicking a
 * row hands the chosen category to the target fragment through onActivityResult, dismisses the
 * dialog and posts a CategorySelectedEvent on the default EventBus.
 */
package nl.brisabex.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpCategoryCount;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.fragment.L1Count;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.MpCrashAnalytics;

/**
 * This fragment represents a dialog for choosing a category.
 *  - For Search: we show count values for L1 and L2 categories
 *  - For Browse (no search term/params): we show only main category and L2 categories.
 *
 * To know how the dialog should look, the caller should provide proper extra parameters when call the method -
 * showFor(...)
 *  - BUNDLE_ARG_SEARCH_PARAMS: the current search params being used.
 *  - BUNDLE_ARG_LIST_CATEGORY_COUNTS: the result of category counts request of current search. When this argument is
 *          missing or empty the dialog will display only Main Category and L2 categories.
 */
public class CategoryCountDialogFragment extends DialogFragment {

    /** The tag which identifies this fragment */
    private static final String TAG = "CategoryCountDialogFragment";

    /**
     * Returned by the selection getters and by getTitleResId when no search params were passed.
     */
    private static final int NO_VALUE_SPECIFIED = -1;

    /** To indicate that a category was selected. */
    public static final String BUNDLE_CATEGORY_SELECTED = "bundleCategorySelected";
    public static final String BUNDLE_ARG_LIST_CATEGORY_COUNTS = "categoryCounts";
    public static final String BUNDLE_ARG_SEARCH_PARAMS = "searchParams";
    public static final String BUNDLE_ARG_IS_FROM_FILTER_CHIPS = "bundleIsFromFilter";

    /** If we display category counts, indent L2 a little using this indent */
    public static final String INDENT = "   ";


    /**
     * Application-wide cache, read once when this class is initialised; every row lookup by
     * category id goes through it.
     */
    private final static CategoryCache categoryCache = MpApplication.categoryCache;


    /**
     * Both fields are filled only in onCreate, from the fragment arguments, and stay null when no
     * arguments were set.
     */
    private SearchParams searchParams;
    private List<MpCategoryCount> categoryCounts;

    /**
     * Chooses between the counts path and the browse path; an empty list counts as no list, and
     * that is what Builder's default produces when showFor gets none.
     */
    private boolean shouldDisplayCategoryWithCount() {
        return categoryCounts != null && !categoryCounts.isEmpty();
    }

    private View.OnClickListener onClickListener(final MpCategory category) {
        return (view) -> onCategorySelected(category);
    }

    /**
     * The whole argument bundle is copied into the result, so the target sees the search params,
     * the counts and the chip flag next to the chosen category. The target is notified first, with
     * the request code 1111 that showFor registers. Then the dialog closes. The event is posted in
     * every case, even with no target, and its chip flag is read back from the copied extras.
     */
    private void onCategorySelected(MpCategory category) {
        Intent data = new Intent();
        data.putExtras(getArguments());
        data.putExtra(BUNDLE_CATEGORY_SELECTED, category);

        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(1111, Activity.RESULT_OK, data);
        }
        getDialog().dismiss();
        EventBus.getDefault().post(new CategorySelectedEvent(category, false).setIsComingFromFilterChips(data.getBooleanExtra(BUNDLE_ARG_IS_FROM_FILTER_CHIPS, false)));
    }

    private MpCategory getCachedCategoryById(final int id) {
        return categoryCache.getCachedCategory(id);
    }

    private int getCategoryIdSelected() {
        return searchParams == null ? NO_VALUE_SPECIFIED : searchParams.getMostDetailedCategoryId();
    }

    private int getCategoryRootIdSelected() {
        return searchParams == null ? NO_VALUE_SPECIFIED : searchParams.getMainCategoryId();
    }

    private View buildHeaderCategoryItemView(final int categoryId) {
        MpCategory category = getCachedCategoryById(categoryId);
        // 91 is the cars category
        String displayName = getString(categoryId == 91 ?
                R.string.browseAllBrandsText :
                R.string.refineShowAllGroupsAndCategories);
        // Any id of zero or below highlights the header row, including NO_VALUE_SPECIFIED when
        // there are no search params.
        boolean isSelected = (getCategoryIdSelected() <= 0);

        final View categoryItemView = buildCategoryItemView(category, displayName, 0, isSelected);
        TextView txView = categoryItemView.findViewById(R.id.categoryRadioButton);
        txView.setTypeface(Typeface.DEFAULT_BOLD);

        return categoryItemView;
    }

    private View buildL2CategoryItemView(final int categoryId, final int l2Count) {
        MpCategory category = getCachedCategoryById(categoryId);
        // Prefixed with INDENT so L2 rows sit visually under their bold L1 or header row.
        String displayName = INDENT + category.getName();
        boolean isSelected = (category.categoryId == getCategoryIdSelected());

        return buildCategoryItemView(category, displayName, l2Count, isSelected);
    }

    private View buildL1CategoryItemView(final int categoryId, final int l1Count) {
        MpCategory category = getCachedCategoryById(categoryId);
        String displayName = category.getName();
        boolean isSelected = (categoryId == getCategoryIdSelected());

        final View categoryItemView = buildCategoryItemView(category, displayName, l1Count, isSelected);
        TextView txView = categoryItemView.findViewById(R.id.categoryRadioButton);
        txView.setTypeface(Typeface.DEFAULT_BOLD);

        return categoryItemView;
    }

    /**
     * Inflates one clickable row. The name is always shown, but the count appears as "(n)" only
     * when it is above zero, so browse rows built with 0 show none; for example, 42 becomes
     * "(42)". The selected row gets the light grey feedback background. Tapping a row passes the
     * category looked up for it, as is, to onCategorySelected.
     */
    private View buildCategoryItemView(final MpCategory category, final String categoryName, final Integer count, boolean selected) {
        Context context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        View refineCategoryLayout = inflater.inflate(R.layout.refine_category_list_item, null);

        TextView txCategoryName = refineCategoryLayout.findViewById(R.id.categoryRadioButton);
        txCategoryName.setText(categoryName);

        if (count != null && count > 0) {
            TextView txCategoryCount = refineCategoryLayout.findViewById(R.id.categoryCount);
            txCategoryCount.setText("(" + count + ")");
        }

        if (selected) {
            Drawable woff = ContextCompat.getDrawable(getContext(), R.drawable.light_gray_with_feedback);
            refineCategoryLayout.setBackground(woff);
        }

        refineCategoryLayout.setOnClickListener(onClickListener(category));

        return refineCategoryLayout;
    }

    /**
     * Browse path: it needs search params and a cached main category, and if either is missing the
     * list stays empty. Otherwise it adds the header for the main category, then each subcategory
     * not flagged hideOnBrowse, all without counts.
     */
    private void fillViewForRoot(View v) {
        if (searchParams == null) return;

        ViewGroup categoryListParent = v.findViewById(R.id.categoryList);

        MpCategory mainCategory = getCachedCategoryById(getCategoryRootIdSelected());
        if (mainCategory == null) return;

        categoryListParent.addView(buildHeaderCategoryItemView(mainCategory.categoryId));

        List<MpCategory> subCategories = mainCategory.getSubCategories();
        for (MpCategory subCategory : subCategories) {
            if (subCategory.hideOnBrowse) continue;

            categoryListParent.addView(buildL2CategoryItemView(subCategory.categoryId, 0));
        }
    }

    /**
     * Counts path: each facet entry is grouped under its parent's id in a LinkedHashMap, so L1
     * groups appear in the order their first L2 entry arrives. Example: entries A(parent 10, 5),
     * B(parent 20, 3) and C(parent 10, 2) give L1 10 with total 7 holding A and C, then L1 20 with
     * total 3 holding B. The rows are then header, 10 (7), A (5), C (2), 20 (3), B (3). Entries
     * whose id is not in the cache are dropped and add to no total.
     */
    private void fillViewWithCounts(View v, List<MpCategoryCount> facetCategories) {
        // update UIs
        Map<Integer, L1Count> l1CategoryMap = new LinkedHashMap<Integer, L1Count>();
        for (MpCategoryCount facetCategory : facetCategories) {
            MpCategory category = categoryCache.getCachedCategory(facetCategory.id);
            if (category == null) continue;
            final int l1Id = category.getParentCategory().categoryId;

            L1Count l1Category = l1CategoryMap.get(l1Id);
            if (l1Category == null) {
                l1Category = new L1Count();
                l1CategoryMap.put(l1Id, l1Category);
            }
            // Written on every pass with the same value; this is what sets the id on a freshly
            // created L1Count.
            l1Category.categoryId = l1Id;
            l1Category.totalCount += facetCategory.count;
            l1Category.l2Counts.add(facetCategory);

        }

        ViewGroup categoryListParent = v.findViewById(R.id.categoryList);

        // The header is built for id 0 rather than for a main category, so it takes the
        // show-all-groups text.
        categoryListParent.addView(buildHeaderCategoryItemView(0));

        Collection<L1Count> l1Counts = l1CategoryMap.values();
        for (L1Count l1Count: l1Counts) {
            categoryListParent.addView(buildL1CategoryItemView(l1Count.categoryId, l1Count.totalCount));

            for (MpCategoryCount l2Count : l1Count.l2Counts) {
                categoryListParent.addView(buildL2CategoryItemView(l2Count.id, l2Count.count));
            }
        }
    }

    /**
     * Checks run in order, so a search with counts gets the generic title even when a root or car
     * category is selected. Example: browsing with no counts and a non-root selection whose parent
     * has id 91 returns chooseABrand.
     */
    private int getTitleResId(SearchParams searchParams) {
        if (searchParams == null) {
            return NO_VALUE_SPECIFIED;
        }

        if (shouldDisplayCategoryWithCount() && (searchParams.isSoiSearch() || searchParams.hasSearchTerm())) {
            // soi and search filter
            return R.string.chooseACategory;
        } else if (isRootCategorySelected()) {
            return R.string.chooseAGroup;
        } else if (isCarL1CategorySelected()) {
            return R.string.chooseABrand;
        } else {
            return R.string.chooseACategory;
        }
    }

    /**
     * isRootCategorySelected returns true when selected the root category (main category)
     */
    private boolean isRootCategorySelected() {
        if (searchParams == null) {
            return false;
        }

        // Uses the most detailed selected id, so this tests the deepest selection, not the main
        // category.
        MpCategory selectedCategory = getCachedCategoryById(searchParams.getMostDetailedCategoryId());

        // Check if we are at the root category
        return selectedCategory != null && selectedCategory.isRoot();
    }

    /**
     * True for category 91 itself or for a direct child of it; deeper descendants do not match.
     */
    private boolean isCarL1CategorySelected() {
        if (searchParams == null) {
            return false;
        }

        MpCategory selectedCategory = getCachedCategoryById(searchParams.getMostDetailedCategoryId());

        // 91 is the cars category
        if (selectedCategory != null &&
                (selectedCategory.categoryId == 91 ||
                        (selectedCategory.getParentCategory() != null &&
                                selectedCategory.getParentCategory().categoryId == 91))) {
            return true;
        }

        return false;
    }

    /**
     * Collects the dialog's inputs and packs them into a new fragment's arguments. Although it
     * extends MpAlertDialog.Builder, build() returns the fragment, and the context is only handed
     * to the superclass constructor.
     */
    private static class Builder extends MpAlertDialog.Builder {
        private SearchParams searchParams;
        /**
         * Defaults to an empty list, so a fragment built without counts still carries a list and
         * takes the browse path.
         */
        private List<MpCategoryCount> categoryCountList = new ArrayList<MpCategoryCount>();
        private boolean isSelectedFromFilterChips = false;

        public Builder(@NonNull Context context) {
            super(context, R.style.MpAlertDialogStyle);
        }

        public Builder addCategoryCountList(@NonNull List<MpCategoryCount> categoryCountList) {
            this.categoryCountList = categoryCountList;
            return this;
        }

        public Builder addSearchParams(@NonNull SearchParams searchParams) {
            this.searchParams = searchParams;
            return this;
        }

        public Builder addSelectedFromFilterChips(boolean selected) {
            this.isSelectedFromFilterChips = selected;
            return this;
        }

        public CategoryCountDialogFragment build() {
            CategoryCountDialogFragment fragment = new CategoryCountDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable(BUNDLE_ARG_SEARCH_PARAMS, searchParams);
            // The cast requires the list to be an ArrayList at runtime, because the bundle stores
            // it as a Serializable.
            args.putSerializable(BUNDLE_ARG_LIST_CATEGORY_COUNTS, (ArrayList) categoryCountList);
            args.putBoolean(BUNDLE_ARG_IS_FROM_FILTER_CHIPS, isSelectedFromFilterChips);
            fragment.setArguments(args);

            return fragment;
        }
    }

    // ---- Public methods ----

    /**
     * Shows the {@link CategoryCountDialogFragment}, attaching it to the given activity.
     *
     * @param activity                  - the activity to which the dialog will be attached
     * @param targetFragment            - the fragment which made the call. After a category is selected, this
     *                                      fragment will be notified.
     * @param searchParams              - the current search params
     * @param categoryCountList         - list of category count of current search
     * @param isSelectedFromFilterChips
     */
    public static void showFor(@NonNull FragmentActivity activity, @Nullable Fragment targetFragment,
                               @NonNull SearchParams searchParams, List<MpCategoryCount> categoryCountList,
                               boolean isSelectedFromFilterChips) {

        // A null or empty count list is not passed on, which leaves the builder's empty default.
        // The target is registered with request code 1111, the same code onCategorySelected
        // reports back, and the fragment is shown under TAG.
        Builder builder = new Builder(activity)
                .addSearchParams(searchParams)
                .addSelectedFromFilterChips(isSelectedFromFilterChips);

        if (categoryCountList != null && !categoryCountList.isEmpty()) {
            builder.addCategoryCountList(categoryCountList);
        }

        CategoryCountDialogFragment fragment = builder.build();
        fragment.setCancelable(true);
        fragment.setTargetFragment(targetFragment, 1111);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, which sends the dialog down the browse path
        // with no params, where no rows are added.
        if (getArguments() != null) {
            searchParams = (SearchParams) getArguments().getSerializable(BUNDLE_ARG_SEARCH_PARAMS);
            categoryCounts = (List<MpCategoryCount>) getArguments().getSerializable(BUNDLE_ARG_LIST_CATEGORY_COUNTS);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.refine_categories, null, false);

        // A cache that is not loaded only leaves a breadcrumb, and building continues regardless.
        if (!categoryCache.isLoaded()) {
            // TODO: If this happens it should be fatal
            MpCrashAnalytics.leaveBreadcrumb("category_cache not loaded while trying to refine category (root: " + getCategoryIdSelected() + ")");
        }
        if (shouldDisplayCategoryWithCount()) {
            fillViewWithCounts(v, categoryCounts);
        } else {
            fillViewForRoot(v);

        }

        // No buttons are set, so the dialog closes either through a row click, which dismisses it,
        // or by cancelling.
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        builder.setTitle(getTitleResId(searchParams))
                .setView(v).setCancelable(true);
        builder.setInverseBackgroundForced(true);
        return builder.create();
    }
}
