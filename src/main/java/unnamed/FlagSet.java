/*
 * Read-only view of nine independent boolean flags, each queried through its own ordinal-named
 * method.
 */
package unnamed;

public interface FlagSet {
    boolean isFirstFlagSet();
    boolean isSecondFlagSet();
    boolean isThirdFlagSet();
    boolean isFourthFlagSet();
    boolean isFifthFlagSet();
    boolean isSixthFlagSet();
    boolean isSeventhFlagSet();
    boolean isEighthFlagSet();
    boolean isNinthFlagSet();
}
