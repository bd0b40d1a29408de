/*
 * View binding for the vip_loading layout, whose root is a LinearLayout with no other referenced
 * views. The inflate overloads load the layout and pass it to bind, which wraps the root view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import nl.brisabex.android.R;

public final class VipLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private VipLoadingBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    /**
     * Casts the view to LinearLayout, so any other view type throws ClassCastException; null
     * throws NullPointerException naming rootView.
     */
    @NonNull
    public static VipLoadingBinding bind(@NonNull View view) {
        if (view != null) {
            return new VipLoadingBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static VipLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VipLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attach set to false so the parent only supplies layout params; when
        // attachToParent is true the parent is added to by hand and must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.vip_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
