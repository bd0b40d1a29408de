/*
 * Single-method contract for anything that receives an InvocationRecord to report.
 */
package unnamed;

public interface InvocationReporter {
    void reportInvocation(InvocationRecord invocationInstrumentation);
}
