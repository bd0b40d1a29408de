/*
 * Holds a log tag built once at class load from a prefixed tracker name and checked for null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class WorkConstraintsTag {

    @NotNull
    static final String TAG;

    static {
        String tagWithPrefix = k18.tagWithPrefix("WorkConstraintsTracker");
        ms6.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tagWithPrefix;
    }
}
