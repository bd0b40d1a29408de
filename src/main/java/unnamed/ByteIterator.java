/*
 * Iterator that also offers nextByte to return the next element as a byte.
 */
package unnamed;

import java.util.Iterator;

public interface ByteIterator extends Iterator {
    byte nextByte();
}
