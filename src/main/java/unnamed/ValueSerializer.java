/*
 * Turns a value of type T, given a context object, into a string or null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ValueSerializer<T> {
  @Nullable
  String serialize(@NotNull n83 context, @NotNull T t);
}
