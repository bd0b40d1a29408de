/*
 * Contract for supplying a ByteBuffer for a requested integer size.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface InjectionBufferProvider {
    ByteBuffer injectionBuffer(int size);
}
