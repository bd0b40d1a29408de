/*
 * Measures how many bytes a writer would produce without storing any of them. Each write adds its
 * length to a running long total, which getByteCount reads.
 */
package unnamed;

import java.io.OutputStream;
import androidx.annotation.NonNull;

// Discards written data and only counts the bytes.
final class ByteCountingStream extends OutputStream {
    private long byteCount = 0L;

    @Override
    public final void write(int b) {
        this.byteCount += 1L;
    }

    @Override
    public final void write(byte[] bytes) {
        this.byteCount += (long)bytes.length;
    }

    @Override
    public final void write(@NonNull byte[] bytes, int offset, int length) {
        // Rejects ranges outside the array. The final sum-below-zero test catches int overflow:
        // offset 1 with length Integer.MAX_VALUE wraps negative and would otherwise pass.
        if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        }

        this.byteCount += (long)length;
    }

    final long getByteCount() {
        return byteCount;
    }
}
