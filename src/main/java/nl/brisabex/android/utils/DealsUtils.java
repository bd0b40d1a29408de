/*
 * Formats deal data for display. It builds a countdown text for a Chronometer whose tag holds the
 * expiry time in epoch milliseconds, picks price label strings by the deal's price type, and adds
 * strikethrough to the original price. getPriceDisplayTexts bundles its strings in
 * PriceDisplayTexts, and the fromPrice string can go to displayFromPrice.
 */
package nl.brisabex.android.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.Chronometer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.Deal;

public class DealsUtils {

    public static void updateTimeLeft(final Chronometer timerView){
        // Formatting in UTC makes a duration wrapped in a Date print as plain hours, minutes and
        // seconds with no zone offset added.
        final SimpleDateFormat sdf = new SimpleDateFormat("H'h' m'm' s's'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Without a tag, the view is left unchanged.
        if (timerView.getTag() != null) {
            long expiryDate = (Long) timerView.getTag();
            // Date.getTime is epoch milliseconds whatever the calendar's zone, so the zone does
            // not change this value.
            Date currentDate = new GregorianCalendar(TimeZone.getTimeZone("CET")).getTime();
            long currentDateInMills = currentDate.getTime();
            if (expiryDate > currentDateInMills) {
                long timeLeftInMills = expiryDate - currentDateInMills;

                StringBuilder str = new StringBuilder();
                // Whole days are split off because the formatter's hours wrap at 24. For example,
                // 90,061,000 ms gives 1 day and a remainder of 3,661,000 ms, shown as "1d 1h 1m
                // 1s".
                long days = timeLeftInMills / (24 * 60 * 60 * 1000);
                if (days > 0) {
                    str.append(days).append("d ");
                    timeLeftInMills = timeLeftInMills % (24 * 60 * 60 * 1000);
                }
                Date date = new Date(timeLeftInMills);
                str.append(sdf.format(date));
                timerView.setText(str);

            } else {
                // An expiry equal to the current time also counts as ended, and the chronometer is
                // stopped so it stops ticking.
                timerView.setText(R.string.dealEnded);
                timerView.stop();
            }
        }
    }

    public static class PriceDisplayTexts{
        public final String fromPrice;
        public final String toPrice;
        public final String discount;

        public PriceDisplayTexts(String fromPrice, String toPrice, String discount){
            this.fromPrice = fromPrice;
            this.toPrice = toPrice;
            this.discount = discount;
        }
    }

    public static PriceDisplayTexts getPriceDisplayTexts(final Deal deallet){
        // from and to start empty while discount starts null; any case that does not set them
        // keeps these defaults.
        String from = "";
        String to = "";
        String discount = null;
        Context appContext = MpApplication.getAppContext();
        switch (deallet.priceType){
            case STANDARD:
                // Only a worth and cost both equal to 0 is free; worth 0 with cost 500 takes the
                // else branch.
                if (deallet.worth == deallet.cost && deallet.cost == 0) {
                    // it's a free text
                    to = appContext.getString(R.string.dealsFreeText);
                } else {
                    from = appContext.getString(R.string.dealsFromPriceText, PriceUtils.centsToEuroString(deallet.worth));
                    to = appContext.getString(R.string.dealsToPriceText, PriceUtils.centsToEuroString(deallet.cost));
                    discount = appContext.getString(R.string.dealsDiscountPercentageText, deallet.discount);
                }
                break;
            // FIXED shows only the to price; from stays empty and discount stays null.
            case FIXED:
                to = appContext.getString(R.string.dealsToPriceTextFixed, PriceUtils.centsToEuroString(deallet.cost));
                break;
            case NO_DISCOUNT_PERCENTAGE:
                from = appContext.getString(R.string.dealsFromPriceText, PriceUtils.centsToEuroString(deallet.worth));
                to = appContext.getString(R.string.dealsToPriceText, PriceUtils.centsToEuroString(deallet.cost));
                // Here the discount text is the savings amount formatted by centsToEuroString, not
                // a percentage.
                discount = appContext.getString(R.string.dealsDiscountAmountText, PriceUtils.centsToEuroString(deallet.savings));
                break;
        }

        return new PriceDisplayTexts(from, to, discount);
    }

    /**
     * Setting the text with the SPANNABLE buffer type makes getText return a Spannable, so the
     * cast works. The strikethrough covers the whole string, and null or empty text gets no span.
     */
    public static void displayFromPrice(final TextView fromPriceTxtView, String from){
        fromPriceTxtView.setText(from, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) fromPriceTxtView.getText();
        if (!TextUtils.isEmpty(from)) {
            spannable.setSpan(new StrikethroughSpan(), 0, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
