/*
 * Callback that receives the integer id of a selected category.
 */
package nl.brisabex.android.fragment.dialog;

public interface CategorySelectionDialogListener {
    void onCategorySelected(int categoryId);

}
