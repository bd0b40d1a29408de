/*
 * Binds the buyer_checkout_components layout, a tree rooted in a LinearLayout, and exposes its 19
 * referenced views. These are typed as platform views, custom widgets and one nested binding for
 * the itemCostLayout subtree. bind looks up the ids in alphabetical field order and builds the
 * instance only when every one is found; the first absent id ends the search and is named in a
 * NullPointerException. BuyerCheckoutBinding.bind calls this bind on one of its views, so any
 * failure here surfaces while that outer binding is being built. All fields are final, so an
 * instance stays tied to the tree it was bound from.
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

import com.evtetec.android.core.designsystem.view.input.HzSwitch;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.checkout.widget.BinFooterWidget;
import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget;

public final class BuyerCheckoutComponentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressArrow;

  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final BinFooterWidget binFooter;

  @NonNull
  public final HzSwitch buyerPaymentSignUpCheckBox;

  @NonNull
  public final ConstraintLayout buyerPaymentSignUpCheckBoxLayout;

  @NonNull
  public final TextView buyerPaymentSignUpHeader;

  @NonNull
  public final BuyerProtectionWidget buyerProtectionWidget;

  @NonNull
  public final ItemCostComponentBinding itemCostLayout;

  @NonNull
  public final ImageView paymentMethodArrow;

  @NonNull
  public final TextView paymentMethodBankName;

  @NonNull
  public final TextView paymentMethodDescription;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final LinearLayout paymentMethodLabels;

  @NonNull
  public final ConstraintLayout paymentMethodLayout;

  @NonNull
  public final TextView paymentMethodName;

  @NonNull
  public final View shippingAddressDivider;

  @NonNull
  public final TextView shippingAddressTextView;

  @NonNull
  public final ConstraintLayout shippingAddressView;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private BuyerCheckoutComponentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addressArrow, @NonNull TextView addressHeader,
      @NonNull ImageView addressIcon, @NonNull BinFooterWidget binFooter,
      @NonNull HzSwitch buyerPaymentSignUpCheckBox,
      @NonNull ConstraintLayout buyerPaymentSignUpCheckBoxLayout,
      @NonNull TextView buyerPaymentSignUpHeader,
      @NonNull BuyerProtectionWidget buyerProtectionWidget,
      @NonNull ItemCostComponentBinding itemCostLayout, @NonNull ImageView paymentMethodArrow,
      @NonNull TextView paymentMethodBankName, @NonNull TextView paymentMethodDescription,
      @NonNull ImageView paymentMethodIcon, @NonNull LinearLayout paymentMethodLabels,
      @NonNull ConstraintLayout paymentMethodLayout, @NonNull TextView paymentMethodName,
      @NonNull View shippingAddressDivider, @NonNull TextView shippingAddressTextView,
      @NonNull ConstraintLayout shippingAddressView) {
    this.rootView = rootView;
    this.addressArrow = addressArrow;
    this.addressHeader = addressHeader;
    this.addressIcon = addressIcon;
    this.binFooter = binFooter;
    this.buyerPaymentSignUpCheckBox = buyerPaymentSignUpCheckBox;
    this.buyerPaymentSignUpCheckBoxLayout = buyerPaymentSignUpCheckBoxLayout;
    this.buyerPaymentSignUpHeader = buyerPaymentSignUpHeader;
    this.buyerProtectionWidget = buyerProtectionWidget;
    this.itemCostLayout = itemCostLayout;
    this.paymentMethodArrow = paymentMethodArrow;
    this.paymentMethodBankName = paymentMethodBankName;
    this.paymentMethodDescription = paymentMethodDescription;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodLabels = paymentMethodLabels;
    this.paymentMethodLayout = paymentMethodLayout;
    this.paymentMethodName = paymentMethodName;
    this.shippingAddressDivider = shippingAddressDivider;
    this.shippingAddressTextView = shippingAddressTextView;
    this.shippingAddressView = shippingAddressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so calling it never repeats a lookup.
    return rootView;
  }

  @NonNull
  public static BuyerCheckoutComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerCheckoutComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the layout params from parent; if
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.buyer_checkout_components, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyerCheckoutComponentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.addressArrow;
      // findChildViewById searches only beneath rootView, never rootView itself, and returns null
      // when rootView is not a ViewGroup; either case ends in the missing-view exception on this
      // first id.
      ImageView addressArrow = ViewBindings.findChildViewById(rootView, id);
      if (addressArrow == null) {
        break missingId;
      }

      id = R.id.addressHeader;
      TextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.addressIcon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.binFooter;
      // Types are checked only by the cast on assignment, so a view with this id that is not a
      // BinFooterWidget throws ClassCastException rather than the missing-view
      // NullPointerException.
      BinFooterWidget binFooter = ViewBindings.findChildViewById(rootView, id);
      if (binFooter == null) {
        break missingId;
      }

      id = R.id.buyerPaymentSignUpCheckBox;
      HzSwitch buyerPaymentSignUpCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (buyerPaymentSignUpCheckBox == null) {
        break missingId;
      }

      id = R.id.buyerPaymentSignUpCheckBoxLayout;
      ConstraintLayout buyerPaymentSignUpCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyerPaymentSignUpCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.buyerPaymentSignUpHeader;
      TextView buyerPaymentSignUpHeader = ViewBindings.findChildViewById(rootView, id);
      if (buyerPaymentSignUpHeader == null) {
        break missingId;
      }

      id = R.id.buyerProtectionWidget;
      BuyerProtectionWidget buyerProtectionWidget = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidget == null) {
        break missingId;
      }

      id = R.id.itemCostLayout;
      // Fetched as a plain View because ItemCostComponentBinding.bind decides what this subtree
      // must contain.
      View itemCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemCostLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out, leaving paymentMethodArrow and
      // every later id unchecked.
      ItemCostComponentBinding binding_itemCostLayout = ItemCostComponentBinding.bind(itemCostLayout);

      id = R.id.paymentMethodArrow;
      ImageView paymentMethodArrow = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodArrow == null) {
        break missingId;
      }

      id = R.id.paymentMethodBankName;
      TextView paymentMethodBankName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBankName == null) {
        break missingId;
      }

      id = R.id.paymentMethodDescription;
      TextView paymentMethodDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDescription == null) {
        break missingId;
      }

      id = R.id.paymentMethodIcon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.paymentMethodLabels;
      // If more than one descendant carries this id, the match comes from the first direct child
      // whose subtree contains it.
      LinearLayout paymentMethodLabels = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabels == null) {
        break missingId;
      }

      id = R.id.paymentMethodLayout;
      ConstraintLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.paymentMethodName;
      TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      id = R.id.shippingAddressDivider;
      // Typed as a plain View, so any view class placed under this id is accepted without a cast
      // failure.
      View shippingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDivider == null) {
        break missingId;
      }

      id = R.id.shippingAddressTextView;
      TextView shippingAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressTextView == null) {
        break missingId;
      }

      id = R.id.shippingAddressView;
      // As this is the last lookup, a view missing here is reported only after all 18 earlier ids
      // were found.
      ConstraintLayout shippingAddressView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; because they include six
      // TextViews, four ImageViews and three ConstraintLayouts, a swapped pair would still compile
      // and wire a view to the wrong field.
      return new BuyerCheckoutComponentsBinding((LinearLayout) rootView, addressArrow, addressHeader,
          addressIcon, binFooter, buyerPaymentSignUpCheckBox, buyerPaymentSignUpCheckBoxLayout,
          buyerPaymentSignUpHeader, buyerProtectionWidget, binding_itemCostLayout,
          paymentMethodArrow, paymentMethodBankName, paymentMethodDescription, paymentMethodIcon,
          paymentMethodLabels, paymentMethodLayout, paymentMethodName, shippingAddressDivider,
          shippingAddressTextView, shippingAddressView);
    }
    // Names the last id assigned before the break. For example, it gives
    // "nl.brisabex.android:id/shippingAddressView" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
