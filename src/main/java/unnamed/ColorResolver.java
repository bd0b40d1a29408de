/*
 * Reads a color resource through the context's theme and converts the resulting int color into the
 * long form returned by one shared instance.
 */
package unnamed;

import android.content.Context;

/**
 * Resolves a color resource against the context's theme.
 */
@RequiresApi(23)
final class ColorResolver {
    @NotNull
    public static final ColorResolver INSTANCE = new ColorResolver();

    private ColorResolver() {}

    @ColorLong
    public final long getColor_WaAFU9c(@NotNull Context context, @ColorRes int colorRes) {
        // The theme-aware getColor overload exists from API 23, which matches the class's
        // RequiresApi level.
        int colorInt = context.getResources().getColor(colorRes, context.getTheme());
        return ColorConversions.Color(colorInt);
    }
}
