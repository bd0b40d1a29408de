/*
 * Declares a parser that turns a byte array into a T and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface BytesParser<T> {
    T parse(byte[] bytes) throws IOException;
}
