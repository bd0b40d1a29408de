/*
 * Provides a protobuf extension registration hook that adds nothing to the given registry.
 */
package unnamed;

import com.google.protobuf.d0;

public final class ProtoExtensions {
    private ProtoExtensions() {
    }

    public static void registerAllExtensions(d0 registry) {
    }
}
