package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding for the scored_review_item layout, whose root is itself a CardView.
 */
public final class ScoredReviewItemBinding implements hkg {
  @n2a
  private final CardView rootView;

  @n2a
  public final TextView reviewContent;

  @n2a
  public final CardView reviewItem;

  @n2a
  public final TextView reviewPlacedate;

  @n2a
  public final TextView reviewScore;

  @n2a
  public final ReviewSubScoreOverviewBinding reviewSubScoreOverview;

  @n2a
  public final TextView reviewTitle;

  private ScoredReviewItemBinding(@n2a CardView rootView, @n2a TextView reviewContent,
      @n2a CardView reviewItem, @n2a TextView reviewPlacedate,
      @n2a TextView reviewScore, @n2a ReviewSubScoreOverviewBinding reviewSubScoreOverview,
      @n2a TextView reviewTitle) {
    this.rootView = rootView;
    this.reviewContent = reviewContent;
    this.reviewItem = reviewItem;
    this.reviewPlacedate = reviewPlacedate;
    this.reviewScore = reviewScore;
    this.reviewSubScoreOverview = reviewSubScoreOverview;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @n2a
  public CardView getRoot() {
    return rootView;
  }

  @n2a
  public static ScoredReviewItemBinding inflate(@n2a LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @n2a
  public static ScoredReviewItemBinding inflate(@n2a LayoutInflater inflater,
      @n6a ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.scored_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n2a
  public static ScoredReviewItemBinding bind(@n2a View rootView) {
    int id;
    // Each missing child exits this block with id still set, so the error names the first absent
    // view.
    missingId: {
      id = R.id.reviewContent;
      TextView reviewContent = ikg.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      // The root doubles as reviewItem; a root that is not a CardView fails this cast.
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
      // The nested binding checks its own children and may throw before reviewTitle is looked up.
      ReviewSubScoreOverviewBinding binding_reviewSubScoreOverview = ReviewSubScoreOverviewBinding.bind(reviewSubScoreOverview);

      id = R.id.reviewTitle;
      TextView reviewTitle = ikg.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      return new ScoredReviewItemBinding((CardView) rootView, reviewContent, reviewItem,
          reviewPlacedate, reviewScore, binding_reviewSubScoreOverview, reviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
