/*
 * Holds one selected category id, with -1 meaning none, and answers questions about it. The
 * questions that need a category look the id up in a CategoryCache fetched from Koin. Level checks
 * use the cached category's isL1. Family checks compare either the id itself or, for a non-L1
 * category, its parent's id with fixed ids. The selection is set through a constructor or
 * updateSelection, and is never checked against the cache. An uncached id makes every cache-based
 * query return false, -1 or null.
 */
package nl.brisabex.android.features.placing.syi.syi;

import nl.brisabex.android.datamodel.MpCategory;

import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.utils.CategoryCache;

import org.koin.java.KoinJavaComponent;

@SyiLegacyUsed
public class CategorySelectionHelper {
    /**
     * Both sentinels are -1. A "no L2" result is therefore indistinguishable from "no selection"
     * by value.
     */
    private static final int NO_CATEGORY_SELECTED = -1;
    private static final int NO_L2_SELECTED = -1;

    private int selectedCategoryId = NO_CATEGORY_SELECTED;
    private final CategoryCache categoryCache;

    /**
     * Every other constructor chains here, so the cache always comes from Koin.
     */
    public CategorySelectionHelper() {
        categoryCache = KoinJavaComponent.get(CategoryCache.class);
    }

    public CategorySelectionHelper(int selectedCategoryId) {
        this();
        this.selectedCategoryId = selectedCategoryId;
    }

    /**
     * A null Integer leaves the selection at NO_CATEGORY_SELECTED. A plain int argument resolves
     * to the int overload instead.
     */
    public CategorySelectionHelper(Integer selectedCategoryId) {
        this();
        if (selectedCategoryId != null) {
            this.selectedCategoryId = selectedCategoryId;
        }
    }

    /**
     * Returns the selected id only when it is cached and not L1. For an L1, uncached or absent
     * selection it returns -1.
     */
    public int getCurrentL2Selection() {
        if (this.selectedCategoryId != NO_CATEGORY_SELECTED && categoryCache != null) {
            MpCategory category = categoryCache.getCachedCategory(this.selectedCategoryId);

            if (category != null && !category.isL1()) {
                return category.categoryId;
            }
        }

        return NO_L2_SELECTED;
    }

    /**
     * Returns the cached category itself if it is L1, otherwise its parent. Returns null when
     * nothing is selected or the id is uncached.
     */
    public MpCategory getL1ForCurrentSelection() {
        MpCategory result = null;

        if (selectedCategoryId != NO_CATEGORY_SELECTED) {
            MpCategory category = categoryCache.getCachedCategory(this.selectedCategoryId);

            if (category != null) {
                result = category.isL1() ? category : category.getParentCategory();
            }
        }

        return result;
    }

    /**
     * True when any one of the three family checks is true.
     */
    public boolean isAutomotiveCategorySelected() {
        return isCaravansAndCampingCategorySelected() || isCarsCategorySelected() || isMotorsCategorySelected();
    }

    public boolean isCarsCategorySelected() {
        return isL1SelectionForCars() || isL2SelectionForCars();
    }

    public boolean isCategorySelected() {
        return selectedCategoryId != NO_CATEGORY_SELECTED;
    }

    /**
     * Compares the raw id only, without a cache lookup.
     */
    public boolean isL1SelectionForCars() {
        return selectedCategoryId == 91;
    }

    public boolean isL2() {
        if (selectedCategoryId != NO_CATEGORY_SELECTED) {
            MpCategory category = categoryCache.getCachedCategory(selectedCategoryId);
            return category != null && !category.isL1();
        }

        return false;
    }

    public boolean isL2SelectionForCars() {
        return isL2CategoryFor(91);
    }

    public boolean isMotorsCategorySelected() {
        return selectedCategoryId == 678 || isL2CategoryFor(678);
    }

    private boolean isCaravansAndCampingCategorySelected() {
        return selectedCategoryId == 289 || isL2CategoryFor(289);
    }

    /**
     * For example, with a selected non-L1 category whose parent id is 678, isL2CategoryFor(678)
     * returns true and so does isMotorsCategorySelected. A null parent gives false.
     */
    private boolean isL2CategoryFor(int l1CategoryId) {
        if (selectedCategoryId != NO_CATEGORY_SELECTED) {
            MpCategory category = categoryCache.getCachedCategory(selectedCategoryId);
            if (category != null && !category.isL1()) {
                MpCategory parentCategory = category.getParentCategory();

                return parentCategory != null && parentCategory.getCategoryId() == l1CategoryId;
            }
        }

        return false;
    }

    /**
     * Matches only these three exact ids; their child categories do not count.
     */
    public boolean isLargeItemCategory() {
        return selectedCategoryId == 504 || selectedCategoryId == 1847 || selectedCategoryId == 537;
    }

    /**
     * Any int is accepted, and passing -1 clears the selection.
     */
    public void updateSelection(int selectedCategory) {
        this.selectedCategoryId = selectedCategory;
    }
}
