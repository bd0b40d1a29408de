/*
 * Shows the given text in a TextView, or hides the view when the text is null or empty.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewUtils {
    public static final void textOrGone(TextView textOrGone, String str) {
        if (str == null || str.length() == 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            textOrGone.setVisibility(8);
            return;
        }
        textOrGone.setText(str);
        textOrGone.setVisibility(0);
    }
}
