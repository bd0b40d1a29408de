package nl.brisabex.android.fragment;

/**
 * This interface is for fragments that should receive some kind of event-based callbacks from their
 * parent activity.
 */
public interface PagerPageListener {

    /**
     * Called after current page is selected by the activity (user swiped to this page or auto
     * select).
     */
    public void pageWasSelected();
}
