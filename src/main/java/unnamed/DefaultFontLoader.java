/*
 * Supplies native Android typefaces for the default font family, chosen by weight and style. It
 * branches on API level because the weighted Typeface.create overload exists only from API 28.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.f;

@DeprecatedApi(message = "This path for preloading fonts is not supported")
@StabilityInfo(parameters = 1)
public final class DefaultFontLoader implements NativeTypefaceProvider {
    public static final int $stable = 0;

    @NotNullRef
    private final FontFamily fontFamily = FontFamily.Companion.getDefault();

    @Override
    @NotNullRef
    public FontFamily getFontFamily() {
        return this.fontFamily;
    }

    @Override
    @NotNullRef
    public Typeface getNativeTypeface_PYhJU0U(@NotNullRef FontWeight fontWeight, int fontStyle, int synthesis) {
        // Below API 28, weight and style collapse to one of the four Typeface style constants;
        // from API 28 the numeric weight and an italic flag are passed on.
        return Build.VERSION.SDK_INT < 28 ? Typeface.defaultFromStyle(f.getAndroidTypefaceStyle_FO1MlWM(fontWeight, fontStyle)) : TypefaceFactory.INSTANCE.create(Typeface.DEFAULT, fontWeight.getWeight(), FontStyle.equals_impl0(fontStyle, FontStyle.Companion.getItalic___LCdwA()));
    }
}
