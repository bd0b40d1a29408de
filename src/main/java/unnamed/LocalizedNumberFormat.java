/*
 * Formats an int with the grouping of a given locale, for example 1234567 becomes "1,234,567" for
 * Locale.US and "1.234.567" for Locale.GERMANY.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.text.NumberFormat;
import java.util.Locale;

public final class LocalizedNumberFormat {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NotNull
    public static final String formatToLocalizedString(int value, @NotNull Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        // A fresh formatter per call avoids sharing one, as NumberFormat is not thread-safe.
        NumberFormat localizedIntegerFormat = NumberFormat.getInstance(locale);
        String formattedLocalizedInt = localizedIntegerFormat.format(Integer.valueOf(value));
        Intrinsics.checkNotNullExpressionValue(formattedLocalizedInt, "format(...)");
        return formattedLocalizedInt;
    }
}
