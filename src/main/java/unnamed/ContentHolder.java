/*
 * Wraps a composable content lambda that takes a value of type P, the Composer and an int, so it
 * can be stored and passed around until invoked.
 */
package unnamed;

import androidx.compose.runtime.Composer;

@StabilityMarker
@StabilityInferred(parameters = 2)
public final class ContentHolder<P> {

    public static final int $stable = 0;

    @NotNull
    private final Function3<P, Composer, Integer, Unit> content;

    public ContentHolder(@NotNull Function3<? super P, ? super Composer, ? super Integer, Unit> function3) {
        // The unchecked cast narrows the wildcard types to P, which is sound for calling because
        // the lambda accepts supertypes of P.
        this.content = (Function3<P, Composer, Integer, Unit>) function3;
    }

    @NotNull
    public final Function3<P, Composer, Integer, Unit> getContent() {
        return this.content;
    }
}
