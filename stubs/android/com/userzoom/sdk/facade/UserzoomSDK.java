// Stand-in for UserZoom's survey SDK (com.userzoom.sdk.facade.UserzoomSDK), which no registry reached here serves:
// takes the app tag and the settings, and shows no survey (no intercept is ever offered).
package com.userzoom.sdk.facade;

import android.app.Activity;

public final class UserzoomSDK {

    /**
     * What the app's own intercept dialog answers: go on to the survey, or not.
     */
    public interface InterceptCallback {
        void accept();

        void cancel();
    }

    /**
     * Shows the app's own intercept dialog instead of the SDK's.
     */
    public interface ShowCustomInterceptCallback {
        void onShowCustomIntercept(InterceptCallback callback);
    }

    private static String appTag;
    private static boolean recordBlocked;
    private static ShowCustomInterceptCallback interceptCallback;

    private UserzoomSDK() {
    }

    public static void init(Activity activity, String tag) {
        appTag = tag;
    }

    public static void show(Activity activity, String tag) {
        // No survey is served for any tag.
    }

    public static void blockRecord(boolean block) {
        recordBlocked = block;
    }

    public static void setShowCustomInterceptCallback(ShowCustomInterceptCallback callback) {
        interceptCallback = callback;
    }
}
