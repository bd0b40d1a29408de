/*
 * Binds the review_question layout, whose ScrollView root holds a title, two explanation texts, an
 * overall score rating bar and an embedded characteristics list. bind resolves the two embedded
 * views first, each through its own binding's bind, then the three text views, and throws for the
 * first id it cannot find. Because ReviewCharacteristicsBinding.bind is reused, the list inside
 * this screen is reached as characteristicsView.reviewsCharacteristicsView.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ReviewQuestionBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot returns it without a cast at call sites.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ReviewCharacteristicsBinding characteristicsView;

  @NonNull
  public final SubmitRatingBarBinding overallScoreView;

  @NonNull
  public final TextView reviewCharacteristicsExplanationView;

  @NonNull
  public final TextView reviewQuestionTitleView;

  @NonNull
  public final TextView reviewScoreExplanationView;

  private ReviewQuestionBinding(@NonNull ScrollView rootView,
      @NonNull ReviewCharacteristicsBinding characteristicsView,
      @NonNull SubmitRatingBarBinding overallScoreView,
      @NonNull TextView reviewCharacteristicsExplanationView,
      @NonNull TextView reviewQuestionTitleView, @NonNull TextView reviewScoreExplanationView) {
    this.rootView = rootView;
    this.characteristicsView = characteristicsView;
    this.overallScoreView = overallScoreView;
    this.reviewCharacteristicsExplanationView = reviewCharacteristicsExplanationView;
    this.reviewQuestionTitleView = reviewQuestionTitleView;
    this.reviewScoreExplanationView = reviewScoreExplanationView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the binding always wraps the ScrollView root rather
    // than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.review_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.characteristicsView;
      // Looked up as a plain View, since only the nested bind needs its concrete type.
      View characteristicsView = ViewBindings.findChildViewById(rootView, id);
      if (characteristicsView == null) {
        break missingId;
      }
      // This nested call throws on its own, with its own message, if the view is not a
      // LinearLayout or lacks its list. In that case the score view is never checked.
      ReviewCharacteristicsBinding binding_characteristicsView = ReviewCharacteristicsBinding.bind(characteristicsView);

      id = R.id.overallScoreView;
      View overallScoreView = ViewBindings.findChildViewById(rootView, id);
      if (overallScoreView == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before the three text views are
      // checked.
      SubmitRatingBarBinding binding_overallScoreView = SubmitRatingBarBinding.bind(overallScoreView);

      id = R.id.reviewCharacteristicsExplanationView;
      TextView reviewCharacteristicsExplanationView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCharacteristicsExplanationView == null) {
        break missingId;
      }

      id = R.id.reviewQuestionTitleView;
      TextView reviewQuestionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (reviewQuestionTitleView == null) {
        break missingId;
      }

      id = R.id.reviewScoreExplanationView;
      TextView reviewScoreExplanationView = ViewBindings.findChildViewById(rootView, id);
      if (reviewScoreExplanationView == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after every lookup. A wrong root type therefore
      // shows up as ClassCastException only when all children were found.
      return new ReviewQuestionBinding((ScrollView) rootView, binding_characteristicsView,
          binding_overallScoreView, reviewCharacteristicsExplanationView, reviewQuestionTitleView,
          reviewScoreExplanationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
