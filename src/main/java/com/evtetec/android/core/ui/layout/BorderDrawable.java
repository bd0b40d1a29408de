/*
 * Wraps an optional background drawable, keeping its bounds in step and passing alpha, color
 * filter and padding on to it. setBorders reads width, color and sides once from a TypedArray.
 * draw then paints the background first and the border strips over it with a single fill paint.
 */
package com.evtetec.android.core.ui.layout;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.ui.R;

/**
 * The background of the border layouts: draws the view's own background and then a line along each
 * side that the layout's attributes ask for (borderTop, borderBottom, borderLeft, borderRight) in
 * borderColor, borderWidth wide.
 */
public class BorderDrawable extends Drawable {

    private final Paint paint = new Paint();
    @Nullable
    private Drawable background;
    private int borderWidth;
    private boolean top;
    private boolean bottom;
    private boolean left;
    private boolean right;

    public BorderDrawable() {
        // Borders are drawn as filled rectangles, not stroked lines, so the fill style is set once
        // here.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Reads the border attributes of R.styleable.BorderLayout.
     */
    public void setBorders(@NonNull TypedArray attributes) {
        // Missing attributes default to width 0, color 0 and no sides, and together these draw no
        // border.
        borderWidth = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderWidth, 0);
        paint.setColor(attributes.getColor(R.styleable.BorderLayout_borderColor, 0));
        top = attributes.getBoolean(R.styleable.BorderLayout_borderTop, false);
        bottom = attributes.getBoolean(R.styleable.BorderLayout_borderBottom, false);
        left = attributes.getBoolean(R.styleable.BorderLayout_borderLeft, false);
        right = attributes.getBoolean(R.styleable.BorderLayout_borderRight, false);
        invalidateSelf();
    }

    public void setBackground(@Nullable Drawable background) {
        this.background = background;
        if (background != null) {
            // A new background takes the current bounds here because onBoundsChange fires only on
            // later changes.
            background.setBounds(getBounds());
        }
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        if (background != null) {
            background.setBounds(bounds);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (background != null) {
            background.draw(canvas);
        }
        // A zero or negative width skips every border, but the background above is still drawn.
        if (borderWidth <= 0) {
            return;
        }
        Rect b = getBounds();
        // Each side is a strip borderWidth pixels wide inside the bounds. For example, bounds 0,0
        // to 100,40 with width 2 give a top strip 0,0 to 100,2 and a left strip 0,0 to 2,40, which
        // overlap at the corner.
        if (top) {
            canvas.drawRect(b.left, b.top, b.right, b.top + borderWidth, paint);
        }
        if (bottom) {
            canvas.drawRect(b.left, b.bottom - borderWidth, b.right, b.bottom, paint);
        }
        if (left) {
            canvas.drawRect(b.left, b.top, b.left + borderWidth, b.bottom, paint);
        }
        if (right) {
            canvas.drawRect(b.right - borderWidth, b.top, b.right, b.bottom, paint);
        }
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        // Without a background, no padding is reported.
        return background != null && background.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (background != null) {
            background.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the strips cover only part of the area and the rest is
        // left to a background that may be absent.
        return PixelFormat.TRANSLUCENT;
    }
}
