/*
 * Binds a full review card: a CardView root with title, content, placement date and score texts,
 * plus an included sub-score overview. bind resolves these in a fixed order. It takes reviewItem
 * from the root by a cast between the first and second lookups, and wraps the overview view in
 * ScoredReviewSubscoreOverviewBinding before looking up the title. Every view must be present or
 * bind throws, naming the first id it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ScoredReviewItemBinding implements ViewBinding {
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

  /**
   * Nested binding for the included overview; callers reach its inner views through it rather than
   * through this class.
   */
  @NonNull
  public final ScoredReviewSubscoreOverviewBinding reviewSubScoreOverview;

  @NonNull
  public final TextView reviewTitle;

  private ScoredReviewItemBinding(@NonNull CardView rootView, @NonNull TextView reviewContent,
      @NonNull CardView reviewItem, @NonNull TextView reviewPlacedate,
      @NonNull TextView reviewScore,
      @NonNull ScoredReviewSubscoreOverviewBinding reviewSubScoreOverview,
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoredReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scored_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoredReviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reviewContent;
      TextView reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      // The card is the root itself, so it comes from a cast instead of a lookup. The cast runs
      // only after reviewContent is found, so a root that is not a CardView fails with a
      // ClassCastException only once that first lookup succeeds.
      CardView reviewItem = (CardView) rootView;

      id = R.id.reviewPlacedate;
      TextView reviewPlacedate = ViewBindings.findChildViewById(rootView, id);
      if (reviewPlacedate == null) {
        break missingId;
      }

      id = R.id.reviewScore;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.reviewSubScoreOverview;
      View reviewSubScoreOverview = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScoreOverview == null) {
        break missingId;
      }
      // The overview is bound before reviewTitle is searched, so a failure inside the nested bind
      // surfaces before a missing title would be reported.
      ScoredReviewSubscoreOverviewBinding binding_reviewSubScoreOverview = ScoredReviewSubscoreOverviewBinding.bind(reviewSubScoreOverview);

      id = R.id.reviewTitle;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      return new ScoredReviewItemBinding((CardView) rootView, reviewContent, reviewItem,
          reviewPlacedate, reviewScore, binding_reviewSubScoreOverview, reviewTitle);
    }
    // For instance, with every view present except reviewTitle, id was last set to
    // R.id.reviewTitle, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
