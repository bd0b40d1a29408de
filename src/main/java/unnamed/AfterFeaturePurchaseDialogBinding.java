/*
 * Binds the after-purchase dialog layout: it inflates the layout, looks up its three text views by
 * ID, and holds them with the root LinearLayout in one immutable object. Callers go through
 * inflate or bind, and the constructor is private, so bind is the one place where the lookups are
 * checked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AfterFeaturePurchaseDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout adPlacedDagtopperDialogLayout;
    @NonNull
    public final TextView afterPurchaseBody;
    @NonNull
    public final TextView afterPurchaseSub;
    @NonNull
    public final TextView afterPurchaseTitle;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AfterFeaturePurchaseDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AfterFeaturePurchaseDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean attachToParent) {
        // Inflation always passes false, so the parent only supplies layout params. When
        // attachToParent is true the view is added explicitly, which requires a non-null
        // viewGroup.
        View root = layoutInflater.inflate(ResourceIds2.Layout.after_feature_purchase_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // unnamed.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private AfterFeaturePurchaseDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adPlacedDagtopperDialogLayout, @NonNull TextView afterPurchaseBody, @NonNull TextView afterPurchaseSub, @NonNull TextView afterPurchaseTitle) {
        this.rootView = rootView;
        this.adPlacedDagtopperDialogLayout = adPlacedDagtopperDialogLayout;
        this.afterPurchaseBody = afterPurchaseBody;
        this.afterPurchaseSub = afterPurchaseSub;
        this.afterPurchaseTitle = afterPurchaseTitle;
    }

    @NonNull
    public static AfterFeaturePurchaseDialogBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        LinearLayout rootView = (LinearLayout) view;
        // id is reassigned before each lookup, so when a lookup returns null it still holds the ID
        // that failed, and the exception names that view.
        int id = ResourceIds2.Id.afterPurchaseBody;
        TextView afterPurchaseBody = (TextView) ViewBindings.findChildViewById(view, id);
        if (afterPurchaseBody != null) {
            id = ResourceIds2.Id.afterPurchaseSub;
            TextView afterPurchaseSub = (TextView) ViewBindings.findChildViewById(view, id);
            if (afterPurchaseSub != null) {
                id = ResourceIds2.Id.afterPurchaseTitle;
                TextView afterPurchaseTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (afterPurchaseTitle != null) {
                    // The root is passed twice because the dialog layout field refers to the root
                    // view itself.
                    return new AfterFeaturePurchaseDialogBinding(rootView, rootView, afterPurchaseBody, afterPurchaseSub, afterPurchaseTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
