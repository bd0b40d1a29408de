/*
 * Protobuf extension registration hook that registers nothing, so the registry is left unchanged.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

public final class ExtensionRegistrar2 {
    private ExtensionRegistrar2() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
