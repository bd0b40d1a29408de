/*
 * Base for a typed component container. Subclasses supply the backing array and a type registry,
 * and iteration and emptiness both read that array. Nested delegates each fetch one slot by a
 * fixed integer id.
 */
package unnamed;

import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.util.TypeRegistry;

public abstract class ComponentMap<K, V> implements Iterable<V>, ComponentIterable {
    @NotNull
    protected abstract ComponentArray<V> getArrayMap();

    @NotNull
    protected abstract TypeRegistry<K, V> getTypeRegistry();

    public final boolean isEmpty() {
        // Emptiness depends only on the backing array reporting size zero.
        return this.getArrayMap().getSize() == 0;
    }

    @Override
    @NotNull
    public final Iterator<V> iterator() {
        return this.getArrayMap().iterator();
    }

    protected abstract void registerComponent(@NotNull KClass<? extends K> key, @NotNull V value);

    public abstract static class ComponentDelegate<K, V, T extends V> {
        private final int id;
        @NotNull
        private final KClass<? extends K> key;

        public ComponentDelegate(@NotNull KClass<? extends K> key, int id) {
            Intrinsics.checkNotNullParameter(key, "key");
            this.key = key;
            this.id = id;
        }

        @Nullable
        protected final T extractValue(@NotNull ComponentMap<K, V> thisRef) {
            Intrinsics.checkNotNullParameter(thisRef, "thisRef");
            // Unchecked cast: whatever sits at this id is returned as T, with no type check here.
            return (T)thisRef.getArrayMap().get(this.id);
        }
    }
}
