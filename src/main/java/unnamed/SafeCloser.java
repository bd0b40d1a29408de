/*
 * Closes any AutoCloseable passed as a plain Object and silently ignores null and every other
 * value. It logs a warning instead of rethrowing when close throws.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafeCloser {

  private static final Logger logger = LoggerFactory.getLogger(SafeCloser.class);

  public static void tryClose(Object closeable) {
    // instanceof is false for null, so a null argument returns here without any call.
    if (!(closeable instanceof AutoCloseable)) return;
    try {
      ((AutoCloseable) closeable).close();
    } catch (Exception e) {
      logger.warn("Unexpected exception on trying to close {}.", closeable);
    }
  }

}
