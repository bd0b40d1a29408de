/*
 * Espresso ViewAssertion helpers for checked state, presence and visibility. The matcher-based
 * helpers wrap ViewAssertions.matches and verify that the result is non-null.
 */
package unnamed;

import androidx.test.espresso.ViewAssertion;
import androidx.test.espresso.assertion.ViewAssertions;
import androidx.test.espresso.matcher.ViewMatchers;

import org.hamcrest.Matchers;

public final class ViewAssertionsKt {
    @NotNull
    public static final ViewAssertion checkedStatus(boolean checked) {
        ViewAssertion matches = ViewAssertions.matches(checked ? ViewMatchers.isChecked() : ViewMatchers.isNotChecked());
        Intrinsics.checkNotNullExpressionValue(matches, "matches(...)");
        return matches;
    }

    @NotNull
    public static final ViewAssertion exists() {
        // Passes whenever no lookup exception is supplied. The view itself is not inspected, so a
        // view that exists but is hidden also passes.
        return (view, e) -> {
            org.junit.Assert.assertNull(e);
        };
    }

    @NotNull
    public static final ViewAssertion isNotShown() {
        // matches reports failure when the view is absent from the hierarchy, so this asserts a
        // view that is present but not displayed, not one that is missing.
        ViewAssertion matches = ViewAssertions.matches(Matchers.not(ViewMatchers.isDisplayed()));
        Intrinsics.checkNotNullExpressionValue(matches, "matches(...)");
        return matches;
    }

    @NotNull
    public static final ViewAssertion isShown() {
        ViewAssertion matches = ViewAssertions.matches(ViewMatchers.isDisplayed());
        Intrinsics.checkNotNullExpressionValue(matches, "matches(...)");
        return matches;
    }

    @NotNull
    public static final ViewAssertion visibilityStatus(boolean shown) {
        if (shown) {
            return isShown();
        }
        return isNotShown();
    }
}
