package unnamed;

public final class WorkConstraintsTag {

    @y3a
    static final String TAG;

    static {
        String tagWithPrefix = k18.tagWithPrefix("WorkConstraintsTracker");
        // Class initialization fails if the prefixed tag comes back null.
        ms6.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tagWithPrefix;
    }
}
