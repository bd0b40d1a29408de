/*
 * Binds the make_payment_proposal_components_new layout: a RelativeLayout root with a
 * MaterialButton and two included sub-layouts. bind looks up each child by id in order. The button
 * is stored as a view, while each included view is handed to its own binding class's bind and
 * stored as that binding. Callers therefore reach the included children through paymentByObpText
 * and shippingRequestView. A missing id at this level ends bind with a NullPointerException before
 * any binding is returned.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class MakePaymentProposalComponentsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton confirmAction;

  @NonNull
  public final PaymentTransactionByProviderBinding paymentByObpText;

  @NonNull
  public final ShippingRequestBinding shippingRequestView;

  private MakePaymentProposalComponentsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton confirmAction,
      @NonNull PaymentTransactionByProviderBinding paymentByObpText,
      @NonNull ShippingRequestBinding shippingRequestView) {
    this.rootView = rootView;
    this.confirmAction = confirmAction;
    this.paymentByObpText = paymentByObpText;
    this.shippingRequestView = shippingRequestView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentProposalComponentsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentProposalComponentsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the RelativeLayout itself. addView then attaches it
    // only when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.make_payment_proposal_components_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentProposalComponentsNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.confirmAction;
      MaterialButton confirmAction = ViewBindings.findChildViewById(rootView, id);
      if (confirmAction == null) {
        break missingId;
      }

      id = R.id.paymentByObpText;
      // Looked up as a plain View because the field holds a binding, not a widget. The null check
      // runs before the nested bind, so a missing include is reported by its id here.
      View paymentByObpText = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObpText == null) {
        break missingId;
      }
      // The nested bind runs on the found view. Any exception it raises passes out of this bind
      // unchanged and skips the missing-id message below.
      PaymentTransactionByProviderBinding binding_paymentByObpText = PaymentTransactionByProviderBinding.bind(paymentByObpText);

      id = R.id.shippingRequestView;
      View shippingRequestView = ViewBindings.findChildViewById(rootView, id);
      if (shippingRequestView == null) {
        break missingId;
      }
      ShippingRequestBinding binding_shippingRequestView = ShippingRequestBinding.bind(shippingRequestView);

      return new MakePaymentProposalComponentsNewBinding((RelativeLayout) rootView, confirmAction,
          binding_paymentByObpText, binding_shippingRequestView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
