/*
 * Declares one empty static method that takes no arguments and returns nothing.
 */
package unnamed;

public final class LocalAtomicIntKt {
    public static void LocalAtomicInt$annotations() {
    }
}
