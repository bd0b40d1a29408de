/*
 * Wraps the inflated my_mp_vertical_activity layout, whose root is a FrameLayout. inflate creates
 * the view and hands it to bind, and getRoot returns that same frame. No child views are looked
 * up, so bind only casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Typed handle to the root of my_mp_vertical_activity, the My MP hub's screen (its pages go in the content frame). */
public final class MyMpVerticalActivityBinding implements ViewBinding {
    private final @NonNull FrameLayout rootView;

    private MyMpVerticalActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static @NonNull MyMpVerticalActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the returned root itself.
        return bind(inflater.inflate(com.evtetec.android.feature.mympvertical.R.layout.my_mp_vertical_activity, null, false));
    }

    public static @NonNull MyMpVerticalActivityBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the given view is not a FrameLayout.
        return new MyMpVerticalActivityBinding((FrameLayout) rootView);
    }

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootView;
    }
}
