/*
 * View binding for the separator_view layout, which has no child lookups and only keeps its root
 * view. inflate inflates without attaching, adds the root to parent when attachToParent is true,
 * and then wraps it through bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SeparatorViewBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private SeparatorViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SeparatorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeparatorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.Layout.separator_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeparatorViewBinding bind(@NonNull View rootView) {
        // This is the only check bind makes: a null root fails right away with a
        // NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SeparatorViewBinding(rootView);
    }
}
