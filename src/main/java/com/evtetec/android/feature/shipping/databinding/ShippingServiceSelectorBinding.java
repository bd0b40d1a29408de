/*
 * Binds the shipping_service_selector layout, whose root is kept as a plain View and which
 * includes a progress bar layout and the shipping_service_component layout. bind finds each
 * include and delegates to that layout's binding. One call therefore checks the whole nested tree,
 * including every view ShippingServiceComponentBinding requires. A missing include throws with its
 * id, and a failure inside a nested binding propagates from that binding.
 */
package com.evtetec.android.feature.shipping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.feature.shipping.R;

public final class ShippingServiceSelectorBinding implements ViewBinding {
@NonNull
    private final View rootView;

    @NonNull
    public final ProgressBarBinding progressBar;

    @NonNull
    public final ShippingServiceComponentBinding shippingServiceSelectorComponents;

    private ShippingServiceSelectorBinding(@NonNull View rootView,
            @NonNull ProgressBarBinding progressBar,
            @NonNull ShippingServiceComponentBinding shippingServiceSelectorComponents) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.shippingServiceSelectorComponents = shippingServiceSelectorComponents;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShippingServiceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShippingServiceSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because the root is added by hand after
        // inflating.
        View root = inflater.inflate(R.layout.shipping_service_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShippingServiceSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progressBar;
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // This include is bound before the component include is looked up, so a failure here
            // is reported even when the component is missing too.
            ProgressBarBinding binding_progressBar = ProgressBarBinding.bind(progressBar);

            id = R.id.shippingServiceSelectorComponents;
            View shippingServiceSelectorComponents = ViewBindings.findChildViewById(rootView, id);
            if (shippingServiceSelectorComponents == null) {
                break missingId;
            }
            ShippingServiceComponentBinding binding_shippingServiceSelectorComponents = ShippingServiceComponentBinding.bind(shippingServiceSelectorComponents);

            // No cast is made, so the layout root may be any View type.
            return new ShippingServiceSelectorBinding(rootView, binding_progressBar,
                    binding_shippingServiceSelectorComponents);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
