/*
 * Read access to an optional retry delay, with a presence check.
 */
package unnamed;

public interface RetryDelayOptions extends MessageAccessor {

    boolean hasRetryDelay();

    com.google.protobuf.x getRetryDelay();

}
