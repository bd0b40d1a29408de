/*
 * Abstract sink that writes a slice of a byte array.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteOutput {
    public abstract void write(byte[] value, int offset, int length) throws IOException;
}
