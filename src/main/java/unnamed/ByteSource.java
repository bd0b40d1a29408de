/*
 * Reads bytes into a range of a caller's buffer and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteSource {
    int read(byte[] readBuffer, int start, int length) throws IOException;
}
