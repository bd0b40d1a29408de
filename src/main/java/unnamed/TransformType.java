/*
 * Boxed form of an int-backed value type that names a transform kind: Translate 0, Rotate 1, Morph
 * 2. The static _impl methods work on the raw int, and the instance overrides unwrap value and
 * call them, so boxed and raw forms compare, hash and print alike. Companion getters return the
 * raw constants.
 */
package unnamed;

@Stable
@Immutable
public final class TransformType {

    private final int value;

    private TransformType(int i) {
        this.value = i;
    }

    /**
     * Wraps any int without checking it against the three known constants.
     */
    public static final TransformType box_impl(int i) {
        return new TransformType(i);
    }

    public static int constructor_impl(int i) {
        return i;
    }

    /**
     * True only for another boxed TransformType with the same int; a plain Integer with an equal
     * value gives false.
     */
    public static boolean equals_impl(int i, Object obj) {
        return (obj instanceof TransformType) && i == ((TransformType) obj).unbox_impl();
    }

    public static final boolean equals_impl0(int i, int i2) {
        return i == i2;
    }

    public static int hashCode_impl(int i) {
        return Integer.hashCode(i);
    }

    @NotNull
    public static String toString_impl(int i) {
        // Checks the constants in order and falls back to Unknown; 1 prints Rotate and 7 prints
        // Unknown.
        return equals_impl0(i, Translate) ? "Translate" : equals_impl0(i, Rotate) ? "Rotate" : equals_impl0(i, Morph) ? "Morph" : "Unknown";
    }

    @Override
    public boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    @NotNull
    public String toString() {
        return toString_impl(this.value);
    }

    public final int unbox_impl() {
        return this.value;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {

        }

        public final int getMorph_Ypspkwk() {
            return TransformType.Morph;
        }

        public final int getRotate_Ypspkwk() {
            return TransformType.Rotate;
        }

        public final int getTranslate_Ypspkwk() {
            return TransformType.Translate;
        }

    }

    /**
     * Created before the constants below; its constructor reads none of them, and the getters read
     * them only when called.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned through constructor_impl, which returns its argument, so these are not compile-time
     * constants and are set during class initialization.
     */
    private static final int Translate = constructor_impl(0);

    private static final int Rotate = constructor_impl(1);

    private static final int Morph = constructor_impl(2);
}
