/*
 * Gives typed access to the payment_status layout: inflate builds the view tree from the resource,
 * may add it to a parent, and passes the root to bind. bind fetches each required child by ID and
 * throws a NullPointerException naming the first one it cannot find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class PaymentStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID: bind casts the root into this field, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout paymentStatusLayout;

  @NonNull
  public final ImageView paymentOptionMenuIcon;

  @NonNull
  public final TextView paymentStatusMessage;

  private PaymentStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout paymentStatusLayout, @NonNull ImageView paymentOptionMenuIcon, @NonNull TextView paymentStatusMessage) {
    this.rootView = rootView;
    this.paymentStatusLayout = paymentStatusLayout;
    this.paymentOptionMenuIcon = paymentOptionMenuIcon;
    this.paymentStatusMessage = paymentStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters but returns the inflated root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any ID is checked.
      LinearLayout paymentStatusLayout = (LinearLayout) rootView;

      id = R.id.paymentOptionMenuIcon;
      ImageView paymentOptionMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionMenuIcon == null) {
        break missingId;
      }

      id = R.id.paymentStatusMessage;
      TextView paymentStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusMessage == null) {
        break missingId;
      }

      return new PaymentStatusBinding((LinearLayout) rootView, paymentStatusLayout, paymentOptionMenuIcon, paymentStatusMessage);
    }
    // Reached only by break, and id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
