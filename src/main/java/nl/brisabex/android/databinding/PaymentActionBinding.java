/*
 * Binds payment_action. The LinearLayout root also serves as the paymentActionLayout field, and
 * paymentActionText is the one view found by id under it. A binding exists only when that text
 * view was found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class PaymentActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot returns.
   */
  @NonNull
  public final LinearLayout paymentActionLayout;

  @NonNull
  public final TextView paymentActionText;

  private PaymentActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout paymentActionLayout, @NonNull TextView paymentActionText) {
    this.rootView = rootView;
    this.paymentActionLayout = paymentActionLayout;
    this.paymentActionText = paymentActionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate so bind gets the root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root, not by id, since this field is the root itself. A
      // non-LinearLayout root throws ClassCastException here, before any lookup.
      LinearLayout paymentActionLayout = (LinearLayout) rootView;

      id = R.id.paymentActionText;
      // Searches below the root; null here breaks to the error with id still set to
      // R.id.paymentActionText.
      TextView paymentActionText = ViewBindings.findChildViewById(rootView, id);
      if (paymentActionText == null) {
        break missingId;
      }

      return new PaymentActionBinding((LinearLayout) rootView, paymentActionLayout, paymentActionText);
    }
    // For this layout the message can only end in id/paymentActionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
