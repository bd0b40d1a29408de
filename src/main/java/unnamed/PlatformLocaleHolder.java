/*
 * Holds one platform LocaleDelegate, created once at class initialization and shared by every
 * caller.
 */
package unnamed;

public final class PlatformLocaleHolder {

    @NeverNull
    private static final LocaleDelegate platformLocaleDelegate = LocaleDelegateFactory.createPlatformLocaleDelegate();

    @NeverNull
    public static final LocaleDelegate getPlatformLocaleDelegate() {
        return platformLocaleDelegate;
    }
}
