package nl.brisabex.android.uielements;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that keeps its measured width and takes its height from the aspect ratio
 * (width / height). A ratio of 0 leaves the measured height as it is.
 */
public class ImageViewWithAspectRatio extends AppCompatImageView {

    private float aspectRatio;

    public ImageViewWithAspectRatio(Context context) {
        super(context);
    }

    public ImageViewWithAspectRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithAspectRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0f) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }
}
