/*
 * Typed access to the payment_transaction_by_provider layout, a LinearLayout root holding one
 * required image. inflate creates the tree and may attach it, and bind finds the image below the
 * root or throws, naming its ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class PaymentTransactionByProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentReadIndicator;

  private PaymentTransactionByProviderBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentReadIndicator) {
    this.rootView = rootView;
    this.paymentReadIndicator = paymentReadIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTransactionByProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTransactionByProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching, so it returns the inflated root, which can then
    // be added or left detached; parent is dereferenced when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_transaction_by_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTransactionByProviderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentReadIndicator;
      ImageView paymentReadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paymentReadIndicator == null) {
        break missingId;
      }

      // A root of another ViewGroup type that still contains the image fails here with
      // ClassCastException.
      return new PaymentTransactionByProviderBinding((LinearLayout) rootView, paymentReadIndicator);
    }
    // Reachable only by break, with id set to the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
