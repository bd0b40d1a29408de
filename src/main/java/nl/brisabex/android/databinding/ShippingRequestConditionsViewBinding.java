/*
 * Binds a conditions layout whose LinearLayout root holds a single required text view, either by
 * inflating it or by wrapping an existing view.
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

public final class ShippingRequestConditionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shippingConditionsTextView;

  private ShippingRequestConditionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shippingConditionsTextView) {
    this.rootView = rootView;
    this.shippingConditionsTextView = shippingConditionsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingRequestConditionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingRequestConditionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if given, only supplies layout params, and addView attaches the
    // view on request. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.shipping_request_conditions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingRequestConditionsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure here always reports shippingConditionsTextView as the
      // missing id.
      id = R.id.shippingConditionsTextView;
      TextView shippingConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingConditionsTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ShippingRequestConditionsViewBinding((LinearLayout) rootView,
          shippingConditionsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
