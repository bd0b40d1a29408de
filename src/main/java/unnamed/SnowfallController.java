/*
 * Adds a snowfall overlay view to a given container and removes it again, holding at most one such
 * view at a time.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SnowfallController {
    public static final int $stable = 8;

    @NotNull
    private final ViewGroup mainView;

    @Nullable
    private View snowfallView;

    public SnowfallController(@NotNull ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "mainView");
        this.mainView = viewGroup;
    }

    public final void enableSnowfall() {
        // Repeated calls do nothing while a view is held, so only one overlay is added.
        if (this.snowfallView == null) {
            SnowfallView view = new SnowfallView(this.mainView.getContext());
            this.snowfallView = view;
            this.mainView.addView(view);
        }
    }

    public final void removeSnowfall() {
        View view = this.snowfallView;
        if (view != null) {
            this.mainView.removeView(view);
            // Clearing the reference lets a later enableSnowfall add a fresh view, and a second
            // removeSnowfall does nothing.
            this.snowfallView = null;
        }
    }
}
