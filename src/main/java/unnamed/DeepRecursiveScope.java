/*
 * Scope that a deep recursive function body runs in. Recursion goes through the suspending
 * callRecursive methods, either on the same function (T to R) or on another function (U to S). The
 * private constructor is reached only through the marker constructor, and invoke is blocked so
 * calls cannot fall back to the call stack.
 */
package unnamed;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;

@SinceKotlin(version = "1.7")
@kzg(markerClass = kotlin.c.class)
@AbstractClassMarker
public abstract class DeepRecursiveScope<T, R> {

    @Nullable
    public abstract <U, S> Object callRecursive(@NotNull DeepRecursiveFunction<U, S> deepRecursiveFunction, U u, @NotNull Continuation<? super S> continuation);

    @Nullable
    public abstract Object callRecursive(T t, @NotNull Continuation<? super R> continuation);

    private DeepRecursiveScope() {
    }

    @Deprecated(level = DeprecationLevel.ERROR, message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.", replaceWith = @ReplaceWith(expression = "this.callRecursive(value)", imports = {}))
    @NotNull
    public final Void invoke(@NotNull DeepRecursiveFunction<?, ?> deepRecursiveFunction, @Nullable Object value) {
        Intrinsics.checkNotNullParameter(deepRecursiveFunction, "<this>");
        throw new UnsupportedOperationException("Should not be called from DeepRecursiveScope");
    }

    public DeepRecursiveScope(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
