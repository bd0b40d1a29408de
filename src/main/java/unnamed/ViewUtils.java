package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Null-safe helpers for views.
 */
public final class ViewUtils {

    /**
     * A string resource id that stands for "no text".
     */
    public static final int EMPTY_STRING_ID = 0;

    private ViewUtils() {
    }

    /**
     * Sets the visibility (View.VISIBLE, View.INVISIBLE or View.GONE) of the view, if there is one.
     */
    public static void changeVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Sets the text of the view, if there is one.
     */
    public static void setText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Sets the text of the view to the string resource, if there is a view; EMPTY_STRING_ID empties it.
     */
    public static void setText(@Nullable TextView view, @StringRes int textId) {
        if (view != null) {
            if (textId == EMPTY_STRING_ID) {
                view.setText("");
            } else {
                view.setText(textId);
            }
        }
    }
}
