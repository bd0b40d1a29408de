/*
 * Creates a pool of exactly two threads with an unbounded queue. Core threads may time out after
 * 60 seconds idle, so the pool can shrink to no threads. The returned wrapper hides the
 * ThreadPoolExecutor so callers cannot reconfigure it.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TwoThreadExecutorFactory implements zlk {

    @Override
    public final ExecutorService newExecutorService(int threadCount, int threadPriority) {
        ThreadFactory factory = Executors.defaultThreadFactory();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), factory);
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
}
