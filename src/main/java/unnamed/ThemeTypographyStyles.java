package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Holds the typography getters as a single shared instance; the private constructor keeps INSTANCE
 * the only one.
 */
@ThemeStability(parameters = 1)
public final class ThemeTypographyStyles {
    public static final int $stable = 0;

    @NonNullValue
    public static final ThemeTypographyStyles INSTANCE = new ThemeTypographyStyles();

    private ThemeTypographyStyles() {
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyAction")
    @NonNullValue
    public final TextStyle getTypographyAction(@NullableValue Composer composer, int i) {
        // Each getter opens a replaceable group under its own key and closes it right before
        // returning. Any early return or throw between the two calls would leave the composer's
        // groups unbalanced, so keep every exit after endReplaceableGroup.
        composer.startReplaceableGroup(2140055051);
        if (ComposerKt.isTraceInProgress()) {
            // The trace start reuses the group key, and i is used only here. Keep the key
            // identical to the one passed to startReplaceableGroup and distinct from the keys of
            // the other getters.
            ComposerKt.traceEventStart(2140055051, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyAction> (HzTypography.kt:51)");
        }
        // This uses the brand family at 16sp with a 44sp line height, so 28sp of each line is
        // extra space beyond the glyph size. A new TextStyle is built on every call; nothing is
        // cached between compositions.
        TextStyle style = new TextStyle(0, TextUnits.getSp(16), FontWeight.Companion.getNormal(), null, null, ThemeFontFamilies.Brand, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(44), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            // This is guarded by the same check as the start, so begin and end events pair up only
            // while tracing is on.
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyActionNew")
    @NonNullValue
    public final TextStyle getTypographyActionNew(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(-1674933545);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1674933545, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyActionNew> (HzTypography.kt:62)");
        }
        // This matches getTypographyAction in size, weight and family; only the line height
        // differs, at 28sp instead of 44sp. Changing one does not affect the other.
        TextStyle style = new TextStyle(0, TextUnits.getSp(16), FontWeight.Companion.getNormal(), null, null, ThemeFontFamilies.Brand, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(28), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodyLarge")
    @NonNullValue
    public final TextStyle getTypographyBodyLarge(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(523507253);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(523507253, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodyLarge> (HzTypography.kt:73)");
        }
        // Unlike getTypographyBodyLargeStrong, this passes 0 where the other getters pass a
        // TextUnits.getSp line height. Its trailing int also differs from the one shared by every
        // other getter here.
        TextStyle style = new TextStyle(0, TextUnits.getSp(16), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777177, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodyLargeStrong")
    @NonNullValue
    public final TextStyle getTypographyBodyLargeStrong(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(-1347371997);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1347371997, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodyLargeStrong> (HzTypography.kt:84)");
        }
        // This is the Medium-weight counterpart of getTypographyBodyLarge, with a 16sp size on a
        // 22sp line.
        TextStyle style = new TextStyle(0, TextUnits.getSp(16), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(22), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodyMicro")
    @NonNullValue
    public final TextStyle getTypographyBodyMicro(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(821610567);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(821610567, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodyMicro> (HzTypography.kt:40)");
        }
        // This is the smallest style here: 10sp text on a 12sp line, leaving 2sp of extra line
        // space.
        TextStyle style = new TextStyle(0, TextUnits.getSp(10), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(12), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodyMicroStrong")
    @NonNullValue
    public final TextStyle getTypographyBodyMicroStrong(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(1731550709);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1731550709, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodyMicroStrong> (HzTypography.kt:172)");
        }
        // This matches getTypographyBodyMicro except for the Medium weight. Keep size and line
        // height in step with it.
        TextStyle style = new TextStyle(0, TextUnits.getSp(10), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(12), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodyRegular")
    @NonNullValue
    public final TextStyle getTypographyBodyRegular(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(-1910205577);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1910205577, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodyRegular> (HzTypography.kt:18)");
        }
        // The body styles all use sans-serif, while the action and title styles use
        // ThemeFontFamilies.Brand. This one sets 14sp text on an 18sp line.
        TextStyle style = new TextStyle(0, TextUnits.getSp(14), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(18), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodyRegularStrong")
    @NonNullValue
    public final TextStyle getTypographyBodyRegularStrong(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(952353125);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(952353125, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodyRegularStrong> (HzTypography.kt:150)");
        }
        // This differs from getTypographyBodyRegular only in weight, Medium instead of Normal. The
        // two stay aligned at 14sp on 18sp.
        TextStyle style = new TextStyle(0, TextUnits.getSp(14), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(18), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodySmall")
    @NonNullValue
    public final TextStyle getTypographyBodySmall(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(-1458836019);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1458836019, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodySmall> (HzTypography.kt:29)");
        }
        // This sets 12sp text on a 16sp line, so 4sp of extra space per line.
        TextStyle style = new TextStyle(0, TextUnits.getSp(12), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(16), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyBodySmallStrong")
    @NonNullValue
    public final TextStyle getTypographyBodySmallStrong(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(-417154885);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-417154885, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyBodySmallStrong> (HzTypography.kt:161)");
        }
        // This is the Medium-weight counterpart of getTypographyBodySmall at the same 12sp on
        // 16sp.
        TextStyle style = new TextStyle(0, TextUnits.getSp(12), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getSansSerif(), null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(16), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyTitle1")
    @NonNullValue
    public final TextStyle getTypographyTitle1(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(957095915);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(957095915, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyTitle1> (HzTypography.kt:139)");
        }
        // This is the largest title: 44sp on 60sp, leaving 16sp of extra space per line. The
        // titles shrink in order from 1 to 5.
        TextStyle style = new TextStyle(0, TextUnits.getSp(44), FontWeight.Companion.getNormal(), null, null, ThemeFontFamilies.Brand, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(60), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyTitle2")
    @NonNullValue
    public final TextStyle getTypographyTitle2(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(-1198572405);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1198572405, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyTitle2> (HzTypography.kt:128)");
        }
        // This sets 32sp text on a 40sp line, leaving 8sp of extra space.
        TextStyle style = new TextStyle(0, TextUnits.getSp(32), FontWeight.Companion.getNormal(), null, null, ThemeFontFamilies.Brand, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(40), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyTitle3")
    @NonNullValue
    public final TextStyle getTypographyTitle3(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(940726571);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(940726571, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyTitle3> (HzTypography.kt:117)");
        }
        // This sets 24sp text on a 32sp line, leaving 8sp of extra space.
        TextStyle style = new TextStyle(0, TextUnits.getSp(24), FontWeight.Companion.getNormal(), null, null, ThemeFontFamilies.Brand, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(32), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyTitle4")
    @NonNullValue
    public final TextStyle getTypographyTitle4(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(-1214941749);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1214941749, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyTitle4> (HzTypography.kt:106)");
        }
        // This sets 20sp text on a 28sp line, leaving 8sp of extra space.
        TextStyle style = new TextStyle(0, TextUnits.getSp(20), FontWeight.Companion.getNormal(), null, null, ThemeFontFamilies.Brand, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(28), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }

    @ComposableGetter
    @ThemeName(name = "getTypographyTitle5")
    @NonNullValue
    public final TextStyle getTypographyTitle5(@NullableValue Composer composer, int i) {
        composer.startReplaceableGroup(924357227);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(924357227, i, -1, "com.evtetec.android.core.designsystem.compose.theme.HzTypography.<get-typographyTitle5> (HzTypography.kt:95)");
        }
        // This is the smallest title: 18sp text on a 24sp line, leaving 6sp of extra space. It is
        // still larger than any body style, which tops out at 16sp.
        TextStyle style = new TextStyle(0, TextUnits.getSp(18), FontWeight.Companion.getNormal(), null, null, ThemeFontFamilies.Brand, null, 0, null, null, null, 0, null, null, null, 0, 0, TextUnits.getSp(24), null, null, null, 0, 0, null, 16646105, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return style;
    }
}
