/*
 * Adapts a verification context's wrapped mode so that it checks calls in order, then hands every
 * verify call to a copy of the context that uses the adapted mode. Times becomes InOrderTimes. A
 * Timeout that returns on success is rebuilt around an in-order version of its own delegate,
 * recursively. Any other mode throws MockitoException while the wrapper is being constructed.
 */
package unnamed;

import org.mockito.exceptions.base.MockitoException;

public class InOrderWrapper implements VerificationMode {

    private final VerificationMode delegate;

    public InOrderWrapper(VerificationContext<?> context, InOrderContext inOrderContext) {
        delegate = context.copySelfWithNewVerificationMode(
                wrapInOrder(context, context.wrappedVerification, inOrderContext));
    }

    private VerificationMode wrapInOrder(VerificationContext<?> context, VerificationMode
            verification, InOrderContext inOrderContext) {
        if (verification instanceof Times) {
            return new InOrderTimes((Times) verification, inOrderContext);
        } else if (verification instanceof Timeout && ((Timeout) verification).isReturnOnSuccess()) {
            // Keeps the polling period, duration and return-on-success flag and replaces only the
            // inner delegate, so the recursion ends at a Times or throws.
            return new Timeout(((Timeout)
                    verification).getPollingPeriodMillis(),
                    ((Timeout) verification).getTimer().duration(),
                    wrapInOrder(context, ((Timeout) verification).getDelegate(), inOrderContext),
                    ((Timeout) verification).isReturnOnSuccess());
        } else {
            throw new MockitoException(verification.getClass().getSimpleName() + " is not " +
                    "implemented to work with InOrder wrapped inside a " + context.getClass().getSimpleName());
        }
    }

    @Override
    public void verify(VerificationData data) {
        delegate.verify(data);
    }
}
