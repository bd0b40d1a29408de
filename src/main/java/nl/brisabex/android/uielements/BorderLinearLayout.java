package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import nl.brisabex.android.R;

/**
 * A LinearLayout that draws with a BorderDrawable. Also extends the
 * LinearLayout with a maximum width attribute to allow for resizing on smaller
 * screens.
 */
public class BorderLinearLayout extends LinearLayout {

    /** The DrawableBorder object */
    private BorderDrawable borderDrawable = new BorderDrawable();

    /** The maximum width attribute for this layout */
    private final int maxWidth;

    /** Create a new BorderLinearLayout, just like any other view */
    public BorderLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Measures this LinearLayout. If the maximum width of this layout is
     * smaller than the given measureSpec, we adapt the widthSpec to reflect the
     * maximum width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Zero means no limit and the Integer.MAX_VALUE default can never be smaller. Only a wider
        // spec is cut: 1080 with maxWidth 600 gives 600 in the original mode.
        if (maxWidth > 0 && maxWidth < widthSize) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (!(d instanceof BorderDrawable)) {
            // Can be null when the LinearLayout constructor applies an XML background through this
            // override, before the field initializer has run.
            if (borderDrawable == null) {
                borderDrawable = new BorderDrawable();
            }
            // Non-border drawables are kept inside borderDrawable, yet d itself is what becomes
            // the background.
            borderDrawable.setBackground(d);
        }
        super.setBackgroundDrawable(d);
    }

    /**
     * Create the new BorderLinearLayout, with an AttributeSet, as if we are
     * inflating a layout XML.
     */
    @SuppressWarnings("deprecation")
    public BorderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs == null) {
            maxWidth = 0;
        } else {

            // Get the maximum width attribute of this layout from the
            // XML
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            // Integer.MAX_VALUE when the attribute is absent, which disables the cap in onMeasure.
            maxWidth = a.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            a.recycle();

            // Obtain the TypedArray for the XML AttributeSet
            a = getResources().obtainAttributes(attrs, R.styleable.BorderLayout);
            // Assign the XML attributes to the borderDrawable
            borderDrawable.setBorders(a);
            a.recycle();
        }

        // The XML background was stored during super() in a BorderDrawable that the field
        // initializer then overwrote, so it is copied into the current instance.
        if (this.getBackground() != null) {
            borderDrawable.setBackground(this.getBackground());
        }
        // Being a BorderDrawable, it skips the wrapping branch and becomes the background
        // directly.
        setBackgroundDrawable(borderDrawable);
    }
}
