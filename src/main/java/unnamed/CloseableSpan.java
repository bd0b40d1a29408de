/*
 * Declares a span that is closeable and whose close throws no checked exception.
 */
package unnamed;

import java.io.Closeable;

public interface CloseableSpan extends Closeable {
  @Deprecated
  TagHolder span();

  @Override
  void close();
}
