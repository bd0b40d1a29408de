/*
 * Shared helpers for the first category-choice step of ad placement. They filter category ids and
 * category trees by whether placing an ad is allowed, build the row view for a single category,
 * and show or dismiss the licence-plate dialog. In each row, the radio button and the outer layout
 * carry the same category, id, 1-based index, recent flag and click listener. That way, a tap on
 * either one gives the listener the same data.
 */
package nl.brisabex.android.features.placing.newsyi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.evtetec.android.core.ui.fragment.MpFragment;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateDialogFragment;

@SyiLegacyUsed
public abstract class MpNewSyiL1CategoriesFragment extends MpFragment {

    /**
     * Not filled here; subclasses are expected to set these lists of category ids.
     */
    protected List<Integer> recentCategories;
    protected List<Integer> suggestedCategories;

    /**
     * Keeps the input order and looks each id up in the category cache. For example, ids [10, 20]
     * where only 20 allows placing give [20].
     */
    protected List<Integer> filterCategoriesForSyi(List<Integer> categoryIds) {
        List<Integer> filteredCategories = new ArrayList<>();

        for (Integer categoryId : categoryIds) {
            MpCategory cachedCategory = MpApplication.categoryCache.getCachedCategory(categoryId);
            if (shouldShowCategoryForSyi(cachedCategory)) {
                filteredCategories.add(categoryId);
            }
        }
        return filteredCategories;
    }

    protected void showLicensePlateFragment() {
        // When the feature matrix has licence-plate detection off, nothing is shown.
        if (!FeatureMatrix.instance().getHasLicensePlateDetection()) return;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // An existing dialog found under the tag is reused before showing. The same tag is what
        // dismissLicensePlateFragmentIfVisible looks up.
        LicensePlateDialogFragment licensePlateDialogFragment = (LicensePlateDialogFragment) fragmentManager.findFragmentByTag("licensePlate");
        if (licensePlateDialogFragment == null) {
            licensePlateDialogFragment = LicensePlateDialogFragment.newInstance(null);
        }
        licensePlateDialogFragment.show(fragmentManager, "licensePlate");
    }

    protected void dismissLicensePlateFragmentIfVisible() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        LicensePlateDialogFragment licensePlateDialog = (LicensePlateDialogFragment) fragmentManager.findFragmentByTag("licensePlate");
        // Only a dialog that is both added and visible is dismissed; otherwise nothing happens.
        if (licensePlateDialog != null && licensePlateDialog.isAdded() && licensePlateDialog.isVisible()) {
            licensePlateDialog.dismiss();
        }
    }

    /**
     * Works recursively. Each category that disallows placing is collected, and every L1 category
     * also has its subcategories scanned, whether or not the L1 itself was excluded. For example,
     * a disallowed L1 A with an allowed child B and a disallowed child C gives [A, C].
     */
    protected List<MpCategory> getExcludedCategories(List<MpCategory> categories) {
        List<MpCategory> excludedCategories = new ArrayList<>();
        for (MpCategory category : categories) {
            if (shouldExcludeCategoryForSyi(category)) {
                excludedCategories.add(category);
            }
            if (category.isL1()) {
                excludedCategories.addAll(getExcludedCategories(category.getSubCategories()));
            }
        }
        return excludedCategories;
    }

    /**
     * Kept as the exact opposite of shouldShowCategoryForSyi; a subclass overriding one decides
     * whether the two stay in step.
     */
    protected boolean shouldExcludeCategoryForSyi(@NonNull MpCategory category) {
        return !category.placeAdAllowed;
    }

    protected boolean shouldShowCategoryForSyi(@NonNull MpCategory category) {
        return category.placeAdAllowed;
    }

    protected View inflateItem(MpCategory category, boolean selected, View.OnClickListener listener, int index, boolean fromRecent) {
        // The row is inflated with no parent, so the caller attaches it.
        View categoryItemView = LayoutInflater.from(getActivity()).inflate(R.layout.category_list_item, null);
        LinearLayout categoryListItemViewLayout = (LinearLayout) categoryItemView.findViewById(R.id.outerLayout);
        TextView categoryName = (TextView) categoryItemView.findViewById(R.id.categoryName);
        TextView parentCategoryName = (TextView) categoryItemView.findViewById(R.id.parentCategoryName);
        RadioButton radioButton = (RadioButton) categoryItemView.findViewById(R.id.categoryRadioButton);
        // Both views take the category id as their view id, so the listener can tell categories
        // apart by getId.
        radioButton.setId(category.categoryId);
        radioButton.setTag(category);
        radioButton.setOnClickListener(listener);
        // The stored index is 1-based; an index of 0 is tagged as 1.
        radioButton.setTag(R.id.tagCategoryIndex, index + 1);
        radioButton.setTag(R.id.tagFromRecents, fromRecent);

        categoryListItemViewLayout.setId(category.categoryId);
        categoryListItemViewLayout.setTag(category);
        categoryListItemViewLayout.setTag(R.id.tagCategoryIndex, index + 1);
        categoryListItemViewLayout.setTag(R.id.tagFromRecents, fromRecent);
        categoryListItemViewLayout.setOnClickListener(listener);

        // Only a selected row is checked here; other rows keep the layout's default state.
        if (selected) radioButton.setChecked(true);
        categoryName.setText(category.getName());
        // Requires the category to have a parent, which is dereferenced for the second label.
        parentCategoryName.setText(category.getParentCategory().getName());

        return categoryItemView;
    }
}
