/*
 * Binds the fullscreen outer-frame layout, a DrawerLayout root holding a content frame and a
 * toolbar, to typed fields. Both inflate variants end in bind, which looks up the children and
 * fails naming the first missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public final class OuterFrameFullscreenBinding implements BindingRoot {
    @NonNullRef
    public final FrameLayout contentFrame;
    @NonNullRef
    public final Toolbar toolbar;
    @NonNullRef
    private final DrawerLayout rootView;

    private OuterFrameFullscreenBinding(
            @NonNullRef DrawerLayout rootView,
            @NonNullRef FrameLayout contentFrame,
            @NonNullRef Toolbar toolbar) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }

    @NonNullRef
    public static OuterFrameFullscreenBinding inflate(@NonNullRef LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNullRef
    public static OuterFrameFullscreenBinding inflate(@NonNullRef LayoutInflater inflater, @MaybeNull ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view itself only when asked, so bind
        // always receives the inflated root and not the parent.
        View root = inflater.inflate(FrameResourceIds.Layouts.outer_frame_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNullRef
    public static OuterFrameFullscreenBinding bind(@NonNullRef View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block with id holding that view's id, so only a
        // complete set of children reaches the constructor.
        missingId:
        {
            id = FrameResourceIds.Ids.content_frame;
            FrameLayout contentFrame = ChildViewFinder.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = FrameResourceIds.Ids.toolbar;
            Toolbar toolbar = ChildViewFinder.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a DrawerLayout; any other root type throws ClassCastException here.
            return new OuterFrameFullscreenBinding((DrawerLayout) rootView, contentFrame, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNullRef
    public DrawerLayout getRoot() {
        return rootView;
    }
}
