/*
 * Shows or hides a floating action button as the user scrolls vertically inside a
 * CoordinatorLayout. At the start of each nested scroll, onStartNestedScroll looks up and caches
 * the discoveryItems list and accepts vertical scrolls. onNestedScroll then uses that cached list.
 * Scrolling the content forward reveals a hidden button, but only when the list's
 * HomeScreenAdapter reports at least one ad. Scrolling back hides a visible button.
 */
package nl.brisabex.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.brisabex.android.uielements.HomeScreenAdapter;

public class HomepageFabBehavior extends FloatingActionButton.Behavior {

    /**
     * Set at the start of every nested scroll; null before the first scroll or when the layout has
     * no view with this id.
     */
    private RecyclerView discoveryItems;

    /**
     * Two-argument constructor that CoordinatorLayout needs when the behavior is declared in a
     * layout XML attribute.
     */
    public HomepageFabBehavior(Context context, AttributeSet attributeSet) {
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Each check guards the next one: a missing list, a missing adapter or an adapter of
        // another type all give false, so the button stays hidden.
        boolean thereAreAdsVisible = discoveryItems != null && discoveryItems.getAdapter() != null &&  discoveryItems.getAdapter() instanceof HomeScreenAdapter && ((HomeScreenAdapter)discoveryItems.getAdapter()).getAdCount() > 0;

        // A positive dyConsumed means the content scrolled toward its end; both INVISIBLE and GONE
        // count as hidden.
        if (dyConsumed > 0 && (child.getVisibility() == View.INVISIBLE || child.getVisibility() == View.GONE) && thereAreAdsVisible) {
            child.show();
        } else if (dyConsumed < 0 && child.getVisibility() == View.VISIBLE) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // Once the hide animation ends, the button is left INVISIBLE rather than GONE;
                    // CoordinatorLayout skips GONE children when dispatching nested scrolls, so
                    // this keeps the behavior receiving later scrolls.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        discoveryItems = coordinatorLayout.findViewById(R.id.discoveryItems);
        // Accepts scrolls whose axes equal exactly the vertical axis; any other value is left to
        // the default rule.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
