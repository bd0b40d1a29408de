/*
 * Relative layout whose background is a BorderDrawable driven by the BorderLayout attributes, with
 * an optional width cap. The super constructor installs the raw XML background, and this
 * constructor then wraps it in the BorderDrawable. Later calls to setBackgroundDrawable route
 * plain drawables into that wrapper, and onMeasure narrows the width spec when the cap is smaller
 * than the space offered.
 */
package com.evtetec.android.core.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.evtetec.android.core.ui.R;

/**
 * Provides a custom {@link RelativeLayout} that supports custom borders
 * and a maximum width.
 */
public class BorderRelativeLayout extends RelativeLayout {
    /**
     * The maximum width of the view
     */
    private final int maxWidth;

    /**
     * Because field initializers run after the super constructor, this replaces the temporary
     * BorderDrawable that setBackgroundDrawable may have created while the field was null.
     */
    @NonNull
    private BorderDrawable borderDrawable = new BorderDrawable();

    public BorderRelativeLayout(Context context) {
        this(context, null);
    }

    public BorderRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // No attributes gives a cap of 0. A missing maxWidth attribute gives Integer.MAX_VALUE.
        // Neither value ever narrows the spec.
        if (attrs == null) {
            maxWidth = 0;
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            maxWidth = a.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            a.recycle();

            // Border values are read unstyled through Resources.obtainAttributes.
            TypedArray b = getResources().obtainAttributes(attrs, R.styleable.BorderLayout);
            borderDrawable.setBorders(b);
            b.recycle();
        }
        // At this point getBackground() is the raw XML background, so it becomes the inner
        // background of the new BorderDrawable.
        if (getBackground() != null) {
            borderDrawable.setBackground(getBackground());
        }

        // Passes through the override unchanged because it is a BorderDrawable.
        setBackgroundDrawable(borderDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a 640px cap with 1200px offered gives a 640px spec in the same mode.
        if (maxWidth > 0 && maxWidth < availableWidth) {
            final int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMeasureMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The drawable to show is chosen before borderDrawable can be created. A BorderDrawable is
     * shown as is. Once the field exists, a plain drawable becomes its inner background and the
     * wrapper is shown.
     */
    @Override
    public void setBackgroundDrawable(Drawable newDrawable) {
        // During the super constructor the raw drawable is installed; the constructor wraps it later
        final Drawable installed = borderDrawable == null || newDrawable instanceof BorderDrawable
                ? newDrawable : borderDrawable;
        if (!(newDrawable instanceof BorderDrawable)) {
            // borderDrawable is still null when the super constructor sets the background
            if (borderDrawable == null) {
                borderDrawable = new BorderDrawable();
            }
            // set the new background
            borderDrawable.setBackground(newDrawable);
        }
        super.setBackgroundDrawable(installed);
    }
}
