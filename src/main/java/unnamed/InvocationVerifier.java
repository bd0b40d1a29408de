/*
 * Declares how to mark Mockito invocations as verified and how to check that mark.
 */
package unnamed;

import org.mockito.invocation.Invocation;

public interface InvocationVerifier {
    void markVerified(Invocation invocation);
    boolean isVerified(Invocation invocation);
}
