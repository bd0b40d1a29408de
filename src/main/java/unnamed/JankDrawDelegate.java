/*
 * For API 22 and up, extends sw6 and overrides its factory for the delegating on-draw listener.
 * The override returns a zj3 built from the view, the choreographer and the delegate list.
 */
package unnamed;

import android.view.Choreographer;
import android.view.View;

import java.util.List;

@RequiresApi(22)
public class JankDrawDelegate extends sw6 {

    public JankDrawDelegate(@NotNull rw6 jankStats, @NotNull View view) {
        super(jankStats, view);
        // These checks run after super has already received both arguments, because Java requires
        // the super call first.
        Intrinsics.checkNotNullParameter(jankStats, "jankStats");
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    @NotNull
    public yj3 createDelegatingOnDrawListener$metrics_performance_release(@NotNull View view, @NotNull Choreographer choreographer, @NotNull List<qca> delegates) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(choreographer, "choreographer");
        Intrinsics.checkNotNullParameter(delegates, "delegates");
        return new zj3(view, choreographer, delegates);
    }
}
