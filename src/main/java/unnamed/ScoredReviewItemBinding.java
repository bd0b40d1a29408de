/*
 * View binding for a review card layout. inflate builds the view tree, and bind looks up each
 * required child by id and keeps them in one object, with the nested sub-score view wrapped by its
 * own binding. The root itself is a CardView and is exposed both by getRoot and as reviewItem.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class ScoredReviewItemBinding implements hkg {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView reviewContent;

  @NonNull
  public final CardView reviewItem;

  @NonNull
  public final TextView reviewPlacedate;

  @NonNull
  public final TextView reviewScore;

  @NonNull
  public final ReviewSubScoreOverviewBinding reviewSubScoreOverview;

  @NonNull
  public final TextView reviewTitle;

  private ScoredReviewItemBinding(@NonNull CardView rootView, @NonNull TextView reviewContent,
      @NonNull CardView reviewItem, @NonNull TextView reviewPlacedate,
      @NonNull TextView reviewScore, @NonNull ReviewSubScoreOverviewBinding reviewSubScoreOverview,
      @NonNull TextView reviewTitle) {
    this.rootView = rootView;
    this.reviewContent = reviewContent;
    this.reviewItem = reviewItem;
    this.reviewPlacedate = reviewPlacedate;
    this.reviewScore = reviewScore;
    this.reviewSubScoreOverview = reviewSubScoreOverview;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoredReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoredReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. When attachToParent is true the root is added
    // by hand, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.scored_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoredReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so after a break id names the first missing
    // view. Lookups run in order: content, place date, score, sub-score overview, title.
    missingId: {
      id = R.id.reviewContent;
      TextView reviewContent = ikg.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CardView throws
      // ClassCastException instead of the missing-id error.
      CardView reviewItem = (CardView) rootView;

      id = R.id.reviewPlacedate;
      TextView reviewPlacedate = ikg.findChildViewById(rootView, id);
      if (reviewPlacedate == null) {
        break missingId;
      }

      id = R.id.reviewScore;
      TextView reviewScore = ikg.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.reviewSubScoreOverview;
      View reviewSubScoreOverview = ikg.findChildViewById(rootView, id);
      if (reviewSubScoreOverview == null) {
        break missingId;
      }
      ReviewSubScoreOverviewBinding binding_reviewSubScoreOverview = ReviewSubScoreOverviewBinding.bind(reviewSubScoreOverview);

      id = R.id.reviewTitle;
      TextView reviewTitle = ikg.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      return new ScoredReviewItemBinding((CardView) rootView, reviewContent, reviewItem,
          reviewPlacedate, reviewScore, binding_reviewSubScoreOverview, reviewTitle);
    }
    // Reached only when a lookup returned null; turns the id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
