/*
 * Wraps an int gesture code in a value type whose equality, hash and text all come from that int
 * alone. The static *_impl methods do the work on the raw int, and the instance overrides unwrap
 * the value and hand it to them. box_impl and unbox_impl convert between the raw int and the
 * wrapper. The two known codes come from x7b.INSTANCE through the Companion, which also lists them
 * boxed in LongPress, TextHandleMove order.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;

@JvmInline
public final class GestureType {

    @NotNull
    public static final Companion Companion = new Companion(null);

    private final int value;

    private GestureType(int value) {
        this.value = value;
    }

    public static final GestureType box_impl(int i) {
        return new GestureType(i);
    }

    /**
     * Returns the int unchanged with no range check, so unknown codes are accepted too.
     */
    public static int constructor_impl(int i) {
        return i;
    }

    /**
     * True only for another GestureType holding the same int; null or a plain Integer with the
     * same number gives false.
     */
    public static boolean equals_impl(int i, Object obj) {
        if (!(obj instanceof GestureType)) {
            return false;
        }
        if (i == ((GestureType) obj).unbox_impl()) {
            return true;
        }
        return false;
    }

    public static final boolean equals_impl0(int i, int other) {
        if (i == other) {
            return true;
        }
        return false;
    }

    public static int hashCode_impl(int i) {
        return Integer.hashCode(i);
    }

    @NotNull
    public static String toString_impl(int i) {
        // Checks LongPress first, then TextHandleMove; any int matching neither code prints as
        // Invalid.
        return equals_impl0(i, Companion.getLongPress_5zf0vsI()) ? "LongPress" : equals_impl0(i, Companion.getTextHandleMove_5zf0vsI()) ? "TextHandleMove" : "Invalid";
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
        private Companion() {
        }

        public final int getLongPress_5zf0vsI() {
            return x7b.INSTANCE.getLongPress_5zf0vsI();
        }

        public final int getTextHandleMove_5zf0vsI() {
            return x7b.INSTANCE.getTextHandleMove_5zf0vsI();
        }

        @NotNull
        public final List<GestureType> values() {
            return kotlin.collections.CollectionsKt.listOf(GestureType.box_impl(getLongPress_5zf0vsI()), GestureType.box_impl(getTextHandleMove_5zf0vsI()));
        }

        /**
         * The ce3 argument is not used; construction delegates to the private no-argument
         * constructor.
         */
        public Companion(ce3 marker) {
            this();
        }
    }
}
