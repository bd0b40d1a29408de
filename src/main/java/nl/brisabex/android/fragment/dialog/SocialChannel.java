/*
 * Maps the Android package names of sharing apps to the utmSource labels used for them. A lookup
 * by package falls back to the DEFAULT entry's label when no constant matches.
 */
package nl.brisabex.android.fragment.dialog;

public enum SocialChannel {

    FACEBOOK("com.facebook.katana", "facebook"),
    FACEBOOK_MESSENGER("com.facebook.orca", "facebook-messenger"),
    GOOGLE_PLUS("com.google.android.apps.plus", "googleplus"),
    LINKEDIN("com.linkedin.android", "linkedin"),
    PINTEREST("com.pinterest", "pinterest"),
    REDDIT("com.reddit.frontpage", "reddit"),
    TWITTER("com.twitter.android", "twitter"),
    WHATSAPP("com.whatsapp", "whatsapp"),
    DEFAULT("", "android_social");

    private String appPackage;
    private String utmSource;

    SocialChannel(final String appPackage, final String utmSource) {
        this.appPackage = appPackage;
        this.utmSource = utmSource;
    }

    /**
     * Scans every constant and compares its stored package with the input. A null input never
     * equals a stored string, so, like any unknown package, it falls through to DEFAULT's label.
     */
    public static String getUtmSourceFromAppPackage(final String inputPackage) {
        for (SocialChannel channel : values()) {
            if (channel.appPackage.equals(inputPackage)) {
                return channel.utmSource;
            }
        }
        return DEFAULT.utmSource;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getUtmSource() {
        return utmSource;
    }
}
