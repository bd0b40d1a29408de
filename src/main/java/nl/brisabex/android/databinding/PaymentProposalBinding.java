/*
 * Binds payment_proposal, a LinearLayout holding a header, two amount rows, four service cost
 * rows, a primary action text and two included layouts. bind looks up each view by id in a fixed
 * order. It wraps each of the two includes in its own binding, ChatDateTimeHeaderBinding or
 * ChatMessageTimestampBinding, by calling that class's bind on the found view. Both inflate
 * overloads end in bind, which returns a binding only once every view and both nested bindings
 * exist.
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

public final class PaymentProposalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding whose root is the included view found under R.id.chatDateTimeHeader. Its own
   * chatDateTimeHeader field is that same view.
   */
  @NonNull
  public final ChatDateTimeHeaderBinding chatDateTimeHeader;

  @NonNull
  public final LinearLayout paymentProposalHeader;

  @NonNull
  public final TextView paymentProposalHeaderTitle;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentAmountLabel;

  /**
   * The row and its amount text are separate fields; the binding itself sets neither visibility
   * nor text on either.
   */
  @NonNull
  public final LinearLayout paymentAmountSellerGets;

  @NonNull
  public final TextView paymentAmountSellerGetsAmount;

  @NonNull
  public final LinearLayout paymentAmountBuyerPays;

  @NonNull
  public final TextView paymentAmountBuyerPaysAmount;

  /**
   * servicesShipping, servicesEscrow, servicesBuyerProtection and servicesServiceCost are
   * LinearLayout rows, each paired with an amount TextView; only shipping also has a label field.
   */
  @NonNull
  public final LinearLayout servicesShipping;

  @NonNull
  public final TextView servicesShippingLabel;

  @NonNull
  public final TextView servicesShippingAmount;

  @NonNull
  public final LinearLayout servicesEscrow;

  @NonNull
  public final TextView servicesEscrowAmount;

  @NonNull
  public final LinearLayout servicesBuyerProtection;

  @NonNull
  public final TextView servicesBuyerProtectionAmount;

  @NonNull
  public final LinearLayout servicesServiceCost;

  @NonNull
  public final TextView servicesServiceCostAmount;

  /**
   * Typed as TextView, not Button, and bound like every other child.
   */
  @NonNull
  public final TextView primaryActionView;

  /**
   * A nested binding for the included timestamp, built last in bind.
   */
  @NonNull
  public final ChatMessageTimestampBinding chatMessageTimestamp;

  /**
   * Private, so only bind constructs it, after every lookup and both nested binds have succeeded.
   */
  private PaymentProposalBinding(@NonNull LinearLayout rootView, @NonNull ChatDateTimeHeaderBinding chatDateTimeHeader, @NonNull LinearLayout paymentProposalHeader, @NonNull TextView paymentProposalHeaderTitle, @NonNull TextView paymentAmount, @NonNull TextView paymentAmountLabel, @NonNull LinearLayout paymentAmountSellerGets, @NonNull TextView paymentAmountSellerGetsAmount, @NonNull LinearLayout paymentAmountBuyerPays, @NonNull TextView paymentAmountBuyerPaysAmount, @NonNull LinearLayout servicesShipping, @NonNull TextView servicesShippingLabel, @NonNull TextView servicesShippingAmount, @NonNull LinearLayout servicesEscrow, @NonNull TextView servicesEscrowAmount, @NonNull LinearLayout servicesBuyerProtection, @NonNull TextView servicesBuyerProtectionAmount, @NonNull LinearLayout servicesServiceCost, @NonNull TextView servicesServiceCostAmount, @NonNull TextView primaryActionView, @NonNull ChatMessageTimestampBinding chatMessageTimestamp) {
    this.rootView = rootView;
    this.chatDateTimeHeader = chatDateTimeHeader;
    this.paymentProposalHeader = paymentProposalHeader;
    this.paymentProposalHeaderTitle = paymentProposalHeaderTitle;
    this.paymentAmount = paymentAmount;
    this.paymentAmountLabel = paymentAmountLabel;
    this.paymentAmountSellerGets = paymentAmountSellerGets;
    this.paymentAmountSellerGetsAmount = paymentAmountSellerGetsAmount;
    this.paymentAmountBuyerPays = paymentAmountBuyerPays;
    this.paymentAmountBuyerPaysAmount = paymentAmountBuyerPaysAmount;
    this.servicesShipping = servicesShipping;
    this.servicesShippingLabel = servicesShippingLabel;
    this.servicesShippingAmount = servicesShippingAmount;
    this.servicesEscrow = servicesEscrow;
    this.servicesEscrowAmount = servicesEscrowAmount;
    this.servicesBuyerProtection = servicesBuyerProtection;
    this.servicesBuyerProtectionAmount = servicesBuyerProtectionAmount;
    this.servicesServiceCost = servicesServiceCost;
    this.servicesServiceCostAmount = servicesServiceCostAmount;
    this.primaryActionView = primaryActionView;
    this.chatMessageTimestamp = chatMessageTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentProposalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentProposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate, so bind searches the inflated LinearLayout rather than parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_proposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentProposalBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error after the block names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.chatDateTimeHeader;
      // Found as a plain View because it is handed to the nested binding below rather than stored
      // directly.
      View chatDateTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatDateTimeHeader == null) {
        break missingId;
      }
      // ChatDateTimeHeaderBinding.bind casts the included view to TextView. An include whose root
      // is another class therefore throws ClassCastException here, even though the id check
      // passed.
      ChatDateTimeHeaderBinding binding_chatDateTimeHeader = ChatDateTimeHeaderBinding.bind(chatDateTimeHeader);

      id = R.id.paymentProposalHeader;
      // From here on, lookups go straight into fields; each null breaks out with id naming that
      // view.
      LinearLayout paymentProposalHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentProposalHeader == null) {
        break missingId;
      }

      id = R.id.paymentProposalHeaderTitle;
      TextView paymentProposalHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentProposalHeaderTitle == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentAmountLabel;
      TextView paymentAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountLabel == null) {
        break missingId;
      }

      // Row and amount lookups alternate. For example, if both paymentAmountSellerGetsAmount and
      // servicesEscrow are missing, the error names paymentAmountSellerGetsAmount, the earlier
      // one.
      id = R.id.paymentAmountSellerGets;
      LinearLayout paymentAmountSellerGets = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountSellerGets == null) {
        break missingId;
      }

      id = R.id.paymentAmountSellerGetsAmount;
      TextView paymentAmountSellerGetsAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountSellerGetsAmount == null) {
        break missingId;
      }

      id = R.id.paymentAmountBuyerPays;
      LinearLayout paymentAmountBuyerPays = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountBuyerPays == null) {
        break missingId;
      }

      id = R.id.paymentAmountBuyerPaysAmount;
      TextView paymentAmountBuyerPaysAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountBuyerPaysAmount == null) {
        break missingId;
      }

      id = R.id.servicesShipping;
      LinearLayout servicesShipping = ViewBindings.findChildViewById(rootView, id);
      if (servicesShipping == null) {
        break missingId;
      }

      id = R.id.servicesShippingLabel;
      TextView servicesShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (servicesShippingLabel == null) {
        break missingId;
      }

      id = R.id.servicesShippingAmount;
      TextView servicesShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (servicesShippingAmount == null) {
        break missingId;
      }

      id = R.id.servicesEscrow;
      LinearLayout servicesEscrow = ViewBindings.findChildViewById(rootView, id);
      if (servicesEscrow == null) {
        break missingId;
      }

      id = R.id.servicesEscrowAmount;
      TextView servicesEscrowAmount = ViewBindings.findChildViewById(rootView, id);
      if (servicesEscrowAmount == null) {
        break missingId;
      }

      id = R.id.servicesBuyerProtection;
      LinearLayout servicesBuyerProtection = ViewBindings.findChildViewById(rootView, id);
      if (servicesBuyerProtection == null) {
        break missingId;
      }

      id = R.id.servicesBuyerProtectionAmount;
      TextView servicesBuyerProtectionAmount = ViewBindings.findChildViewById(rootView, id);
      if (servicesBuyerProtectionAmount == null) {
        break missingId;
      }

      id = R.id.servicesServiceCost;
      LinearLayout servicesServiceCost = ViewBindings.findChildViewById(rootView, id);
      if (servicesServiceCost == null) {
        break missingId;
      }

      id = R.id.servicesServiceCostAmount;
      TextView servicesServiceCostAmount = ViewBindings.findChildViewById(rootView, id);
      if (servicesServiceCostAmount == null) {
        break missingId;
      }

      id = R.id.primaryActionView;
      TextView primaryActionView = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionView == null) {
        break missingId;
      }

      id = R.id.chatMessageTimestamp;
      // Found as a View and wrapped below, in the same way as chatDateTimeHeader.
      View chatMessageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTimestamp == null) {
        break missingId;
      }
      // The view is non-null at this point, so ChatMessageTimestampBinding.bind can only fail on
      // its cast to TextView, with ClassCastException.
      ChatMessageTimestampBinding binding_chatMessageTimestamp = ChatMessageTimestampBinding.bind(chatMessageTimestamp);

      // Passes the nested bindings, not the raw include views. Callers reach the header text
      // through chatDateTimeHeader.chatDateTimeHeader and the timestamp through
      // chatMessageTimestamp.chatMessageTimestamp.
      return new PaymentProposalBinding((LinearLayout) rootView, binding_chatDateTimeHeader, paymentProposalHeader, paymentProposalHeaderTitle, paymentAmount, paymentAmountLabel, paymentAmountSellerGets, paymentAmountSellerGetsAmount, paymentAmountBuyerPays, paymentAmountBuyerPaysAmount, servicesShipping, servicesShippingLabel, servicesShippingAmount, servicesEscrow, servicesEscrowAmount, servicesBuyerProtection, servicesBuyerProtectionAmount, servicesServiceCost, servicesServiceCostAmount, primaryActionView, binding_chatMessageTimestamp);
    }
    // Lookups run in field declaration order, so with several views missing only the first is
    // named. For example, if both paymentProposalHeader and paymentAmount are absent, the name
    // ends in id/paymentProposalHeader.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so every @NonNull field of a returned
    // binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
