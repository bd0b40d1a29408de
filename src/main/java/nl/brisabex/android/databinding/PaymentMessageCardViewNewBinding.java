/*
 * Binds the payment_message_card_view_new layout, a CardView root holding five included layouts,
 * and is itself included by PaymentMessageBinding. bind locates each included root by id and
 * delegates to that layout's bind, in the order overview link, action, amount, status, provider.
 * PaymentAmountNewBinding.bind requires 21 further ids, so a card binds only when the whole amount
 * section is present too. The first absent id, at either level, ends binding with a
 * NullPointerException.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentMessageCardViewNewBinding implements ViewBinding {
  /**
   * getRoot returns this CardView; bind casts rootView to it, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GoToPaymentRequestOverviewBinding gotoPaymentRequestOverview;

  @NonNull
  public final PaymentActionBinding paymentActionLayout;

  /**
   * Gives access to the amount views as paymentAmountLayout.paymentAmount and its siblings; its
   * getRoot() is the view under the paymentAmountLayout id, which must be a LinearLayout.
   */
  @NonNull
  public final PaymentAmountNewBinding paymentAmountLayout;

  @NonNull
  public final PaymentStatusBinding paymentStatusLayout;

  @NonNull
  public final PaymentTransactionByProviderBinding transactionByProviderLayout;

  private PaymentMessageCardViewNewBinding(@NonNull CardView rootView,
      @NonNull GoToPaymentRequestOverviewBinding gotoPaymentRequestOverview,
      @NonNull PaymentActionBinding paymentActionLayout,
      @NonNull PaymentAmountNewBinding paymentAmountLayout,
      @NonNull PaymentStatusBinding paymentStatusLayout,
      @NonNull PaymentTransactionByProviderBinding transactionByProviderLayout) {
    this.rootView = rootView;
    this.gotoPaymentRequestOverview = gotoPaymentRequestOverview;
    this.paymentActionLayout = paymentActionLayout;
    this.paymentAmountLayout = paymentAmountLayout;
    this.paymentStatusLayout = paymentStatusLayout;
    this.transactionByProviderLayout = transactionByProviderLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMessageCardViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMessageCardViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the card itself; attaching, when asked, is done by
    // addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_message_card_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMessageCardViewNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gotoPaymentRequestOverview;
      View gotoPaymentRequestOverview = ViewBindings.findChildViewById(rootView, id);
      if (gotoPaymentRequestOverview == null) {
        break missingId;
      }
      GoToPaymentRequestOverviewBinding binding_gotoPaymentRequestOverview = GoToPaymentRequestOverviewBinding.bind(gotoPaymentRequestOverview);

      id = R.id.paymentActionLayout;
      View paymentActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentActionLayout == null) {
        break missingId;
      }
      PaymentActionBinding binding_paymentActionLayout = PaymentActionBinding.bind(paymentActionLayout);

      id = R.id.paymentAmountLayout;
      View paymentAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountLayout == null) {
        break missingId;
      }
      // Runs before the status and provider lookups, so when paymentStatusLayout is absent and an
      // inner amount id such as servicesEscrow is also absent, the error names servicesEscrow.
      PaymentAmountNewBinding binding_paymentAmountLayout = PaymentAmountNewBinding.bind(paymentAmountLayout);

      id = R.id.paymentStatusLayout;
      View paymentStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusLayout == null) {
        break missingId;
      }
      PaymentStatusBinding binding_paymentStatusLayout = PaymentStatusBinding.bind(paymentStatusLayout);

      id = R.id.transactionByProviderLayout;
      View transactionByProviderLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionByProviderLayout == null) {
        break missingId;
      }
      PaymentTransactionByProviderBinding binding_transactionByProviderLayout = PaymentTransactionByProviderBinding.bind(transactionByProviderLayout);

      return new PaymentMessageCardViewNewBinding((CardView) rootView,
          binding_gotoPaymentRequestOverview, binding_paymentActionLayout,
          binding_paymentAmountLayout, binding_paymentStatusLayout,
          binding_transactionByProviderLayout);
    }
    // Reached only for the five outer ids; id holds whichever of them broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
