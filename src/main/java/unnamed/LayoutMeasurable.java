/*
 * A measured layout element: its size, a value per alignment key, and optional parent data, which
 * defaults to null.
 */
package unnamed;

public interface LayoutMeasurable {
    int get(@NotNull AlignmentKey intrinsicMeasurable);

    int getMeasuredHeight();

    int getMeasuredWidth();

    @Nullable
    default Object getParentData() {
        return null;
    }
}
