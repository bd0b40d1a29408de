/*
 * Binds the scored-reviews screen, whose root is a max-width linear layout holding a no-reviews
 * message, the review RecyclerView and an included loading view. Inflation always routes through
 * bind, which finds the three children in order. bind wraps the loading view in its own
 * VipLoadingBinding, so callers reach the loading layout's children through
 * scoredReviewLoadingView rather than by searching.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;

import nl.brisabex.android.R;

public final class ScoredReviewsBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final TextView noReviewsAvailable;

  @NonNull
  public final RecyclerView reviewRecyclerView;

  /**
   * Wraps the included loading layout, whose root view is the one found under
   * R.id.scoredReviewLoadingView.
   */
  @NonNull
  public final VipLoadingBinding scoredReviewLoadingView;

  private ScoredReviewsBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull TextView noReviewsAvailable, @NonNull RecyclerView reviewRecyclerView,
      @NonNull VipLoadingBinding scoredReviewLoadingView) {
    this.rootView = rootView;
    this.noReviewsAvailable = noReviewsAvailable;
    this.reviewRecyclerView = reviewRecyclerView;
    this.scoredReviewLoadingView = scoredReviewLoadingView;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoredReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoredReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below does the attaching. A parent is still
    // needed for that when attachToParent is true.
    View root = inflater.inflate(R.layout.scored_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoredReviewsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.noReviewsAvailable;
      TextView noReviewsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noReviewsAvailable == null) {
        break missingId;
      }

      id = R.id.reviewRecyclerView;
      RecyclerView reviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.scoredReviewLoadingView;
      // Found as a plain View and passed to VipLoadingBinding.bind, and any exception that bind
      // throws propagates out of this one.
      View scoredReviewLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (scoredReviewLoadingView == null) {
        break missingId;
      }
      VipLoadingBinding binding_scoredReviewLoadingView = VipLoadingBinding.bind(scoredReviewLoadingView);

      // The cast requires the inflated root to be a MaxWidthLinearLayout; any other root type
      // throws ClassCastException.
      return new ScoredReviewsBinding((MaxWidthLinearLayout) rootView, noReviewsAvailable,
          reviewRecyclerView, binding_scoredReviewLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
