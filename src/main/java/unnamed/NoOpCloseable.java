/*
 * A Closeable whose close does nothing.
 */
package unnamed;

import java.io.Closeable;

/**
 * Used as an empty closeable
 *
 */
public final class NoOpCloseable implements Closeable {

  private static final NoOpCloseable EMPTY = new NoOpCloseable(false, null);

  /**
   * Ignores both arguments and returns the same shared instance on every call.
   */
  public static NoOpCloseable create(boolean enabled, @Nullable2 ClearcutContext context) {
    return EMPTY;
  }

  private NoOpCloseable(boolean enabled, @Nullable2 ClearcutConfig clearcutConfig) {
  }

  @Override
  public final void close() {
  }
}
