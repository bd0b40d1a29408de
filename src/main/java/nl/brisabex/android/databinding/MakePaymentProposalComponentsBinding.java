/*
 * Binds the make_payment_proposal_components layout, a RelativeLayout root holding a bottom panel,
 * buyer protection and terms widgets, a confirm button, a progress bar, total amount views and
 * five included blocks. Each included block gets its own nested binding. bind walks thirteen ids
 * in a fixed order, calls the nested bind for each include as soon as it is found, and builds the
 * binding only after every lookup succeeds. MakePaymentProposalBinding reaches this class through
 * bind, and the inflate overloads end in the same call.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget;
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget;

public final class MakePaymentProposalComponentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomPanel;

  @NonNull
  public final BuyerProtectionWidget buyerProtectionWidget;

  @NonNull
  public final MaterialButton confirmAction;

  /**
   * Held as a nested binding over the view found under escrowRequestSwitchContainer, not as that
   * view itself. The same holds for the four binding-typed fields below.
   */
  @NonNull
  public final EscrowSwitchWithCostBinding escrowRequestSwitchContainer;

  @NonNull
  public final PaymentRequestAmountBinding paymentAmountBlock;

  @NonNull
  public final PaymentTransactionByProviderBinding paymentByObpText;

  @NonNull
  public final ButteryProgressBarBinding progressBar;

  @NonNull
  public final ShippingRequestBinding shippingRequestView;

  @NonNull
  public final TermsAndConditionsWidget termsAndConditions;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final ConstraintLayout totalAmountBlock;

  @NonNull
  public final TextView totalAmountLabel;

  @NonNull
  public final TextViewWithSizedDrawable totalAmountServiceCost;

  /**
   * Only bind calls this private constructor, and only after every reference has been checked
   * non-null.
   */
  private MakePaymentProposalComponentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bottomPanel,
      @NonNull BuyerProtectionWidget buyerProtectionWidget,
      @NonNull MaterialButton confirmAction,
      @NonNull EscrowSwitchWithCostBinding escrowRequestSwitchContainer,
      @NonNull PaymentRequestAmountBinding paymentAmountBlock,
      @NonNull PaymentTransactionByProviderBinding paymentByObpText,
      @NonNull ButteryProgressBarBinding progressBar,
      @NonNull ShippingRequestBinding shippingRequestView,
      @NonNull TermsAndConditionsWidget termsAndConditions, @NonNull TextView totalAmount,
      @NonNull ConstraintLayout totalAmountBlock, @NonNull TextView totalAmountLabel,
      @NonNull TextViewWithSizedDrawable totalAmountServiceCost) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.buyerProtectionWidget = buyerProtectionWidget;
    this.confirmAction = confirmAction;
    this.escrowRequestSwitchContainer = escrowRequestSwitchContainer;
    this.paymentAmountBlock = paymentAmountBlock;
    this.paymentByObpText = paymentByObpText;
    this.progressBar = progressBar;
    this.shippingRequestView = shippingRequestView;
    this.termsAndConditions = termsAndConditions;
    this.totalAmount = totalAmount;
    this.totalAmountBlock = totalAmountBlock;
    this.totalAmountLabel = totalAmountLabel;
    this.totalAmountServiceCost = totalAmountServiceCost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentProposalComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentProposalComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attachment happens by addView when
    // requested, which fails for a null parent.
    View root = inflater.inflate(R.layout.make_payment_proposal_components, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentProposalComponentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is updated before each lookup, so a break always leaves it on the missing view. For
    // example, if confirmAction is absent, bottomPanel and buyerProtectionWidget were found, the
    // error names confirmAction, and none of the nested bindings below run.
    missingId: {
      id = R.id.bottomPanel;
      LinearLayoutCompat bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buyerProtectionWidget;
      BuyerProtectionWidget buyerProtectionWidget = ViewBindings.findChildViewById(rootView, id);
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
      // The nested bind runs right away, before later ids are searched, so any failure it raises
      // surfaces before the remaining top-level views are looked up.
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
      // The progress bar field is a ButteryProgressBarBinding, not a view, so callers reach the
      // bar through that binding's own fields or its root.
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      id = R.id.shippingRequestView;
      View shippingRequestView = ViewBindings.findChildViewById(rootView, id);
      if (shippingRequestView == null) {
        break missingId;
      }
      ShippingRequestBinding binding_shippingRequestView = ShippingRequestBinding.bind(shippingRequestView);

      id = R.id.termsAndConditions;
      // From here on the lookups are plain views again. A failure among them can only happen after
      // all five nested binds have succeeded.
      TermsAndConditionsWidget termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalAmountBlock;
      ConstraintLayout totalAmountBlock = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountBlock == null) {
        break missingId;
      }

      id = R.id.totalAmountLabel;
      TextView totalAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLabel == null) {
        break missingId;
      }

      id = R.id.totalAmountServiceCost;
      // This is the last lookup. Reaching the return below means all thirteen children and their
      // nested bindings resolved.
      TextViewWithSizedDrawable totalAmountServiceCost = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountServiceCost == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The argument order must match the private
      // constructor, where several parameters share a type (TextView for totalAmount and
      // totalAmountLabel), so a swap between them would compile without error.
      return new MakePaymentProposalComponentsBinding((RelativeLayout) rootView, bottomPanel,
          buyerProtectionWidget, confirmAction, binding_escrowRequestSwitchContainer,
          binding_paymentAmountBlock, binding_paymentByObpText, binding_progressBar,
          binding_shippingRequestView, termsAndConditions, totalAmount, totalAmountBlock,
          totalAmountLabel, totalAmountServiceCost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
