/*
 * Turns timestamps into calendar-day arithmetic and display strings. getStartOfDay truncates a
 * time to midnight in a given zone, getCalendarDaysDiff compares two such midnights, and
 * getDaysActiveUntil maps that difference to a translated message through a StringProvider,
 * wrapping Android Resources when a caller has only those. Five SimpleDateFormat instances sit in
 * static fields, each built lazily on first use with the locale from LocaleHelper and reused until
 * reset() clears them.
 */
package com.evtetec.android.core.utils.formatter;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.StringProvider;
import com.evtetec.android.base.utils.LocaleHelper;
import com.evtetec.android.core.utils.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DateFormatter {
    /**
     * @param timeMsec The time in msec
     * @param tz The timezone
     *
     * @return The time in msec but modified to be on a exact day boundary
     */
    public static long getStartOfDay(final long timeMsec, @NonNull final TimeZone tz) {
        // The Calendar uses the given zone so the zeroed fields below mean local midnight there;
        // 23:30 on some day in that zone becomes 00:00 of that same local day, not of the UTC day.
        Calendar calendar = Calendar.getInstance(tz);
        calendar.setTimeInMillis(timeMsec);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    private static final int SECONDS_IN_DAY = 86400;
    // Multiplying by 1000L makes the product a long: 86,400,000 msec.
    public static final long ONE_DAY_IN_MSEC = SECONDS_IN_DAY * 1000L;

    // Cached formatters, null until their getter first runs and again after reset(); every caller
    // shares the same instance.
    private static DateFormat dateFormatter;
    private static DateFormat dateFormatterBig;
    private static DateFormat dateTimeFormatter;
    private static DateFormat monthYearFormatter;
    private static DateFormat dayMonthFormatter;

    // Adapts Android Resources to StringProvider so the Resources overload of getDaysActiveUntil
    // can reuse the StringProvider logic.
    private static class StringProviderResources implements StringProvider {

        private final Resources resources;

        private StringProviderResources(Resources resources) {
            this.resources = resources;
        }

        @NotNull
        @Override
        public String getTranslatedQuantityString(int resource, int count) {
            // count both picks the plural form and is the single format argument, so a plural such
            // as "%d days" shows the count itself.
            return resources.getQuantityString(resource, count, count);
        }

        @NotNull
        @Override
        public String getTranslatedQuantityString(int resource, int count, @NotNull Object... formatArgs) {
            return resources.getQuantityString(resource, count, formatArgs);
        }

        @NotNull
        @Override
        public String getTranslatedString(int resource) {
            return resources.getString(resource);
        }

        @NotNull
        @Override
        public String getTranslatedString(int resource, @NotNull Object... formatArgs) {
            return resources.getString(resource, formatArgs);
        }

        @NotNull
        @Override
        public String[] getTranslatedStringArray(int resource) {
            return resources.getStringArray(resource);
        }

        @NotNull
        @Override
        public CharSequence getTranslatedText(int resource) {
            return resources.getText(resource);
        }
    }

    // Whole calendar days from time2 to time1 in tz, positive when time1 falls on a later day;
    // time1 today and time2 two days ahead gives -2, and two instants on the same local day give 0
    // whatever their hours.
    public static long getCalendarDaysDiff(final long time1, final long time2, @NonNull final TimeZone tz) {
        long dayStart1 = getStartOfDay(time1, tz);
        long dayStart2 = getStartOfDay(time2, tz);
        // rounding absorbs the hour gained or lost over a daylight saving switch
        return Math.round((double) (dayStart1 - dayStart2) / ONE_DAY_IN_MSEC);
    }

    /**
     * Days more than 2 after today are shown as the number of days remaining.
     *
     * @param resources    The resources
     * @param timezone     The timezone
     * @param currentDate  The current date
     * @param untilDate    The until date
     * @return The string
     */
    public static String getDaysActiveUntil(@NonNull final Resources resources,
                                            @NonNull final TimeZone timezone,
                                            @NonNull final Date currentDate,
                                            @NonNull final Date untilDate) {
        // Wraps resources so both caller types go through the same day-difference logic.
        return getDaysActiveUntil(new StringProviderResources(resources), timezone, currentDate, untilDate);
    }

    /**
     * Days more than 2 after today are shown as the number of days remaining.
     *
     * @param translations The translations
     * @param timezone     The timezone
     * @param currentDate  The current date
     * @param untilDate    The until date
     * @return The string
     */
    @NonNull
    public static String getDaysActiveUntil(@NonNull final StringProvider translations,
                                            @NonNull final TimeZone timezone,
                                            @NonNull final Date currentDate,
                                            @NonNull final Date untilDate) {
        // untilDate is the second argument, so a future date yields a negative count: tomorrow
        // gives -1.
        long days = getCalendarDaysDiff(currentDate.getTime(), untilDate.getTime(), timezone);
        if (days == 0) {
            return translations.getTranslatedString(R.string.activeUntilToday);
        } else if (days == -1) {
            return translations.getTranslatedString(R.string.activeUntilTomorrow);
        } else if (days == -2) {
            return translations.getTranslatedString(R.string.activeUntilDayAfterTomorrow);
        } else {
            // Negated to count days remaining: an untilDate five days ahead gives days = -5 and
            // argument 5; a past untilDate also lands here, e.g. three days ago gives argument -3.
            return translations.getTranslatedString(R.string.activeUntilDaysRemaining, -days);
        }
    }

    // Output language follows the locale the cached formatter was built with.
    public static String getFormattedDateInDutch(Date date) {
        return getDateFormatter().format(date);
    }

    public static String getFormattedBigDateInDutch(Date date) {
        return getDateFormatterBig().format(date);
    }

    public static String getFormattedDateTimeInDutch(Date date) {
        return getDateTimeFormatter().format(date);
    }

    // Instance method, unlike the other format helpers, so callers need a DateFormatter object.
    public String getFormattedDayMonth(Date date) {
        return getDateFormatterDayMonth().format(date);
    }

    public String getFormattedMonthYear(Date date) {
        return getDateFormatterMonthYear().format(date);
    }

    public static DateFormat getDateFormatter() {
        // Built once with the locale current at that moment; a later locale change takes effect
        // only after reset().
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat("d MMM yyyy", new LocaleHelper(BaseApplication.Companion.getAppContext()).getCurrentLocale());
        }
        return dateFormatter;
    }

    public static DateFormat getDateFormatterBig() {
        if (dateFormatterBig == null) {
            dateFormatterBig = new SimpleDateFormat("d MMMM yyyy", new LocaleHelper(BaseApplication.Companion.getAppContext()).getCurrentLocale());
        }
        return dateFormatterBig;
    }

    public static DateFormat getDateTimeFormatter() {
        if (dateTimeFormatter == null) {
            dateTimeFormatter = new SimpleDateFormat("d MMM yyyy HH:mm", new LocaleHelper(BaseApplication.Companion.getAppContext()).getCurrentLocale());
        }
        return dateTimeFormatter;
    }

    public static DateFormat getDateFormatterMonthYear() {
        if (monthYearFormatter == null) {
            monthYearFormatter = new SimpleDateFormat("MMMM yyyy", new LocaleHelper(BaseApplication.Companion.getAppContext()).getCurrentLocale());
        }
        return monthYearFormatter;
    }

    public static DateFormat getDateFormatterDayMonth() {
        if (dayMonthFormatter == null) {
            dayMonthFormatter = new SimpleDateFormat("d MMM", new LocaleHelper(BaseApplication.Companion.getAppContext()).getCurrentLocale());
        }
        return dayMonthFormatter;
    }

    @NonNull
    @Deprecated
    public static String getDaysActiveUntil(@NonNull final Context context,
                                            @NonNull final Date date) {
        // Fills in the device default zone and the current time, then goes through the Resources
        // overload.
        return getDaysActiveUntil(context.getResources(), TimeZone.getDefault(), new Date(), date);
    }

    @NonNull
    public static String getDaysActiveUntil(@NonNull final StringProvider stringProvider,
                                            @NonNull final Date date) {
        // Same defaults as the Context overload but with a caller-supplied StringProvider.
        return getDaysActiveUntil(stringProvider, TimeZone.getDefault(), new Date(), date);
    }

    public static String getTimeRelative(Date date) {

        // A null date yields an empty string rather than an exception.
        if (date == null) {
            return "";
        } else {
            Date today = new Date(System.currentTimeMillis());
            // Date's setters move now back to the start of today in the default zone; the
            // milliseconds of the current time are left as they were.
            today.setHours(0);
            today.setMinutes(0);
            today.setSeconds(0);
            // Positive when date lies before that point; any date at or after it, future ones
            // included, counts as today. A date 10 hours before gives yesterday, 30 hours before
            // gives the formatted date.
            long timeDiff = today.getTime() - date.getTime();
            if (timeDiff <= 0) {
                return BaseApplication.Companion.getAppContext().getString(R.string.today);
            } else if (timeDiff < ONE_DAY_IN_MSEC) {
                return BaseApplication.Companion.getAppContext().getString(R.string.yesterday);
            } else {
                return getFormattedDateInDutch(date);
            }
        }
    }

    // Drops all five cached formatters so each getter rebuilds with the locale current at its next
    // call.
    public static void reset() {
        monthYearFormatter = null;
        dayMonthFormatter = null;
        dateFormatter = null;
        dateFormatterBig = null;
        dateTimeFormatter = null;
    }
}
