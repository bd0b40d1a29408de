/*
 * Exposes an item's View and a release hook that callers invoke.
 */
package unnamed;

import android.view.View;
import org.jetbrains.annotations.NotNull;

public interface ReviewItemView {

    void release();

    @NotNull
    View getView();
}
