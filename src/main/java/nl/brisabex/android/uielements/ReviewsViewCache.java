/*
 * Keeps the child views of one review row. Each view is looked up by id on its first request and
 * reused afterwards, so binding a recycled row searches the view tree at most once per view. The
 * adapter creates it with the row root and stores it in that row's tag.
 */
package nl.brisabex.android.uielements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brisabex.android.R;

/**
 * Viewcache that looks up the views of a review row on first use
 */
public class ReviewsViewCache {
    /**
     * Root of the review row, which every getter searches.
     */
    private final View baseView;

    private ImageView positiveThumb;
    private ImageView negativeThumb;
    private TextView title;
    private TextView placed;
    private TextView content;
    private TextView response;

    public ReviewsViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getPositiveThumb() {
        // If the id isn't found the field stays null, and the next call searches again.
        if (positiveThumb == null) {
            positiveThumb = (ImageView) baseView.findViewById(R.id.reviewPosThumb);
        }
        return positiveThumb;
    }

    public ImageView getNegativeThumb() {
        if (negativeThumb == null) {
            negativeThumb = (ImageView) baseView.findViewById(R.id.reviewNegThumb);
        }
        return negativeThumb;
    }

    public TextView getTitle() {
        if (title == null) {
            title = (TextView) baseView.findViewById(R.id.reviewTitle);
        }
        return title;
    }

    public TextView getPlaced() {
        if (placed == null) {
            placed = (TextView) baseView.findViewById(R.id.reviewPlacedate);
        }
        return placed;
    }

    public TextView getContent() {
        if (content == null) {
            content = (TextView) baseView.findViewById(R.id.reviewContent);
        }
        return content;
    }

    public TextView getResponse() {
        if (response == null) {
            response = (TextView) baseView.findViewById(R.id.reviewResponse);
        }
        return response;
    }
}
