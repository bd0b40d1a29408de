/*
 * View binding for a footer layout whose root is itself a TextView, so the binding holds only that
 * root and has no child lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class RefineSelectionFooterBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private RefineSelectionFooterBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RefineSelectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefineSelectionFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable2
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the parent only supplies layout params, and the view is
        // added afterward when attachToParent is true.
        View root = inflater.inflate(RefineResources.LayoutIds.layout_refine_selection_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefineSelectionFooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException if the given view is not a TextView.
        return new RefineSelectionFooterBinding((TextView) rootView);
    }
}
