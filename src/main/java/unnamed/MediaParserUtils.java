package unnamed;

import android.media.MediaParser;

import java.io.IOException;

public final class MediaParserUtils {
    /**
     * Reads up to i2 bytes into bArr starting at offset i and returns how many were read, which
     * may be fewer than requested.
     */
    public static int read(MediaParser.InputReader inputReader, byte[] bArr, int i, int i2) throws IOException {
        return inputReader.read(bArr, i, i2);
    }
}
