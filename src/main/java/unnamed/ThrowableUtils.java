/*
 * Returns the failure held by the given holder.
 */
package unnamed;

public final class ThrowableUtils {

    public static Throwable extractThrowable(FailureHolder holder) {
        return holder.getFailure();
    }
}
