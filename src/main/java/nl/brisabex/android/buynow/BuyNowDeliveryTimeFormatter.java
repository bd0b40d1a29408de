/*
 * Turns an optional delivery window in days into a localized label from the app context's string
 * resources.
 */
package nl.brisabex.android.buynow;

import android.content.Context;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public class BuyNowDeliveryTimeFormatter {
    public static String format(Integer minDays, Integer maxDays) {
        final Context appContext = MpApplication.getAppContext();
        if (minDays == null && maxDays == null) {
            return appContext.getString(R.string.buyNowDeliveryTimeUnknown);
        } else if (minDays == null && maxDays != null) {
            return formatSingle(maxDays);
        } else if (minDays != null && maxDays == null) {
            return formatSingle(minDays);
        }

        // With both bounds set, min 2 and max 5 fill the delivery-time string with "2-5"; with
        // only one bound set, that bound alone fills the same string.
        return appContext.getString(R.string.buyNowDeliveryTime, minDays + "-" + maxDays);
    }

    private static String formatSingle(Integer days) {
        return MpApplication.getAppContext().getString(R.string.buyNowDeliveryTime, days.toString());
    }
}
