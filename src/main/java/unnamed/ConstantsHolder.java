/*
 * Holder class with no members; the private constructor prevents any instance.
 */
package unnamed;

public final class ConstantsHolder {
    private ConstantsHolder() {
    }
}
