/*
 * Produces a test runner from a wrapped request with an ordering applied to it, or an error runner
 * when the ordering throws InvalidOrderingException.
 */
package unnamed;

import org.junit.runner.Request;
import org.junit.runner.manipulation.InvalidOrderingException;

public class OrderedRunnerRequest extends RunnerRequest {
    private final Request request;
    private final Ordering ordering;

    public OrderedRunnerRequest(Request request, Ordering ordering) {
        this.request = request;
        this.ordering = ordering;
    }

    @Override
    protected ParameterizedTestRunner createRunner() {
        ParameterizedTestRunner runner = request.getRunner();
        try {
            ordering.apply(runner);
            // On success the runner obtained from the request is returned itself, after apply has
            // run on it.
            return runner;
        } catch (InvalidOrderingException e) {
            // The failure becomes a runner that reports the exception under the ordering's class,
            // instead of propagating.
            return new ErrorRunner(ordering.getClass(), e);
        }
    }
}
