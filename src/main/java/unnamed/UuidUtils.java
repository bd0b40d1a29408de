package unnamed;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Conversions of UUIDs.
 */
public final class UuidUtils {

    private UuidUtils() {
    }

    /**
     * The 16 bytes of the UUID, most significant half first.
     */
    public static byte[] getBytes(UUID uuid) {
        return ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }
}
