/*
 * Binds the payment_request_overview layout, whose root can be any View, to a help button, its
 * container and two included layouts. bind looks up each child by id in order. For each include it
 * finds the include's root view and passes it to that layout's own bind, so the nested binding
 * objects are built before this one. A child missing at this level raises a NullPointerException
 * naming its id, and a nested bind can fail the same way for views inside its include.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class PaymentRequestOverviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton helpAndInfo;

  @NonNull
  public final LinearLayout helpAndInfoContainer;

  /**
   * Built by PaymentByObpBinding.bind from the view found under obpServiceIndicator, so its fields
   * point into this same view tree.
   */
  @NonNull
  public final PaymentByObpBinding obpServiceIndicator;

  @NonNull
  public final PaymentRequestOverviewComponentsBinding paymentRequestOverviewComponents;

  private PaymentRequestOverviewBinding(@NonNull View rootView, @NonNull MaterialButton helpAndInfo,
      @NonNull LinearLayout helpAndInfoContainer,
      @NonNull PaymentByObpBinding obpServiceIndicator,
      @NonNull PaymentRequestOverviewComponentsBinding paymentRequestOverviewComponents) {
    this.rootView = rootView;
    this.helpAndInfo = helpAndInfo;
    this.helpAndInfoContainer = helpAndInfoContainer;
    this.obpServiceIndicator = obpServiceIndicator;
    this.paymentRequestOverviewComponents = paymentRequestOverviewComponents;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRequestOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRequestOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; addView then attaches the
    // root when asked, and fails if parent is null.
    View root = inflater.inflate(R.layout.payment_request_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRequestOverviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.helpAndInfo;
      MaterialButton helpAndInfo = ViewBindings.findChildViewById(rootView, id);
      if (helpAndInfo == null) {
        break missingId;
      }

      id = R.id.helpAndInfoContainer;
      LinearLayout helpAndInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpAndInfoContainer == null) {
        break missingId;
      }

      id = R.id.obpServiceIndicator;
      // Looked up as a plain View because only the include's root is needed here; its typed
      // children are resolved by the nested bind below.
      View obpServiceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (obpServiceIndicator == null) {
        break missingId;
      }
      // The nested bind runs before the next id is checked, so a fault inside this include is
      // reported ahead of a missing paymentRequestOverviewComponents.
      PaymentByObpBinding binding_obpServiceIndicator = PaymentByObpBinding.bind(obpServiceIndicator);

      id = R.id.paymentRequestOverviewComponents;
      View paymentRequestOverviewComponents = ViewBindings.findChildViewById(rootView, id);
      if (paymentRequestOverviewComponents == null) {
        break missingId;
      }
      PaymentRequestOverviewComponentsBinding binding_paymentRequestOverviewComponents = PaymentRequestOverviewComponentsBinding.bind(paymentRequestOverviewComponents);

      // rootView is passed without a cast, since this root is typed as View and any view type is
      // accepted.
      return new PaymentRequestOverviewBinding(rootView, helpAndInfo, helpAndInfoContainer,
          binding_obpServiceIndicator, binding_paymentRequestOverviewComponents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
