/*
 * Cleans up the screen-size query values in a generated URL. When either value starts with a
 * question mark, it logs a non-thrown exception to crash analytics with the device's real sizes
 * and the URL. It then puts in fixed sizes.
 */
package nl.brisabex.android.capi.urls;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.utils.MpCrashAnalytics;

public class UrlUtils {

    public static String sanitizedScreenSizesFor(final String inputString) {

        if (inputString.contains("screenWidth=?") ||
                inputString.contains("screenHeight=?")) {
            final CapiException capiException = new CapiException("Fake exception to flush log in crashlytics",
                    "CapiUrls.sanitizedScreenSizesFor");
            final MpApplication mpApplication = MpApplication.getInstance();
            MpCrashAnalytics.logException(capiException, "Will replace '?'s from url for " +
                    "screenWidth and screenHeight. Real device width: " + mpApplication.getScreenWidthInMm() +
                    ", real device height: " + mpApplication.getScreenHeightInMm() +
                    ", but generated url: " + inputString);
        }

        // Only the first run of two to four '?' after each key is replaced, so "screenWidth=???"
        // becomes "screenWidth=69"; a single "?" is logged above but stays in the URL.
        final String outputString = inputString.replaceFirst("screenWidth=[?]{2,4}", "screenWidth=69")
                .replaceFirst("screenHeight=[?]{2,4}", "screenHeight=123");

        return outputString;
    }
}
