/*
 * Reads bytes one at a time from a fixed array, advancing a cursor; reading past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

public final class ByteArrayReader implements ByteSource {
    private final byte[] bytes;
    private int position;

    public ByteArrayReader(byte... bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte readByte() {
        byte[] data = this.bytes;
        int index = this.position;
        this.position = index + 1;
        return data[index];
    }
}
