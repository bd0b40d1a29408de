/*
 * Binds a review header card: a CardView root with platform and score texts plus an included
 * sub-score overview, which is bound through its own binding type. bind finds the three children
 * in order and wraps the overview view with ScoredReviewSubscoreOverviewBinding.bind. It then
 * reuses the root as scoredReviewHeaderItem.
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

public final class ScoredReviewHeaderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView reviewPlatform;

  @NonNull
  public final TextView reviewScore;

  /**
   * Holds the nested binding for the included overview, not the view itself; its inner views are
   * reached through that binding's fields.
   */
  @NonNull
  public final ScoredReviewSubscoreOverviewBinding reviewSubScoreOverview;

  /**
   * Same CardView as the root.
   */
  @NonNull
  public final CardView scoredReviewHeaderItem;

  private ScoredReviewHeaderItemBinding(@NonNull CardView rootView,
      @NonNull TextView reviewPlatform, @NonNull TextView reviewScore,
      @NonNull ScoredReviewSubscoreOverviewBinding reviewSubScoreOverview,
      @NonNull CardView scoredReviewHeaderItem) {
    this.rootView = rootView;
    this.reviewPlatform = reviewPlatform;
    this.reviewScore = reviewScore;
    this.reviewSubScoreOverview = reviewSubScoreOverview;
    this.scoredReviewHeaderItem = scoredReviewHeaderItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoredReviewHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoredReviewHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scored_review_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoredReviewHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reviewPlatform;
      TextView reviewPlatform = ViewBindings.findChildViewById(rootView, id);
      if (reviewPlatform == null) {
        break missingId;
      }

      id = R.id.reviewScore;
      TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.reviewSubScoreOverview;
      // Looked up as a plain View because only its presence is checked here; the nested bind
      // receives it as the root of the included layout.
      View reviewSubScoreOverview = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScoreOverview == null) {
        break missingId;
      }
      // Runs only after the presence check, so the nested bind never receives null here. Any
      // exception it throws passes straight out of this bind, since nothing catches it.
      ScoredReviewSubscoreOverviewBinding binding_reviewSubScoreOverview = ScoredReviewSubscoreOverviewBinding.bind(reviewSubScoreOverview);

      // Taken from the root by a cast rather than a lookup, because the card is the root itself.
      CardView scoredReviewHeaderItem = (CardView) rootView;

      return new ScoredReviewHeaderItemBinding((CardView) rootView, reviewPlatform, reviewScore,
          binding_reviewSubScoreOverview, scoredReviewHeaderItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
