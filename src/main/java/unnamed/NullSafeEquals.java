/*
 * Compares two possibly null objects: identical references or two nulls are equal, and otherwise
 * the first object's equals decides.
 */
package unnamed;

public final class NullSafeEquals extends UtilityBase {
    public static boolean nullSafeEquals(@NullableParam Object value1, @NullableParam Object value2) {
        if (value1 == value2) {
            return true;
        } else if (value1 == null) {
            return false;
        } else {
            return value1.equals(value2);
        }
    }
}
