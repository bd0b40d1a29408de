// Stand-in for the Adobe Mobile SDK's configuration (not served by the registries reached here): keeps the context and
// flags; no lifecycle data is collected or sent.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

public final class Config {

    private static Context context;
    private static boolean debugLogging;

    private Config() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static void setDebugLogging(Boolean enabled) {
        debugLogging = enabled != null && enabled;
    }

    public static Boolean getDebugLogging() {
        return debugLogging;
    }

    public static void collectLifecycleData(Activity activity) {
    }

    public static void pauseCollectingLifecycleData() {
    }
}
