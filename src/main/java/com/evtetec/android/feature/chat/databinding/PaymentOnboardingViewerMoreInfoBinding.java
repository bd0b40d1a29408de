/*
 * Binds the more-info layout, a LinearLayout root with one MaterialButton, so callers get the
 * close button as a typed field. Inflation from payment_onboarding_viewer_more_info goes through
 * bind. bind either returns a holder whose moreInfoClose is non-null or throws a
 * NullPointerException naming the missing id.
 */
package com.evtetec.android.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.feature.chat.R;

public final class PaymentOnboardingViewerMoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton moreInfoClose;

  private PaymentOnboardingViewerMoreInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton moreInfoClose) {
    this.rootView = rootView;
    this.moreInfoClose = moreInfoClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingViewerMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingViewerMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives the LinearLayout root itself and not the parent;
    // attaching is done separately when the flag asks for it.
    View root = inflater.inflate(R.layout.payment_onboarding_viewer_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOnboardingViewerMoreInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.moreInfoClose;
      // With a single required child, id is always R.id.moreInfoClose whenever the error path
      // runs.
      MaterialButton moreInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PaymentOnboardingViewerMoreInfoBinding((LinearLayout) rootView, moreInfoClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
