package nl.brisabex.android.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * BannerReversed.
 *
 * ImageView that keeps the given height and derives its width from the aspect ratio of the drawable.
 */
public class BannerReversed extends ImageView {


    /**
     * Used when inflating from code, with no attributes.
     */
    public BannerReversed(Context context) {
        super(context);
    }

    public BannerReversed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerReversed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // scales the width to the given height
        int measuredWidth;
        // The height spec size is used whatever its mode; e.g. a 200x100 drawable at height 50
        // gives width 200 * 50 / 100 = 100, truncated by integer division.
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // An intrinsic height of 0 would divide by zero, so the width then falls back to the width
        // spec size.
        if (getDrawable() == null || getDrawable().getIntrinsicHeight() == 0) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // drawable width times height, divided by drawable height
            measuredWidth = getDrawable().getIntrinsicWidth() * measuredHeight / getDrawable().getIntrinsicHeight();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


}
