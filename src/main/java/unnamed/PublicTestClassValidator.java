/*
 * Checks that a test class is public, returning an empty list when it is and otherwise a
 * one-element list holding an exception that names the class.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class PublicTestClassValidator implements TestClassValidator {
    @Override
    public List<Exception> validateTestClass(TestClass testClass) {
        if (testClass.isPublic()) {
            return NO_VALIDATION_ERRORS;
        }
        return Collections.singletonList(new Exception(new StringBuilder().append("The class ").append(testClass.getName()).append(" is not public.").toString()));
    }

    /**
     * One shared, immutable empty list is returned for every class that passes.
     */
    private static final List<Exception> NO_VALIDATION_ERRORS;
    static {
        NO_VALIDATION_ERRORS = Collections.emptyList();
    }
}
