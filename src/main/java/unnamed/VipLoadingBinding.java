package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class VipLoadingBinding implements BindingRoot {
    @NonNullValue
    private final LinearLayout rootView;

    private VipLoadingBinding(@NonNullValue LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @NonNullValue
    public static VipLoadingBinding bind(@NonNullValue View view) {
        // This layout has no child views to look up, so only the root is checked; it must be a
        // LinearLayout or the cast throws.
        if (view != null) {
            return new VipLoadingBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNullValue
    public static VipLoadingBinding inflate(@NonNullValue LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNullValue
    public static VipLoadingBinding inflate(@NonNullValue LayoutInflater layoutInflater, @NullableValue ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIds2.Layout.vip_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNullValue
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
