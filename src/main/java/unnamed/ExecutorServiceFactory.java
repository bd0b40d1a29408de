/*
 * Creates an ExecutorService from a thread factory and a requested pool size.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorServiceFactory {
    ExecutorService newExecutorService(ThreadFactory factory, int poolSize);
}
