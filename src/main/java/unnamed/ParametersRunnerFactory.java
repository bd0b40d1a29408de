/*
 * Declares a factory that builds a parameterized JUnit test runner from TestParameters.
 */
package unnamed;

import org.junit.runners.model.InitializationError;

public interface ParametersRunnerFactory {
    ParameterizedTestRunner createRunnerForTestWithParameters(TestParameters parameters) throws InitializationError;
}
