/*
 * Wraps the page-one body layout, whose root is itself a TextView, so callers get that TextView
 * from getRoot with no child lookups. There are no required children, so bind only checks for null
 * and casts.
 */
package com.evtetec.android.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.android.feature.chat.R;

public final class PaymentOnboardingViewerPage1BodyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PaymentOnboardingViewerPage1BodyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingViewerPage1BodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingViewerPage1BodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_onboarding_viewer_page1_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOnboardingViewerPage1BodyBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name when given null, since there is no lookup whose missing
    // id could be reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires payment_onboarding_viewer_page1_body to have a TextView root.
    return new PaymentOnboardingViewerPage1BodyBinding((TextView) rootView);
  }
}
