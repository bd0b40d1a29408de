package nl.brisabex.android.fragment.syi;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.utils.CategoryCache;

/**
 * Class that helps determining what to display and query following a new SYI for which the user has selected a category via the new category selection (RYI)
 *
 */
public class CategorySelectionHelper {

    /**
     * Both markers are -1, so getCurrentL2Selection returns -1 both when nothing is selected and
     * when the selection is an L1 category.
     */
    private static final int NO_L2_SELECTED = -1;
    private static final int NO_CATEGORY_SELECTED = -1;

    // current selected category id
    private int selectedCategoryId = NO_CATEGORY_SELECTED;


    public CategorySelectionHelper() {
    }

    /**
     * A null id keeps NO_CATEGORY_SELECTED instead of failing on unboxing.
     */
    public CategorySelectionHelper(Integer selectedId) {
        if (selectedId != null) {
            selectedCategoryId = (int)selectedId;
        }
    }

    public CategorySelectionHelper(int selectedId) {
        selectedCategoryId = selectedId;
    }

    // 289: caravans and camping
    private boolean isCaravansAndCampingCategorySelected() {
        return this.selectedCategoryId == 289 || isL2CategoryFor(289);
    }

    /**
     * Looks only at the direct parent. It is false when the id is not in the cache, when it is L1,
     * or when it has no parent.
     */
    private boolean isL2CategoryFor(final int parentCategoryId) {
        if (selectedCategoryId != NO_CATEGORY_SELECTED) {
            MpCategory ctg = MpApplication.categoryCache.getCachedCategory(selectedCategoryId);

            if (ctg != null && !ctg.isL1()) {
                MpCategory parent = ctg.getParentCategory();
                return parent != null && parent.getCategoryId() == parentCategoryId;
            }
        }

        return false;
    }

    /**
     * check if a given category is an L2 category of Services (1098)
     */
    public static boolean isL2ForServices(MpCategory ctg) {
        if (ctg != null && !ctg.isL1()) {
            MpCategory parent = ctg.getParentCategory();
            return parent != null && parent.getCategoryId() == 1098;
        }
        return false;
    }

    // 678: motors
    private boolean isMotorsCategorySelected() {
        return this.selectedCategoryId == 678 || isL2CategoryFor(678);
    }

    /**
     * L2 category currently selected? (eg minivan)
     */
    public boolean isL2() {
        // Like the other lookups, an id missing from the cache gives false.
        if (selectedCategoryId == NO_CATEGORY_SELECTED) {
            return false;
        }
        MpCategory ctg = MpApplication.categoryCache.getCachedCategory(selectedCategoryId);
        return ctg != null && !ctg.isL1();
    }

    /**
     * L2 category of l1 category cars (91) selected? (eg minivan)
     */
    public boolean isL2SelectionForCars() {
        return isL2CategoryFor(91);
    }

    public boolean isL2SelectionForServices() {
        return isL2CategoryFor(1098);
    }

    /**
     * L1 category cars (91) selected?
     */
    public boolean isL1SelectionForCars() {
        return selectedCategoryId != NO_CATEGORY_SELECTED && this.selectedCategoryId == 91;
    }

    /**
     * Are we in the cars category (automotive) (direct selection or indirect)?
     */
    public boolean isCarsCategorySelected() {
        return isL1SelectionForCars() || isL2SelectionForCars();
    }

    public boolean isServicesCategorySelected() {
        return selectedCategoryId != NO_CATEGORY_SELECTED && (selectedCategoryId == 1098 || isL2SelectionForServices());
    }

    public boolean isAutomotiveCategorySelected() {
        return isCaravansAndCampingCategorySelected() || isCarsCategorySelected() || isMotorsCategorySelected();
    }

    /**
     * Returns the id of the selected category if it is an L2 category, otherwise NO_L2_SELECTED.
     */
    public int getCurrentL2Selection() {

        // This method also tolerates a null cache and returns NO_L2_SELECTED then.
        if (selectedCategoryId != NO_CATEGORY_SELECTED && MpApplication.categoryCache != null) {
            MpCategory cat = MpApplication.categoryCache.getCachedCategory(selectedCategoryId);
            if (cat != null && !cat.isL1()) {
                return cat.categoryId;
            }
        }
        return NO_L2_SELECTED;
    }

    /**
     * Get the L1 category of the current selection (the selection itself if it is an L1 category).
     */
    public MpCategory getL1ForCurrentSelection() {

        if (selectedCategoryId != NO_CATEGORY_SELECTED) {
            MpCategory selectedCategory = MpApplication.categoryCache.getCachedCategory(selectedCategoryId);
            if (selectedCategory != null) {
                // For an L2 selection this is the parent, which can be null. It is also null when
                // nothing is selected or the id is not cached.
                return (selectedCategory.isL1()) ? selectedCategory : selectedCategory.getParentCategory();
            }
        }
        return null;
    }

    /**
     * Do we have a category selected?
     */
    public boolean isCategorySelected() {
        return this.selectedCategoryId != NO_CATEGORY_SELECTED;
    }

    /**
     * Store a updated category selection (NO_CATEGORY_SELECTED to reset...)
     */
    public void updateSelection(int selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }
}
