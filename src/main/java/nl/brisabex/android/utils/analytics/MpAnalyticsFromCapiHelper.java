package nl.brisabex.android.utils.analytics;

import java.util.Map;

/**
 * Sets the custom dimensions that the classifieds API sends with an ad (index to value) on the tracker.
 */
public final class MpAnalyticsFromCapiHelper {

    private MpAnalyticsFromCapiHelper() {
    }

    public static void trackCustomVariables(Map<Integer, String> customVariables) {
        if (customVariables == null) {
            return;
        }
        for (Map.Entry<Integer, String> variable : customVariables.entrySet()) {
            MpAnalyticsTracker.setCustomDimension(variable.getKey(), variable.getValue());
        }
    }
}
