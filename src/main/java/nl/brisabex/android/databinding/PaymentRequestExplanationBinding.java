/*
 * Binds the payment_request_explanation layout, a LinearLayout root holding an explanation text
 * and a payment type icon. inflate builds the tree and calls bind. bind finds both children by id,
 * uses the root itself as the explanation layout, and throws a NullPointerException naming the
 * first id it cannot find.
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

public final class PaymentRequestExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentExplanationText;

  @NonNull
  public final LinearLayout paymentRequestExplanationLayout;

  @NonNull
  public final ImageView paymentTypeIcon;

  private PaymentRequestExplanationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentExplanationText,
      @NonNull LinearLayout paymentRequestExplanationLayout, @NonNull ImageView paymentTypeIcon) {
    this.rootView = rootView;
    this.paymentExplanationText = paymentExplanationText;
    this.paymentRequestExplanationLayout = paymentRequestExplanationLayout;
    this.paymentTypeIcon = paymentTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRequestExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRequestExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the parent only provides layout params; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.payment_request_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRequestExplanationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a failed lookup the block is left with id set to that view's id, which the code after the
    // block turns into the error message.
    missingId: {
      id = R.id.paymentExplanationText;
      TextView paymentExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (paymentExplanationText == null) {
        break missingId;
      }

      // The root doubles as this field, so no lookup is needed; a root that is not a LinearLayout
      // raises ClassCastException here, before the icon is looked up.
      LinearLayout paymentRequestExplanationLayout = (LinearLayout) rootView;

      id = R.id.paymentTypeIcon;
      ImageView paymentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeIcon == null) {
        break missingId;
      }

      return new PaymentRequestExplanationBinding((LinearLayout) rootView, paymentExplanationText,
          paymentRequestExplanationLayout, paymentTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
