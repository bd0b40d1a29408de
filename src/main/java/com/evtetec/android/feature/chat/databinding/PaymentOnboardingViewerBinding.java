/*
 * Binds the payment onboarding viewer layout, a ConstraintLayout that holds a ViewPager2 and a
 * Toolbar, to typed fields. The inflate overloads create the tree from payment_onboarding_viewer
 * and pass it to bind. bind looks up both children in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.evtetec.android.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evtetec.android.feature.chat.R;

public final class PaymentOnboardingViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 onboardingPager;

  @NonNull
  public final Toolbar onboardingToolbar;

  private PaymentOnboardingViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 onboardingPager, @NonNull Toolbar onboardingToolbar) {
    this.rootView = rootView;
    this.onboardingPager = onboardingPager;
    this.onboardingToolbar = onboardingToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.payment_onboarding_viewer, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOnboardingViewerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The pager is checked before the toolbar, so when both are absent the exception names
      // onboardingPager.
      id = R.id.onboardingPager;
      ViewPager2 onboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPager == null) {
        break missingId;
      }

      id = R.id.onboardingToolbar;
      Toolbar onboardingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (onboardingToolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new PaymentOnboardingViewerBinding((ConstraintLayout) rootView, onboardingPager,
          onboardingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
