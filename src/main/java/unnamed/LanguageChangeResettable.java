/*
 * Declares one hook for resetting state after a language change.
 */
package unnamed;

public interface LanguageChangeResettable {
    public void resetForLanguageChange();
}
