package nl.brisabex.android.activity.vip;

/**
 * Callbacks for asking the VIP for a full refresh, a bids-only refresh, or a refresh deferred to
 * resume.
 */
public interface VipViewContentChangedListener {

    /**
     * method call will inform the listener that
     * a refresh is needed for the vip
     */
    void triggerRefreshView();

    /**
     * method call will inform the listener that
     * a refresh is needed for the bids section
     */
    void triggerRefreshBids();

    /**
     * set a refresh flag that will cause the view to be refreshed
     * when the fragment resumes
     */
    void setRefreshViewOnNextResumeFlag();

}
