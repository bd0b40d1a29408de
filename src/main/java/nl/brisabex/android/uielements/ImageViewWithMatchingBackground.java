package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evtetec.android.core.datamodel.ImageInfoCallbacks;

import nl.brisabex.android.R;
import nl.brisabex.android.utils.ImageUtils;

/**
 * An image view which fills the space around its bitmap with a background color matching the image.
 * When an image keeps its aspect ratio there are parts of the view the bitmap does not fill, and the
 * background color of the image might differ from the background of the surrounding layout.
 * Once an RGB_565 bitmap is about to be set on the view, this view determines the best matching
 * background color for the image and uses it as its own background color.
 */
public class ImageViewWithMatchingBackground extends AppCompatImageView {

    /**
     * Defaults to true. Only the two-argument constructor reads the setMatchingBackground
     * attribute, so the three-argument constructor keeps it true.
     */
    private boolean setMatchingBackgroundColor = true;

    /**
     * Create this imageView
     *
     * @param context the context
     */
    public ImageViewWithMatchingBackground(Context context) {
        this(context, null);
    }

    /**
     * @return the background color of this image
     * @param image the image from which the background color should be retrieved
     */
    public int getBackgroundColor(Bitmap image) {
        return ImageUtils.getMatchingBackgroundColor(image);
    }

    /**
     * Drawables that fail the check pass straight to super and leave the current background as it
     * is.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // only RGB_565 bitmaps get a matching background color
        if (setMatchingBackgroundColor && drawable instanceof BitmapDrawable
                && Bitmap.Config.RGB_565.equals((((BitmapDrawable) drawable).getBitmap()).getConfig())) {
            // A color already stored in the image's callback takes priority over computing it from
            // the bitmap.
            Integer backgroundColor = null;
            // The tag under R.id.mpImage must be an ImageInfoCallbacks or absent; any other type
            // throws a ClassCastException.
            final ImageInfoCallbacks imageInfoCallback = (ImageInfoCallbacks) getTag(R.id.mpImage);
            if (imageInfoCallback != null) {
                backgroundColor = imageInfoCallback.getBackgroundColor();
            }
            // Computed from the bitmap only when there is no callback or it holds no color yet.
            if (backgroundColor == null) {
                backgroundColor = getBackgroundColor(((BitmapDrawable) drawable).getBitmap());
            }

            setBackgroundColor(backgroundColor);

            //if the image has a callback, store the background color in it
            if (imageInfoCallback != null) {
                //the next time setImageDrawable is called for this image, the stored
                //background color is used instead of calculating it again,
                //for example when scrolling back in a list
                imageInfoCallback.setBackgroundColor(backgroundColor);
            }
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Create this imageView
     *
     * @param context the context
     * @param attrs   the attribute set of this imageView
     */
    public ImageViewWithMatchingBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads setMatchingBackground from the ImageViewWithAspectRatio styleable, defaulting to
        // true. recycle runs even if reading fails.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageViewWithAspectRatio, 0, 0);
        try {
            setMatchingBackgroundColor = attributes.getBoolean(R.styleable.ImageViewWithAspectRatio_setMatchingBackground, true);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Does not read setMatchingBackground, so the flag keeps its default of true.
     */
    public ImageViewWithMatchingBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
