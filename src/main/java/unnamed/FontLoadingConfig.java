/*
 * Holds one process-wide static flag, false until set, that says whether fonts should be loaded
 * synchronously; the setter and getter share it.
 */
package unnamed;

@Deprecated
public class FontLoadingConfig {
    private static boolean shouldLoadFontSynchronously;

    public static void setShouldLoadFontSynchronously(boolean shouldLoadFontSynchronously) {
        FontLoadingConfig.shouldLoadFontSynchronously = shouldLoadFontSynchronously;
    }

    public static boolean shouldLoadFontSynchronously() {
        return shouldLoadFontSynchronously;
    }
}
