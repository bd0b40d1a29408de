/*
 * Adapts the platform ActionMode.Callback to an ActionModeHandler by forwarding each of the four
 * callbacks and returning its result unchanged.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

@StabilityInferred(parameters = 0)
public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    public static final int $stable = 8;

    @NotNull
    private final ActionModeHandler callback;

    public ActionModeCallbackWrapper(@NotNull ActionModeHandler callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActionItemClicked(@Nullable ActionMode mode, @Nullable MenuItem item) {
        return this.callback.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(@Nullable ActionMode mode, @Nullable Menu menu) {
        return this.callback.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(@Nullable ActionMode mode) {
        // The handler's destroy callback takes no arguments, so the mode passed in is dropped.
        this.callback.onDestroyActionMode();
    }

    @Override
    public boolean onPrepareActionMode(@Nullable ActionMode mode, @Nullable Menu menu) {
        return this.callback.onPrepareActionMode(mode, menu);
    }
}
