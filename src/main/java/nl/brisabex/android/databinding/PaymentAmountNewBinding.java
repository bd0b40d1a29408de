/*
 * Holds direct references to the views of the payment_amount_new layout, so callers can fill in
 * amounts, labels and icons without repeated lookups. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already-inflated view
 * straight to bind. PaymentMessageCardViewNewBinding does the latter for its paymentAmountLayout
 * child. bind looks up 21 child ids in a fixed order and stops at the first one that is absent, so
 * an instance exists only when every view was found. All fields are final and set once in the
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentAmountNewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so a root of any other class
   * throws ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below refers to the view beneath rootView whose resource id has the same
   * name, and bind guarantees none of them is null once the object exists.
   */
  @NonNull
  public final TextView otherTotalAmount;

  @NonNull
  public final TextView otherTotalLabel;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final ConstraintLayout paymentAmountExplanationComponents;

  @NonNull
  public final TextView paymentAmountLabel;

  @NonNull
  public final LinearLayout paymentAmountOther;

  @NonNull
  public final LinearLayout paymentAmountServices;

  /**
   * Typed only as View, so bind accepts any view class under this id, whereas the TextView,
   * ImageView and LinearLayout fields throw ClassCastException in bind when the found view has
   * another class.
   */
  @NonNull
  public final View serviceCostsSellerDivider;

  @NonNull
  public final TextView serviceCostsSellerText;

  @NonNull
  public final LinearLayout servicesEscrow;

  @NonNull
  public final TextView servicesEscrowAmount;

  @NonNull
  public final LinearLayout servicesServiceCosts;

  @NonNull
  public final TextView servicesServiceCostsAmount;

  @NonNull
  public final TextView servicesServiceCostsText;

  @NonNull
  public final LinearLayout servicesShipping;

  @NonNull
  public final TextView servicesShippingAmount;

  @NonNull
  public final ImageView servicesShippingIcon;

  @NonNull
  public final TextView servicesShippingLabel;

  @NonNull
  public final LinearLayout shippingLabelInfo;

  @NonNull
  public final ImageView shippingLabelInfoIcon;

  @NonNull
  public final TextView shippingLabelInfoText;

  /**
   * Private, so bind is the only path to an instance; each argument is stored as given, in the
   * same order as the field list.
   */
  private PaymentAmountNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView otherTotalAmount, @NonNull TextView otherTotalLabel,
      @NonNull TextView paymentAmount,
      @NonNull ConstraintLayout paymentAmountExplanationComponents,
      @NonNull TextView paymentAmountLabel, @NonNull LinearLayout paymentAmountOther,
      @NonNull LinearLayout paymentAmountServices, @NonNull View serviceCostsSellerDivider,
      @NonNull TextView serviceCostsSellerText, @NonNull LinearLayout servicesEscrow,
      @NonNull TextView servicesEscrowAmount, @NonNull LinearLayout servicesServiceCosts,
      @NonNull TextView servicesServiceCostsAmount, @NonNull TextView servicesServiceCostsText,
      @NonNull LinearLayout servicesShipping, @NonNull TextView servicesShippingAmount,
      @NonNull ImageView servicesShippingIcon, @NonNull TextView servicesShippingLabel,
      @NonNull LinearLayout shippingLabelInfo, @NonNull ImageView shippingLabelInfoIcon,
      @NonNull TextView shippingLabelInfoText) {
    this.rootView = rootView;
    this.otherTotalAmount = otherTotalAmount;
    this.otherTotalLabel = otherTotalLabel;
    this.paymentAmount = paymentAmount;
    this.paymentAmountExplanationComponents = paymentAmountExplanationComponents;
    this.paymentAmountLabel = paymentAmountLabel;
    this.paymentAmountOther = paymentAmountOther;
    this.paymentAmountServices = paymentAmountServices;
    this.serviceCostsSellerDivider = serviceCostsSellerDivider;
    this.serviceCostsSellerText = serviceCostsSellerText;
    this.servicesEscrow = servicesEscrow;
    this.servicesEscrowAmount = servicesEscrowAmount;
    this.servicesServiceCosts = servicesServiceCosts;
    this.servicesServiceCostsAmount = servicesServiceCostsAmount;
    this.servicesServiceCostsText = servicesServiceCostsText;
    this.servicesShipping = servicesShipping;
    this.servicesShippingAmount = servicesShippingAmount;
    this.servicesShippingIcon = servicesShippingIcon;
    this.servicesShippingLabel = servicesShippingLabel;
    this.shippingLabelInfo = shippingLabelInfo;
    this.shippingLabelInfoIcon = shippingLabelInfoIcon;
    this.shippingLabelInfoText = shippingLabelInfoText;
  }

  /**
   * Returns the LinearLayout passed to bind, which is the inflated layout root and not the parent
   * given to inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to apply to and
   * nothing is attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static PaymentAmountNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PaymentAmountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind would then search the wrong view; parent is still
    // passed so the root's layout parameters are built for that container.
    View root = inflater.inflate(R.layout.payment_amount_new, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated here or elsewhere and throws NullPointerException naming the first
   * required id that cannot be found beneath it.
   */
  @NonNull
  public static PaymentAmountNewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the id of the failed lookup is still readable
    // after the break.
    int id;
    // Every null lookup breaks out of this block, and only a full pass reaches the return inside
    // it, so control falls past the block only when a view is missing.
    missingId: {
      id = R.id.otherTotalAmount;
      // The assignment casts the found view to TextView, so a view of another class under this id
      // throws ClassCastException instead of taking the missing-id path.
      TextView otherTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (otherTotalAmount == null) {
        break missingId;
      }

      id = R.id.otherTotalLabel;
      TextView otherTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (otherTotalLabel == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentAmountExplanationComponents;
      ConstraintLayout paymentAmountExplanationComponents = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountExplanationComponents == null) {
        break missingId;
      }

      id = R.id.paymentAmountLabel;
      TextView paymentAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountLabel == null) {
        break missingId;
      }

      id = R.id.paymentAmountOther;
      LinearLayout paymentAmountOther = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountOther == null) {
        break missingId;
      }

      id = R.id.paymentAmountServices;
      LinearLayout paymentAmountServices = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountServices == null) {
        break missingId;
      }

      id = R.id.serviceCostsSellerDivider;
      View serviceCostsSellerDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceCostsSellerDivider == null) {
        break missingId;
      }

      id = R.id.serviceCostsSellerText;
      TextView serviceCostsSellerText = ViewBindings.findChildViewById(rootView, id);
      if (serviceCostsSellerText == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are missing: if both
      // servicesEscrow and shippingLabelInfo are absent, the break happens here and only
      // servicesEscrow is named.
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

      id = R.id.servicesServiceCosts;
      LinearLayout servicesServiceCosts = ViewBindings.findChildViewById(rootView, id);
      if (servicesServiceCosts == null) {
        break missingId;
      }

      id = R.id.servicesServiceCostsAmount;
      TextView servicesServiceCostsAmount = ViewBindings.findChildViewById(rootView, id);
      if (servicesServiceCostsAmount == null) {
        break missingId;
      }

      id = R.id.servicesServiceCostsText;
      TextView servicesServiceCostsText = ViewBindings.findChildViewById(rootView, id);
      if (servicesServiceCostsText == null) {
        break missingId;
      }

      id = R.id.servicesShipping;
      LinearLayout servicesShipping = ViewBindings.findChildViewById(rootView, id);
      if (servicesShipping == null) {
        break missingId;
      }

      id = R.id.servicesShippingAmount;
      TextView servicesShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (servicesShippingAmount == null) {
        break missingId;
      }

      id = R.id.servicesShippingIcon;
      ImageView servicesShippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (servicesShippingIcon == null) {
        break missingId;
      }

      id = R.id.servicesShippingLabel;
      TextView servicesShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (servicesShippingLabel == null) {
        break missingId;
      }

      id = R.id.shippingLabelInfo;
      LinearLayout shippingLabelInfo = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelInfo == null) {
        break missingId;
      }

      id = R.id.shippingLabelInfoIcon;
      ImageView shippingLabelInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelInfoIcon == null) {
        break missingId;
      }

      id = R.id.shippingLabelInfoText;
      TextView shippingLabelInfoText = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelInfoText == null) {
        break missingId;
      }

      // The 21 found views are passed in field order, and the root cast succeeds only when the
      // layout root is a LinearLayout.
      return new PaymentAmountNewBinding((LinearLayout) rootView, otherTotalAmount, otherTotalLabel,
          paymentAmount, paymentAmountExplanationComponents, paymentAmountLabel, paymentAmountOther,
          paymentAmountServices, serviceCostsSellerDivider, serviceCostsSellerText, servicesEscrow,
          servicesEscrowAmount, servicesServiceCosts, servicesServiceCostsAmount,
          servicesServiceCostsText, servicesShipping, servicesShippingAmount, servicesShippingIcon,
          servicesShippingLabel, shippingLabelInfo, shippingLabelInfoIcon, shippingLabelInfoText);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so a failed
    // servicesEscrow lookup yields a message ending in ":id/servicesEscrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
