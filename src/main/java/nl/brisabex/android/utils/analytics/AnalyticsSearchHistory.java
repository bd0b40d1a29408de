package nl.brisabex.android.utils.analytics;

import androidx.annotation.Nullable;

import com.evtetec.android.tracking.analytics.GAEventCategory;

/**
 * Analytics events of saved searches and the search history (saving, deleting, opening one from
 * an e-mail link).
 */
public final class AnalyticsSearchHistory {

    private AnalyticsSearchHistory() {
    }

    public static void trackEvent(String action) {
        trackEvent(action, null);
    }

    public static void trackEvent(String action, @Nullable String label) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.SAVED_SEARCH, action, label);
    }
}
