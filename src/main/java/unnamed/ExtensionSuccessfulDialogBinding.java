/*
 * Binds the views of the extension_successful_dialog layout into typed fields. Both inflate
 * overloads inflate the layout and pass the result to bind. bind looks up the two TextViews by id
 * and throws if either is missing. The root view is cast to LinearLayout and kept as both the root
 * and extensionDialogLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExtensionSuccessfulDialogBinding implements ViewBinding {

    @NonNull
    public final TextView extendedBody;

    @NonNull
    public final TextView extendedTitle;

    @NonNull
    public final LinearLayout extensionDialogLayout;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ExtensionSuccessfulDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ExtensionSuccessfulDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @AndroidNullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false and then calling addView when z is true means the
        // parent's layout params are applied either way, but the view is attached only on request.
        View viewInflate = layoutInflater.inflate(ExtensionResources.Layout.extension_successful_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // unnamed.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ExtensionSuccessfulDialogBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.extendedBody = textView;
        this.extendedTitle = textView2;
        this.extensionDialogLayout = linearLayout2;
    }

    @NonNull
    public static ExtensionSuccessfulDialogBinding bind(@NonNull View view) {
        // i always holds the id that was looked up last. If extendedTitle is missing, i has
        // already been changed to that id, so the exception message names the view that failed.
        int i = ExtensionResources.Id.extendedBody;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ExtensionResources.Id.extendedTitle;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                // The cast assumes the layout root is a LinearLayout. The same object fills both
                // the rootView and extensionDialogLayout parameters.
                LinearLayout linearLayout = (LinearLayout) view;
                return new ExtensionSuccessfulDialogBinding(linearLayout, textView, textView2, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
