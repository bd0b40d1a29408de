/*
 * Keeps one shared PlatformTextStyle built with false, alongside a false font-padding flag.
 */
package unnamed;

public final class TextStyleDefaults {
    private static final boolean DefaultIncludeFontPadding = false;
    @NotNull
    private static final PlatformTextStyle DefaultPlatformTextStyle = new PlatformTextStyle(false);

    private static void getDefaultPlatformTextStyle$annotations() {
    }

    @Nullable
    public static final PlatformTextStyle defaultPlatformTextStyle() {
        // Returns the same instance on every call, so the result is never null despite the
        // Nullable annotation.
        return DefaultPlatformTextStyle;
    }
}
