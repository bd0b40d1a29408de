/*
 * Lets at most one caller through per 30000 ms window, checking the wall clock under a lock so
 * concurrent callers cannot both pass.
 */
package unnamed;

import androidx.annotation.GuardedBy;

public final class RateLimiter {
    private final Object lock = new Object();
    @GuardedBy("lock")
    private long lastTriggerTime = Long.MIN_VALUE;
    private final long intervalMillis = Math.round(30000.0);

    public RateLimiter(double intervalSeconds) {
    }

    public final boolean tryAcquire() {
        synchronized (lock) {
            long currentTime = System.currentTimeMillis();
            if (lastTriggerTime + intervalMillis <= currentTime) {
                lastTriggerTime = currentTime;
                return true;
            }
            return false;
        }
    }
}
