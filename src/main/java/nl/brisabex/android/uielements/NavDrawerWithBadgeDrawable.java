/*
 * Draws the bars and the dot as shapes sized from the drawable's bounds rather than from an image,
 * so the icon scales to whatever bounds it is given. setBadgeCount changes what is drawn and
 * requests a redraw, but only whether the count is above zero affects the picture.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The navigation drawer's menu icon (three bars) with a dot for unseen items in its top right
 * corner while the badge count is above 0.
 */
public class NavDrawerWithBadgeDrawable extends Drawable {

    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private int badgeCount;

    public NavDrawerWithBadgeDrawable(Context context, int iconColor, int badgeColor) {
        float density = context.getResources().getDisplayMetrics().density;
        // 24dp in pixels, used as both the intrinsic width and the intrinsic height.
        size = (int) (24 * density);
        iconPaint.setColor(iconColor);
        iconPaint.setStrokeWidth(2 * density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        badgePaint.setColor(badgeColor);
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        if (this.badgeCount != badgeCount) {
            this.badgeCount = badgeCount;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The bars are inset by an eighth of the width on each side; for bounds 24px wide that is
        // 3px, so the bars run from x 3 to 21.
        float left = bounds.left + bounds.width() * 0.125f;
        float right = bounds.right - bounds.width() * 0.125f;
        for (int i = 1; i <= 3; i++) {
            // The bars sit at a quarter, a half and three quarters of the height; for bounds 24px
            // high that is y 6, 12 and 18.
            float y = bounds.top + bounds.height() * (0.25f * i);
            canvas.drawLine(left, y, right, y, iconPaint);
        }
        if (badgeCount > 0) {
            // The radius is 15% of the width (3.6px for 24px), and the center is one radius in
            // from the top and right edges, so the dot touches both.
            float radius = bounds.width() * 0.15f;
            canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, badgePaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        iconPaint.setAlpha(alpha);
        badgePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the bars take the color filter, so the dot keeps its own color.
        iconPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the bars and the dot stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
