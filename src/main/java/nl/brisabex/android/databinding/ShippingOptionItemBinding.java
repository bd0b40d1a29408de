/*
 * Wraps one shipping-option row: an icon, three text views, and a divider that is itself bound
 * through DividerGrey1dpBinding. Callers either inflate a fresh row, optionally adding it to a
 * parent, or bind an existing row view. Both paths end in bind, which checks every required child
 * before building the object.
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

public final class ShippingOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView packageIconView;

  @NonNull
  public final TextView shippingDescriptionView;

  @NonNull
  public final TextView shippingLabelView;

  @NonNull
  public final TextView shippingPriceView;

  /**
   * A nested binding rather than a bare view, so callers reach the divider's own contents through
   * it.
   */
  @NonNull
  public final DividerGrey1dpBinding shippingServiceItemDivider;

  private ShippingOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView packageIconView, @NonNull TextView shippingDescriptionView,
      @NonNull TextView shippingLabelView, @NonNull TextView shippingPriceView,
      @NonNull DividerGrey1dpBinding shippingServiceItemDivider) {
    this.rootView = rootView;
    this.packageIconView = packageIconView;
    this.shippingDescriptionView = shippingDescriptionView;
    this.shippingLabelView = shippingLabelView;
    this.shippingPriceView = shippingPriceView;
    this.shippingServiceItemDivider = shippingServiceItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated standalone and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params,
    // and the explicit addView below does the attaching. If attachToParent is true with a null
    // parent, addView throws.
    View root = inflater.inflate(R.layout.shipping_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated row itself; bind then casts that root.
    return bind(root);
  }

  @NonNull
  public static ShippingOptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.packageIconView;
      ImageView packageIconView = ViewBindings.findChildViewById(rootView, id);
      if (packageIconView == null) {
        break missingId;
      }

      id = R.id.shippingDescriptionView;
      TextView shippingDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (shippingDescriptionView == null) {
        break missingId;
      }

      id = R.id.shippingLabelView;
      TextView shippingLabelView = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelView == null) {
        break missingId;
      }

      id = R.id.shippingPriceView;
      TextView shippingPriceView = ViewBindings.findChildViewById(rootView, id);
      if (shippingPriceView == null) {
        break missingId;
      }

      id = R.id.shippingServiceItemDivider;
      // Looked up as a plain View because it is handed to the divider's own bind. Any exception
      // from that call passes straight out of this method.
      View shippingServiceItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingServiceItemDivider == null) {
        break missingId;
      }
      DividerGrey1dpBinding binding_shippingServiceItemDivider = DividerGrey1dpBinding.bind(shippingServiceItemDivider);

      // The cast requires the row's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException, even after every lookup has succeeded.
      return new ShippingOptionItemBinding((ConstraintLayout) rootView, packageIconView,
          shippingDescriptionView, shippingLabelView, shippingPriceView,
          binding_shippingServiceItemDivider);
    }
    // id names the first child that was not found. For example, it names R.id.shippingLabelView
    // when only the icon and the description were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
