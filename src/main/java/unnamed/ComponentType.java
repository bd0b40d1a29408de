/*
 * Wraps an int code for a UI component kind as a Kotlin inline value class. The seven codes 0
 * through 6 are held as plain ints, Companion hands them out, and box_impl wraps one in an object
 * only when a reference is needed. The static *_impl methods carry the logic on raw ints so
 * unboxed callers skip allocation. The instance equals, hashCode and toString just forward the
 * stored value to them.
 */
package unnamed;

import androidx.compose.runtime.Immutable;

import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;

@JvmInline
@Immutable
public final class ComponentType {

    @NotNull
    public static final Companion Companion = new Companion(null);

    private static final int Button = constructor_impl(0);
    private static final int Checkbox = constructor_impl(1);
    private static final int Switch = constructor_impl(2);
    private static final int RadioButton = constructor_impl(3);
    private static final int Tab = constructor_impl(4);
    private static final int Image = constructor_impl(5);
    private static final int DropdownList = constructor_impl(6);
    private final int value;

    private ComponentType(int value) {
        this.value = value;
    }

    public static final ComponentType box_impl(int value) {
        return new ComponentType(value);
    }

    /**
     * This returns its argument unchanged with no range check, so any int, even one outside 0 to
     * 6, becomes a ComponentType code.
     */
    private static int constructor_impl(int value) {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return equals_impl(value, obj);
    }
    @Override
    public int hashCode() {
        return hashCode_impl(value);
    }
    @NotNull
    @Override
    public String toString() {
        return toString_impl(value);
    }

    /**
     * Equal only to another boxed ComponentType holding the same int; a raw Integer with that
     * value is not equal.
     */
    public static boolean equals_impl(int value, Object obj) {
        if (!(obj instanceof ComponentType)) {
            return false;
        }
        return value == ((ComponentType) obj).unbox_impl();
    }

    public static final boolean equals_impl0(int value, int other) {
        return value == other;
    }

    public static int hashCode_impl(int value) {
        return Integer.hashCode(value);
    }

    @NotNull
    public static String toString_impl(int value) {
        // Compares against the seven codes in order and falls back to Unknown; for example, 4
        // gives Tab and 9 gives Unknown.
        return equals_impl0(value, Button) ? "Button" :
               equals_impl0(value, Checkbox) ? "Checkbox" :
               equals_impl0(value, Switch) ? "Switch" :
               equals_impl0(value, RadioButton) ? "RadioButton" :
               equals_impl0(value, Tab) ? "Tab" :
               equals_impl0(value, Image) ? "Image" :
               equals_impl0(value, DropdownList) ? "DropdownList" :
               "Unknown";
    }

    public final int unbox_impl() {
        return value;
    }

    /**
     * Each getter returns the raw int code, not a boxed ComponentType.
     */
    public static final class Companion {
        public Companion(ce3 marker) {
            this();
        }

        private Companion() {
        }

        public final int getButton_o7Vup1c() {
            return ComponentType.Button;
        }

        public final int getCheckbox_o7Vup1c() {
            return ComponentType.Checkbox;
        }

        public final int getSwitch_o7Vup1c() {
            return ComponentType.Switch;
        }

        public final int getRadioButton_o7Vup1c() {
            return ComponentType.RadioButton;
        }

        public final int getTab_o7Vup1c() {
            return ComponentType.Tab;
        }

        public final int getImage_o7Vup1c() {
            return ComponentType.Image;
        }

        public final int getDropdownList_o7Vup1c() {
            return ComponentType.DropdownList;
        }
    }
}
