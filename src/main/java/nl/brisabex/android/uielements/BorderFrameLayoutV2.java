package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nl.brisabex.android.R;

/**
 * BorderFrameLayout v2.
 * Uses a left/right border drawable as its background.
 */
public class BorderFrameLayoutV2 extends FrameLayout {

    /** The maximum width attribute for this layout */
    private final int maxWidth;

    /** Create a new BorderFrameLayoutV2, just like any other view */
    public BorderFrameLayoutV2(Context context) {
        this(context, null);
    }

    /**
     * Measures this FrameLayout. If the maximum width of this layout is
     * smaller than the given measureSpec, we adapt the widthSpec to reflect the
     * maximum width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A maxWidth of 0 (no attrs) or Integer.MAX_VALUE (attribute unset) leaves the spec alone.
        // Otherwise a larger spec size, e.g. 1080 with maxWidth 600, is cut to 600 with its mode
        // kept.
        if (maxWidth > 0 && maxWidth < widthSize) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Create the new BorderFrameLayoutV2, with an AttributeSet, as if we are
     * inflating a layout XML.
     */
    public BorderFrameLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs == null) {
            maxWidth = 0;
        } else {

            // Get the maximum width attribute of this layout from the XML
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            maxWidth = a.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            a.recycle();
        }
        // Always replaces any background given in XML, with or without attrs.
        setBackgroundResource(R.drawable.left_right_border);
    }
}
