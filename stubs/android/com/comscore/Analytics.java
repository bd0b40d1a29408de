// Stand-in for comScore's analytics SDK (com.comscore.Analytics), which no registry reached here serves: takes the
// configuration and the events and sends nothing.
package com.comscore;

import android.content.Context;

import java.util.Map;

public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
    }

    public static void notifyEnterForeground() {
    }

    public static void notifyExitForeground() {
    }

    public static void notifyViewEvent(Map<String, String> labels) {
    }
}
