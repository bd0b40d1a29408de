package nl.brisabex.android.fragment;

/**
 * List that is capable of enabling BulkEdit mode on one or more items.
 */
public interface BulkEditList {

    /**
     * Switch between BulkEdit and normal mode.
     */
    public void switchBulkEditMode();
}
