/*
 * Binds the make_payment_request layout: it inflates the layout or takes an existing view, finds
 * the required makePaymentRequestComponents child and wraps both in one object. Every factory ends
 * in bind, so a layout lacking that child fails with a NullPointerException naming the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MakePaymentRequestBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MakePaymentRequestComponents makePaymentRequestComponents;

    @NonNull
    public static MakePaymentRequestBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static MakePaymentRequestBinding bind(@NonNull View view) {
        int id = AppResources2.Id.makePaymentRequestComponents;
        View child = ViewBindings.findChildViewById(view, id);
        if (child != null) {
            return new MakePaymentRequestBinding(view, MakePaymentRequestComponents.bind(child));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private MakePaymentRequestBinding(@NonNull View view, @NonNull MakePaymentRequestComponents makePaymentRequestComponents) {
        this.rootView = view;
        this.makePaymentRequestComponents = makePaymentRequestComponents;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MakePaymentRequestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(AppResources2.Layout.make_payment_request, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
