package nl.brisabex.android.fragment.dialog;

/**
 * Receives the car category picked in the car type selection dialog.
 */
public interface CarTypeSelectionDialogListener {
    void onCarsCategorySelected(int categoryId, boolean fromSearchChip);
}
