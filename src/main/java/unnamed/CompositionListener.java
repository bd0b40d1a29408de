/*
 * Callbacks around a composition; the start call also gets the changed invalidation scopes, each
 * mapped to a set.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

@ExperimentalRuntimeApi
public interface CompositionListener {
    void onBeginComposition(@NotNull Composition composition, @NotNull Map<InvalidationScope, ? extends Set<?>> changed);

    void onEndComposition(@NotNull Composition composition);
}
