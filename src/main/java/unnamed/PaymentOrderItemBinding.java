/*
 * Binds the payment order item layout, whether freshly inflated or an existing root, by looking up
 * its image, name, arrow, radio button and issuer-name children and keeping them in final fields.
 * Both inflate overloads end in bind. Bind is the only caller of the private constructor and fails
 * fast when a required child is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public final class PaymentOrderItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView paymentOrderItemImage;

    @NonNull
    public final TextView paymentOrderItemName;

    @NonNull
    public final ImageView paymentOrderItemOpenArrow;

    @NonNull
    public final RadioButton paymentOrderItemRadioButton;

    @NonNull
    public final TextView paymentOrderItemissuerName;

    /**
     * Inflates detached: there is no parent for layout params and nothing is added to a parent.
     */
    @NonNull
    public static PaymentOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the inflated root itself is returned rather
        // than the parent; attaching is done by hand below.
        View root = inflater.inflate(ResourceIds2.Layout.syi_payment_order_item, parent, false);
        // A true attachToParent requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        // Bind performs all the child checks, so a layout missing a child fails here.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private; only bind builds instances, and only after every child has been found.
     */
    private PaymentOrderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentOrderItemImage, @NonNull TextView paymentOrderItemName, @NonNull ImageView paymentOrderItemOpenArrow, @NonNull RadioButton paymentOrderItemRadioButton, @NonNull TextView paymentOrderItemissuerName) {
        this.rootView = rootView;
        this.paymentOrderItemImage = paymentOrderItemImage;
        this.paymentOrderItemName = paymentOrderItemName;
        this.paymentOrderItemOpenArrow = paymentOrderItemOpenArrow;
        this.paymentOrderItemRadioButton = paymentOrderItemRadioButton;
        this.paymentOrderItemissuerName = paymentOrderItemissuerName;
    }

    /**
     * Looks up the five child IDs in a fixed order and stops at the first missing one, throwing
     * NullPointerException with that ID's resource name. Each cast throws ClassCastException if
     * the found view has another type.
     */
    @NonNull
    public static PaymentOrderItemBinding bind(@NonNull View rootView) {
        String missingId;
        ImageView paymentOrderItemImage = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds2.Id.paymentOrderItemImage);
        if (paymentOrderItemImage == null) {
            // The resource name is looked up only on failure, to make the error message readable.
            missingId = rootView.getResources().getResourceName(ResourceIds2.Id.paymentOrderItemImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView paymentOrderItemName = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds2.Id.paymentOrderItemName);
        if (paymentOrderItemName == null) {
            missingId = rootView.getResources().getResourceName(ResourceIds2.Id.paymentOrderItemName);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView paymentOrderItemOpenArrow = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds2.Id.paymentOrderItemOpenArrow);
        if (paymentOrderItemOpenArrow == null) {
            missingId = rootView.getResources().getResourceName(ResourceIds2.Id.paymentOrderItemOpenArrow);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        RadioButton paymentOrderItemRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, ResourceIds2.Id.paymentOrderItemRadioButton);
        if (paymentOrderItemRadioButton == null) {
            missingId = rootView.getResources().getResourceName(ResourceIds2.Id.paymentOrderItemRadioButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView paymentOrderItemissuerName = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds2.Id.paymentOrderItemissuerName);
        if (paymentOrderItemissuerName == null) {
            missingId = rootView.getResources().getResourceName(ResourceIds2.Id.paymentOrderItemissuerName);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root itself must be a LinearLayout, or this cast throws ClassCastException.
        return new PaymentOrderItemBinding((LinearLayout) rootView, paymentOrderItemImage, paymentOrderItemName, paymentOrderItemOpenArrow, paymentOrderItemRadioButton, paymentOrderItemissuerName);
    }
}
