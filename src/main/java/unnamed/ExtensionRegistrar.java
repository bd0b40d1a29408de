/*
 * Non-instantiable holder whose protobuf extension hook registers nothing with the given registry.
 */
package unnamed;

import com.google.protobuf.d0;

public final class ExtensionRegistrar {
    private ExtensionRegistrar() {}

    public static void registerAllExtensions(d0 extensionRegistry) {
    }
}
