/*
 * Inflates a layout and wraps its root LinearLayout, which it exposes both as the binding root and
 * as vipTopMessageBox. Both inflate overloads inflate the view detached, add it to the parent
 * themselves when asked, and then hand it to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class VipTopMessageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout vipTopMessageBox;

    @NonNull
    public static VipTopMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipTopMessageBinding inflate(@NonNull LayoutInflater inflater, @AndroidxNullable ViewGroup parent, boolean attachToRoot) {
        // Inflates with attach set to false so the root view itself comes back. If attachToRoot is
        // true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(ResourceIds2.Layout.vip_top_message_block, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private VipTopMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vipTopMessageBox) {
        this.rootView = rootView;
        this.vipTopMessageBox = vipTopMessageBox;
    }

    @NonNull
    public static VipTopMessageBinding bind(@NonNull View rootView) {
        // A null rootView is rejected here with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout linearLayout = (LinearLayout) rootView;
        // Both fields point to the same root view. A root that is not a LinearLayout fails the
        // cast with a ClassCastException.
        return new VipTopMessageBinding(linearLayout, linearLayout);
    }
}
