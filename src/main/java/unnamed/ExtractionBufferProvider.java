/*
 * Supplies a ByteBuffer for extraction work to whoever holds this provider.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ExtractionBufferProvider {

    ByteBuffer extractionBuffer();
}
