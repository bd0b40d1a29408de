/*
 * A LinearLayout that caps the width spec handed to its children at a maxWidth read from XML,
 * while its own measurement spec is left untouched. Both child-measuring hooks pass the parent
 * width spec through getMaxWidth, which shrinks only the size and keeps the mode.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import nl.brisabex.android.R;

public class MaxWidthLinearLayout extends LinearLayout {
    /** The maximum width attribute for this layout */
    private final int maxWidth;

    public MaxWidthLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            // If the attribute is absent, the default Integer.MAX_VALUE is never below a real
            // size, so no cap applies.
            maxWidth = typedArray.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            typedArray.recycle();
        } else {
            // Zero disables the cap, because getMaxWidth requires maxWidth > 0.
            maxWidth = 0;
        }
    }

    public MaxWidthLinearLayout(final Context context) {
        this(context, null);
    }


    /**
     * Return a new widthMeasureSpec where the width is set at maxWidth if the defined maxWidth is lower than the given width.
     */
    private int getMaxWidth(int widthMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with maxWidth 400, an EXACTLY 1080 spec becomes EXACTLY 400, while a spec of
        // 300 stays unchanged.
        if (maxWidth > 0 && maxWidth < widthSize) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        return widthMeasureSpec;
    }

    @Override
    protected void measureChildWithMargins(final View child, final int parentWidthMeasureSpec, final int widthUsed, final int parentHeightMeasureSpec, final int heightUsed) {
        // The superclass then derives the child's spec from the capped size minus padding, margins
        // and widthUsed.
        super.measureChildWithMargins(child, getMaxWidth(parentWidthMeasureSpec), widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void measureChildren(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.measureChildren(getMaxWidth(widthMeasureSpec), heightMeasureSpec);
    }
}
