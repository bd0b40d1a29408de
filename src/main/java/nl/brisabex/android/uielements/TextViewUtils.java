package nl.brisabex.android.uielements;

import android.view.View;
import android.widget.TextView;

/**
 * Sets the text of a view that is a TextView; any other view, or null, is left alone.
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    public static void setTextViewText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setTextViewText(View view, int resourceId) {
        if (view instanceof TextView) {
            ((TextView) view).setText(resourceId);
        }
    }
}
