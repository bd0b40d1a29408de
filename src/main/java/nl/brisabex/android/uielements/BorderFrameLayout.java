package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nl.brisabex.android.R;

/**
 * A FrameLayout that draws with a BorderDrawable. 
 * Also extends the FrameLayout with a maximum width attribute to allow for resizing
 * on smaller screens.
 */
public class BorderFrameLayout extends FrameLayout {
	/** The DrawableBorder object */
    private BorderDrawable borderDrawable = new BorderDrawable();

    /** The maximum width attribute for this layout */
    private final int maxWidth;

    /** Create a new BorderFrameLayout, just like any other view */
    public BorderFrameLayout(Context context) {
        this(context, null);
    }
    
    /**
     * Measures this FrameLayout. If the maximum width of this layout is smaller
     * than the given measureSpec, we adapt the widthSpec to reflect the maximum
     * width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A maxWidth of 0 (no attrs) or Integer.MAX_VALUE (attribute unset) never caps. The cap
        // only shrinks: maxWidth 600 with a spec size of 1080 becomes 600 with the same mode,
        // while a spec of 400 is kept.
        if (maxWidth > 0 && maxWidth < widthSize) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // A BorderDrawable goes through unchanged. Any other drawable is also stored as the inner
        // background of borderDrawable, but d itself becomes the view background.
        if (!(d instanceof BorderDrawable)) {
        	// This override can run from the View constructor, before the field initializer has
        	// assigned borderDrawable.
        	if (borderDrawable==null) {
                borderDrawable = new BorderDrawable();
        	}
            borderDrawable.setBackground(d);
        }
        super.setBackgroundDrawable(d);
    }
 
    /**
     * Create the new BorderFrameLayout, with an AttributeSet, as if we are
     * inflating a layout XML.
     */
    @SuppressWarnings("deprecation")
    public BorderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs == null) {
            maxWidth = 0;
        } else {

        	// Get the maximum width attribute of this layout from the XML
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);
            maxWidth = a.getDimensionPixelSize(R.styleable.BorderLayout_maxWidth, Integer.MAX_VALUE);
            a.recycle();

            // Obtain the TypedArray for the XML AttributeSet
            a = getResources().obtainAttributes(attrs, R.styleable.BorderLayout);
            // Assign the XML attributes to the borderDrawable
            borderDrawable.setBorders(a);
            a.recycle();
        }

        // A background applied from XML during super() went into a BorderDrawable that the field
        // initializer has since replaced, so it is handed to the current one here.
        if (this.getBackground() != null) {
            borderDrawable.setBackground(this.getBackground());
        }
        // Passes the instanceof check in setBackgroundDrawable, so it is installed as is.
        setBackgroundDrawable(borderDrawable);
    }
}
