/*
 * Binds the buyer_checkout layout and exposes its views, three of which are subtrees wrapped in
 * their own binding classes. bind resolves each id under the root in declaration order. For
 * buyerCheckoutComponents, paymentByObp and progressBar it hands the found view to that class's
 * bind, so each nested binding's checks run before the later ids here are looked up. Unlike the
 * sibling bindings, the root is kept as a plain View with no cast, so any view type may serve as
 * root. All fields are final, so the whole group of bindings is fixed once built.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget;

public final class BuyerCheckoutBinding implements ViewBinding {
  /**
   * Kept as a plain View and never cast in bind, so this binding accepts whatever view type the
   * layout's root is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BuyerCheckoutComponentsBinding buyerCheckoutComponents;

  @NonNull
  public final ScrollView checkoutInfo;

  @NonNull
  public final FrameLayout obpContainer;

  @NonNull
  public final TermsAndConditionsWidget obpTermsAndConditionsWidget;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final ImageView payButtonLogo;

  @NonNull
  public final PaymentByObpBinding paymentByObp;

  @NonNull
  public final ButteryProgressBarBinding progressBar;

  private BuyerCheckoutBinding(@NonNull View rootView,
      @NonNull BuyerCheckoutComponentsBinding buyerCheckoutComponents,
      @NonNull ScrollView checkoutInfo, @NonNull FrameLayout obpContainer,
      @NonNull TermsAndConditionsWidget obpTermsAndConditionsWidget,
      @NonNull MaterialButton payButton, @NonNull ImageView payButtonLogo,
      @NonNull PaymentByObpBinding paymentByObp, @NonNull ButteryProgressBarBinding progressBar) {
    this.rootView = rootView;
    this.buyerCheckoutComponents = buyerCheckoutComponents;
    this.checkoutInfo = checkoutInfo;
    this.obpContainer = obpContainer;
    this.obpTermsAndConditionsWidget = obpTermsAndConditionsWidget;
    this.payButton = payButton;
    this.payButtonLogo = payButtonLogo;
    this.paymentByObp = paymentByObp;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is returned unattached and the caller must add it to a
    // hierarchy itself.
    View root = inflater.inflate(R.layout.buyer_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyerCheckoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.buyerCheckoutComponents;
      // Fetched as a plain View because only the nested binding class knows what this subtree must
      // contain.
      View buyerCheckoutComponents = ViewBindings.findChildViewById(rootView, id);
      if (buyerCheckoutComponents == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside this subtree throws from
      // BuyerCheckoutComponentsBinding.bind with that inner id, and checkoutInfo and the later ids
      // are never checked. That bind also casts this view to LinearLayout.
      BuyerCheckoutComponentsBinding binding_buyerCheckoutComponents = BuyerCheckoutComponentsBinding.bind(buyerCheckoutComponents);

      id = R.id.checkoutInfo;
      ScrollView checkoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (checkoutInfo == null) {
        break missingId;
      }

      id = R.id.obpContainer;
      FrameLayout obpContainer = ViewBindings.findChildViewById(rootView, id);
      if (obpContainer == null) {
        break missingId;
      }

      id = R.id.obpTermsAndConditionsWidget;
      TermsAndConditionsWidget obpTermsAndConditionsWidget = ViewBindings.findChildViewById(rootView, id);
      if (obpTermsAndConditionsWidget == null) {
        break missingId;
      }

      id = R.id.payButton;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payButtonLogo;
      ImageView payButtonLogo = ViewBindings.findChildViewById(rootView, id);
      if (payButtonLogo == null) {
        break missingId;
      }

      id = R.id.paymentByObp;
      View paymentByObp = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObp == null) {
        break missingId;
      }
      // Any exception thrown by PaymentByObpBinding.bind propagates out of this method unchanged,
      // before the progressBar lookup happens.
      PaymentByObpBinding binding_paymentByObp = PaymentByObpBinding.bind(paymentByObp);

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      // The instance is built only after all eight lookups and the three nested binds have
      // succeeded.
      return new BuyerCheckoutBinding(rootView, binding_buyerCheckoutComponents, checkoutInfo,
          obpContainer, obpTermsAndConditionsWidget, payButton, payButtonLogo, binding_paymentByObp,
          binding_progressBar);
    }
    // Example message: "Missing required view with ID: nl.brisabex.android:id/payButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
