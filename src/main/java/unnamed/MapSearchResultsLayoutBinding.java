/*
 * View binding for the map_search_results_layout layout: inflate builds the view tree, optionally
 * attaches it to a parent, and passes it to bind. bind finds the disclaimer text and the two frame
 * containers by ID and stores them with the root LinearLayout in final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MapSearchResultsLayoutBinding implements ViewBinding {
    @NonNull
    public final TextView kiuwDisclaimer;
    @NonNull
    public final FrameLayout map;
    @NonNull
    public final FrameLayout mapFragmentsContainer;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static MapSearchResultsLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MapSearchResultsLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup,
            boolean z) {
        // attachToRoot is always false; attaching is done below, and a true z with a null
        // viewGroup throws.
        View inflate = layoutInflater.inflate(R.layout.map_search_results_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private MapSearchResultsLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView,
            @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = linearLayout;
        this.kiuwDisclaimer = textView;
        this.map = frameLayout;
        this.mapFragmentsContainer = frameLayout2;
    }

    @NonNull
    public static MapSearchResultsLayoutBinding bind(@NonNull View view) {
        // i tracks the current ID so the error message names the first missing child.
        int i = R.id.kiuwDisclaimer;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.map;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.mapFragmentsContainer;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout2 != null) {
                    // The cast requires the layout's root view to be a LinearLayout.
                    return new MapSearchResultsLayoutBinding((LinearLayout) view, textView, frameLayout, frameLayout2);
                }
            }
        }
        // Reached only when a lookup returns null; if map is absent, the message gives R.id.map's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
