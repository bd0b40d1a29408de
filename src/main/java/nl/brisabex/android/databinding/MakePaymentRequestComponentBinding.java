/*
 * Holds typed references to every required child of the make_payment_request_component layout,
 * whose root is a RelativeLayout. The three plain widgets (the two custom widgets and the confirm
 * button) are stored as found. Each of the six sub-layouts is wrapped by its own binding's bind,
 * so nested views are reached as fields of fields. inflate builds the tree and hands its root to
 * bind, which checks the children in a fixed order and stops at the first absent one, turning its
 * id into the exception message. All fields are final, so a binding describes one view tree for
 * its lifetime.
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
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget;
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget;

@SuppressWarnings("ALL")
public final class MakePaymentRequestComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BuyerProtectionSellerWidget buyerProtectionWidget;

  @NonNull
  public final MaterialButton confirmAction;

  @NonNull
  public final EscrowSwitchWithCostBinding escrowRequestSwitchContainer;

  @NonNull
  public final PaymentRequestAmountBinding paymentAmountBlock;

  @NonNull
  public final PaymentTransactionByProviderBinding paymentByObpText;

  @NonNull
  public final ButteryProgressBarBinding progressBar;

  @NonNull
  public final ShippingPickupSelectionBinding shippingPickupSelectionView;

  @NonNull
  public final ShippingRequestBinding shippingRequestView;

  @NonNull
  public final TermsAndConditionsWidget termsAndConditionsWidget;

  private MakePaymentRequestComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull BuyerProtectionSellerWidget buyerProtectionWidget,
      @NonNull MaterialButton confirmAction,
      @NonNull EscrowSwitchWithCostBinding escrowRequestSwitchContainer,
      @NonNull PaymentRequestAmountBinding paymentAmountBlock,
      @NonNull PaymentTransactionByProviderBinding paymentByObpText,
      @NonNull ButteryProgressBarBinding progressBar,
      @NonNull ShippingPickupSelectionBinding shippingPickupSelectionView,
      @NonNull ShippingRequestBinding shippingRequestView,
      @NonNull TermsAndConditionsWidget termsAndConditionsWidget) {
    this.rootView = rootView;
    this.buyerProtectionWidget = buyerProtectionWidget;
    this.confirmAction = confirmAction;
    this.escrowRequestSwitchContainer = escrowRequestSwitchContainer;
    this.paymentAmountBlock = paymentAmountBlock;
    this.paymentByObpText = paymentByObpText;
    this.progressBar = progressBar;
    this.shippingPickupSelectionView = shippingPickupSelectionView;
    this.shippingRequestView = shippingRequestView;
    this.termsAndConditionsWidget = termsAndConditionsWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentRequestComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentRequestComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for it. The view is added
    // separately, and only when attachToParent is true. A null parent with attachToParent true
    // throws from addView.
    View root = inflater.inflate(R.layout.make_payment_request_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentRequestComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it still holds the id that
      // failed. Lookups run in this fixed order, so when several views are missing only the first
      // one in the sequence is reported.
      id = R.id.buyerProtectionWidget;
      BuyerProtectionSellerWidget buyerProtectionWidget = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidget == null) {
        break missingId;
      }

      id = R.id.confirmAction;
      MaterialButton confirmAction = ViewBindings.findChildViewById(rootView, id);
      if (confirmAction == null) {
        break missingId;
      }

      id = R.id.escrowRequestSwitchContainer;
      View escrowRequestSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (escrowRequestSwitchContainer == null) {
        break missingId;
      }
      // The child is found by its id in this layout and then passed to its own binding's bind.
      // That nested bind applies the same check to its own children, so its exception may name a
      // view inside the sub-layout rather than one listed here.
      EscrowSwitchWithCostBinding binding_escrowRequestSwitchContainer = EscrowSwitchWithCostBinding.bind(escrowRequestSwitchContainer);

      id = R.id.paymentAmountBlock;
      View paymentAmountBlock = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountBlock == null) {
        break missingId;
      }
      PaymentRequestAmountBinding binding_paymentAmountBlock = PaymentRequestAmountBinding.bind(paymentAmountBlock);

      id = R.id.paymentByObpText;
      View paymentByObpText = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObpText == null) {
        break missingId;
      }
      PaymentTransactionByProviderBinding binding_paymentByObpText = PaymentTransactionByProviderBinding.bind(paymentByObpText);

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      id = R.id.shippingPickupSelectionView;
      View shippingPickupSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (shippingPickupSelectionView == null) {
        break missingId;
      }
      ShippingPickupSelectionBinding binding_shippingPickupSelectionView = ShippingPickupSelectionBinding.bind(shippingPickupSelectionView);

      id = R.id.shippingRequestView;
      View shippingRequestView = ViewBindings.findChildViewById(rootView, id);
      if (shippingRequestView == null) {
        break missingId;
      }
      ShippingRequestBinding binding_shippingRequestView = ShippingRequestBinding.bind(shippingRequestView);

      id = R.id.termsAndConditionsWidget;
      TermsAndConditionsWidget termsAndConditionsWidget = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsWidget == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Binding a view of another type
      // throws ClassCastException here, only after every child has already been found.
      return new MakePaymentRequestComponentBinding((RelativeLayout) rootView, buyerProtectionWidget,
          confirmAction, binding_escrowRequestSwitchContainer, binding_paymentAmountBlock,
          binding_paymentByObpText, binding_progressBar, binding_shippingPickupSelectionView,
          binding_shippingRequestView, termsAndConditionsWidget);
    }
    // getResourceName yields "package:type/entry", so the message reads for example "Missing
    // required view with ID: nl.brisabex.android:id/confirmAction".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces as a NullPointerException from bind, and so
    // also from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
