/*
 * Draws an anti-aliased circle outline centred in the view, with colour, stroke thickness and
 * radius scale as settings. Each setter stores its value, rebuilds the paint and requests a
 * redraw. Colour and thickness reach the paint only through updatePaint, while draw reads scale
 * afresh each time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class StrokeCircleView extends View {
    public int color = -65536;
    public Paint paint;
    public float scale = 1.0f;
    public float thickness = 1.0f;

    public StrokeCircleView(Context context) {
        super(context);
        updatePaint();
        invalidate();
    }

    public final void updatePaint() {
        Paint newPaint = new Paint();
        this.paint = newPaint;
        newPaint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(this.thickness);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The radius is half the shorter side in integer division, less the thickness, times the
        // scale. At 101 by 80 with thickness 2 and scale 1.5 it is (40 - 2) * 1.5 = 57, centred at
        // (50, 40).
        canvas.drawCircle(width / 2, height / 2, (Math.min(width, height) / 2 - this.thickness) * this.scale, this.paint);
    }

    public void setColor(int color) {
        this.color = color;
        updatePaint();
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        updatePaint();
        invalidate();
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
        updatePaint();
        invalidate();
    }
}
