/*
 * Holds typed references to a footer layout made of a divider and three buttons under a
 * LinearLayout root. inflate creates the layout, attaches it to the parent if asked, and passes
 * the root to bind. bind looks up each required child by id and builds the holder, or throws
 * naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

public final class BpInfoModalFooterButtonsWidgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final MaterialButton denyButton;
    @NonNull
    public final MaterialButton understoodButton;

    /**
     * Private, so instances come only from bind, which has already checked that every view exists.
     */
    private BpInfoModalFooterButtonsWidgetBinding(@NonNull LinearLayout rootView,
            @NonNull View bottomDivider, @NonNull MaterialButton confirmButton,
            @NonNull MaterialButton denyButton, @NonNull MaterialButton understoodButton) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.confirmButton = confirmButton;
        this.denyButton = denyButton;
        this.understoodButton = understoodButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BpInfoModalFooterButtonsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BpInfoModalFooterButtonsWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand afterwards, so the value passed to
        // bind is the inflated layout itself, never the parent; with attachToParent true, a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(AppResources2.Layout.bp_info_modal_footer_buttons_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BpInfoModalFooterButtonsWidgetBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Each lookup assigns id before searching, so when a lookup returns null, id still names
        // that exact view; the nested checks stop at the first miss.
        id = AppResources2.Id.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider != null) {
            id = AppResources2.Id.confirm_button;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = AppResources2.Id.deny_button;
                MaterialButton denyButton = ViewBindings.findChildViewById(rootView, id);
                if (denyButton != null) {
                    id = AppResources2.Id.understood_button;
                    MaterialButton understoodButton = ViewBindings.findChildViewById(rootView, id);
                    if (understoodButton != null) {
                        // The root must be a LinearLayout; a root of another type throws
                        // ClassCastException here.
                        return new BpInfoModalFooterButtonsWidgetBinding((LinearLayout) rootView,
                                bottomDivider, confirmButton, denyButton, understoodButton);
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name of the missing id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
