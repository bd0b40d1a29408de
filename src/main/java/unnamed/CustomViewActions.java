/*
 * Factory methods that give tests custom Espresso ViewActions: clicking a span by text or by
 * position, scrolling to the bottom, and looping the main thread. The span and scroll methods are
 * reached through INSTANCE and only construct the action classes. The two loop actions are static
 * and defined here as anonymous classes that hand the work to the UiController Espresso passes to
 * perform.
 */
package unnamed;

import android.view.View;

import androidx.test.espresso.UiController;
import androidx.test.espresso.ViewAction;
import androidx.test.espresso.matcher.ViewMatchers;

import org.hamcrest.Matcher;

/**
 * Custom Espresso view actions.
 */
public final class CustomViewActions {
    /**
     * Single instance; the private constructor prevents others.
     */
    @NotNull public static final CustomViewActions INSTANCE = new CustomViewActions();

    private CustomViewActions() {
    }

    @NotNull
    public final ViewAction clickSpan(@NotNull CharSequence textToClick) {
        Intrinsics.checkNotNullParameter(textToClick, "textToClick");
        return new ClickSpanWithTextAction(textToClick);
    }

    @NotNull
    public final ViewAction clickNthSpan(int n) {
        return new ClickNthSpanAction(n);
    }

    @NotNull
    public final ViewAction scrollToBottom() {
        return new ScrollToBottomAction();
    }

    @StableApi
    @NotNull
    public static final ViewAction loopMainThreadForAtLeast(final long millis) {
        // The anonymous action captures millis. The view is not used beyond meeting the
        // isDisplayed constraint, so some displayed view must be targeted.
        return new ViewAction() {
            @NotNull
            @Override
            public Matcher<View> getConstraints() {
                Matcher<View> isDisplayed = ViewMatchers.isDisplayed();
                Intrinsics.checkNotNullExpressionValue(isDisplayed, "isDisplayed(...)");
                return isDisplayed;
            }

            @NotNull
            @Override
            public String getDescription() {
                // For example, millis 500 gives "loop main thread for at least 500 ms".
                return "loop main thread for at least " + millis + " ms";
            }

            @Override
            public void perform(@NotNull UiController uiController, @NotNull View view) {
                Intrinsics.checkNotNullParameter(uiController, "uiController");
                Intrinsics.checkNotNullParameter(view, "view");
                // Lets the main looper process queued work for at least millis before the test
                // goes on.
                uiController.loopMainThreadForAtLeast(millis);
            }
        };
    }

    @StableApi
    @NotNull
    public static final ViewAction loopMainThreadUntilIdle() {
        // Same shape as above, but waits until the main thread is idle instead of for a fixed
        // time.
        return new ViewAction() {
            @NotNull
            @Override
            public Matcher<View> getConstraints() {
                Matcher<View> isDisplayed = ViewMatchers.isDisplayed();
                Intrinsics.checkNotNullExpressionValue(isDisplayed, "isDisplayed(...)");
                return isDisplayed;
            }

            @NotNull
            @Override
            public String getDescription() {
                return "loop main thread until idle";
            }

            @Override
            public void perform(@NotNull UiController uiController, @NotNull View view) {
                Intrinsics.checkNotNullParameter(uiController, "uiController");
                Intrinsics.checkNotNullParameter(view, "view");
                uiController.loopMainThreadUntilIdle();
            }
        };
    }
}
