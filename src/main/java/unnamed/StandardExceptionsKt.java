/*
 * Fifteen empty static methods, each named after a standard type plus the suffix $annotations.
 * Each one exists only to carry the SinceKotlin annotation for the declaration of that name.
 * Calling one does nothing.
 */
package unnamed;

import kotlin.SinceKotlin;

/**
 * Standard Library Exceptions.
 */
public final class StandardExceptionsKt {
    /**
     * Marked 1.3, not 1.1 like most of the entries, so this name is treated as available only from
     * that language level.
     */
    @SinceKotlin(version = "1.3")
    public static void ArithmeticException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void AssertionError$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void ClassCastException$annotations() {
    }

    /**
     * Comparator is the one entry here that is not an exception or error type, yet it is annotated
     * the same way.
     */
    @SinceKotlin(version = "1.1")
    public static void Comparator$annotations() {
    }

    /**
     * The second of the two entries marked 1.3; every other entry is marked 1.1.
     */
    @SinceKotlin(version = "1.3")
    public static void ConcurrentModificationException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void Error$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void Exception$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void IllegalArgumentException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void IllegalStateException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void IndexOutOfBoundsException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void NoSuchElementException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void NullPointerException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void NumberFormatException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void RuntimeException$annotations() {
    }

    @SinceKotlin(version = "1.1")
    public static void UnsupportedOperationException$annotations() {
    }
}
