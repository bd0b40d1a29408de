/*
 * Espresso action that jumps a NestedScrollView to its bottom in one step. It waits for the main
 * thread to settle, then puts back the smooth-scrolling setting it found, so the view is left
 * configured as before.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.test.espresso.UiController;
import androidx.test.espresso.ViewAction;
import androidx.test.espresso.matcher.ViewMatchers;

import org.hamcrest.Matcher;

/**
 * Scrolls a scroll view to the bottom.
 */
public final class ScrollToBottomAction implements ViewAction {


    ScrollToBottomAction() {
    }

    @NotNull
    @Override
    public Matcher<View> getConstraints() {
        Matcher<View> isAssignableFrom = ViewMatchers.isAssignableFrom(NestedScrollView.class);
        Intrinsics.checkNotNullExpressionValue(isAssignableFrom, "isAssignableFrom(...)");
        return isAssignableFrom;
    }

    @NotNull
    @Override
    public String getDescription() {
        return "Scroll view to bottom";
    }

    @Override
    public void perform(@NotNull UiController uiController, @NotNull View view) {
        Intrinsics.checkNotNullParameter(uiController, "uiController");
        Intrinsics.checkNotNullParameter(view, "view");
        NestedScrollView nestedScrollView = (NestedScrollView) view;

        boolean wasSetSmoothScrollingEnabled = nestedScrollView.isSmoothScrollingEnabled();
        // With smooth scrolling off, fullScroll moves straight to the end instead of animating, so
        // no animation is left running.
        nestedScrollView.setSmoothScrollingEnabled(false);
        // 130 is View.FOCUS_DOWN
        nestedScrollView.fullScroll(130);

        // Lets the scroll and layout work finish before the setting is restored and the action
        // returns.
        uiController.loopMainThreadUntilIdle();

        nestedScrollView.setSmoothScrollingEnabled(wasSetSmoothScrollingEnabled);
    }
}
