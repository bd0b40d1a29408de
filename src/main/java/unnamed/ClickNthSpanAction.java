/*
 * Espresso action that looks up the clickable span at position n in a TextView's text and calls
 * its click handler directly on that view. When no span is found, the step fails with a
 * NoMatchingViewException. The cast in perform relies on getConstraints, which Espresso checks
 * before perform runs.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.test.espresso.NoMatchingViewException;
import androidx.test.espresso.UiController;
import androidx.test.espresso.ViewAction;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

/**
 * Clicks the n-th clickable span of a TextView.
 */
public final class ClickNthSpanAction implements ViewAction {
    /**
     * Position of the span to click; how it is counted and what range is valid are decided by
     * SpanUtils.getNthClickableSpan.
     */
    final int n;

    ClickNthSpanAction(int n) {
        this.n = n;
    }

    @NotNull
    @Override
    public Matcher<View> getConstraints() {
        Matcher<View> instanceOf = Matchers.instanceOf(TextView.class);
        Intrinsics.checkNotNullExpressionValue(instanceOf, "instanceOf(...)");
        return instanceOf;
    }

    @NotNull
    @Override
    public String getDescription() {
        return "Click a clickable span: " + n;
    }

    @Override
    public void perform(@NotNull UiController uiController, @NotNull View view) {
        Intrinsics.checkNotNullParameter(uiController, "uiController");
        Intrinsics.checkNotNullParameter(view, "view");
        TextView textView = (TextView) view;
        CharSequence text = textView.getText();
        // Text that is not a SpannableString, such as a plain String or a SpannedString, is passed
        // on as null and is not converted.
        SpannableString spannableString = text instanceof SpannableString ? (SpannableString) text : null;

        // Find nth clickable span in text.
        ClickableSpan clickableSpan = SpanUtils.getNthClickableSpan(spannableString, n);
        if (clickableSpan != null) {
            // Click it.
            clickableSpan.onClick(textView);
        } else {
            // The exception carries the view hierarchy below the view, so the failure report shows
            // the layout that was searched.
            NoMatchingViewException exception =
                    new NoMatchingViewException.Builder().includeViewHierarchy(true).withRootView(view).build();
            Intrinsics.checkNotNullExpressionValue(exception, "build(...)");
            throw exception;
        }
    }
}
