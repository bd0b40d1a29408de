/*
 * View binding for the gallery_activity layout: inflate loads the layout, and bind looks up the
 * buttons panel and the pictures list under the root, failing at once if either is absent. The
 * root RelativeLayout and both child views are then held as fields for callers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.designsystem.ButtonsPanel;
import com.evtetec.android.feature.syi.R;

public final class GalleryBinding implements ViewBinding {

    @NonNull
    public final ButtonsPanel buttons;

    @NonNull
    public final RecyclerView pictures;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and nothing attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private GalleryBinding(@NonNull RelativeLayout relativeLayout, @NonNull ButtonsPanel buttonsPanel, @NonNull RecyclerView recyclerView) {
        this.rootView = relativeLayout;
        this.buttons = buttonsPanel;
        this.pictures = recyclerView;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean attachToParent) {
        // Always inflated unattached, and attaching is done by hand below, so attachToParent true
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.gallery_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static GalleryBinding bind(@NonNull View view) {
        // id is updated before each lookup so the exception names the first view not found; for
        // example, if buttons is found but pictures is missing, it reports pictures.
        int id = R.id.buttons;
        ButtonsPanel buttonsPanel = (ButtonsPanel) ViewBindings.findChildViewById(view, id);
        if (buttonsPanel != null) {
            id = R.id.pictures;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                // The root view is cast to RelativeLayout, so binding a view of another type
                // throws ClassCastException.
                return new GalleryBinding((RelativeLayout) view, buttonsPanel, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
