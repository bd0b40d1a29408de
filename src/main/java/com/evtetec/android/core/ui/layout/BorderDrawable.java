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

import unnamed.R;

/**
 * A background that draws the wrapped background and, over it, borders along the sides that the
 * layout's BorderLayout attributes name.
 */
public class BorderDrawable extends Drawable {

    @Nullable
    private Drawable background;

    private final Paint paint = new Paint();

    private int left;
    private int top;
    private int right;
    private int bottom;

    public BorderDrawable() {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Reads the border widths and colour from the layout's attributes.
     */
    public void setBorders(@NonNull TypedArray attributes) {
        int width = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderWidth, 0);
        left = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderLeft, width);
        top = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderTop, width);
        right = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderRight, width);
        bottom = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderBottom, width);
        paint.setColor(attributes.getColor(R.styleable.BorderLayout_borderColor, 0));
        invalidateSelf();
    }

    public void setBackground(@Nullable Drawable background) {
        this.background = background;
        if (background != null) {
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
        Rect b = getBounds();
        if (left > 0) canvas.drawRect(b.left, b.top, b.left + left, b.bottom, paint);
        if (top > 0) canvas.drawRect(b.left, b.top, b.right, b.top + top, paint);
        if (right > 0) canvas.drawRect(b.right - right, b.top, b.right, b.bottom, paint);
        if (bottom > 0) canvas.drawRect(b.left, b.bottom - bottom, b.right, b.bottom, paint);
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
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
