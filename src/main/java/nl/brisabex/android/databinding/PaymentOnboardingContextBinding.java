/*
 * Wraps the payment_onboarding_context layout: a FrameLayout root and one ButteryProgressBar
 * child. inflate builds the tree and passes it to bind. bind looks the progress bar up by id and
 * throws a NullPointerException naming that id when it is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.ButteryProgressBar;

public final class PaymentOnboardingContextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child reference; it is final, so it always points at the bar found by bind.
   */
  @NonNull
  public final ButteryProgressBar paymentOnboardingContextLoading;

  private PaymentOnboardingContextBinding(@NonNull FrameLayout rootView,
      @NonNull ButteryProgressBar paymentOnboardingContextLoading) {
    this.rootView = rootView;
    this.paymentOnboardingContextLoading = paymentOnboardingContextLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingContextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.paymentOnboardingContextLoading;
      // findChildViewById is generic, so a view with this id that is not a ButteryProgressBar
      // throws ClassCastException here rather than yielding null.
      ButteryProgressBar paymentOnboardingContextLoading = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnboardingContextLoading == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException.
      return new PaymentOnboardingContextBinding((FrameLayout) rootView,
          paymentOnboardingContextLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentOnboardingContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true the view is added next,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_onboarding_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
