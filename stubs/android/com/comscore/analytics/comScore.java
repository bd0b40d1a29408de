// Stand-in for the comScore analytics SDK's classic entry point (no registry serves it): the app only tells
// it when it enters and leaves the foreground; nothing is measured or sent.
package com.comscore.analytics;

public final class comScore {

    private comScore() {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
