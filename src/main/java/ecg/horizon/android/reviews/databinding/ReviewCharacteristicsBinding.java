/*
 * Binds the review_characteristics layout, a LinearLayout root holding a RecyclerView, which bind
 * looks up once and keeps in a public field. ReviewItemBinding and ReviewQuestionBinding also call
 * this bind on their characteristicsView child, so a missing list view there raises this class's
 * exception.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ReviewCharacteristicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView reviewsCharacteristicsView;

  private ReviewCharacteristicsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView reviewsCharacteristicsView) {
    this.rootView = rootView;
    this.reviewsCharacteristicsView = reviewsCharacteristicsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewCharacteristicsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewCharacteristicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. When it is true, the root is added to parent
    // after inflation, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.review_characteristics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewCharacteristicsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.reviewsCharacteristicsView;
      RecyclerView reviewsCharacteristicsView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsCharacteristicsView == null) {
        break missingId;
      }

      return new ReviewCharacteristicsBinding((LinearLayout) rootView, reviewsCharacteristicsView);
    }
    // For example, if reviewsCharacteristicsView is missing, the message ends with a resource name
    // of the form package:id/reviewsCharacteristicsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
