package unnamed;

import android.os.SystemClock;

/**
 * Measures the app start: the homepage startup trace runs from the Application's onCreate until the
 * homepage has been shown.
 */
public final class StartupTracer {

    private static final StartupTracer INSTANCE = new StartupTracer();

    /**
     * Elapsed realtime in milliseconds when the homepage startup trace started, or -1 before that.
     */
    private long homepageStartupTraceStart = -1;

    private StartupTracer() {
    }

    public static StartupTracer instance() {
        return INSTANCE;
    }

    public void startHomepageStartupTrace() {
        homepageStartupTraceStart = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the homepage startup trace started, or -1 when it has not started.
     */
    public long getHomepageStartupTraceDuration() {
        return homepageStartupTraceStart < 0 ? -1 : SystemClock.elapsedRealtime() - homepageStartupTraceStart;
    }
}
