/*
 * Binds the reviews layout: a FrameLayout root holding the review list as a RecyclerView. bind
 * finds the list once and keeps it in a public field, or throws naming the missing id.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ReviewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView reviewsListView;

  private ReviewsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView reviewsListView) {
    this.rootView = rootView;
    this.reviewsListView = reviewsListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added afterwards, so
    // the FrameLayout root is still what gets bound, and parent must be non-null.
    View root = inflater.inflate(R.layout.reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.reviewsListView;
      RecyclerView reviewsListView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsListView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type.
      return new ReviewsBinding((FrameLayout) rootView, reviewsListView);
    }
    // Reached only through the break above, with id still holding R.id.reviewsListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
