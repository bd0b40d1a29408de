package unnamed;

/**
 * Converts a value of type T to a string, using the given context.
 */
public interface ValueSerializer<T> {
  @m6a
  String serialize(@y3a n83 context, @y3a T t);
}
