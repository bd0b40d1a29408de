package nl.brisabex.android.utils.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

/**
 * A wrapper object for {@link GoogleAnalytics} tracker object
 */
public class EasyTrackerV4Wrapper {

    private String clientId;
    private Tracker tracker;
    private static final String KEY_USER_ID = "&uid";

    public String getGAClientId() {
        return this.clientId;
    }

    /**
     * Retrieve the GoogleAnalytics tracker instance, creating it on first use.
     *
     * @return the tracker
     */
    public Tracker getTracker() {
        // Built lazily on first use. The client id is read only here, so getGAClientId returns
        // null until the tracker exists, unless setClientId was called first.
        if (tracker == null) {
            Context appContext = MpApplication.getAppContext();
            GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(appContext);
            tracker = analyticsInstance.newTracker(R.xml.analytics);
            setClientId(tracker.get("&cid"));
        }
        return tracker;
    }

    /**
     * Stores the client id read from the tracker so it can be retrieved later.
     *
     * @param clientId google analytics generated cookie
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Set the user id ("&uid") for google analytics tracker.
     *
     * @param encryptedUserId ID of user
     */
    public void setUserIdOnTracker(String encryptedUserId) {
        // Goes through getTracker, so this creates the tracker if it does not yet exist.
        getTracker().set(KEY_USER_ID, encryptedUserId);
    }

}
