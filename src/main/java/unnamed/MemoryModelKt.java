/*
 * The strict memory model is always off here, and maybeFreeze returns its argument unchanged.
 */
package unnamed;

public final class MemoryModelKt {
    private static final boolean strictMemoryModel = false;

    public static final boolean getStrictMemoryModel() {
        return strictMemoryModel;
    }

    public static final <T> T maybeFreeze(T t) {
        return t;
    }
}
