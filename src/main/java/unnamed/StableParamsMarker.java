/*
 * Empty final class that carries only Compose stability metadata and has no behavior.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StableParamsMarker {
    public static final int $stable = 0;
}
