/*
 * Binds the shipping_pickup_selection layout: a LinearLayout root holding a RadioGroup and two
 * RadioButtons, one for shipment and one for pickup. inflate creates the tree and calls bind. bind
 * either returns a binding whose final fields point at the three views or throws a
 * NullPointerException that names the first ID it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ShippingPickupSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton pickupView;

  @NonNull
  public final RadioGroup shipmentOrPickup;

  @NonNull
  public final RadioButton shipmentView;

  private ShippingPickupSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton pickupView, @NonNull RadioGroup shipmentOrPickup,
      @NonNull RadioButton shipmentView) {
    this.rootView = rootView;
    this.pickupView = pickupView;
    this.shipmentOrPickup = shipmentOrPickup;
    this.shipmentView = shipmentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingPickupSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is pickupView, shipmentOrPickup, then shipmentView, and the first null
    // result ends the block with id still set to that ID. Each search runs by ID under rootView.
    // It checks only that each ID exists beneath the root, not that the buttons sit inside the
    // RadioGroup.
    missingId: {
      id = R.id.pickupView;
      RadioButton pickupView = ViewBindings.findChildViewById(rootView, id);
      if (pickupView == null) {
        break missingId;
      }

      id = R.id.shipmentOrPickup;
      RadioGroup shipmentOrPickup = ViewBindings.findChildViewById(rootView, id);
      if (shipmentOrPickup == null) {
        break missingId;
      }

      id = R.id.shipmentView;
      RadioButton shipmentView = ViewBindings.findChildViewById(rootView, id);
      if (shipmentView == null) {
        break missingId;
      }

      // This line is reached only when all three views were found. The cast requires the root to
      // be a LinearLayout.
      return new ShippingPickupSelectionBinding((LinearLayout) rootView, pickupView,
          shipmentOrPickup, shipmentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShippingPickupSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingPickupSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through addView and only when attachToParent is true. In that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.shipping_pickup_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
