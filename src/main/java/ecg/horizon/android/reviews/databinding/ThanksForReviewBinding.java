/*
 * Binds the thanks-for-review layout, a FrameLayout root holding two TextViews, an ImageView and a
 * LinearLayout, and keeps them in fields for direct access. Inflation always ends in bind, which
 * checks every child before the object is built and throws a NullPointerException naming the first
 * absent ID.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ThanksForReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeThanksForReview;

  @NonNull
  public final ImageView paymentOnBoardingIcon;

  @NonNull
  public final LinearLayout reviewExplanationIconView;

  @NonNull
  public final TextView thanksForReviewExplanation;

  private ThanksForReviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView closeThanksForReview, @NonNull ImageView paymentOnBoardingIcon,
      @NonNull LinearLayout reviewExplanationIconView,
      @NonNull TextView thanksForReviewExplanation) {
    this.rootView = rootView;
    this.closeThanksForReview = closeThanksForReview;
    this.paymentOnBoardingIcon = paymentOnBoardingIcon;
    this.reviewExplanationIconView = reviewExplanationIconView;
    this.thanksForReviewExplanation = thanksForReviewExplanation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThanksForReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThanksForReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added manually when asked, so with attachToParent true
    // the parent must not be null.
    View root = inflater.inflate(R.layout.thanks_for_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThanksForReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order and each sets id first, so if both the close text and the
    // explanation text are absent, only the close text's ID is reported.
    missingId: {
      id = R.id.closeThanksForReview;
      TextView closeThanksForReview = ViewBindings.findChildViewById(rootView, id);
      if (closeThanksForReview == null) {
        break missingId;
      }

      id = R.id.paymentOnBoardingIcon;
      ImageView paymentOnBoardingIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnBoardingIcon == null) {
        break missingId;
      }

      id = R.id.reviewExplanationIconView;
      // findChildViewById is generic, so the LinearLayout type comes from this assignment, and a
      // view of another class under this ID fails with a ClassCastException.
      LinearLayout reviewExplanationIconView = ViewBindings.findChildViewById(rootView, id);
      if (reviewExplanationIconView == null) {
        break missingId;
      }

      id = R.id.thanksForReviewExplanation;
      TextView thanksForReviewExplanation = ViewBindings.findChildViewById(rootView, id);
      if (thanksForReviewExplanation == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ThanksForReviewBinding((FrameLayout) rootView, closeThanksForReview,
          paymentOnBoardingIcon, reviewExplanationIconView, thanksForReviewExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
