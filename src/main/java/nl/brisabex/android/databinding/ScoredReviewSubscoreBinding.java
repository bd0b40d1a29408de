/*
 * Binds a sub-score row, a RelativeLayout with a name TextView and a value TextView, to typed
 * fields. Both inflate overloads inflate the layout, optionally add it to the parent, and then
 * pass the root to bind. bind looks up both children and builds the instance. bind also works on a
 * view that was inflated elsewhere.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ScoredReviewSubscoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reviewSubScoreName;

  @NonNull
  public final TextView reviewSubScoreValue;

  private ScoredReviewSubscoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reviewSubScoreName, @NonNull TextView reviewSubScoreValue) {
    this.rootView = rootView;
    this.reviewSubScoreName = reviewSubScoreName;
    this.reviewSubScoreValue = reviewSubScoreValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoredReviewSubscoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoredReviewSubscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root get matching layout params, while attaching is left to
    // addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scored_review_subscore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoredReviewSubscoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is set before each search, so a break leaves it naming the missing view. For example, it
    // holds R.id.reviewSubScoreValue when only the value view is absent.
    missingId: {
      id = R.id.reviewSubScoreName;
      TextView reviewSubScoreName = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScoreName == null) {
        break missingId;
      }

      id = R.id.reviewSubScoreValue;
      TextView reviewSubScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubScoreValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ScoredReviewSubscoreBinding((RelativeLayout) rootView, reviewSubScoreName,
          reviewSubScoreValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
