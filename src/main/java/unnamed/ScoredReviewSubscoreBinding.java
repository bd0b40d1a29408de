/*
 * View binding for the scored review subscore layout: inflate builds the view tree and hands it to
 * bind, which looks up the name and value TextViews by ID and wraps them together with the root
 * RelativeLayout. Callers then read the two public fields or call getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ScoredReviewSubscoreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView reviewSubScoreName;

    @NonNull
    public final TextView reviewSubScoreValue;

    @NonNull
    public static ScoredReviewSubscoreBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScoredReviewSubscoreBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that the parent still supplies its layout
        // params, and attaching is done by hand when asked; a true attachToParent with a null
        // parent throws NullPointerException.
        View root = layoutInflater.inflate(ReviewsLayoutIds.layout.scored_review_subscore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ScoredReviewSubscoreBinding(
            @NonNull RelativeLayout rootView, @NonNull TextView reviewSubScoreName, @NonNull TextView reviewSubScoreValue) {
        this.rootView = rootView;
        this.reviewSubScoreName = reviewSubScoreName;
        this.reviewSubScoreValue = reviewSubScoreValue;
    }

    @NonNull
    public static ScoredReviewSubscoreBinding bind(@NonNull View rootView) {
        int id = ReviewsLayoutIds.id.reviewSubScoreName;
        TextView reviewSubScoreName = ViewBindings.findChildViewById(rootView, id);
        if (reviewSubScoreName != null) {
            id = ReviewsLayoutIds.id.reviewSubScoreValue;
            TextView reviewSubScoreValue = ViewBindings.findChildViewById(rootView, id);
            if (reviewSubScoreValue != null) {
                // The root is cast to RelativeLayout, so any other root type fails with
                // ClassCastException.
                return new ScoredReviewSubscoreBinding((RelativeLayout) rootView, reviewSubScoreName, reviewSubScoreValue);
            }
        }
        // id holds the last lookup tried, so the message names the first view that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
