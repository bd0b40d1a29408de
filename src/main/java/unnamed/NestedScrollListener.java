/*
 * Nested scrolling callbacks that each take a type argument. onNestedPreScroll gets a consumed
 * array in which it reports how much of dx and dy it used.
 */
package unnamed;

import android.view.View;

public interface NestedScrollListener extends vv9 {
    void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type);

    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type);

    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type);

    void onStopNestedScroll(@NonNull View target, int type);
}
