/*
 * Binds one option row from the shipping_option_item layout: a ConstraintLayout holding an icon,
 * three text views and an included divider. inflate builds the view tree and hands it to bind.
 * bind looks up each child by id and either returns a binding holding all of them or throws naming
 * the first one that is absent. The divider is kept as its own LegacyDividerBinding, so callers
 * reach its root through that nested binding.
 */
package com.evtetec.android.feature.shipping.databinding;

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

import com.evtetec.android.feature.shipping.R;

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
     * Divider under the shipping service item
     */
    @NonNull
    public final LegacyDividerBinding shippingServiceItemDivider;

    private ShippingOptionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView packageIconView,
            @NonNull TextView shippingDescriptionView, @NonNull TextView shippingLabelView,
            @NonNull TextView shippingPriceView,
            @NonNull LegacyDividerBinding shippingServiceItemDivider) {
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
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShippingOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's layout params here, and attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.shipping_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShippingOptionItemBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the shared throw below. Reaching
        // the return means every required view was found.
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
            View shippingServiceItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (shippingServiceItemDivider == null) {
                break missingId;
            }
            // If the divider view is not a FrameLayout, the cast inside LegacyDividerBinding.bind
            // throws ClassCastException, which is not turned into the missing-id message.
            LegacyDividerBinding binding_shippingServiceItemDivider = LegacyDividerBinding.bind(shippingServiceItemDivider);

            return new ShippingOptionItemBinding((ConstraintLayout) rootView, packageIconView,
                    shippingDescriptionView, shippingLabelView, shippingPriceView,
                    binding_shippingServiceItemDivider);
        }
        // getResourceName gives the package:type/entry form, so a missing price view yields a
        // message ending in id/shippingPriceView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
