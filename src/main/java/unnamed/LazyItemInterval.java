/*
 * Holds the three per-index functions for one interval of lazy list items: an optional key
 * function, a content-type function and the composable item body. The item body is exposed through
 * getItem, and the key and type functions through the interval contract's getters.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;
import androidx.compose.runtime.Composer;

@StabilityInferred(parameters = 1)
public final class LazyItemInterval implements LazyLayoutIntervalContent.Interval {
    public static final int $stable = 0;
    private final @Nullable UnaryFunction<Integer, Object> key;
    private final @NotNull UnaryFunction<Integer, Object> type;
    private final @NotNull Function4<LazyItemScope, Integer, Composer, Integer, Unit> item;

    /**
     * Unchecked casts narrow the wildcard parameters to the stored types; the functions are stored
     * as given, and key may stay null.
     */
    public LazyItemInterval(@Nullable UnaryFunction<? super Integer, ? extends Object> key, @NotNull UnaryFunction<? super Integer, ? extends Object> type, @NotNull Function4<? super LazyItemScope, ? super Integer, ? super Composer, ? super Integer, Unit> item) {
        this.key = (UnaryFunction<Integer, Object>) key;
        this.type = (UnaryFunction<Integer, Object>) type;
        this.item = (Function4<LazyItemScope, Integer, Composer, Integer, Unit>) item;
    }

    public final @NotNull Function4<LazyItemScope, Integer, Composer, Integer, Unit> getItem() {
        return item;
    }

    @Override
    public @Nullable UnaryFunction<Integer, Object> getKey() {
        return key;
    }

    @Override
    public @NotNull UnaryFunction<Integer, Object> getType() {
        return type;
    }
}
