/*
 * Sizes a pager so that its height follows its measured width divided by a ratio, which is read
 * once from a styled attribute when the view is built. The ratio starts at 1.3333334 (4 divided by
 * 3) and can be overridden by a plain float or a "width:height" string. A value that does not
 * parse is logged and the exception is rethrown, so building the view fails.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import nl.brisabex.android.R;

public class HackyViewPagerWithAspectRatio extends HackyViewPager {
    /**
     * Width divided by height; zero makes onMeasure keep the height the parent measured.
     */
    float aspectRatio;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        float ratio = this.aspectRatio;
        // The cast truncates: with a ratio of 2, a measured width of 801 gives a height of 400.
        setMeasuredDimension(measuredWidth, ratio != 0.0f ? (int) (measuredWidth / ratio) : getMeasuredHeight());
    }

    public HackyViewPagerWithAspectRatio(Context context) {
        this(context, null);
    }

    public HackyViewPagerWithAspectRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before the attributes are read so that it stays in effect when the attribute is
        // absent or empty.
        this.aspectRatio = 1.3333334f;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HackyViewPagerWithAspectRatio, 0, 0);
        try {
            // The ratio is either a plain float or a "width:height" string
            String ratioDef = a.getString(R.styleable.HackyViewPagerWithAspectRatio_ratio);
            if (!TextUtils.isEmpty(ratioDef)) {
                if (ratioDef.contains(":")) {
                    try {
                        String[] ss = ratioDef.split(":");
                        // For "16:9" this gives 16 / 9, about 1.78; text after a second colon is
                        // ignored.
                        this.aspectRatio = Float.parseFloat(ss[0]) / Float.parseFloat(ss[1]);
                    } catch (NumberFormatException e) {
                        Log.e("HackyViewPagerAR", "aspectRatio should be a float or a width:height string i.e. 4:3");
                        throw e;
                    }
                } else {
                    try {
                        this.aspectRatio = Float.parseFloat(ratioDef);
                    } catch (NumberFormatException e2) {
                        Log.e("HackyViewPagerAR", "aspectRatio should be a float or a width:height string i.e. 4:3");
                        throw e2;
                    }
                }
            }
        } finally {
            // Runs in finally so the TypedArray is returned even when parsing throws.
            a.recycle();
        }
    }
}
