/*
 * typeOf has no working body here: every call to this method throws UnsupportedOperationException.
 */
package unnamed;

public final class TypesKt {
    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = kotlin.c.class)
    public static final <T> KType typeOf() {
        throw new UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.");
    }
}
