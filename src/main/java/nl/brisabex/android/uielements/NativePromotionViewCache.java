/*
 * Wraps the root view of a native promotion: an image, a main text, two text lines and a
 * call-to-action text. Each child is found by id on its first request and kept for later calls, so
 * binding the same view again does not search the tree again.
 */
package nl.brisabex.android.uielements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brisabex.android.R;

/**
 * Viewcache for a native promotion: an image, texts and a call-to-action text.
 */
public class NativePromotionViewCache {

    /**
     * Root searched by every getter, and fixed for the life of the cache.
     */
    private final View baseView;
    private ImageView image;
    private TextView text;
    private TextView line1;
    private TextView line2;
    private TextView ctaText;

    public NativePromotionViewCache(View baseView) {
        this.baseView = baseView;
    }

    public View getOuterLayout() {
        return baseView;
    }

    public ImageView getImage() {
        // A null result from findViewById leaves the field null, so a missing id is searched for
        // again on the next call.
        if (image == null) {
            image = (ImageView) baseView.findViewById(R.id.image);
        }
        return image;
    }

    public TextView getText() {
        if (text == null) {
            text = (TextView) baseView.findViewById(R.id.text);
        }
        return text;
    }

    public TextView getLine1() {
        if (line1 == null) {
            line1 = (TextView) baseView.findViewById(R.id.line1);
        }
        return line1;
    }

    public TextView getLine2() {
        if (line2 == null) {
            line2 = (TextView) baseView.findViewById(R.id.line2);
        }
        return line2;
    }

    public TextView getCtaText() {
        if (ctaText == null) {
            ctaText = (TextView) baseView.findViewById(R.id.ctaText);
        }
        return ctaText;
    }

}
