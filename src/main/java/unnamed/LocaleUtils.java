/*
 * Static entry point that forwards to the companion. The companion rejects a null configuration
 * and then returns the primary locale that LocaleHelper reports for that configuration.
 */
package unnamed;

import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleUtils {

    @NotNull
    public static final LocaleUtils.LocaleUtilsCompanion Companion = new LocaleUtils.LocaleUtilsCompanion((DefaultConstructorMarker)null);

    @KotlinFunctionMarker
    @NotNull
    public static final Locale getPrimaryLocale(@NotNull Configuration configuration) {
        return Companion.getPrimaryLocale(configuration);
    }

    public static final class LocaleUtilsCompanion {

        @KotlinFunctionMarker
        @NotNull
        public final Locale getPrimaryLocale(@NotNull Configuration configuration) {
            // Throws before LocaleHelper is reached, naming the parameter "configuration".
            KotlinIntrinsics.checkNotNullParameter(configuration, "configuration");
            return LocaleHelper.getPrimaryLocale(configuration);
        }

        private LocaleUtilsCompanion() {
        }

        public LocaleUtilsCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
