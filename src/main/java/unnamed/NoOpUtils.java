/*
 * Offers a static method that does nothing, for call sites that need a no-op.
 */
package unnamed;

public final class NoOpUtils {
    public static void doNothing() {
    }
}
