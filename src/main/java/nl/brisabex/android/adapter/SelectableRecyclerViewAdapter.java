package nl.brisabex.android.adapter;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used by a {@link RecyclerView} in which items can be selected to perform a bulk
 * operation on.
 */
public abstract class SelectableRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /** Holds the selected items. */
    private SparseBooleanArray selectedItems;

    protected boolean isInDeleteMode = false;

    public SelectableRecyclerViewAdapter() {
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Clears all selected items.
     */
    public void clearSelection() {
        // Positions must be captured before clearing, or there would be nothing left to notify and
        // selected rows would keep their old look.
        List<Integer> selectedPositions = getSelectedItemPositions();

        selectedItems.clear();

        for (Integer pos : selectedPositions) {
            notifyItemChanged(pos);
        }
    }

    /**
     * This method should be used when the action mode was destroyed. Leaves delete mode and
     * calls {@link #clearSelection()}.
     */
    public void finishActionMode() {
        // Reset before clearing so the rows notified by clearSelection are rebound with delete
        // mode already off.
        isInDeleteMode = false;

        clearSelection();
    }

    /**
     * Returns the number of items currently in the selected state.
     *
     * @return the number of selected items.
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Returns the items currently in the selected state.
     *
     * @return the positions of selected items.
     */
    public List<Integer> getSelectedItemPositions() {
        List<Integer> positions = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            // toggleSelection deletes keys rather than storing false, but only true values are
            // counted in any case.
            if (selectedItems.valueAt(i)) {
                positions.add(selectedItems.keyAt(i));
            }
        }

        return positions;
    }

    /**
     * Checks if the item at the given position is in the selected state.
     *
     * @param position the position of the item to check.
     * @return {@code true} if the item is selected.
     */
    public boolean isSelected(int position) {
        // Builds the full list on every call, so cost grows with the number of selected items.
        return getSelectedItemPositions().contains(position);
    }

    /**
     * Enters delete mode and marks the holder at the specified position as selected. Unselects
     * the holders previously in the selected state.
     *
     * @param position the position of the item to activate.
     */
    public void startActionMode(int position) {
        isInDeleteMode = true;
        // Clears any earlier selection first, so at most one item is selected after this call.
        clearSelection();
        // If a position was given to start with, toggle selection to that position.
        if (position >= 0) {
            toggleSelection(position);
        }
    }

    /**
     * Toggle the selection state of an item.
     * @param position the position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }

        // Rebinds only this row so its view shows the new state.
        notifyItemChanged(position);
    }
}
