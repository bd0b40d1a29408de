// Stand-in for the Adjust attribution SDK (no registry serves it): keeps the configuration and counts the events, sends nothing.
package com.adjust.sdk;

public final class Adjust {

    private static AdjustConfig config;
    private static int trackedEvents;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config != null && event != null) {
            trackedEvents++;
        }
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static int getTrackedEvents() {
        return trackedEvents;
    }
}
