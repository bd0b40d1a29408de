/*
 * Frame layout that always uses the left_right_border drawable resource as its background and can
 * cap its width through the BorderLayout maxWidth attribute. onMeasure narrows the width spec
 * handed to FrameLayout whenever the cap is smaller than the width offered.
 */
package com.evtetec.android.core.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.evtetec.android.core.ui.R;

/**
 * Provides a custom {@link FrameLayout} with a left and right border background
 * and a maximum width.
 */
public class BorderFrameLayoutV2 extends FrameLayout {
    /**
     * The maximum width of the view
     */
    private final int maxWidth;

    public BorderFrameLayoutV2(@NonNull Context context) {
        this(context, null);
    }

    public BorderFrameLayoutV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without attributes the cap is 0 (off). With attributes but no maxWidth it is
        // Integer.MAX_VALUE, which never applies.
        if (attrs == null) {
            maxWidth = 0;
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            maxWidth = a.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            a.recycle();
        }
        // Runs after super construction, so it replaces any background given in XML.
        setBackgroundResource(R.drawable.left_right_border);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a 720px cap with 1440px offered becomes 720px in the same mode. An offered
        // size of 0 is never larger than a positive cap, so the spec stays as is.
        if (maxWidth > 0 && maxWidth < availableWidth) {
            final int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMeasureMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
