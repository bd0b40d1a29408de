/*
 * Holds one crop frame in bitmap coordinates, along with copies of the image matrix and image
 * bounds given to setup, and draws it for its host view. setup must run before moveBy, draw or
 * getCropRect, because they read those fields. Drawing maps the frame through the matrix to screen
 * space, dims everything outside it and outlines it as a rectangle or oval. moveBy turns a screen
 * drag into bitmap units and clamps it against the image bounds.
 */
package com.ebay.fw.modules.imagepicker.cropimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame over the image: a rectangle (or circle) in bitmap coordinates, kept inside the image, drawn through
 * the image matrix with the area outside it dimmed.
 */
public class HighlightView {
    /**
     * Redrawn after every move; its size bounds the dimmed area.
     */
    private final View view;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private Matrix matrix;
    private Rect imageRect;
    private RectF cropRect;
    private boolean circle;
    private boolean focused;

    public HighlightView(View view) {
        this.view = view;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.WHITE);
        // Black at alpha 0x88, so the image stays visible outside the frame.
        dimPaint.setColor(0x88000000);
    }

    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        // Copies, so later changes to the caller's matrix or rects do not move this frame.
        this.matrix = new Matrix(matrix);
        this.imageRect = new Rect(imageRect);
        this.cropRect = new RectF(cropRect);
        this.circle = circle;
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public boolean hasFocus() {
        return focused;
    }

    /** The crop area in bitmap pixels. */
    public Rect getCropRect() {
        // Casting truncates each edge, e.g. a left edge of 10.7 becomes 10.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /** Moves the frame by a distance given in screen pixels; it stays within the image. */
    void moveBy(float screenDx, float screenDy) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the scale entries are read, since translation does not change a distance. Example:
        // at scale 0.5, a 10-pixel drag is 20 bitmap pixels.
        float dx = screenDx / values[Matrix.MSCALE_X];
        float dy = screenDy / values[Matrix.MSCALE_Y];
        // Clamps the move so the frame's edges stay inside imageRect. Example: imageRect.right
        // 1000, cropRect.right 990 and dx 20 give min(10, 20) = 10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
        view.invalidate();
    }

    void draw(Canvas canvas) {
        RectF onScreen = new RectF();
        matrix.mapRect(onScreen, cropRect);
        Path frame = new Path();
        if (circle) {
            frame.addOval(onScreen, Path.Direction.CW);
        } else {
            frame.addRect(onScreen, Path.Direction.CW);
        }
        // Saving and restoring limits the clip to the dimming, so the outline drawn next is not
        // clipped away.
        canvas.save();
        canvas.clipOutPath(frame);
        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), dimPaint);
        canvas.restore();
        canvas.drawPath(frame, outlinePaint);
    }
}
