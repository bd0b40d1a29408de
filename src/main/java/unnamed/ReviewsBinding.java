/*
 * View binding for the reviews layout: a FrameLayout root holding a RecyclerView. The inflate
 * overloads load the layout and pass it to bind, which looks up the required child and wraps both
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ReviewsBinding implements BindingRoot {
    @NonNullValue
    private final FrameLayout rootView;

    @NonNullValue
    public final RecyclerView reviewsListView;

    private ReviewsBinding(@NonNullValue FrameLayout frameLayout, @NonNullValue RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.reviewsListView = recyclerView;
    }

    @NonNullValue
    public static ReviewsBinding bind(@NonNullValue View view) {
        int i = ReviewsLayoutIds.Id.reviewsListView;
        RecyclerView recyclerView = (RecyclerView) BindingViews.findChildViewById(view, i);
        if (recyclerView != null) {
            return new ReviewsBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNullValue
    public static ReviewsBinding inflate(@NonNullValue LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNullValue
    public static ReviewsBinding inflate(@NonNullValue LayoutInflater layoutInflater, @NullableValue ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params, then adds the view
        // itself; attachToParent requires a non-null parent.
        View inflate = layoutInflater.inflate(ReviewsLayoutIds.Layout.reviews, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNullValue
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
