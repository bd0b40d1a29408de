/*
 * View binding for the expand/collapse layout, a LinearLayout root holding an image view and a
 * text view. Callers get an instance either by inflating the layout or by binding a view already
 * inflated; both routes end in bind. Fields are public and final, so the bound views stay fixed
 * for the binding's life.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ExpandCollapseBinding implements hkg {
    @NonNull
    public final ImageView expandCollapseImageView;
    @NonNull
    public final TextView expandCollapseTextView;
    @NonNull
    private final LinearLayout rootView;

    private ExpandCollapseBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.expandCollapseImageView = imageView;
        this.expandCollapseTextView = textView;
    }

    @NonNull
    public static ExpandCollapseBinding bind(@NonNull View view) {
        String resourceName;
        // i always holds the id of the view being looked up, so if a lookup fails the exception
        // below names that missing view.
        int i = ExpandCollapseR.id.expandCollapseImageView;
        ImageView imageView = (ImageView) ikg.findChildViewById(view, i);
        if (imageView != null) {
            i = ExpandCollapseR.id.expandCollapseTextView;
            TextView textView = (TextView) ikg.findChildViewById(view, i);
            if (textView != null) {
                // The root is cast without a check, so bind expects a LinearLayout root view.
                return new ExpandCollapseBinding((LinearLayout) view, imageView, textView);
            }
        }
        resourceName = view.getResources().getResourceName(i);
        // The message ends with the resource name of the first missing child, the image view being
        // checked before the text view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ExpandCollapseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ExpandCollapseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean z) {
        // The layout is inflated without attaching, then added by hand when z is true; addView is
        // called on viewGroup, so z true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(ExpandCollapseR.layout.expand_collapse, viewGroup, false);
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
}
