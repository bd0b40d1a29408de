/*
 * Adds a span, either a colour or a click handler, to the first place a key appears in a
 * TextView's text. When the view's text is already Spannable it is reused, so spans from several
 * calls build up; otherwise the view is first reset to baseText.
 */
package nl.brisabex.android.utils;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class MpUiTextUtils {

    public static void setSubTextToColor(TextView textView, String baseText, String subTextKey, int color){
        // When the text is already Spannable, baseText is not applied, yet offsets are still taken
        // from it, so it must match the shown text or the span lands elsewhere or out of bounds.
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(baseText, TextView.BufferType.SPANNABLE);
        }
        Spannable spannable = (Spannable) textView.getText();
        int start = baseText.indexOf(subTextKey);
        // Only the first match is styled; a missing key leaves the text unchanged.
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + subTextKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void setSubTextClickable(TextView textView, String baseText, String subTextKey, ClickableSpan clickableSpan) {
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(baseText, TextView.BufferType.SPANNABLE);
        }
        // Same reuse rule and offset rule as setSubTextToColor; the view still needs a movement
        // method for clicks to reach the span.
        Spannable spannable = (Spannable) textView.getText();
        int start = baseText.indexOf(subTextKey);
        if (start >= 0) {
            spannable.setSpan(clickableSpan, start, start + subTextKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
