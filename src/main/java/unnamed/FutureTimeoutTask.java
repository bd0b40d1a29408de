/*
 * When run, passes a new TimeoutException to the held callback's trySetException; each run makes
 * the same attempt and keeps no other state.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class FutureTimeoutTask implements Runnable {

    public final Callback2 callback;

    public FutureTimeoutTask(Callback2 callback2) {
        this.callback = callback2;
    }

    @Override
    public final void run() {
        TimeoutException timeoutException = new TimeoutException();
        this.callback.trySetException(timeoutException);
    }
}
