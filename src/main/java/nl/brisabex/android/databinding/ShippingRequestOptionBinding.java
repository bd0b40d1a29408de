/*
 * Binds the shipping_request_option layout: a ConstraintLayout root with three images (carrier
 * icon, shipping icon and right indicator) and three texts (label, price and title). It is built
 * either through inflate or by ShippingRequestBinding.bind calling this bind on the included view.
 * In both cases bind looks up all six children by ID or throws a NullPointerException that names
 * the first one that is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ShippingRequestOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carrierIcon;

  @NonNull
  public final ImageView shippingIcon;

  @NonNull
  public final TextView shippingLabelView;

  @NonNull
  public final ImageView shippingOptionRightIndicator;

  @NonNull
  public final TextView shippingPrice;

  @NonNull
  public final TextView shippingTitle;

  /**
   * The constructor is private, so every instance comes from bind with all six views already
   * checked for null.
   */
  private ShippingRequestOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carrierIcon, @NonNull ImageView shippingIcon,
      @NonNull TextView shippingLabelView, @NonNull ImageView shippingOptionRightIndicator,
      @NonNull TextView shippingPrice, @NonNull TextView shippingTitle) {
    this.rootView = rootView;
    this.carrierIcon = carrierIcon;
    this.shippingIcon = shippingIcon;
    this.shippingLabelView = shippingLabelView;
    this.shippingOptionRightIndicator = shippingOptionRightIndicator;
    this.shippingPrice = shippingPrice;
    this.shippingTitle = shippingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingRequestOptionBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order the fields are declared, and only the first failure is
    // reported. For example, if both shippingPrice and shippingTitle are absent, the message names
    // shippingPrice, because its check comes first.
    missingId: {
      id = R.id.carrierIcon;
      ImageView carrierIcon = ViewBindings.findChildViewById(rootView, id);
      if (carrierIcon == null) {
        break missingId;
      }

      id = R.id.shippingIcon;
      ImageView shippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingIcon == null) {
        break missingId;
      }

      id = R.id.shippingLabelView;
      TextView shippingLabelView = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelView == null) {
        break missingId;
      }

      id = R.id.shippingOptionRightIndicator;
      ImageView shippingOptionRightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionRightIndicator == null) {
        break missingId;
      }

      id = R.id.shippingPrice;
      TextView shippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingPrice == null) {
        break missingId;
      }

      id = R.id.shippingTitle;
      TextView shippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingTitle == null) {
        break missingId;
      }

      // The cast requires the root to be an androidx ConstraintLayout. When nested, the included
      // view must be one too, or this throws ClassCastException.
      return new ShippingRequestOptionBinding((ConstraintLayout) rootView, carrierIcon,
          shippingIcon, shippingLabelView, shippingOptionRightIndicator, shippingPrice,
          shippingTitle);
    }
    // id still holds the ID that broke out of the block, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShippingRequestOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingRequestOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the layout's own root comes back. It is
    // added to parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.shipping_request_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
