/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks on the
 * Application. After start, each activity start marks the app foreground and each activity stop
 * re-checks the process importance. Changes reach the onForegroundChanged hook and any listener
 * only between start and stop, and stop also drops the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    protected boolean foreground;

    private ForegroundListener listener;
    private boolean registered;

    public interface ForegroundListener {
        void onStateChanged(boolean isForeground);
    }

    /**
     * Only an Application context registers the callbacks; any other context is ignored with no
     * error, and registering does not set the started flag, which only start does.
     */
    public void register(@NonNull Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    @VisibleForTestingMarker
    ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        return runningAppProcessInfo;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    protected void onForegroundChanged(boolean foreground) {
    }

    /**
     * The field is updated even before start, so isForeground stays current, but the hook and
     * listener fire only for a real change made while started.
     */
    private void updateForeground(boolean foreground) {
        if (this.foreground != foreground) {
            this.foreground = foreground;
            if (this.registered) {
                onForegroundChanged(foreground);
                ForegroundListener foregroundListener = this.listener;
                if (foregroundListener != null) {
                    foregroundListener.onStateChanged(foreground);
                }
            }
        }
    }

    private boolean isAppForegrounded() {
        // Importance 100 is the platform's foreground process level; subclasses can override
        // shouldTreatAsForeground to force a true result.
        return getProcessInfo().importance == 100 || shouldTreatAsForeground();
    }

    public boolean isForeground() {
        return this.foreground;
    }

    protected boolean shouldTreatAsForeground() {
        return false;
    }

    /**
     * Seeds the state from the current process importance and calls the hook directly without
     * notifying the listener; the flag is set first so later lifecycle changes are reported.
     */
    public void start() {
        this.registered = true;
        boolean appForegrounded = isAppForegrounded();
        this.foreground = appForegrounded;
        onForegroundChanged(appForegrounded);
    }

    public void stop() {
        this.registered = false;
        this.listener = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        updateForeground(true);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // One stopped activity does not mean the app left the foreground, since another may still
        // be visible, so the state is re-derived instead of set to false.
        updateForeground(isAppForegrounded());
    }
}
