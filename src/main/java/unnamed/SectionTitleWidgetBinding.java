/*
 * Binds the section title widget, whose views are merged straight into a given parent rather than
 * placed under a root of their own. Both inflate methods inflate into the parent and then bind
 * that parent, so the binding's root is the caller's ViewGroup. bind looks up sectionLabel among
 * its children and fails at once when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.TextView;

/**
 * View binding for the section_title_widget layout, a merge layout: its views are inflated into the parent, which
 * is the binding's root.
 */
public final class SectionTitleWidgetBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView sectionLabel;

    private SectionTitleWidgetBinding(@NonNull View rootView, @NonNull TextView sectionLabel) {
        this.rootView = rootView;
        this.sectionLabel = sectionLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionTitleWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null parent this call attaches the merged views to it, which bind needs in
        // order to find them there.
        inflater.inflate(R.layout.section_title_widget, parent);
        return bind(parent);
    }

    @NonNull
    public static SectionTitleWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // A merge layout can only be inflated into its parent.
        inflater.inflate(R.layout.section_title_widget, parent, true);
        return bind(parent);
    }

    @NonNull
    public static SectionTitleWidgetBinding bind(@NonNull View rootView) {
        int id = R.id.sectionLabel;
        TextView sectionLabel = ViewBindings.findChildViewById(rootView, id);
        if (sectionLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The error names the missing view by its resource name, so it shows which id the
            // layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SectionTitleWidgetBinding(rootView, sectionLabel);
    }
}
