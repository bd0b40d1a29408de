/*
 * Binds a review-item layout to typed view references. bind looks up each required child by id
 * under the given root and throws at the first one that is missing; inflate creates the layout and
 * then binds it. The root serves both as rootView and as reviewItem, so it must be a
 * ConstraintLayout. The characteristics child is wrapped in its own nested binding instead of
 * being held as a raw view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtetec.android.core.designsystem.view.HzRatingBar;

public final class ReviewItemBinding implements ViewBinding {

    @NonNullRef
    public final ReviewCharacteristicsBinding characteristicsView;

    @NonNullRef
    public final HzRatingBar ratingBar;

    @NonNullRef
    public final TextView reviewContentView;

    @NonNullRef
    public final View reviewDivider;

    @NonNullRef
    public final ConstraintLayout reviewItem;

    @NonNullRef
    public final TextView reviewPlaceDateView;

    @NonNullRef
    public final TextView reviewResponseView;

    @NonNullRef
    public final TextView reviewSubjectView;

    @NonNullRef
    public final TextView reviewerNameView;

    @NonNullRef
    public final LinearLayout scoreView;

    @NonNullRef
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private ReviewItemBinding(@NonNullRef ConstraintLayout rootView, @NonNullRef ReviewCharacteristicsBinding characteristicsView, @NonNullRef HzRatingBar ratingBar, @NonNullRef TextView reviewContentView, @NonNullRef View reviewDivider, @NonNullRef ConstraintLayout reviewItem, @NonNullRef TextView reviewPlaceDateView, @NonNullRef TextView reviewResponseView, @NonNullRef TextView reviewSubjectView, @NonNullRef TextView reviewerNameView, @NonNullRef LinearLayout scoreView) {
        this.rootView = rootView;
        this.characteristicsView = characteristicsView;
        this.ratingBar = ratingBar;
        this.reviewContentView = reviewContentView;
        this.reviewDivider = reviewDivider;
        this.reviewItem = reviewItem;
        this.reviewPlaceDateView = reviewPlaceDateView;
        this.reviewResponseView = reviewResponseView;
        this.reviewSubjectView = reviewSubjectView;
        this.reviewerNameView = reviewerNameView;
        this.scoreView = scoreView;
    }

    @NonNullRef
    public static ReviewItemBinding bind(@NonNullRef View view) {
        // id ends up holding the id of the lookup that failed, so the exception at the end names
        // the missing view.
        int id = ReviewResources.Id.characteristicsView;
        View characteristicsRoot = ViewBindings.findChildViewById(view, id);
        if (characteristicsRoot != null) {
            // The nested binding is created from the found child before the remaining children are
            // checked.
            ReviewCharacteristicsBinding characteristicsBinding = ReviewCharacteristicsBinding.bind(characteristicsRoot);
            int childId = ReviewResources.Id.ratingBar;
            HzRatingBar hzRatingBar = (HzRatingBar) ViewBindings.findChildViewById(view, childId);
            if (hzRatingBar != null) {
                // childId is set before each lookup, so it holds the id of the view being searched
                // when a check fails.
                childId = ReviewResources.Id.reviewContentView;
                TextView contentView = (TextView) ViewBindings.findChildViewById(view, childId);
                if (contentView != null) {
                    childId = ReviewResources.Id.reviewDivider;
                    View divider = ViewBindings.findChildViewById(view, childId);
                    if (divider != null) {
                        // The root is cast rather than searched for; a root of any other type
                        // throws ClassCastException here, not the missing-view exception.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        childId = ReviewResources.Id.reviewPlaceDateView;
                        TextView placeDateView = (TextView) ViewBindings.findChildViewById(view, childId);
                        if (placeDateView != null) {
                            childId = ReviewResources.Id.reviewResponseView;
                            TextView responseView = (TextView) ViewBindings.findChildViewById(view, childId);
                            if (responseView != null) {
                                childId = ReviewResources.Id.reviewSubjectView;
                                TextView subjectView = (TextView) ViewBindings.findChildViewById(view, childId);
                                if (subjectView != null) {
                                    childId = ReviewResources.Id.reviewerNameView;
                                    TextView reviewerName = (TextView) ViewBindings.findChildViewById(view, childId);
                                    if (reviewerName != null) {
                                        childId = ReviewResources.Id.scoreView;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, childId);
                                        if (linearLayout != null) {
                                            // The arguments follow the constructor's order, and
                                            // the root appears twice: first as rootView and later
                                            // as reviewItem.
                                            return new ReviewItemBinding(constraintLayout, characteristicsBinding, hzRatingBar, contentView, divider, constraintLayout, placeDateView, responseView, subjectView, reviewerName, linearLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Copies the failing child id into id. When the characteristics view itself is
            // missing, this line is skipped and id keeps that view's id. For example, if the
            // content view is missing, childId holds the reviewContentView id when this line runs.
            id = childId;
        }
        // getResourceName turns the numeric id into a resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNullRef
    public static ReviewItemBinding inflate(@NonNullRef LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNullRef
    public static ReviewItemBinding inflate(@NonNullRef LayoutInflater layoutInflater, @NullableRef ViewGroup viewGroup, boolean z) {
        // The layout is always inflated without being attached, so bind receives the new root;
        // attaching happens separately below.
        View inflate = layoutInflater.inflate(ReviewResources.Layout.review_item, viewGroup, false);
        // When z is true the view group must be non-null, otherwise addView throws.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNullRef
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
