/*
 * Binds the shipping_service_explanation layout, a ConstraintLayout whose only required child is
 * one ImageView. inflate creates the tree and passes it to bind. bind returns a binding when that
 * icon is present and otherwise throws with its resource name.
 */
package com.evtetec.android.feature.shipping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.feature.shipping.R;

public final class ShippingServiceExplanationBinding implements ViewBinding {
@NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView shippingExplanationIcon;

    private ShippingServiceExplanationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView shippingExplanationIcon) {
        this.rootView = rootView;
        this.shippingExplanationIcon = shippingExplanationIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShippingServiceExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShippingServiceExplanationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, because the root is added to it after
        // inflation.
        View root = inflater.inflate(R.layout.shipping_service_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShippingServiceExplanationBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the block exits either to the return or, when the icon is absent,
        // to the throw naming R.id.shippingExplanationIcon.
        missingId: {
            id = R.id.shippingExplanationIcon;
            ImageView shippingExplanationIcon = ViewBindings.findChildViewById(rootView, id);
            if (shippingExplanationIcon == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new ShippingServiceExplanationBinding((ConstraintLayout) rootView,
                    shippingExplanationIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
