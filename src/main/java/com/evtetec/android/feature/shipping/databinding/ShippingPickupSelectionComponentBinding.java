/*
 * Binds the shipping_pickup_selection_component layout: a LinearLayout root with a RadioGroup and
 * two RadioButtons. bind checks for the three children in a fixed order and builds the binding
 * only when all of them are present; otherwise it throws with the first missing id. Both inflate
 * overloads end in bind, so the same checks run whether the views are newly inflated or already
 * exist.
 */
package com.evtetec.android.feature.shipping.databinding;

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

import com.evtetec.android.feature.shipping.R;

public final class ShippingPickupSelectionComponentBinding implements ViewBinding {
@NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton pickupRadio;

    @NonNull
    public final RadioGroup shipmentOrPickupRadioGroup;

    @NonNull
    public final RadioButton shipmentRadio;

    private ShippingPickupSelectionComponentBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton pickupRadio, @NonNull RadioGroup shipmentOrPickupRadioGroup,
            @NonNull RadioButton shipmentRadio) {
        this.rootView = rootView;
        this.pickupRadio = pickupRadio;
        this.shipmentOrPickupRadioGroup = shipmentOrPickupRadioGroup;
        this.shipmentRadio = shipmentRadio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShippingPickupSelectionComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShippingPickupSelectionComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets its LayoutParams apply to the root. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.shipping_pickup_selection_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShippingPickupSelectionComponentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run pickupRadio, then the group, then shipmentRadio. If pickupRadio and the
        // group exist but shipmentRadio does not, id is left at R.id.shipmentRadio and that name
        // is reported.
        missingId: {
            id = R.id.pickupRadio;
            RadioButton pickupRadio = ViewBindings.findChildViewById(rootView, id);
            if (pickupRadio == null) {
                break missingId;
            }

            id = R.id.shipmentOrPickupRadioGroup;
            RadioGroup shipmentOrPickupRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (shipmentOrPickupRadioGroup == null) {
                break missingId;
            }

            id = R.id.shipmentRadio;
            RadioButton shipmentRadio = ViewBindings.findChildViewById(rootView, id);
            if (shipmentRadio == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // LinearLayout.
            return new ShippingPickupSelectionComponentBinding((LinearLayout) rootView, pickupRadio,
                    shipmentOrPickupRadioGroup, shipmentRadio);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
