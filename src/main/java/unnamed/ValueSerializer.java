package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Converts a value of type T to a string, using the given context.
 */
public interface ValueSerializer<T> {
  @m6a
  String serialize(@NotNull n83 context, @NotNull T t);
}
