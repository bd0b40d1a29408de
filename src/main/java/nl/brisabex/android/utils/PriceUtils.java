/*
 * Converts prices between cents and euros and formats them with shared Dutch-locale currency and
 * number formats. It also parses user-entered amounts back to cents and maps price types and price
 * models to display text from string resources. Amounts shown by the price-type and price-model
 * mappers go through centsToEuroString. Parsing follows two rules: fromFormattedStringToCents uses
 * the Dutch number format and a caller default, while eurosToCents accepts comma or dot and
 * signals failure with -1.
 */
package nl.brisabex.android.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.evtetec.android.core.datamodel.PriceType;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

import nl.brisabex.android.Constants;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.datamodel.newapi.PriceModel;

import org.jetbrains.annotations.NotNull;

public class PriceUtils {

    /**
     * Multiplier from cents to euro. 100 cents == 1 euro
     */
    private static final double CENTS_TO_EURO_MULTIPLIER = 0.01;

    /**
     * Multiplier from euro to cents. 1 euro == 100 cents, same as dividing by CENTS_TO_EURO_MULTIPLIER
     */
    public static final long EURO_TO_CENTS_MULTIPLIER = 100;

    /**
     * Shared static formats used by the formatting and parsing helpers below.
     */
    private static final NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Constants.LOCALE_DUTCH);
    private static final NumberFormat numberInstance = NumberFormat.getNumberInstance(Constants.LOCALE_DUTCH);

    public static int centsRoundedToEuros(final long cents) {
        // Rounds half up: 150 cents gives 1.5 and then 2, while 149 gives 1.
        return (int) Math.round(cents * CENTS_TO_EURO_MULTIPLIER);
    }

    public static String centsToEuroString(final long price) {
        // Negative amounts render as an empty string; zero formats as a zero amount.
        if (price < 0) {
            return "";
        } else {
            return toEuroString(price * CENTS_TO_EURO_MULTIPLIER);
        }
    }

    public static String centsToEuros(final long price) {
        // Plain number with two decimals and a Dutch comma, without currency sign: 1999 becomes
        // 19,99.
        return String.format(Constants.LOCALE_DUTCH, "%.2f", price * CENTS_TO_EURO_MULTIPLIER);
    }

    public static String centsToPlusEuroString(final long price) {
        // A negative price yields only the prefix, since centsToEuroString returns an empty string
        // for it.
        return String.format("+ %s", centsToEuroString(price));
    }

    public static Integer eurosToCents(final Integer price) {
        if (price == null) {
            return null;
        } else {
            // The int cast keeps only the low 32 bits, so euro amounts above Integer.MAX_VALUE /
            // 100 do not fit.
            return (int) (price * EURO_TO_CENTS_MULTIPLIER);
        }
    }

    /**
     * Convert a Dutch formatted string representation of some price into a number of cents.
     * For example
     * <p/>
     * <pre>
     *   fromFormattedStringToCents("1,50", Integer.valueOf(0)) = 150
     *   fromFormattedStringToCents("50,0", Integer.valueOf(0)) = 5000
     *   fromFormattedStringToCents("50",   Integer.valueOf(0)) = 5000
     *
     *   fromFormattedStringToCents("YOLO1!", Integer.valueOf(-5)) = -5
     * </pre>
     *
     * @param formattedPrice The string representation of the price
     * @param dflt           value used if the price could not be parsed
     * @return The price integer value
     */
    @SuppressWarnings("boxing")
    public static Integer fromFormattedStringToCents(final String formattedPrice, final Integer dflt) {
        if (formattedPrice == null)
            return dflt;

        try {
            // The Dutch number format reads a comma as decimal separator and stops at the first
            // character it cannot use, so '12abc' parses as 12. Input without a leading number
            // throws ParseException and returns dflt.
            String value = String.valueOf(numberInstance.parse(formattedPrice));
            BigDecimal bd = new BigDecimal(value);
            BigDecimal hundred = new BigDecimal(100);
            // Whole euros and the fraction are split so the fraction is scaled on its own: '1,50'
            // parses to 1.5, bd2 is 1, bd3 is 50, and the result is 150. Digits past the second
            // decimal are cut off, so '1,239' gives 123.
            BigDecimal bd2 = new BigDecimal(bd.intValue());
            BigDecimal bd3 = new BigDecimal(bd.subtract(bd2).multiply(hundred).intValue());

            return bd2.multiply(hundred).add(bd3).intValue();
        } catch (NumberFormatException e) {
            return dflt;
        } catch (NullPointerException e) {
            return dflt;
        } catch (ParseException e) {
            return dflt;
        }
    }

    private static String getAskingPrice(final PriceModel priceModel, final String emptyResult) {
        final Long askingPrice = priceModel.askingPrice;
        // Null, zero or negative asking prices fall back to the caller's empty text.
        if (askingPrice != null && askingPrice > 0) {
            return centsToEuroString(priceModel.askingPrice);
        } else {
            return emptyResult;
        }
    }

    public static int getDiscountPercentage(final int discounted, final int original) {
        // original must be non-zero, or the integer division throws ArithmeticException. Results
        // truncate: discounted 667 with original 1000 gives 33.
        return ((original - discounted) * 100) / original;
    }

    public static String getPriceString(final Context context, final long priceInCents, final PriceType priceType) {

        // A positive amount wins for every type except RESERVED; zero or negative amounts fall
        // through to the type-specific text. A null type reaches the switch only when the amount
        // is not positive, and switching on null throws NullPointerException.
        if (priceInCents > 0 && priceType != PriceType.RESERVED) {
            return centsToEuroString(priceInCents);
        } else {
            switch (priceType) {
                case BUY_IT_NOW:
                case FIXED:
                    // A zero amount formats as zero; a negative one gives an empty string.
                    return centsToEuroString(priceInCents);
                case RESERVED:
                    return context.getString(R.string.priceTypeReserved);
                case EXCHANGE:
                    return context.getString(R.string.priceTypeExchange);
                case ON_REQUEST:
                    return context.getString(R.string.priceTypeOnRequest);
                case NOTK:
                    return context.getString(R.string.priceTypeNOTK);
                case MIN_BID:
                case FAST_BID:
                case FREE_BID:
                    return context.getString(R.string.priceTypeBidding);
                case SEE_DESCRIPTION:
                    return context.getString(R.string.priceTypeSeeDesciption);
                case NVT:
                    return context.getString(R.string.priceTypeNotApplicable);
                case FREE:
                    return context.getString(R.string.priceTypeFree);

            }
        }
        // Types without a case land here and yield an empty string.
        return "";
    }

    /**
     * Span summary for a payment amount.
     *
     * @param paymentAmount The amount to style like a payment amount
     * @param spanSize The span size to apply
     * @return The paymentAmount with the decimal part changed to size spanSize
     */
    @NotNull
    public static SpannableStringBuilder getSpanSummaryForPaymentAmount(final String paymentAmount, final int spanSize) {
        final SpannableStringBuilder priceSB = new SpannableStringBuilder();
        priceSB.append(paymentAmount);
        // The size span runs from the comma through the end, so in '12,50' the ',50' part is
        // resized; without a comma the text is returned unstyled.
        final int priceDecimalIndex = paymentAmount.indexOf(",");
        if (priceDecimalIndex != -1) {
            priceSB.setSpan(new AbsoluteSizeSpan(spanSize), priceDecimalIndex, priceSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return priceSB;
    }

    public static String toEuroString(Double price) {
        return currencyInstance.format(price);
    }

    public String centsToEuroStringOnInstance(final long price) {

        return centsToEuroString(price);
    }

    public static int eurosToCents(final String euros) {
        // Null or empty input counts as zero cents.
        if (TextUtils.isEmpty(euros)) {
            return 0;
        } else {
            try {
                // The comma becomes a dot, so '12,5' parses as 12.5 and rounds to 1250 cents.
                // Rounding keeps values such as 0.29 * 100, which lands just under 29 in double
                // arithmetic, at 29.
                Long price = Math.round(Double.parseDouble(euros.replace(',', '.').trim()) * EURO_TO_CENTS_MULTIPLIER);
                // Results outside the int range return -1, the same as unparsable text.
                if (price < Integer.MIN_VALUE || price > Integer.MAX_VALUE) {
                    return -1;
                } else {
                    return price.intValue();
                }
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    public static String toEuroString(final Integer amount) {

        return currencyInstance.format(amount);
    }

    // TODO Move to its own class
    public static String getPriceString(final Context context, final UpdateAdData.PriceUpdate price, final int emptyString) {
        // Either field being set means a price was given. A missing priceInCents is treated as 0,
        // so an update with only a minimum bid and a bid type shows the bidding text.
        if (price.priceInCents != null || price.initialMinimumBid != null) {
            return getPriceString(context, price.priceInCents == null ? 0 : price.priceInCents, price.priceType);
        } else {
            // emptyString is a string resource id, shown when neither amount is set.
            return context.getString(emptyString);
        }
    }

    // TODO Move to its own class
    public static String getPriceString(final Context context, final PriceModel priceModel) {
        if (priceModel != null) {
            // Without a positive asking price, FIXED shows the free text, BIDDING shows the
            // bidding text and BUY_IT_NOW shows nothing. Unlisted types and a null model return an
            // empty string.
            switch (priceModel.modelType) {
                case NOTK:
                    return context.getString(R.string.priceTypeNOTK);
                case BIDDING:
                    return getAskingPrice(priceModel, context.getString(R.string.priceTypeBidding));
                case FIXED:
                    return getAskingPrice(priceModel, context.getString(R.string.priceTypeFree));
                case BUY_IT_NOW:
                    return getAskingPrice(priceModel, "");
                case SEE_DESCRIPTION:
                    return context.getString(R.string.priceTypeSeeDesciption);
                case RESERVED:
                    return context.getString(R.string.priceTypeReserved);
                case EXCHANGE:
                    return context.getString(R.string.priceTypeExchange);
                case ON_REQUEST:
                    return context.getString(R.string.priceTypeOnRequest);
            }
        }
        return "";
    }
}
