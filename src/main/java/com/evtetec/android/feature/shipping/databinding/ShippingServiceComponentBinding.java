/*
 * Binds the shipping_service_component layout, a ScrollView holding a RecyclerView, two option
 * rows, a pickup selector, a button, two LinearLayouts and two text views. bind walks the children
 * in a fixed order and hands each included layout to its own binding's bind, so nested views are
 * checked too. It returns the full binding only once every view is found. The first absent id ends
 * the walk with a NullPointerException naming it, while nested bindings throw their own errors
 * directly. ShippingServiceSelectorBinding builds this binding from its included view in the same
 * way.
 */
package com.evtetec.android.feature.shipping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.feature.shipping.R;

public final class ShippingServiceComponentBinding implements ViewBinding {
@NonNull
    private final ScrollView rootView;

    /**
     * Both option rows reuse shipping_option_item, so each one is a full ShippingOptionItemBinding
     * rather than a bare view.
     */
    @NonNull
    public final ShippingOptionItemBinding iWillArrangeMyselfView;

    @NonNull
    public final ShippingOptionItemBinding itemWillBePickedUp;

    @NonNull
    public final LinearLayout pickupOptionsView;

    @NonNull
    public final MaterialButton shippingExplanationClickOutView;

    @NonNull
    public final LinearLayout shippingOptionsContainer;

    @NonNull
    public final TextView shippingOptionsLegalNotice;

    /**
     * Wraps the included selector, so its radio views are reached through this field.
     */
    @NonNull
    public final ShippingPickupSelectionComponentBinding shippingPickupSelection;

    @NonNull
    public final TextView shippingRightOfWithdrawalView;

    @NonNull
    public final RecyclerView shippingServiceListView;

    private ShippingServiceComponentBinding(@NonNull ScrollView rootView,
            @NonNull ShippingOptionItemBinding iWillArrangeMyselfView,
            @NonNull ShippingOptionItemBinding itemWillBePickedUp,
            @NonNull LinearLayout pickupOptionsView,
            @NonNull MaterialButton shippingExplanationClickOutView,
            @NonNull LinearLayout shippingOptionsContainer,
            @NonNull TextView shippingOptionsLegalNotice,
            @NonNull ShippingPickupSelectionComponentBinding shippingPickupSelection,
            @NonNull TextView shippingRightOfWithdrawalView,
            @NonNull RecyclerView shippingServiceListView) {
        this.rootView = rootView;
        this.iWillArrangeMyselfView = iWillArrangeMyselfView;
        this.itemWillBePickedUp = itemWillBePickedUp;
        this.pickupOptionsView = pickupOptionsView;
        this.shippingExplanationClickOutView = shippingExplanationClickOutView;
        this.shippingOptionsContainer = shippingOptionsContainer;
        this.shippingOptionsLegalNotice = shippingOptionsLegalNotice;
        this.shippingPickupSelection = shippingPickupSelection;
        this.shippingRightOfWithdrawalView = shippingRightOfWithdrawalView;
        this.shippingServiceListView = shippingServiceListView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ShippingServiceComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShippingServiceComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent. Otherwise the parent only supplies
        // layout params, and the caller attaches the root.
        View root = inflater.inflate(R.layout.shipping_service_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShippingServiceComponentBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the throw below can name whichever view was
        // missing.
        int id;
        missingId: {
            id = R.id.iWillArrangeMyselfView;
            View iWillArrangeMyselfView = ViewBindings.findChildViewById(rootView, id);
            if (iWillArrangeMyselfView == null) {
                break missingId;
            }
            // Each nested bind runs right after its include is found. So a missing child inside
            // the first option row, such as its shippingPriceView, throws from
            // ShippingOptionItemBinding.bind before the later views here are looked up.
            ShippingOptionItemBinding binding_iWillArrangeMyselfView = ShippingOptionItemBinding.bind(iWillArrangeMyselfView);

            id = R.id.itemWillBePickedUp;
            View itemWillBePickedUp = ViewBindings.findChildViewById(rootView, id);
            if (itemWillBePickedUp == null) {
                break missingId;
            }
            // The two rows share child ids, but each is bound from its own include root, so their
            // lookups stay separate.
            ShippingOptionItemBinding binding_itemWillBePickedUp = ShippingOptionItemBinding.bind(itemWillBePickedUp);

            id = R.id.pickupOptionsView;
            LinearLayout pickupOptionsView = ViewBindings.findChildViewById(rootView, id);
            if (pickupOptionsView == null) {
                break missingId;
            }

            id = R.id.shippingExplanationClickOutView;
            MaterialButton shippingExplanationClickOutView = ViewBindings.findChildViewById(rootView, id);
            if (shippingExplanationClickOutView == null) {
                break missingId;
            }

            id = R.id.shippingOptionsContainer;
            LinearLayout shippingOptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingOptionsContainer == null) {
                break missingId;
            }

            id = R.id.shippingOptionsLegalNotice;
            TextView shippingOptionsLegalNotice = ViewBindings.findChildViewById(rootView, id);
            if (shippingOptionsLegalNotice == null) {
                break missingId;
            }

            id = R.id.shippingPickupSelection;
            View shippingPickupSelection = ViewBindings.findChildViewById(rootView, id);
            if (shippingPickupSelection == null) {
                break missingId;
            }
            // Binding the selector here checks its radio group and both buttons, so a returned
            // binding guarantees they exist.
            ShippingPickupSelectionComponentBinding binding_shippingPickupSelection = ShippingPickupSelectionComponentBinding.bind(shippingPickupSelection);

            id = R.id.shippingRightOfWithdrawalView;
            TextView shippingRightOfWithdrawalView = ViewBindings.findChildViewById(rootView, id);
            if (shippingRightOfWithdrawalView == null) {
                break missingId;
            }

            id = R.id.shippingServiceListView;
            RecyclerView shippingServiceListView = ViewBindings.findChildViewById(rootView, id);
            if (shippingServiceListView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a ScrollView, a
            // case the id checks do not cover.
            return new ShippingServiceComponentBinding((ScrollView) rootView,
                    binding_iWillArrangeMyselfView, binding_itemWillBePickedUp, pickupOptionsView,
                    shippingExplanationClickOutView, shippingOptionsContainer,
                    shippingOptionsLegalNotice, binding_shippingPickupSelection,
                    shippingRightOfWithdrawalView, shippingServiceListView);
        }
        // For example, a missing list leaves id at R.id.shippingServiceListView, and the message
        // ends in id/shippingServiceListView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
