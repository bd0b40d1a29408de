/*
 * Binds the page-two body layout, a ConstraintLayout with three TextView items and one FrameLayout
 * item, to typed fields. Either inflate overload creates the tree from
 * payment_onboarding_viewer_page2_body and defers to bind. bind checks onboardingItem1 through
 * onboardingItem4 in order and throws naming the first missing one, so a returned holder has every
 * field non-null.
 */
package com.evtetec.android.feature.chat.databinding;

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

import com.evtetec.android.feature.chat.R;

public final class PaymentOnboardingViewerPage2BodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingItem1;

  @NonNull
  public final TextView onboardingItem2;

  @NonNull
  public final TextView onboardingItem3;

  /**
   * Unlike the first three items this one is a FrameLayout, so the lookup in bind throws
   * ClassCastException if the view with this id is of another type.
   */
  @NonNull
  public final FrameLayout onboardingItem4;

  private PaymentOnboardingViewerPage2BodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingItem1, @NonNull TextView onboardingItem2,
      @NonNull TextView onboardingItem3, @NonNull FrameLayout onboardingItem4) {
    this.rootView = rootView;
    this.onboardingItem1 = onboardingItem1;
    this.onboardingItem2 = onboardingItem2;
    this.onboardingItem3 = onboardingItem3;
    this.onboardingItem4 = onboardingItem4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingViewerPage2BodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingViewerPage2BodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to the flag, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.payment_onboarding_viewer_page2_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOnboardingViewerPage2BodyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // id tracks the current lookup. For example, if items 1 and 2 are found but item 3 is not, the
    // break leaves id at R.id.onboardingItem3 and the message names it.
    missingId: {
      id = R.id.onboardingItem1;
      TextView onboardingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingItem1 == null) {
        break missingId;
      }

      id = R.id.onboardingItem2;
      TextView onboardingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingItem2 == null) {
        break missingId;
      }

      id = R.id.onboardingItem3;
      TextView onboardingItem3 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingItem3 == null) {
        break missingId;
      }

      id = R.id.onboardingItem4;
      FrameLayout onboardingItem4 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingItem4 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new PaymentOnboardingViewerPage2BodyBinding((ConstraintLayout) rootView,
          onboardingItem1, onboardingItem2, onboardingItem3, onboardingItem4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
