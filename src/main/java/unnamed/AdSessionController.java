/*
 * Passes app-wide foreground changes to ad sessions through one shared instance. A foreground
 * change is pushed to the state publisher of each active session. shouldTreatAsForeground reports
 * true as soon as any stored session's ad view has window focus.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class AdSessionController extends AppForegroundTracker {
    @SuppressLint("StaticFieldLeak")
    private static AdSessionController instance = new AdSessionController();

    private AdSessionController() {
    }

    public static AdSessionController getInstance() {
        return instance;
    }

    @Override
    public void onForegroundChanged(boolean z) {
        for (TrackedAdSession adSession : AdSessionStore.getInstance().getActiveAdSessions()) {
            adSession.getAdSessionStatePublisher().setForegroundState(z);
        }
    }

    @Override
    public boolean shouldTreatAsForeground() {
        // Checks all stored sessions, not only the active ones, and skips sessions without a view.
        for (TrackedAdSession adSession : AdSessionStore.getInstance().getAdSessions()) {
            View view = adSession.getAdView();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
