package nl.brisabex.android.activity.newsyi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateDialogFragment;

/**
 * The base {@link MpFragment} for new sell your item (syi) L1 categories page.
 *
 * This fragment is responsible to show hide depending on the current configuration
 * items in the L1 Categories page.
 */
public abstract class MpNewSyiL1CategoriesFragment extends MpFragment {

    protected List<Integer> recentCategories;
    protected List<Integer> suggestedCategories;

    /**
     * Only a dialog that is attached and currently shown is dismissed; a missing or detached one
     * is left alone.
     */
    protected void dismissLicensePlateFragmentIfVisible() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        LicensePlateDialogFragment dialogFragment =
                (LicensePlateDialogFragment) fm.findFragmentByTag("licensePlate");

        if (dialogFragment != null && dialogFragment.isAdded() && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Keeps input order. Every id is expected to resolve to a cached category, because the result
     * goes straight into the non-null check.
     */
    protected List<Integer> filterCategoriesForSyi(List<Integer> categoryIds) {
        List<Integer> categories = new ArrayList<Integer>();

        for (Integer categoryId : categoryIds) {
            MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
            if (this.shouldShowCategoryForSyi(category)) {
                categories.add(categoryId);
            }
        }

        return categories;
    }

    /**
     * Walks one level into each L1 category's children, so an excluded L1 and its excluded
     * children can both appear in the result.
     */
    protected List<MpCategory> getExcludedCategories(List<MpCategory> list) {
        List<MpCategory> excludedCategories = new ArrayList<MpCategory>();

        for (MpCategory category: list) {
            if (this.shouldExcludeCategoryForSyi(category)) {
                excludedCategories.add(category);
            }

            // The L1 check is made whether or not the category itself was excluded.
            if (category.isL1()) {
                excludedCategories.addAll(this.getExcludedCategories(category.getSubCategories()));
            }
        }

        return excludedCategories;
    }

    /**
     * Method for inflating the view for category.
     * @param category the category model object.
     * @param selected true if the item present is selected otherwise false.
     * @param listener the listener interface implemented by the fragment.
     * @param index the selected index of item placed.
     * @param isForRecentCategory true if this is a Recent Category otherwise false for Suggested Categories.
     * @return View. the category item layout with populated data.
     */
    protected View inflateItem(MpCategory category, boolean selected, View.OnClickListener listener, int index, boolean isForRecentCategory) {
        // With a null root, the layout params of the item's root element are not applied.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.category_list_item, null);
        LinearLayout layout = item.findViewById(R.id.outerLayout);
        TextView categoryNameTextView = item.findViewById(R.id.categoryName);
        TextView parentCategoryNameTextView = item.findViewById(R.id.parentCategoryName);
        RadioButton category_radiobutton = item.findViewById(R.id.categoryRadioButton);
        // Both the radio button and the outer layout get the same id and tags, so the shared
        // listener reads the same data whichever one is tapped.
        category_radiobutton.setId(category.categoryId);
        category_radiobutton.setTag(category);
        category_radiobutton.setOnClickListener(listener);
        // The stored index is one-based: index 0 is tagged as 1.
        category_radiobutton.setTag(R.id.tagCategoryIndex, index + 1);
        category_radiobutton.setTag(R.id.tagFromRecents, isForRecentCategory);

        layout.setId(category.categoryId);
        layout.setTag(category);
        layout.setTag(R.id.tagCategoryIndex, index + 1);
        layout.setTag(R.id.tagFromRecents, isForRecentCategory);
        layout.setOnClickListener(listener);
        // This only ever checks the button; an unselected item keeps the layout's default state.
        if (selected) {
            category_radiobutton.setChecked(true);
        }
        categoryNameTextView.setText(category.getName());
        // The category must have a parent, since its name is read without a null check.
        parentCategoryNameTextView.setText(category.getParentCategory().getName());
        return item;
    }

    /**
     * This is the exact opposite of shouldShowCategoryForSyi; overriding only one makes a category
     * both shown and excluded, or neither.
     */
    protected boolean shouldExcludeCategoryForSyi(@NonNull MpCategory category) {
        return !category.placeAdAllowed;
    }

    protected boolean shouldShowCategoryForSyi(@NonNull MpCategory category) {
        return category.placeAdAllowed;
    }

    protected void showLicensePlateFragment() {
        // Without license plate detection the dialog is never shown.
        if (!FeatureMatrix.instance().getHasLicensePlateDetection()) {
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogFragment dialogFragment =
                (LicensePlateDialogFragment) fm.findFragmentByTag("licensePlate");

        // An existing dialog under the same tag is reused rather than stacking a second one.
        if (dialogFragment == null) {
            dialogFragment = LicensePlateDialogFragment.newInstance(null);
        }

        dialogFragment.show(fm, "licensePlate");
    }

}
