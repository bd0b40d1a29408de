/*
 * Adapts a test class to RunnerBase by first wrapping it in a TestClassModel.
 */
package unnamed;

import org.junit.runners.model.InitializationError;

public final class ClassRunnerWrapper extends RunnerBase {
    public ClassRunnerWrapper(Class<?> cls) throws InitializationError {
        super(new TestClassModel(cls));
    }
}
