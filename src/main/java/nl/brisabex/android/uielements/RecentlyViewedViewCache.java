/*
 * Looks up the image and selection border of a recently viewed item on first request and keeps
 * them for later calls. A null lookup is repeated on the next call.
 */
package nl.brisabex.android.uielements;

import android.view.View;
import android.widget.ImageView;

import nl.brisabex.android.R;

public class RecentlyViewedViewCache {

    private final View baseView;
    private ImageView image;
    private View selectionBorder;

    public RecentlyViewedViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getImage() {
        if (image == null) {
            image = (ImageView) baseView.findViewById(R.id.imagePreview);
        }
        return image;
    }

    public View getSelectionBorder() {
        if (selectionBorder == null) {
            selectionBorder = baseView.findViewById(R.id.selectionBorder);
        }
        return selectionBorder;
    }

}
