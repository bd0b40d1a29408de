package unnamed;

import androidx.annotation.Nullable;

/**
 * Checks on strings that accept null.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(@Nullable CharSequence text) {
        return text != null && text.length() > 0;
    }
}
