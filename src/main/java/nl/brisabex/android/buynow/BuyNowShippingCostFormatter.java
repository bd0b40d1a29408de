/*
 * Turns an optional shipping cost in cents into a localized label: unknown, free, or a formatted
 * price.
 */
package nl.brisabex.android.buynow;

import android.content.Context;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.utils.PriceUtils;

public class BuyNowShippingCostFormatter {
    public static String format(Long cost) {
        final Context appContext = MpApplication.getAppContext();
        if (cost == null) {
            return appContext.getString(R.string.buyNowUnknownShippingCost);
        } else if (cost == 0) {
            return appContext.getString(R.string.buyNowFreeShipping);
        } else {
            // Any non-zero value, negatives included, is formatted by PriceUtils.
            final String formattedCost = PriceUtils.centsToEuroString(cost);
            return appContext.getString(R.string.buyNowShippingCost, formattedCost);
        }
    }
}
