/*
 * Fixed design values for a filled tonal button: color-scheme keys for container, label and icon
 * in each interaction state, plus elevations, sizes, shape, a typography key and disabled
 * opacities. The values live in private static fields that the static initializer sets once, and
 * they are read through getters on the single INSTANCE. Many color fields copy earlier ones, so
 * every enabled, focused, hovered and pressed label and icon color ends up as
 * OnSecondaryContainer, and both disabled ones as OnSurface. Getters whose names end in _D9Ej5fM
 * return Dp amounts as plain floats.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.TypographyKeyTokens;

@StabilityInferred(parameters = 1)
@SourceDebugExtension("SMAP\nFilledTonalButtonTokens.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FilledTonalButtonTokens.kt\nandroidx/compose/material3/tokens/FilledTonalButtonTokens\n+ 2 Dp.kt\nandroidx/compose/ui/unit/DpKt\n*L\n1#1,49:1\n164#2:50\n164#2:51\n*S KotlinDebug\n*F\n+ 1 FilledTonalButtonTokens.kt\nandroidx/compose/material3/tokens/FilledTonalButtonTokens\n*L\n26#1:50\n46#1:51\n*E\n")
public final class FilledTonalButtonTokens {
    /**
     * Fractions in the 0 to 1 range; the disabled container is fainter at 0.12 than the disabled
     * icon and label at 0.38.
     */
    public static final float DisabledContainerOpacity = 0.12f;
    public static final float DisabledIconOpacity = 0.38f;
    public static final float DisabledLabelTextOpacity = 0.38f;

    /**
     * The constructor is private, so this is the only instance; the getters are instance methods
     * even though every field they read is static.
     */
    @NotNull
    public static final FilledTonalButtonTokens INSTANCE = new FilledTonalButtonTokens();

    @NotNull
    private static final ColorSchemeKeyTokens ContainerColor;
    /**
     * Float fields without a color or shape type hold Dp amounts, taken from ElevationTokens or
     * built from plain numbers in the static initializer.
     */
    private static final float ContainerElevation;
    private static final float ContainerHeight;

    @NotNull
    private static final ShapeKeyTokens ContainerShape;

    @NotNull
    private static final ColorSchemeKeyTokens DisabledContainerColor;
    private static final float DisabledContainerElevation;

    @NotNull
    private static final ColorSchemeKeyTokens DisabledIconColor;

    @NotNull
    private static final ColorSchemeKeyTokens DisabledLabelTextColor;
    private static final float FocusContainerElevation;

    @NotNull
    private static final ColorSchemeKeyTokens FocusIconColor;

    @NotNull
    private static final ColorSchemeKeyTokens FocusLabelTextColor;
    private static final float HoverContainerElevation;

    @NotNull
    private static final ColorSchemeKeyTokens HoverIconColor;

    @NotNull
    private static final ColorSchemeKeyTokens HoverLabelTextColor;

    @NotNull
    private static final ColorSchemeKeyTokens IconColor;
    private static final float IconSize;

    @NotNull
    private static final ColorSchemeKeyTokens LabelTextColor;

    @NotNull
    private static final TypographyKeyTokens LabelTextFont;
    private static final float PressedContainerElevation;

    @NotNull
    private static final ColorSchemeKeyTokens PressedIconColor;

    @NotNull
    private static final ColorSchemeKeyTokens PressedLabelTextColor;
    public static final int $stable = 0;

    private FilledTonalButtonTokens() {
    }

    @NotNull
    public final ColorSchemeKeyTokens getContainerColor() {
        return ContainerColor;
    }

    /**
     * Returns the Level0 elevation stored by the static initializer.
     */
    public final float getContainerElevation_D9Ej5fM() {
        return ContainerElevation;
    }

    /**
     * Returns 40 dp as a raw float.
     */
    public final float getContainerHeight_D9Ej5fM() {
        return ContainerHeight;
    }

    @NotNull
    public final ShapeKeyTokens getContainerShape() {
        return ContainerShape;
    }

    @NotNull
    public final ColorSchemeKeyTokens getDisabledContainerColor() {
        return DisabledContainerColor;
    }

    public final float getDisabledContainerElevation_D9Ej5fM() {
        return DisabledContainerElevation;
    }

    @NotNull
    public final ColorSchemeKeyTokens getDisabledIconColor() {
        return DisabledIconColor;
    }

    @NotNull
    public final ColorSchemeKeyTokens getDisabledLabelTextColor() {
        return DisabledLabelTextColor;
    }

    public final float getFocusContainerElevation_D9Ej5fM() {
        return FocusContainerElevation;
    }

    @NotNull
    public final ColorSchemeKeyTokens getFocusIconColor() {
        return FocusIconColor;
    }

    @NotNull
    public final ColorSchemeKeyTokens getFocusLabelTextColor() {
        return FocusLabelTextColor;
    }

    public final float getHoverContainerElevation_D9Ej5fM() {
        return HoverContainerElevation;
    }

    @NotNull
    public final ColorSchemeKeyTokens getHoverIconColor() {
        return HoverIconColor;
    }

    @NotNull
    public final ColorSchemeKeyTokens getHoverLabelTextColor() {
        return HoverLabelTextColor;
    }

    @NotNull
    public final ColorSchemeKeyTokens getIconColor() {
        return IconColor;
    }

    /**
     * Returns 18 dp as a raw float.
     */
    public final float getIconSize_D9Ej5fM() {
        return IconSize;
    }

    @NotNull
    public final ColorSchemeKeyTokens getLabelTextColor() {
        return LabelTextColor;
    }

    @NotNull
    public final TypographyKeyTokens getLabelTextFont() {
        return LabelTextFont;
    }

    public final float getPressedContainerElevation_D9Ej5fM() {
        return PressedContainerElevation;
    }

    @NotNull
    public final ColorSchemeKeyTokens getPressedIconColor() {
        return PressedIconColor;
    }

    @NotNull
    public final ColorSchemeKeyTokens getPressedLabelTextColor() {
        return PressedLabelTextColor;
    }

    static {
        // Assignment order matters here: several fields copy one set earlier in this block, so
        // each copy must stay below the field it reads.
        ElevationTokens elevationTokens = ElevationTokens.INSTANCE;
        ContainerColor = ColorSchemeKeyTokens.SecondaryContainer;
        ContainerElevation = elevationTokens.getLevel0_D9Ej5fM();
        // Wraps 40 as a Dp value; IconSize below is built the same way from 18.
        ContainerHeight = Dp.constructor_impl((float) 40.0f);
        ContainerShape = ShapeKeyTokens.CornerFull;
        // OnSurface flows on from here: DisabledLabelTextColor copies it, and DisabledIconColor
        // then copies that.
        DisabledContainerColor = ColorSchemeKeyTokens.OnSurface;
        DisabledContainerElevation = elevationTokens.getLevel0_D9Ej5fM();
        DisabledLabelTextColor = DisabledContainerColor;
        FocusContainerElevation = elevationTokens.getLevel0_D9Ej5fM();
        // This starts one chain: OnSecondaryContainer passes through the hover label, label,
        // pressed label, focus icon, hover icon, icon and finally pressed icon fields, so all
        // eight hold the same key.
        FocusLabelTextColor = ColorSchemeKeyTokens.OnSecondaryContainer;
        // Hover is the only state given Level1; the container, disabled, focus and pressed
        // elevations all use Level0.
        HoverContainerElevation = elevationTokens.getLevel1_D9Ej5fM();
        HoverLabelTextColor = FocusLabelTextColor;
        LabelTextColor = HoverLabelTextColor;
        LabelTextFont = TypographyKeyTokens.LabelLarge;
        PressedContainerElevation = elevationTokens.getLevel0_D9Ej5fM();
        PressedLabelTextColor = LabelTextColor;
        DisabledIconColor = DisabledLabelTextColor;
        FocusIconColor = PressedLabelTextColor;
        HoverIconColor = FocusIconColor;
        IconColor = HoverIconColor;
        IconSize = Dp.constructor_impl((float) 18.0f);
        PressedIconColor = IconColor;
    }
}
