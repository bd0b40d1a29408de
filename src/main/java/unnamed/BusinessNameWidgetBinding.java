/*
 * Binds the business name widget's single edit text. Both inflate methods put the merge layout's
 * views straight into the given parent and then bind that parent. That makes the parent the root,
 * and the edit text is found among its children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.core.designsystem.view.input.HzEditText;

/**
 * View binding for the business_name_widget layout, a merge layout: its views are inflated into the parent, which
 * is the binding's root.
 */
public final class BusinessNameWidgetBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final HzEditText editText;

    private BusinessNameWidgetBinding(@NonNull View rootView, @NonNull HzEditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BusinessNameWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.business_name_widget, parent);
        return bind(parent);
    }

    @NonNull
    public static BusinessNameWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // A merge layout can only be inflated into its parent.
        inflater.inflate(R.layout.business_name_widget, parent, true);
        return bind(parent);
    }

    @NonNull
    public static BusinessNameWidgetBinding bind(@NonNull View rootView) {
        int id = R.id.editText;
        // The lookup searches the root's direct children in order, so a parent holding several
        // inflated copies yields the first match.
        HzEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            // The missing view is reported by its full resource name, which includes the package
            // and the editText entry, so the failing layout is easy to find.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The binding holds the root and the found edit text; getRoot then returns the parent that
        // was passed to bind.
        return new BusinessNameWidgetBinding(rootView, editText);
    }
}
