/*
 * Interpolates between two TextIndent values by blending the first-line and rest-line indents
 * separately with the inheritable text-unit lerp at fraction f.
 */
package unnamed;

import androidx.compose.ui.text.SpanStyleKt;

public final class TextIndentLerp {
    @NotNull
    public static final TextIndent lerp(@NotNull TextIndent start, @NotNull TextIndent stop, float f) {
        return new TextIndent(SpanStyleKt.lerpTextUnitInheritable_C3pnCVY(start.getFirstLine_XSAIIZE(), stop.getFirstLine_XSAIIZE(), f), SpanStyleKt.lerpTextUnitInheritable_C3pnCVY(start.getRestLine_XSAIIZE(), stop.getRestLine_XSAIIZE(), f), null);
    }
}
