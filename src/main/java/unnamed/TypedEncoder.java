/*
 * Generic encoder interface that only redeclares ObjectEncoder's encode with non-null parameters.
 */
package unnamed;

import java.io.IOException;

public interface TypedEncoder<T> extends ObjectEncoder {
    @Override // unnamed.ObjectEncoder
    void encode(@NonNull Object obj, @NonNull Object valueEncoderContext) throws IOException;
}
