package nl.brisabex.android.activity.newsyi;

import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Tracks how the seller leaves a step of the place-ad wizard: the toolbar's up action or the
 * device's back button.
 */
public class NavigationTracker {

    public enum BackMethod {
        ACTION,
        HARDWARE
    }

    public void trackNavigateBack(BackMethod method) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.NAVIGATION, "BACK_PRESSED", method.name());
    }
}
