package unnamed;

import android.media.MediaParser;

import java.io.IOException;

public final class MediaParserUtils {
    /**
     * Reads up to readLength bytes into buffer starting at index offset and returns how many were read, which
     * may be fewer than requested.
     */
    public static int read(MediaParser.InputReader inputReader, byte[] buffer, int offset, int readLength) throws IOException {
        return inputReader.read(buffer, offset, readLength);
    }
}
