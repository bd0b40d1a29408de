/*
 * View binding for the ad_placed_dagtopper_dialog layout: inflate builds the view tree, optionally
 * attaches it to a parent, and passes it to bind. bind looks up each required child by ID and
 * wraps them in a holder of final fields. The root ScrollView fills both rootView and
 * adPlacedDagtopperDialogLayout, so those two fields refer to the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public final class AdPlacedDagtopperDialogBinding implements ViewBinding {
    @NonNull
    public final ImageView adPlacedDagtopperDescriptionImage;
    @NonNull
    public final ScrollView adPlacedDagtopperDialogLayout;
    @NonNull
    public final ImageView adPlacedHeaderIcon;
    @NonNull
    public final TextView paragraph1;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ImageView titleImage;

    @NonNull
    public static AdPlacedDagtopperDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AdPlacedDagtopperDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup,
            boolean z) {
        // attachToRoot is always false so the parent only supplies layout params during inflation;
        // attaching happens below, before binding.
        View inflate = layoutInflater.inflate(R.layout.ad_placed_dagtopper_dialog, viewGroup, false);
        // When z is true, viewGroup must be non-null or addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    private AdPlacedDagtopperDialogBinding(@NonNull ScrollView scrollView, @NonNull ImageView imageView,
            @NonNull ScrollView scrollView2, @NonNull ImageView imageView2, @NonNull TextView textView,
            @NonNull ImageView imageView3) {
        this.rootView = scrollView;
        this.adPlacedDagtopperDescriptionImage = imageView;
        this.adPlacedDagtopperDialogLayout = scrollView2;
        this.adPlacedHeaderIcon = imageView2;
        this.paragraph1 = textView;
        this.titleImage = imageView3;
    }

    @NonNull
    public static AdPlacedDagtopperDialogBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception below names the first missing
        // child.
        int i = R.id.adPlacedDagtopperDescriptionImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // The cast requires the layout's root to be a ScrollView; that same view is passed as
            // both the first and third constructor arguments.
            ScrollView scrollView = (ScrollView) view;
            i = R.id.adPlacedHeaderIcon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.paragraph1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.titleImage;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView3 != null) {
                        return new AdPlacedDagtopperDialogBinding(scrollView, imageView, scrollView, imageView2, textView, imageView3);
                    }
                }
            }
        }
        // Reached only when a lookup returns null; if paragraph1 is absent, for example, i still
        // holds R.id.paragraph1 and the message gives its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
