package ecg.horizon.android;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Fails the test during which an exception reached the uncaught-exception handler on Robolectric's main thread
 * (a crash on a device): coroutines and Rx hand such exceptions there and the test goes on. Exceptions that the
 * app catches itself never get there. Registered for every test class in app/pom.xml's surefire configuration.
 */
public class MainThreadCrashListener extends RunListener {

    private final List<Throwable> crashes = new ArrayList<>();

    public MainThreadCrashListener() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread.getName().matches("SDK \\d+ Main Thread")) {
                synchronized (crashes) {
                    crashes.add(e);
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            } else {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace(System.err);
            }
        });
    }

    @Override
    public void testFinished(Description description) {
        synchronized (crashes) {
            if (crashes.isEmpty()) return;
            AssertionError failure = new AssertionError("uncaught exception on the main thread in " + description, crashes.get(0));
            crashes.subList(1, crashes.size()).forEach(failure::addSuppressed);
            crashes.clear();
            throw failure;
        }
    }
}
