/*
 * Binds the dominant category widget's hub view. Both inflate overloads put the layout's views
 * into the given parent and bind that parent, so the parent is the binding's root. bind throws
 * when the hub cannot be found under the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.designsystem.view.input.HzHub;

/**
 * View binding for the dominant_category_widget layout, a merge layout: its views are inflated into the parent, which
 * is the binding's root.
 */
public final class DominantCategoryWidgetBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final HzHub hub;

    private DominantCategoryWidgetBinding(@NonNull View rootView, @NonNull HzHub hub) {
        this.rootView = rootView;
        this.hub = hub;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DominantCategoryWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null parent, this overload attaches the inflated views to it.
        inflater.inflate(R.layout.dominant_category_widget, parent);
        return bind(parent);
    }

    @NonNull
    public static DominantCategoryWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // A merge layout can only be inflated into its parent.
        inflater.inflate(R.layout.dominant_category_widget, parent, true);
        // attachToParent is not read; the layout is always attached.
        return bind(parent);
    }

    @NonNull
    public static DominantCategoryWidgetBinding bind(@NonNull View rootView) {
        // The hub is searched among the root's children, which for this layout are the parent's.
        int id = R.id.hub;
        HzHub hub = ViewBindings.findChildViewById(rootView, id);
        if (hub == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView is kept as given, with no cast, because a merge layout has no root view of its
        // own.
        return new DominantCategoryWidgetBinding(rootView, hub);
    }
}
