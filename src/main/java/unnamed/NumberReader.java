/*
 * Declares one way to read a Number from a u47, which may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface NumberReader {
  Number readNumber(u47 reader) throws IOException;
}
