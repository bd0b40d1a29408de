/*
 * Contract for lists that toggle a bulk deletion mode, delete the selected items and refresh
 * themselves.
 */
package nl.brisabex.android.fragment;

public interface BulkDeletionList {

    public boolean isBulkDeletionModeEnabled();

    public void setBulkDeletionModeEnabled(boolean enabled);

    public void refresh(boolean withPullToRefresh);

    public void switchBulkDeletionMode();

    public void deleteSelectedItems();
}
