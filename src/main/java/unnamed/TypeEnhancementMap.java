/*
 * Holds the non-null Integer-keyed map given at construction. getMap returns that same instance,
 * so changes made through either reference are shared.
 */
package unnamed;

import java.util.Map;

public final class TypeEnhancementMap {

    @NotNull
    private final Map<Integer, kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.a> map;

    public TypeEnhancementMap(@NotNull Map<Integer, kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.a> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.map = map;
    }

    @NotNull
    public final Map<Integer, kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.a> getMap() {
        return this.map;
    }
}
