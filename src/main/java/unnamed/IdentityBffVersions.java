package unnamed;

public final class IdentityBffVersions {
    /**
     * Private constant, so only code inside this class can reference it.
     */
    @y3a
    private static final String IDENTITY_BFF_VERSION_V3 = "identity/v3";
}
