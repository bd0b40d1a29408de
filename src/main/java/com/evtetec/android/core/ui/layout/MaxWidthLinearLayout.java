/*
 * Linear layout that limits the width offered to its children rather than rewriting its own
 * measure spec. Both child-measuring hooks pass the parent width spec through getMaxWidth before
 * delegating to LinearLayout, so children see at most maxWidth.
 */
package com.evtetec.android.core.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.evtetec.android.core.ui.R;

/**
 * Provides an extended {@link LinearLayout} that supports a maximum width
 */
public class MaxWidthLinearLayout extends LinearLayout {

    /**
     * The maximum width of the view
     */
    private final int maxWidth;

    public MaxWidthLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attributes but no maxWidth set, the cap is Integer.MAX_VALUE and never applies.
        // Without attributes it is 0, which also means no cap.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            maxWidth = a.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            a.recycle();
        } else {
            maxWidth = 0;
        }
    }

    public MaxWidthLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * @param originalWidthMeasureSpec original measure specification
     * @return the modified measure specification
     */
    private int getMaxWidth(int originalWidthMeasureSpec) {
        // Example: a cap of 600px against a 1080px spec returns a 600px spec in the same mode.
        // Against 480px it returns the original spec.
        final int availableWidth = MeasureSpec.getSize(originalWidthMeasureSpec);

        if (maxWidth > 0 && maxWidth < availableWidth) {
            final int mode = MeasureSpec.getMode(originalWidthMeasureSpec);

            return MeasureSpec.makeMeasureSpec(maxWidth, mode);
        }

        return originalWidthMeasureSpec;
    }

    @Override
    protected void measureChildWithMargins(
            View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        // The super method still subtracts padding, margins and widthUsed from the capped size. A
        // 600px cap with 100px used leaves the child at most 500px.
        super.measureChildWithMargins(child, getMaxWidth(parentWidthMeasureSpec),
                widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies the same cap when all children are measured in one pass.
        super.measureChildren(getMaxWidth(widthMeasureSpec), heightMeasureSpec);
    }
}
