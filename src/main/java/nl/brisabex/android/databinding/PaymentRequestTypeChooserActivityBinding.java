/*
 * Binds the payment_request_type_chooser_activity layout: a scroll view, a linear layout and three
 * included blocks, namely an escrow card, a regular payment request card and a provider text. bind
 * finds each child by id in this order: escrow card, provider text, scroll view, linear layout,
 * regular card. For each include it calls that layout's bind on the include's root and keeps the
 * returned binding. The first id that cannot be found at this level is reported in a
 * NullPointerException, while errors inside an include come from the nested bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentRequestTypeChooserActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the binding returned by EscrowPaymentRequestCardViewBinding.bind for the view found
   * under escrowPaymentRequestTypeView, not the view itself.
   */
  @NonNull
  public final EscrowPaymentRequestCardViewBinding escrowPaymentRequestTypeView;

  @NonNull
  public final PaymentTransactionByProviderBinding paymentByObpText;

  @NonNull
  public final ScrollView paymentRequestChooserScrollView;

  @NonNull
  public final LinearLayout paymentRequestTypeChooserLayout;

  @NonNull
  public final RegularPaymentRequestCardViewBinding regularPaymentRequestTypeView;

  private PaymentRequestTypeChooserActivityBinding(@NonNull View rootView,
      @NonNull EscrowPaymentRequestCardViewBinding escrowPaymentRequestTypeView,
      @NonNull PaymentTransactionByProviderBinding paymentByObpText,
      @NonNull ScrollView paymentRequestChooserScrollView,
      @NonNull LinearLayout paymentRequestTypeChooserLayout,
      @NonNull RegularPaymentRequestCardViewBinding regularPaymentRequestTypeView) {
    this.rootView = rootView;
    this.escrowPaymentRequestTypeView = escrowPaymentRequestTypeView;
    this.paymentByObpText = paymentByObpText;
    this.paymentRequestChooserScrollView = paymentRequestChooserScrollView;
    this.paymentRequestTypeChooserLayout = paymentRequestTypeChooserLayout;
    this.regularPaymentRequestTypeView = regularPaymentRequestTypeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRequestTypeChooserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRequestTypeChooserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; addView attaches afterwards
    // and fails when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.payment_request_type_chooser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRequestTypeChooserActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a failed lookup the block is left with id still set to that lookup's id, so the exception
    // names the first missing view in the order above.
    missingId: {
      id = R.id.escrowPaymentRequestTypeView;
      View escrowPaymentRequestTypeView = ViewBindings.findChildViewById(rootView, id);
      if (escrowPaymentRequestTypeView == null) {
        break missingId;
      }
      // The nested bind runs right after the include is found, so a fault inside the escrow card
      // surfaces before any later id at this level is checked.
      EscrowPaymentRequestCardViewBinding binding_escrowPaymentRequestTypeView = EscrowPaymentRequestCardViewBinding.bind(escrowPaymentRequestTypeView);

      id = R.id.paymentByObpText;
      View paymentByObpText = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObpText == null) {
        break missingId;
      }
      PaymentTransactionByProviderBinding binding_paymentByObpText = PaymentTransactionByProviderBinding.bind(paymentByObpText);

      id = R.id.paymentRequestChooserScrollView;
      ScrollView paymentRequestChooserScrollView = ViewBindings.findChildViewById(rootView, id);
      if (paymentRequestChooserScrollView == null) {
        break missingId;
      }

      id = R.id.paymentRequestTypeChooserLayout;
      LinearLayout paymentRequestTypeChooserLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentRequestTypeChooserLayout == null) {
        break missingId;
      }

      id = R.id.regularPaymentRequestTypeView;
      View regularPaymentRequestTypeView = ViewBindings.findChildViewById(rootView, id);
      if (regularPaymentRequestTypeView == null) {
        break missingId;
      }
      RegularPaymentRequestCardViewBinding binding_regularPaymentRequestTypeView = RegularPaymentRequestCardViewBinding.bind(regularPaymentRequestTypeView);

      // The root is stored uncast as View, so unlike layouts with a typed root, no
      // ClassCastException can arise here.
      return new PaymentRequestTypeChooserActivityBinding(rootView,
          binding_escrowPaymentRequestTypeView, binding_paymentByObpText,
          paymentRequestChooserScrollView, paymentRequestTypeChooserLayout,
          binding_regularPaymentRequestTypeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
