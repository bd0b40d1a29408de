/*
 * Shows a bitmap scaled and centred to fit the view's padded area, with every added HighlightView
 * drawn over it in the order it was added. The image matrix comes from fitMatrix and is rebuilt
 * both when a bitmap is set and when the view is resized. HighlightView.setup copies the matrix it
 * is given, so a frame keeps the matrix it was set up with. Once any frame is added, the view
 * consumes all touch events. On each move, every focused frame is shifted by the distance since
 * the previous event.
 */
package com.ebay.fw.modules.imagepicker.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap being edited, fitted into the view, with the crop frames on top; dragging moves the focused frame.
 */
public class CroppableImageView extends AppCompatImageView {
    /**
     * Drawn in list order, so a frame added later is painted over earlier ones; the same frame
     * added twice is drawn twice.
     */
    private final List<HighlightView> highlightViews = new ArrayList<>();
    /**
     * Kept so onSizeChanged can refit it; while it is null the image matrix is left alone.
     */
    private Bitmap bitmap;
    /**
     * Position of the previous touch event in view pixels; a move is the difference from it.
     */
    private float lastX;
    private float lastY;

    public CroppableImageView(Context context) {
        this(context, null);
    }

    public CroppableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type, the view uses the image matrix set here as it is, instead of
        // computing its own fit.
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
    }

    /** Shows the bitmap and sets the image matrix that fits it into the view. */
    public void setImageRotateBitmapResetBase(RotateBitmap rotateBitmap, boolean resetSupp) {
        bitmap = rotateBitmap.getBitmap();
        setImageBitmap(bitmap);
        // Before layout the width and height are 0, so this yields the identity matrix;
        // onSizeChanged refits once the size is known.
        setImageMatrix(fitMatrix());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) setImageMatrix(fitMatrix());
    }

    private Matrix fitMatrix() {
        Matrix matrix = new Matrix();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no bitmap or no room left after padding, the identity matrix is returned.
        if (bitmap != null && width > 0 && height > 0) {
            // Example: a 2000x1000 bitmap in a 1000x1000 area scales by 0.5 to 1000x500 and is
            // shifted down 250 to centre it.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }

    public void add(HighlightView highlightView) {
        highlightViews.add(highlightView);
        invalidate();
    }

    public void clearHighlightViews() {
        highlightViews.clear();
        invalidate();
    }

    public int getNumHighlightViews() {
        return highlightViews.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getNumHighlightViews() - 1.
     */
    public HighlightView getHighlightView(int index) {
        return highlightViews.get(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the frames and their dimming appear on top of it.
        super.onDraw(canvas);
        for (HighlightView highlightView : highlightViews) {
            highlightView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no frames, touches get the default ImageView handling.
        if (highlightViews.isEmpty()) return super.onTouchEvent(event);
        // Only moves shift frames; other events just record the position, so the first move's
        // delta starts at the touch-down point. Example: down at (100,100), then move to (110,95),
        // gives moveBy(10,-5).
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            for (HighlightView highlightView : highlightViews) {
                if (highlightView.hasFocus()) highlightView.moveBy(event.getX() - lastX, event.getY() - lastY);
            }
        }
        // Updated for every action, including up and cancel.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the gesture, so the view keeps receiving the move events that
        // follow.
        return true;
    }
}
