/*
 * Builds the category section of the refine screen as clickable rows and forwards row clicks to a
 * RefineSelectionListener. init picks the listener, clears the container and takes one of two
 * paths. For car searches it adds a car-type row that opens a selection dialog, followed by a
 * brand row when the type is CAR; otherwise it adds one row naming the most detailed category.
 * Click handlers read the listener field at click time, so the latest init decides who is
 * notified.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.fragment.MpFragment;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.cars.CarType;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.features.searchrefine.domain.listener.RefineSelectionListener;
import nl.brisabex.android.fragment.dialog.CarTypeSelectionDialogFragment;

public class RefineCategoriesView {

    /**
     * a fragment can implement this to receive a notification that we selected the change category view
     */
    private RefineSelectionListener refineSelectionListener;

    public RefineCategoriesView() {

    }

    /**
     * Caps the subcategory names listed under the brand title; with eight subcategories, only the
     * first five appear.
     */
    private static final int MAX_L2_ITEMS_TO_SHOW = 5;

    /**
     * Get the view for the L2/brand filter
     */
    private void getCategoryViewForL2(ViewGroup refineL2Container, SearchParams searchParams, int l2Title, int l2NotSet, View.OnClickListener carsListener) {
        View v;

        final int selectedCategory = searchParams.getMainCategoryId();
        final int l2CategoryId = searchParams.getSubCategoryId();
        final String l2CategoryName = searchParams.getSubCategoryName();

        // With no subcategory chosen, a cached non-root L1 main category lists its first
        // subcategories under the l2NotSet title. When the category is missing from the cache or
        // is not such an L1, the row shows the refineViewValueAll text under l2Title. With a
        // subcategory chosen, its name appears under l2Title.
        if (l2CategoryId <= 0) {
            // no l2 selected.
            final MpCategory category = MpApplication.categoryCache.getCachedCategory(selectedCategory);
            if (category != null && !category.isRoot() && category.isL1()) {
                // fill with brands
                v = getView(refineL2Container.getContext().getString(l2NotSet), category.getSubCategories(), refineL2Container.getContext());
            } else {
                v = getView(refineL2Container.getContext().getString(l2Title), refineL2Container.getContext().getString(R.string.refineViewValueAll), refineL2Container.getContext());
            }
        } else {
            v = getView(refineL2Container.getContext().getString(l2Title), l2CategoryName, refineL2Container.getContext());
        }

        // The passed listener, not categorySelectedListener, handles taps on this row.
        v.setOnClickListener(carsListener);
        refineL2Container.addView(v);
    }

    /**
     * Get the Category view filled with the given sub categories.
     */
    private View getView(String title, List<MpCategory> subCats, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating without a parent means the root's layout parameters from the XML are not
        // applied.
        View v = inflater.inflate(R.layout.refine_search_container_item, null);
        ((TextView) v.findViewById(R.id.itemTitle)).setText(title);
        ViewGroup valueContainer = (ViewGroup) v.findViewById(R.id.itemContainer);
        valueContainer.removeAllViews();
        int count = 0;
        // Names appear in the order getSubCategories returns them.
        for (MpCategory c : subCats) {
            // add max MAX_L2_ITEMS_TO_SHOW
            if (count >= MAX_L2_ITEMS_TO_SHOW) {
                break;
            }
            View value = inflater.inflate(R.layout.refine_item_value, valueContainer, false);
            ((TextView) value.findViewById(R.id.value)).setText(c.getName());
            valueContainer.addView(value);
            count++;
        }
        return v;
    }

    /**
     * Tells the fragment, if it is a RefineSelectionListener, that the category view was clicked.
     */
    public static void handleCategoryViewClick(Fragment fragment) {
        // Passes BADGE, while the row click listener below passes ADVANCED, so the listener can tell
        // these two paths apart.
        if (fragment != null && fragment instanceof RefineSelectionListener) {
            RefineSelectionListener listener = (RefineSelectionListener) fragment;
            listener.changeCategorySelected(SearchRefineSource.BADGE);
        }
    }

    /**
     * Does nothing when init found no listener, or before init has run.
     */
    private final View.OnClickListener categorySelectedListener = v -> {
        if (refineSelectionListener != null) refineSelectionListener.changeCategorySelected(SearchRefineSource.ADVANCED);
    };

    private final View.OnClickListener refineCarCategoriesSelectionListener = v -> {
        if (refineSelectionListener != null) refineSelectionListener.carRefineCategoriesSelected();
    };

    private void inflateCarsCategoryRefine(FragmentActivity activity,
                                           Fragment fragment,
                                           ViewGroup refineCategoryContainer,
                                           SearchSession searchSession) {
        final SearchParams searchParams = searchSession.searchParams;
        // Derived once from the subcategory id, only for the row's label and the CAR check below.
        CarType carType = CarType.fromSubCategoryId(searchParams.getSubCategoryId());

        // add car type view
        View v = getView(refineCategoryContainer.getContext().getString(R.string.carTypeHeader), carType.getDisplayText(refineCategoryContainer.getContext()), refineCategoryContainer.getContext());
        refineCategoryContainer.addView(v);
        v.setOnClickListener(c -> {
            // The subcategory id is read again at click time, so the dialog preselects the type
            // that is current when tapped, not when the row was built; the given fragment is
            // registered as the dialog's target fragment.
            CarTypeSelectionDialogFragment dialog = CarTypeSelectionDialogFragment.newInstance(CarType.fromSubCategoryId(searchParams.getSubCategoryId()).getUniqueIndex());
            dialog.setTargetFragment(fragment, 0);
            dialog.show(activity.getSupportFragmentManager(), "car_type_selection_fragment");
        });

        // The brand row appears only for the CAR type; other car types show the type row alone.
        if (carType.equals(CarType.CAR)) {
            getCategoryViewForL2(refineCategoryContainer, searchParams, R.string.refineL2SelectedBrandTitle, R.string.refineL2ChooseBrandTitle, refineCarCategoriesSelectionListener);
        }
    }

    protected void inflateNormalCategoryRefine(ViewGroup refineCategoryContainer, SearchSession searchSession) {
        final SearchParams searchParams = searchSession.searchParams;
        String leafCat = searchParams.getMostDetailedCategory();
        // An empty or null most detailed category shows the refineViewValueAll text instead.
        if (TextUtils.isEmpty(leafCat)) leafCat = refineCategoryContainer.getContext().getString(R.string.refineViewValueAll);
        View v = getView(refineCategoryContainer.getContext().getString(R.string.refineL2SelectedL2Title), leafCat, refineCategoryContainer.getContext());
        v.setOnClickListener(categorySelectedListener);
        refineCategoryContainer.addView(v);
    }

    public void init(FragmentActivity activity, MpFragment fragment, ViewGroup refineCategoryContainer, SearchSession searchSession) {
        // The activity wins when both implement the interface; with neither, the field is reset to
        // null so row clicks are ignored.
        if (activity instanceof RefineSelectionListener) {
            refineSelectionListener = (RefineSelectionListener) activity;
        } else if (fragment instanceof RefineSelectionListener) {
            refineSelectionListener = (RefineSelectionListener) fragment;
        } else {
            refineSelectionListener = null;
        }

        // Clearing first lets init be called again without duplicating rows.
        refineCategoryContainer.removeAllViews();

        if (shouldDisplayCarsCategorySelection(searchSession)) {
            inflateCarsCategoryRefine(activity, fragment, refineCategoryContainer, searchSession);
        } else {
            inflateNormalCategoryRefine(refineCategoryContainer, searchSession);
        }
    }

    /**
     * Either the car-search flag or the main category id alone switches to the car layout.
     */
    protected boolean shouldDisplayCarsCategorySelection(SearchSession searchSession) {
        // 91 is the cars main category
        return searchSession.searchParams.isCarSearch() || searchSession.searchParams.getMainCategoryId() == 91;
    }

    private View getView(String title, String value, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Unlike the list overload, this inflates refine_search_attribute_item, with separate name
        // and value fields.
        View v = inflater.inflate(R.layout.refine_search_attribute_item, null);
        ((TextView) v.findViewById(R.id.itemName)).setText(title);
        ((TextView) v.findViewById(R.id.itemValue)).setText(value);
        return v;
    }
}
