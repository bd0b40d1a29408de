/*
 * Adapts Compose's older font loader interface to Android by holding a Context and turning a font
 * into a Typeface through the shared AndroidFontLoaderImpl instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

@StabilityInferred(parameters = 0)
public final class AndroidFontLoader implements androidx.compose.ui.text.font.p.b {
    public static final int $stable = 8;

    @NotNull
    private final Context context;

    public AndroidFontLoader(@NotNull Context context) {
        this.context = context;
    }

    @Override
    @KotlinDeprecated(message = "Replaced by FontFamily.Resolver, this method should not be called", replaceWith = @ReplaceWith(expression = "FontFamily.Resolver.resolve(font, )", imports = {}))
    @NotNull
    public Typeface load(@NotNull androidx.compose.ui.text.font.p font) {
        // Only m0 instances are loaded; any other font type falls through to the exception, whose
        // message names the runtime class.
        if (font instanceof androidx.compose.ui.text.font.m0) {
            return AndroidFontLoaderImpl.INSTANCE.load(this.context, (androidx.compose.ui.text.font.m0) font);
        }
        throw new IllegalArgumentException("Unknown font type: " + font.getClass().getName());
    }
}
