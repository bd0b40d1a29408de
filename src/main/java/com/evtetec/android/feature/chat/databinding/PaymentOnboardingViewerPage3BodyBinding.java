/*
 * Binds the page-three body layout, a ConstraintLayout with two TextViews, to typed fields.
 * Inflation from payment_onboarding_viewer_page3_body feeds bind, which looks up onboardingItem1
 * and then onboardingItem2 and throws with the resource name of the first absent id. These ids
 * share names with the page-two body, but each bind searches only below the rootView it is given.
 */
package com.evtetec.android.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.feature.chat.R;

public final class PaymentOnboardingViewerPage3BodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingItem1;

  @NonNull
  public final TextView onboardingItem2;

  private PaymentOnboardingViewerPage3BodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingItem1, @NonNull TextView onboardingItem2) {
    this.rootView = rootView;
    this.onboardingItem1 = onboardingItem1;
    this.onboardingItem2 = onboardingItem2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingViewerPage3BodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingViewerPage3BodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root and not the parent reaches bind.
    View root = inflater.inflate(R.layout.payment_onboarding_viewer_page3_body, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOnboardingViewerPage3BodyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.onboardingItem1;
      TextView onboardingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingItem1 == null) {
        break missingId;
      }

      // Reached only when onboardingItem1 was found, so a failure here reports onboardingItem2.
      id = R.id.onboardingItem2;
      TextView onboardingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingItem2 == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new PaymentOnboardingViewerPage3BodyBinding((ConstraintLayout) rootView,
          onboardingItem1, onboardingItem2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
