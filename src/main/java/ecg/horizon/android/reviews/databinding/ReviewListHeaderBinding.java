/*
 * Binds the review_list_header layout: a LinearLayout root with header, user name, experience and
 * summary count texts and an embedded rating bar. bind checks experienceView, reviewListHeader,
 * reviewSummaryCountView, summaryRatingView and userNameView in that order and throws for the
 * first one missing, naming it. The rating bar child is found as a plain View and passed to
 * SubmitRatingBarBinding.bind, so callers reach it through that nested binding.
 */
package ecg.horizon.android.reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.reviews.R;

public final class ReviewListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView experienceView;

  /**
   * The root itself, stored again under this name; bind fills it with a cast.
   */
  @NonNull
  public final LinearLayout reviewItem;

  @NonNull
  public final TextView reviewListHeader;

  @NonNull
  public final TextView reviewSummaryCountView;

  /**
   * Holds the nested binding rather than the raw view.
   */
  @NonNull
  public final SubmitRatingBarBinding summaryRatingView;

  @NonNull
  public final TextView userNameView;

  private ReviewListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView experienceView,
      @NonNull LinearLayout reviewItem, @NonNull TextView reviewListHeader,
      @NonNull TextView reviewSummaryCountView, @NonNull SubmitRatingBarBinding summaryRatingView,
      @NonNull TextView userNameView) {
    this.rootView = rootView;
    this.experienceView = experienceView;
    this.reviewItem = reviewItem;
    this.reviewListHeader = reviewListHeader;
    this.reviewSummaryCountView = reviewSummaryCountView;
    this.summaryRatingView = summaryRatingView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand when asked, so the header root is what
    // gets bound. A null parent with attachToParent as true fails in addView.
    View root = inflater.inflate(R.layout.review_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewListHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.experienceView;
      TextView experienceView = ViewBindings.findChildViewById(rootView, id);
      if (experienceView == null) {
        break missingId;
      }

      // No lookup happens here. If the root is not a LinearLayout, this cast throws
      // ClassCastException before any later id is checked.
      LinearLayout reviewItem = (LinearLayout) rootView;

      id = R.id.reviewListHeader;
      TextView reviewListHeader = ViewBindings.findChildViewById(rootView, id);
      if (reviewListHeader == null) {
        break missingId;
      }

      id = R.id.reviewSummaryCountView;
      TextView reviewSummaryCountView = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryCountView == null) {
        break missingId;
      }

      id = R.id.summaryRatingView;
      View summaryRatingView = ViewBindings.findChildViewById(rootView, id);
      if (summaryRatingView == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before userNameView is checked.
      SubmitRatingBarBinding binding_summaryRatingView = SubmitRatingBarBinding.bind(summaryRatingView);

      id = R.id.userNameView;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      return new ReviewListHeaderBinding((LinearLayout) rootView, experienceView, reviewItem,
          reviewListHeader, reviewSummaryCountView, binding_summaryRatingView, userNameView);
    }
    // The message carries the resource name of the failing id. For example, it ends in
    // id/userNameView when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
