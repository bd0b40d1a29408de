/*
 * Adapts TapTargetView's listener to TapTargetHelper.TapTargetListener, forwarding cancel and
 * click events to it.
 */
package unnamed;

import com.getkeepsafe.taptargetview.TapTargetView;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TapTargetListenerAdapter extends TapTargetView.Listener {
    final TapTargetHelper.TapTargetListener listener;

    TapTargetListenerAdapter(TapTargetHelper.TapTargetListener tapTargetListener) {
        this.listener = tapTargetListener;
    }

    @Override
    public void onTargetCancel(@Nullable TapTargetView view) {
        // The library's default handling, which dismisses the overlay, runs before the caller's
        // callback.
        super.onTargetCancel(view);
        this.listener.onTargetCancel();
    }

    @Override
    public void onTargetClick(@NotNull TapTargetView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onTargetClick(view);
        this.listener.onTargetClick();
    }
}
