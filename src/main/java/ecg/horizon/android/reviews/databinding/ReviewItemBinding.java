/*
 * Binds one review row from the review_item layout. The root is a ConstraintLayout with name,
 * subject, place-and-date, content and response texts, a divider, a score container and two
 * embedded layouts. bind checks the ids in a fixed order and stops at the first missing one,
 * naming it. Each embedded view is wrapped by its own binding's bind as soon as it is found, so a
 * fault inside it surfaces from that nested call before later ids are checked.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the characteristicsView child; its list is reached as
   * characteristicsView.reviewsCharacteristicsView.
   */
  @NonNull
  public final ReviewCharacteristicsBinding characteristicsView;

  @NonNull
  public final SubmitRatingBarBinding ratingBar;

  @NonNull
  public final TextView reviewContentView;

  /**
   * Typed as plain View because bind only checks that something with this id exists.
   */
  @NonNull
  public final View reviewDivider;

  /**
   * Same object as rootView; bind sets it by cast.
   */
  @NonNull
  public final ConstraintLayout reviewItem;

  @NonNull
  public final TextView reviewPlaceDateView;

  @NonNull
  public final TextView reviewResponseView;

  @NonNull
  public final TextView reviewSubjectView;

  @NonNull
  public final TextView reviewerNameView;

  @NonNull
  public final LinearLayout scoreView;

  private ReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReviewCharacteristicsBinding characteristicsView,
      @NonNull SubmitRatingBarBinding ratingBar, @NonNull TextView reviewContentView,
      @NonNull View reviewDivider, @NonNull ConstraintLayout reviewItem,
      @NonNull TextView reviewPlaceDateView, @NonNull TextView reviewResponseView,
      @NonNull TextView reviewSubjectView, @NonNull TextView reviewerNameView,
      @NonNull LinearLayout scoreView) {
    this.rootView = rootView;
    this.characteristicsView = characteristicsView;
    this.ratingBar = ratingBar;
    this.reviewContentView = reviewContentView;
    this.reviewDivider = reviewDivider;
    this.reviewItem = reviewItem;
    this.reviewPlaceDateView = reviewPlaceDateView;
    this.reviewResponseView = reviewResponseView;
    this.reviewSubjectView = reviewSubjectView;
    this.reviewerNameView = reviewerNameView;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.characteristicsView;
      // Found as a plain View and then handed to the nested bind, which casts it to LinearLayout
      // and looks up its list. A failure there throws from that call with the nested view's id,
      // not through this block's break.
      View characteristicsView = ViewBindings.findChildViewById(rootView, id);
      if (characteristicsView == null) {
        break missingId;
      }
      ReviewCharacteristicsBinding binding_characteristicsView = ReviewCharacteristicsBinding.bind(characteristicsView);

      id = R.id.ratingBar;
      View ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }
      // SubmitRatingBarBinding.bind is given the found view; anything it throws leaves this method
      // before the remaining ids are checked.
      SubmitRatingBarBinding binding_ratingBar = SubmitRatingBarBinding.bind(ratingBar);

      id = R.id.reviewContentView;
      TextView reviewContentView = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentView == null) {
        break missingId;
      }

      id = R.id.reviewDivider;
      View reviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (reviewDivider == null) {
        break missingId;
      }

      // No lookup happens here, because the root serves as reviewItem. The cast throws
      // ClassCastException if the root is not a ConstraintLayout. id still holds the divider's id,
      // which does not matter since id is read only after a break.
      ConstraintLayout reviewItem = (ConstraintLayout) rootView;

      id = R.id.reviewPlaceDateView;
      TextView reviewPlaceDateView = ViewBindings.findChildViewById(rootView, id);
      if (reviewPlaceDateView == null) {
        break missingId;
      }

      id = R.id.reviewResponseView;
      TextView reviewResponseView = ViewBindings.findChildViewById(rootView, id);
      if (reviewResponseView == null) {
        break missingId;
      }

      id = R.id.reviewSubjectView;
      TextView reviewSubjectView = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubjectView == null) {
        break missingId;
      }

      id = R.id.reviewerNameView;
      TextView reviewerNameView = ViewBindings.findChildViewById(rootView, id);
      if (reviewerNameView == null) {
        break missingId;
      }

      // Checked last. For example, with both reviewContentView and scoreView absent, the exception
      // names reviewContentView, because lookups stop at the first miss.
      id = R.id.scoreView;
      LinearLayout scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the two nested bindings are stored in place
      // of their raw views.
      return new ReviewItemBinding((ConstraintLayout) rootView, binding_characteristicsView,
          binding_ratingBar, reviewContentView, reviewDivider, reviewItem, reviewPlaceDateView,
          reviewResponseView, reviewSubjectView, reviewerNameView, scoreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
