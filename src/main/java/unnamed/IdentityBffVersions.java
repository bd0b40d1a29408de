package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one private constant naming the identity API path version.
 */
public final class IdentityBffVersions {
    @NotNull
    private static final String IDENTITY_BFF_VERSION_V3 = "identity/v3";
}
