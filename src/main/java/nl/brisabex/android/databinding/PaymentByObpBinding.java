/*
 * Wraps the payment_by_obp layout, whose root LinearLayout is the only view the holder exposes.
 * inflate builds the tree and passes it to bind, which checks the argument for null, casts it and
 * constructs the holder.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class PaymentByObpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PaymentByObpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentByObpBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so the only check is on the argument itself; a null root fails
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new PaymentByObpBinding((LinearLayout) rootView);
  }

  @NonNull
  public static PaymentByObpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentByObpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added separately when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_by_obp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
