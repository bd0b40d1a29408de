/*
 * Binds the onboarding page layout to typed fields for its guideline, body container, button,
 * illustration, more-info text and title. The inflate overloads create the tree from
 * payment_onboarding_viewer_page and pass it to bind. bind requires all six children, checks them
 * in field order and throws a NullPointerException with the resource name of the first missing
 * one. A returned holder therefore has every field non-null and a ConstraintLayout root.
 */
package com.evtetec.android.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.feature.chat.R;

public final class PaymentOnboardingViewerPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a constraint helper rather than a drawn view, but it is still required here, so
   * a layout without it fails in bind.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Typed as FrameLayout, so bind throws ClassCastException if the view with this id is of another
   * type.
   */
  @NonNull
  public final FrameLayout onboardingBody;

  @NonNull
  public final MaterialButton onboardingButton;

  @NonNull
  public final ImageView onboardingIllustration;

  @NonNull
  public final TextView onboardingMoreInfo;

  @NonNull
  public final TextView onboardingTitle;

  private PaymentOnboardingViewerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull FrameLayout onboardingBody,
      @NonNull MaterialButton onboardingButton, @NonNull ImageView onboardingIllustration,
      @NonNull TextView onboardingMoreInfo, @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.onboardingBody = onboardingBody;
    this.onboardingButton = onboardingButton;
    this.onboardingIllustration = onboardingIllustration;
    this.onboardingMoreInfo = onboardingMoreInfo;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingViewerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingViewerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated ConstraintLayout rather than the
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.payment_onboarding_viewer_page, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOnboardingViewerPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The guideline is looked up first, so a layout lacking both it and the title reports the
      // guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.onboardingBody;
      FrameLayout onboardingBody = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBody == null) {
        break missingId;
      }

      id = R.id.onboardingButton;
      MaterialButton onboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButton == null) {
        break missingId;
      }

      id = R.id.onboardingIllustration;
      ImageView onboardingIllustration = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIllustration == null) {
        break missingId;
      }

      id = R.id.onboardingMoreInfo;
      TextView onboardingMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMoreInfo == null) {
        break missingId;
      }

      id = R.id.onboardingTitle;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast requires a
      // ConstraintLayout.
      return new PaymentOnboardingViewerPageBinding((ConstraintLayout) rootView, guideline,
          onboardingBody, onboardingButton, onboardingIllustration, onboardingMoreInfo,
          onboardingTitle);
    }
    // Only a break leads here, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
