/*
 * Scales the drawable like a center crop, by the larger of its width and height ratios, but
 * anchors the frame at the right and bottom edges so any overflow spills up and to the left.
 * setFrame replaces the frame before the normal layout applies it.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CenterCropShiftsUpAndLeft extends ImageView {

    public CenterCropShiftsUpAndLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        int intrinsicWidth;
        int intrinsicHeight;

        intrinsicWidth = getDrawable().getIntrinsicWidth();
        intrinsicHeight = getDrawable().getIntrinsicHeight();

        float xscale, yscale, scale;

        // Ratio of available width to drawable width; yscale below does the same for height.
        xscale = 1.0F / ((float) intrinsicWidth / (r - this.getPaddingLeft() - this.getPaddingRight()));

        yscale = 1.0F / ((float) intrinsicHeight / (b - this.getPaddingTop() - this.getPaddingBottom()));

        // use the larger of both scales
        scale = yscale;
        // If yscale is not larger, including when they are equal, xscale wins. Example: drawable
        // 100x50, r and b 200, no padding gives xscale 2, yscale 4, scale 4.
        if (!(yscale > xscale)) {
            scale = xscale;
        }

        // With that example left = 200 - 400 = -200 and top = 200 - 200 = 0, so the frame grows
        // past the left edge while right and bottom stay fixed.
        int left = r - (int) ((float) intrinsicWidth * scale);
        int top = b - (int) ((float) intrinsicHeight * scale);

        return super.setFrame(left, top, r, b);

    }

}
