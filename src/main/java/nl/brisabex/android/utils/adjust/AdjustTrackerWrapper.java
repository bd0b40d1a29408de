/*
 * Wraps the Adjust SDK: the first getInstance call builds a production config from the app-token
 * string resource and starts the SDK, and later calls reuse that one instance to send event tokens
 * and relay resume and pause.
 */
package nl.brisabex.android.utils.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import nl.brisabex.android.R;

public class AdjustTrackerWrapper {

    private String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

    private AdjustConfig config;

    private static AdjustTrackerWrapper sAdjustTrackerWrapper;


    /**
     * Constructor *
     */
    public AdjustTrackerWrapper(Context context) {
        config = new AdjustConfig(context, context.getResources().getString(R.string.adjustAppToken), environment);
        config.setLogLevel(LogLevel.ASSERT);
        Adjust.onCreate(config);
    }

    /**
     * Getter for AdjustWrapper. Returns a singleton;
     */
    public static AdjustTrackerWrapper getInstance(Context context) {
        // Lazy and unsynchronized; only the first caller's context is used, and contexts passed
        // later are ignored.
        if (sAdjustTrackerWrapper == null) sAdjustTrackerWrapper = new AdjustTrackerWrapper(context);
        return sAdjustTrackerWrapper;
    }

    /**
     * Public helper method for tracking Adjust events *
     */
    public void trackEvent(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    /**
     * Meant to be called from the activity's matching lifecycle callbacks.
     */
    public void onResume() {
        Adjust.onResume();
    }

    public void onPause() {
        Adjust.onPause();
    }

}
