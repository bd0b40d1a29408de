package com.evtetec.android.core.utils.activity;

/**
 * How the homepage was reached this time: from an external link, or from a deep link that keeps it
 * behind the opened screen. Reset at the start of every redirect.
 */
public final class HomePageNavigationUtil {

    private static boolean homePageStartedFromExternalLink = false;
    private static boolean homepageStartedFromDeeplink = false;

    private HomePageNavigationUtil() {
    }

    public static boolean isHomePageStartedFromExternalLink() {
        return homePageStartedFromExternalLink;
    }

    public static void setHomePageStartedFromExternalLink(boolean startedFromExternalLink) {
        homePageStartedFromExternalLink = startedFromExternalLink;
    }

    public static boolean isHomepageStartedFromDeeplink() {
        return homepageStartedFromDeeplink;
    }

    public static void setHomepageStartedFromDeeplink(boolean startedFromDeeplink) {
        homepageStartedFromDeeplink = startedFromDeeplink;
    }
}
