package unnamed;

/**
 * Operations to discard settings and synchronously refresh an access token.
 */
public interface SettingsController {
    void discardSettings();

    void synchronousRefreshAccessToken(@NeverNull String str);
}
