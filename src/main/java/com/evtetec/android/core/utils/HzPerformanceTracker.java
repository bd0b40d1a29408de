package com.evtetec.android.core.utils;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long the app takes between two points: from a deeplink to the page it opens, and from
 * a result list to the ad it opens. A trace starts with a key and ends when a stop names the same key;
 * its duration is logged.
 */
public final class HzPerformanceTracker {

    private static final String TAG = "HzPerformanceTracker";
    private static final String DEEPLINK_TO_PAGE = "deeplink_to_page:";
    private static final String LRP_TO_VIP = "lrp_to_vip:";

    private static final HzPerformanceTracker INSTANCE = new HzPerformanceTracker();

    private final Map<String, Long> startTimes = new HashMap<>();

    private HzPerformanceTracker() {
    }

    @NonNull
    public static HzPerformanceTracker instance() {
        return INSTANCE;
    }

    public void startDeeplinkToPageTrace(String pageName) {
        start(DEEPLINK_TO_PAGE + pageName);
    }

    public void stopDeeplinkToPageTrace(String pageName) {
        stop(DEEPLINK_TO_PAGE + pageName);
    }

    public void startLrpToVipTransitionTrace(String adUrn) {
        start(LRP_TO_VIP + adUrn);
    }

    public void stopLrpToVipTransitionTrace(String adUrn) {
        stop(LRP_TO_VIP + adUrn);
    }

    private synchronized void start(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    private synchronized void stop(String key) {
        Long start = startTimes.remove(key);
        if (start != null) {
            Log.d(TAG, key + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
