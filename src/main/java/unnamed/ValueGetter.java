/*
 * Generic contract for reading a V value from an owner object and a property.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ValueGetter<T, V> {
    V getValue(T obj, @NotNull v97<?> property);
}
