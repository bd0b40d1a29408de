/*
 * Binds the sub-score overview, a LinearLayout holding six included sub-score rows, each exposed
 * as its own ScoredReviewSubscoreBinding. inflate creates the layout, optionally attaches it, and
 * defers to bind. bind finds each row under the root in order 1 to 6 and binds it with
 * ScoredReviewSubscoreBinding.bind before moving to the next. The result nests seven bindings over
 * one view tree, and a failure at any level aborts the whole bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ScoredReviewSubscoreOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row field wraps the row found under its own ID, with that row's own name and value
   * TextViews, so setting text through one row does not change the others.
   */
  @NonNull
  public final ScoredReviewSubscoreBinding reviewSubScore1;

  @NonNull
  public final ScoredReviewSubscoreBinding reviewSubScore2;

  @NonNull
  public final ScoredReviewSubscoreBinding reviewSubScore3;

  @NonNull
  public final ScoredReviewSubscoreBinding reviewSubScore4;

  @NonNull
  public final ScoredReviewSubscoreBinding reviewSubScore5;

  @NonNull
  public final ScoredReviewSubscoreBinding reviewSubScore6;

  private ScoredReviewSubscoreOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull ScoredReviewSubscoreBinding reviewSubScore1,
      @NonNull ScoredReviewSubscoreBinding reviewSubScore2,
      @NonNull ScoredReviewSubscoreBinding reviewSubScore3,
      @NonNull ScoredReviewSubscoreBinding reviewSubScore4,
      @NonNull ScoredReviewSubscoreBinding reviewSubScore5,
      @NonNull ScoredReviewSubscoreBinding reviewSubScore6) {
    this.rootView = rootView;
    this.reviewSubScore1 = reviewSubScore1;
    this.reviewSubScore2 = reviewSubScore2;
    this.reviewSubScore3 = reviewSubScore3;
    this.reviewSubScore4 = reviewSubScore4;
    this.reviewSubScore5 = reviewSubScore5;
    this.reviewSubScore6 = reviewSubScore6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoredReviewSubscoreOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoredReviewSubscoreOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and addView below does the attaching, so
    // attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.scored_review_subscore_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoredReviewSubscoreOverviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Rows are found and bound one at a time. If row 3 is missing, rows 1 and 2 are already bound
    // but discarded, and id still holds R.id.reviewSubScore3 for the message below.
    missingId: {
      id = R.id.reviewSubScore1;
      View reviewSubScore1 = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScore1 == null) {
        break missingId;
      }
      // A row that exists but lacks its own name or value view makes this nested bind throw, and
      // that message names the inner ID rather than reviewSubScore1.
      ScoredReviewSubscoreBinding binding_reviewSubScore1 = ScoredReviewSubscoreBinding.bind(reviewSubScore1);

      id = R.id.reviewSubScore2;
      View reviewSubScore2 = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScore2 == null) {
        break missingId;
      }
      ScoredReviewSubscoreBinding binding_reviewSubScore2 = ScoredReviewSubscoreBinding.bind(reviewSubScore2);

      id = R.id.reviewSubScore3;
      View reviewSubScore3 = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScore3 == null) {
        break missingId;
      }
      ScoredReviewSubscoreBinding binding_reviewSubScore3 = ScoredReviewSubscoreBinding.bind(reviewSubScore3);

      id = R.id.reviewSubScore4;
      View reviewSubScore4 = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScore4 == null) {
        break missingId;
      }
      ScoredReviewSubscoreBinding binding_reviewSubScore4 = ScoredReviewSubscoreBinding.bind(reviewSubScore4);

      id = R.id.reviewSubScore5;
      View reviewSubScore5 = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScore5 == null) {
        break missingId;
      }
      ScoredReviewSubscoreBinding binding_reviewSubScore5 = ScoredReviewSubscoreBinding.bind(reviewSubScore5);

      id = R.id.reviewSubScore6;
      View reviewSubScore6 = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScore6 == null) {
        break missingId;
      }
      ScoredReviewSubscoreBinding binding_reviewSubScore6 = ScoredReviewSubscoreBinding.bind(reviewSubScore6);

      // The cast requires the root to be a LinearLayout.
      return new ScoredReviewSubscoreOverviewBinding((LinearLayout) rootView, binding_reviewSubScore1,
          binding_reviewSubScore2, binding_reviewSubScore3, binding_reviewSubScore4,
          binding_reviewSubScore5, binding_reviewSubScore6);
    }
    // Reached only through a break, so id holds the ID of the row that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
