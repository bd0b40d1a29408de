/*
 * Exposes a View and a suspending call that starts input for a request.
 */
package unnamed;

import android.view.View;

public interface ViewInputTarget {
    @NotNull
    View getView();

    @Nullable
    Object startInputMethod(@NotNull InputMethodRequest inputMethodRequest, @NotNull Continuation<?> continuation);
}
