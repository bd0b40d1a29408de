/*
 * Wraps an activity window's callback so that touches reach the injected touch listener. It skips
 * the SDK's own activities and logs setup failures.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

import com.userzoom.sdk.presentation.UserzoomActivity;

import java.util.WeakHashMap;

public final class UserzoomTouchInterceptManager {

    @Injected
    public UserzoomTouchListener touchListener;

    @Injected
    public Logger4 logger;

    /**
     * The keys are weak, so an entry doesn't keep its activity from being garbage-collected.
     */
    public final WeakHashMap<Activity, Void> trackedActivities = new WeakHashMap<>();

    public boolean interceptEnabled = true;
    public boolean automaticTrackingEnabled = false;

    public final void attachTouchInterceptor(Activity activity) {
        // The SDK's own activities are left untouched.
        if (activity instanceof UserzoomActivity) {
            return;
        }
        try {
            Window window = activity.getWindow();
            // Prevents wrapping twice when called again for the same window.
            if (!(window.getCallback() instanceof AutoTouchInterceptWindowCallback)) {
                AutoTouchInterceptWindowCallback wrapper = new AutoTouchInterceptWindowCallback(touchListener, window.getCallback(),logger);
                window.setCallback(wrapper);
            }

        }catch (Exception e){
            // Any exception during setup is logged with a fixed tag and code and is not rethrown.
            logger.logError("UZAutomaticTouchInterceptManager","L04E004","Automatic Tracking could not be correctly initialized");
        }

    }
}
