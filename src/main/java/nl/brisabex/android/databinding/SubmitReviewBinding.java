/*
 * Wraps the submit_review layout in an object that holds typed references to its views, so callers
 * need no repeated id lookups. Either inflate overload creates the view tree and passes it to
 * bind. bind finds every required child by id in a fixed order, and only when all are present does
 * it call the private constructor. A missing child stops binding with an exception that names that
 * id. The root is a FrameLayout and is reachable both through getRoot and through the
 * submitReviewLayout field.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.CustomViewPager;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;
import nl.brisabex.android.uielements.PageControl;

public final class SubmitReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewWithAspectRatio adImageView;

  @NonNull
  public final FrameLayout adImageViewFrameLayout;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView moveNext;

  @NonNull
  public final PageControl pageControl;

  /**
   * Holds a nested binding made from the view with id progressBar rather than that view itself, so
   * that view's own children are reached through it.
   */
  @NonNull
  public final ButteryProgressBarBinding progressBar;

  @NonNull
  public final ConstraintLayout reviewInfoBlock;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout submitReviewLayout;

  @NonNull
  public final CustomViewPager submitReviewViewPager;

  @NonNull
  public final TextView userNameTitleView;

  @NonNull
  public final TextView userNameView;

  private SubmitReviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewWithAspectRatio adImageView,
      @NonNull FrameLayout adImageViewFrameLayout, @NonNull TextView adTitleView,
      @NonNull View divider, @NonNull TextView moveNext, @NonNull PageControl pageControl,
      @NonNull ButteryProgressBarBinding progressBar, @NonNull ConstraintLayout reviewInfoBlock,
      @NonNull FrameLayout submitReviewLayout, @NonNull CustomViewPager submitReviewViewPager,
      @NonNull TextView userNameTitleView, @NonNull TextView userNameView) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.adImageViewFrameLayout = adImageViewFrameLayout;
    this.adTitleView = adTitleView;
    this.divider = divider;
    this.moveNext = moveNext;
    this.pageControl = pageControl;
    this.progressBar = progressBar;
    this.reviewInfoBlock = reviewInfoBlock;
    this.submitReviewLayout = submitReviewLayout;
    this.submitReviewViewPager = submitReviewViewPager;
    this.userNameTitleView = userNameTitleView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and the
    // returned view is the layout's own root. Had attachToRoot been true, LayoutInflater would
    // return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.submit_review, parent, false);
    // Attaching by hand needs a non-null parent; with attachToParent true and parent null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitReviewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id in id before searching, so a break leaves id naming
    // the first view that was missing and the code after the block reports it. Reaching the return
    // inside means every lookup succeeded.
    missingId: {
      id = R.id.adImageView;
      ImageViewWithAspectRatio adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.adImageViewFrameLayout;
      FrameLayout adImageViewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adImageViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.adTitleView;
      TextView adTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.moveNext;
      TextView moveNext = ViewBindings.findChildViewById(rootView, id);
      if (moveNext == null) {
        break missingId;
      }

      id = R.id.pageControl;
      PageControl pageControl = ViewBindings.findChildViewById(rootView, id);
      if (pageControl == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The found view is handed to ButteryProgressBarBinding.bind, so any failure there
      // propagates out of this method.
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      id = R.id.reviewInfoBlock;
      ConstraintLayout reviewInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (reviewInfoBlock == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the layout's root is not a FrameLayout, this throws
      // ClassCastException before the later lookups run.
      FrameLayout submitReviewLayout = (FrameLayout) rootView;

      id = R.id.submitReviewViewPager;
      CustomViewPager submitReviewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (submitReviewViewPager == null) {
        break missingId;
      }

      id = R.id.userNameTitleView;
      TextView userNameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTitleView == null) {
        break missingId;
      }

      id = R.id.userNameView;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      return new SubmitReviewBinding((FrameLayout) rootView, adImageView, adImageViewFrameLayout,
          adTitleView, divider, moveNext, pageControl, binding_progressBar, reviewInfoBlock,
          submitReviewLayout, submitReviewViewPager, userNameTitleView, userNameView);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing adTitleView
    // yields a message ending in ":id/adTitleView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
