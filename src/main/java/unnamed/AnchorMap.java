/*
 * Collects values, each paired with a float position, in a LinkedHashMap that keeps them in
 * insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
@Metadata2
public final class AnchorMap<T> {
    public static final int $stable = 8;

    @NotNull
    private final Map<T, Float> anchors = new LinkedHashMap();

    /**
     * Calling this again with an equal value replaces its position and keeps its first place in
     * the order.
     */
    public final void at(T value, float y) {
        this.anchors.put(value, Float.valueOf(y));
    }

    /**
     * Returns the map field itself, so later calls to at show up through it.
     */
    @NotNull
    public final Map<T, Float> getAnchors$foundation_release() {
        return this.anchors;
    }
}
