/*
 * Wraps another runner and, after a successful unfiltered run, reports stubbings that the test
 * class never used.
 */
package unnamed;

import org.junit.runner.Description;
import org.junit.runner.manipulation.NoTestsRemainException;

public class StubValidatingRunner implements InternalRunner {

    private final InternalRunner runner;
    private final Class<?> testClass;
    private boolean filterRequested;

    public StubValidatingRunner(InternalRunner runner, Class<?> testClass) {
        this.runner = runner;
        this.testClass = testClass;
    }

    @Override
    public void filter(TestFilter filter) throws NoTestsRemainException {
        // Remembers that filtering happened so unused-stub checks are skipped, since a partial run
        // can leave stubs unused.
        filterRequested = true;
        runner.filter(filter);
    }

    @Override
    public Description getDescription() {
        return runner.getDescription();
    }

    @Override
    public void run(TestNotifier notifier) {
        UnusedStubsReporter stubbing = new UnusedStubsReporter();
        FailureTracker notifierDecorator = new FailureTracker();

        Mocking.framework().addListener(stubbing);
        try {
            notifier.addListener(notifierDecorator);
            runner.run(notifier);
        } finally {
            // Removed in finally, so the listener does not outlive this run even if the wrapped
            // runner throws.
            Mocking.framework().removeListener(stubbing);
        }

        // Validation runs only after every test passed, and it reports through the same notifier.
        if (filterRequested || !notifierDecorator.isSuccessful()) {
            return;
        }
        stubbing.validateUnusedStubs(testClass, notifier);
    }
}
