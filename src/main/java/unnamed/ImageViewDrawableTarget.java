/*
 * Adapts an ImageView as a drawable target. Reads and writes of the drawable go straight to the
 * wrapped view, and two targets count as equal when they wrap the same view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends BaseViewTarget<ImageView> {
    @KotlinNotNull
    private final ImageView view;

    @Override
    @KotlinNotNull
    public ImageView getView() {
        return this.view;
    }

    public ImageViewDrawableTarget(@KotlinNotNull ImageView view) {
        this.view = view;
    }

    @Override
    public boolean equals(@KotlinNullable Object other) {
        // Equality and hashCode both follow the wrapped view, so two targets over one view behave
        // as the same key.
        return this == other ||
                (other instanceof ImageViewDrawableTarget && KotlinIntrinsics.areEqual(this.getView(), ((ImageViewDrawableTarget) other).getView()));
    }

    @Override
    @KotlinNullable
    public Drawable getDrawable() {
        return this.getView().getDrawable();
    }

    @Override
    public int hashCode() {
        return this.getView().hashCode();
    }

    @Override
    public void setDrawable(@KotlinNullable Drawable drawable) {
        // Passing null clears the image shown by the view.
        this.getView().setImageDrawable(drawable);
    }
}
