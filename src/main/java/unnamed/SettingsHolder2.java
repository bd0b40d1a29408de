/*
 * Exposes a Settings object and an enabled flag.
 */
package unnamed;

public interface SettingsHolder2 {
    Settings getSettings();

    boolean isEnabled();
}
