/*
 * Text span that applies a drawing style to the paint used for its characters. A fill style
 * switches the paint to fill mode. A stroke style switches to stroke mode and copies width, miter
 * limit, join, cap and path effect, converting the packed join and cap values to the platform
 * enums. A style of any other kind leaves the paint unchanged.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

@StabilityInferred(parameters = 0)
public final class DrawStyleSpan extends CharacterStyle implements UpdateAppearance {
    public static final int $stable = 8;

    @NotNull
    private final DrawStyle drawStyle;

    public DrawStyleSpan(@NotNull DrawStyle drawStyle) {
        this.drawStyle = drawStyle;
    }

    /**
     * Compares the packed cap value with butt, round and square in turn; any value matching none
     * of them falls back to butt.
     */
    private final Paint.Cap toAndroidCap_BeK7IIE(int i) {
        StrokeCap.Companion companion = StrokeCap.Companion;
        return StrokeCap.equals_impl0(i, companion.getButt_KaPHkGw()) ? Paint.Cap.BUTT : StrokeCap.equals_impl0(i, companion.getRound_KaPHkGw()) ? Paint.Cap.ROUND : StrokeCap.equals_impl0(i, companion.getSquare_KaPHkGw()) ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
    }

    /**
     * Same mapping for joins, checked as miter, round and bevel, with miter as the fallback for an
     * unmatched value.
     */
    private final Paint.Join toAndroidJoin_Ww9F2mQ(int i) {
        StrokeJoin.Companion companion = StrokeJoin.Companion;
        return StrokeJoin.equals_impl0(i, companion.getMiter_LxFBmk8()) ? Paint.Join.MITER : StrokeJoin.equals_impl0(i, companion.getRound_LxFBmk8()) ? Paint.Join.ROUND : StrokeJoin.equals_impl0(i, companion.getBevel_LxFBmk8()) ? Paint.Join.BEVEL : Paint.Join.MITER;
    }

    @NotNull
    public final DrawStyle getDrawStyle() {
        return this.drawStyle;
    }

    @Override
    public void updateDrawState(@Nullable TextPaint textPaint) {
        // A null paint is ignored rather than rejected, so nothing is changed.
        if (textPaint != null) {
            DrawStyle drawStyle = this.drawStyle;
            // Fill is compared by equality with its single instance, whereas stroke is matched by
            // type because each stroke carries its own settings.
            if (Intrinsics.areEqual(drawStyle, Fill.INSTANCE)) {
                textPaint.setStyle(Paint.Style.FILL);
            } else if (drawStyle instanceof Stroke) {
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(((Stroke) this.drawStyle).getWidth());
                textPaint.setStrokeMiter(((Stroke) this.drawStyle).getMiter());
                textPaint.setStrokeJoin(toAndroidJoin_Ww9F2mQ(((Stroke) this.drawStyle).getJoin_LxFBmk8()));
                textPaint.setStrokeCap(toAndroidCap_BeK7IIE(((Stroke) this.drawStyle).getCap_KaPHkGw()));
                PathEffect pathEffect = ((Stroke) this.drawStyle).getPathEffect();
                // Passing null when the stroke has no path effect removes any effect the paint
                // already carries.
                textPaint.setPathEffect(pathEffect != null ? AndroidPathEffect_androidKt.asAndroidPathEffect(pathEffect) : null);
            }
        }
    }
}
