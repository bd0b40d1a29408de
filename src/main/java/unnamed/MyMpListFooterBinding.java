/*
 * Binds a list footer layout. It inflates the layout, finds two required child views (a
 * placeholder view and a title text) and wraps them with the root for typed access. Both inflate
 * paths end in bind, which stops at the first missing child and throws with that child's resource
 * name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MyMpListFooterBinding implements ViewBinding {
    private final @NonNull LinearLayout rootView;

    public final @NonNull View myMpFabPlaceHolder;

    public final @NonNull TextView previewTitle;

    public static @NonNull MyMpListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull MyMpListFooterBinding inflate(@NonNull LayoutInflater inflater,
            @MaybeNull ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching and then added by hand, so the same bind path
        // follows either way; parent must be non-null when attachToParent is true.
        final var root = inflater.inflate(com.evtetec.android.feature.mympvertical.R.layout.my_mp_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    private MyMpListFooterBinding(@NonNull LinearLayout rootView, @NonNull View myMpFabPlaceHolder,
            @NonNull TextView previewTitle) {
        this.rootView = rootView;
        this.myMpFabPlaceHolder = myMpFabPlaceHolder;
        this.previewTitle = previewTitle;
    }

    public static @NonNull MyMpListFooterBinding bind(@NonNull View rootView) {
        // id always holds the most recently looked-up ID, so after a break it names the missing
        // child. For example, if the placeholder is found but preview_title is not, the message
        // names preview_title.
        int id;
        missingId: {
            id = com.evtetec.android.feature.mympvertical.R.id.myMpFabPlaceHolder;
            var myMpFabPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (myMpFabPlaceHolder == null) {
                break missingId;
            }

            id = com.evtetec.android.feature.mympvertical.R.id.preview_title;
            var previewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (previewTitle == null) {
                break missingId;
            }

            // The root view must itself be a LinearLayout, or this cast throws.
            return new MyMpListFooterBinding((LinearLayout) rootView, myMpFabPlaceHolder, previewTitle);
        }
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
