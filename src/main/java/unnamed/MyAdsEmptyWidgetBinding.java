/*
 * View binding for a layout whose root is a LinearLayout holding one MaterialButton. Both inflate
 * overloads end in bind, which looks up the button and wraps the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.feature.mympvertical.Resources2;

public final class MyAdsEmptyWidgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

    private MyAdsEmptyWidgetBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyAdsEmptyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyAdsEmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so the returned view is the layout's own
        // root, then added to the parent by hand when requested.
        View root = inflater.inflate(Resources2.Layouts.my_ads_empty_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyAdsEmptyWidgetBinding bind(@NonNull View rootView) {
        int id = Resources2.Ids.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        // A layout lacking the button fails fast with its resource name in the message rather than
        // yielding a binding with a null field.
        if (button == null) {
            String id2 = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(id2));
        }

        return new MyAdsEmptyWidgetBinding((LinearLayout) rootView, button);
    }
}
