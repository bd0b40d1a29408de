package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import nl.brisabex.android.R;

/**
 * A RelativeLayout that draws with a BorderDrawable. Also extends the
 * RelativeLayout with a maximum width attribute to allow for resizing on
 * smaller screens.
 */
public class BorderRelativeLayout extends RelativeLayout {

    /** The DrawableBorder object */
    private BorderDrawable borderDrawable = new BorderDrawable();

    /** The maximum width attribute for this layout */
    private final int maxWidth;

    /** Create a new BorderRelativeLayout, just like any other view */
    public BorderRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * Measures this RelativeLayout. If the maximum width of this layout is
     * smaller than the given measureSpec, we adapt the widthSpec to reflect the
     * maximum width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // No cap for 0 (no attrs) or for the Integer.MAX_VALUE default. A spec of 1080 with
        // maxWidth 600 is rebuilt as 600 with the same mode. Smaller specs pass unchanged.
        if (maxWidth > 0 && maxWidth < widthSize) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (!(d instanceof BorderDrawable)) {
            // Null when called from the RelativeLayout constructor for an XML background, since
            // field initializers run only after super() returns.
            if (borderDrawable == null) {
                borderDrawable = new BorderDrawable();
            }
            // Anything other than a BorderDrawable is stored as its inner background, while d
            // itself is set on the view.
            borderDrawable.setBackground(d);
        }
        super.setBackgroundDrawable(d);
    }

    /**
     * Create the new BorderRelativeLayout, with an AttributeSet, as if we are
     * inflating a layout XML.
     */
    @SuppressWarnings("deprecation")
    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs == null) {
            maxWidth = 0;
        } else {

            // Get the maximum width attribute of this layout from the
            // XML
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            // Absent attribute yields Integer.MAX_VALUE, so onMeasure never limits the width.
            maxWidth = a.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            a.recycle();

            // Obtain the TypedArray for the XML AttributeSet
            final TypedArray forBorders = getResources().obtainAttributes(attrs, R.styleable.BorderLayout);
            // Assign the XML attributes to the borderDrawable
            borderDrawable.setBorders(forBorders);
            forBorders.recycle();
        }

        // Moves an XML background, set during super() into a BorderDrawable the field initializer
        // replaced, into the current one.
        if (this.getBackground() != null) {
            borderDrawable.setBackground(this.getBackground());
        }
        // Installed directly because it is a BorderDrawable.
        setBackgroundDrawable(borderDrawable);
    }
}
