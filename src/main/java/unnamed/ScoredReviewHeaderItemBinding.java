/*
 * Holds typed references to a scored review header card: two text views, a nested sub-score
 * binding, and the card root. inflate creates the layout and hands its root to bind. bind looks up
 * each required child by ID and either builds the binding or throws if a child is absent. The card
 * root is stored twice, as rootView (returned by getRoot) and as scoredReviewHeaderItem.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ScoredReviewHeaderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView reviewPlatform;

  @NonNull
  public final TextView reviewScore;

  @NonNull
  public final ReviewSubScoreOverviewBinding reviewSubScoreOverview;

  @NonNull
  public final CardView scoredReviewHeaderItem;

  @NonNull
  public static ScoredReviewHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoredReviewHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root is added explicitly below. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(ReviewsLayoutIds.layout.scored_review_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ScoredReviewHeaderItemBinding(@NonNull CardView rootView,
      @NonNull TextView reviewPlatform, @NonNull TextView reviewScore,
      @NonNull ReviewSubScoreOverviewBinding reviewSubScoreOverview,
      @NonNull CardView scoredReviewHeaderItem) {
    this.rootView = rootView;
    this.reviewPlatform = reviewPlatform;
    this.reviewScore = reviewScore;
    this.reviewSubScoreOverview = reviewSubScoreOverview;
    this.scoredReviewHeaderItem = scoredReviewHeaderItem;
  }

  @NonNull
  public static ScoredReviewHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first missing view, which the error message below uses.
    missingId: {
      id = ReviewsLayoutIds.id.reviewPlatform;
      TextView reviewPlatform = ViewBindings.findChildViewById(rootView, id);
      if (reviewPlatform == null) {
        break missingId;
      }

      id = ReviewsLayoutIds.id.reviewScore;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = ReviewsLayoutIds.id.reviewSubScoreOverview;
      View reviewSubScoreOverview = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScoreOverview == null) {
        break missingId;
      }
      ReviewSubScoreOverviewBinding binding_reviewSubScoreOverview = ReviewSubScoreOverviewBinding.bind(reviewSubScoreOverview);

      // The root is cast rather than looked up, so a root that is not a CardView throws
      // ClassCastException.
      CardView scoredReviewHeaderItem = (CardView) rootView;

      return new ScoredReviewHeaderItemBinding((CardView) rootView, reviewPlatform, reviewScore,
          binding_reviewSubScoreOverview, scoredReviewHeaderItem);
    }
    // Reached only after a break. The resource name of the missing ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
