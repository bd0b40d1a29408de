/*
 * Formats dates for display with lazily built, cached SimpleDateFormat instances in the locale
 * LocaleHelper reports. It also turns date differences into calendar-day counts and localized
 * relative labels. Each formatter getter builds its format on first use and keeps it in a static
 * field until reset clears them all. Day differences are measured between the starts of the two
 * days in a given time zone. getDaysActiveUntil maps that count to string resources through a
 * StringProvider, and adapts Android Resources when callers pass those instead.
 */
package nl.brisabex.android.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.evtetec.android.base.StringProvider;
import com.evtetec.android.base.utils.LocaleHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

import org.jetbrains.annotations.NotNull;

public class DateFormatter {

    /**
     * Cached formatters, each null until its getter first runs and again after reset; the locale
     * is fixed when the formatter is built, and later calls reuse the same instance.
     */
    private static DateFormat dateFormatter;
    private static DateFormat dateFormatterBig;
    private static DateFormat dateTimeFormatter;
    private static DateFormat dayMonthFormatter;
    private static DateFormat monthYearFormatter;

    private static final int SECONDS_IN_DAY = 86400;
    /**
     * 86,400,000 ms; the long literal keeps the multiplication in long arithmetic.
     */
    public static final long ONE_DAY_IN_MSEC = SECONDS_IN_DAY * 1000L;

    /**
     * @return difference in calendar days
     */
    public static long getCalendarDaysDiff(long now, long date, @NonNull TimeZone tz) {
        // Both instants are truncated to midnight in tz first, so only the calendar day counts.
        // Now at 23:00 on the 10th and date at 01:00 on the 12th give -2, although the gap is only
        // 26 hours.
        long startsAt = getStartOfDay(date, tz);
        long current = getStartOfDay(now, tz);

        // Rounding rather than truncating absorbs days of 23 or 25 hours across daylight-saving
        // changes: a 47-hour gap between midnights gives 1.96, rounded to 2. The result is
        // positive when date lies before now and negative when it lies after.
        return Math.round((double) (current - startsAt) / ONE_DAY_IN_MSEC);
    }

    public static DateFormat getDateFormatter() {
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat("d MMM yyyy",
                    new LocaleHelper(MpApplication.getAppContext()).getCurrentLocale());
        }
        return dateFormatter;
    }

    public static DateFormat getDateFormatterBig() {
        if (dateFormatterBig == null) {
            dateFormatterBig = new SimpleDateFormat("d MMMM yyyy",
                    new LocaleHelper(MpApplication.getAppContext()).getCurrentLocale());
        }
        return dateFormatterBig;
    }

    public static DateFormat getDateFormatterDayMonth() {
        if (dayMonthFormatter == null) {
            dayMonthFormatter = new SimpleDateFormat("d MMM",
                    new LocaleHelper(MpApplication.getAppContext()).getCurrentLocale());
        }
        return dayMonthFormatter;
    }

    public static DateFormat getDateFormatterMonthYear() {
        if (monthYearFormatter == null) {
            monthYearFormatter = new SimpleDateFormat("MMMM yyyy",
                    new LocaleHelper(MpApplication.getAppContext()).getCurrentLocale());
        }
        return monthYearFormatter;
    }

    public static DateFormat getDateTimeFormatter() {
        if (dateTimeFormatter == null) {
            dateTimeFormatter = new SimpleDateFormat("d MMM yyyy HH:mm",
                    new LocaleHelper(MpApplication.getAppContext()).getCurrentLocale());
        }
        return dateTimeFormatter;
    }

    /**
     * @deprecated Use {@link #getDaysActiveUntil(StringProvider, Date)} when possible
     */
    @Deprecated
    @NonNull
    public static String getDaysActiveUntil(@NonNull final Context context, @NonNull final Date activeUntil) {
        // Measured against the current moment in the device default time zone, through the
        // Resources adapter.
        return getDaysActiveUntil(context.getResources(), TimeZone.getDefault(), new Date(), activeUntil);
    }

    /**
     * The output language is that of the locale LocaleHelper reported when the cached formatter
     * was built.
     */
    public static String getFormattedBigDateInDutch(final Date date) {
        return getDateFormatterBig().format(date);
    }

    public static String getFormattedDateInDutch(final Date date) {
        return getDateFormatter().format(date);
    }

    public static String getFormattedDateTimeInDutch(final Date date) {
        return getDateTimeFormatter().format(date);
    }

    /**
     * Keeps the year, month and day of the timestamp as seen in tz and zeroes every time field,
     * giving that day's midnight in tz.
     */
    public static long getStartOfDay(long timestamp, @NonNull TimeZone tz) {
        Calendar calendar = Calendar.getInstance(tz);
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getTimeRelative(Date timeToCompare) {
        if (timeToCompare == null)
            return "";

        // Today's midnight in the default time zone is the reference; Date's hour, minute and
        // second setters work in local time.
        Date mCurrentDate = new Date(System.currentTimeMillis());

        mCurrentDate.setHours(0);
        mCurrentDate.setMinutes(0);
        mCurrentDate.setSeconds(0);
        // Positive when timeToCompare lies before today's midnight.
        long timeDiff = mCurrentDate.getTime() - timeToCompare.getTime();

        // Anything from today's midnight onward, future times included, reads as today. A time 3
        // hours before midnight gives a difference under one day and reads as yesterday. Older
        // times get the short date format.
        if (timeDiff <= 0) {
            return MpApplication.getAppContext().getString(R.string.today);
        } else if (timeDiff < ONE_DAY_IN_MSEC) {
            return MpApplication.getAppContext().getString(R.string.yesterday);
        } else {
            return getFormattedDateInDutch(timeToCompare);
        }
    }

    /**
     * Drops every cached formatter so the next getter call rebuilds it with whatever locale
     * LocaleHelper then reports.
     */
    public static void reset() {
        monthYearFormatter = null;
        dayMonthFormatter = null;
        dateFormatter = null;
        dateFormatterBig = null;
        dateTimeFormatter = null;
    }

    /**
     * Instance method, unlike the other formatters, so it needs a DateFormatter object; it still
     * uses the shared static cache.
     */
    public String getFormattedDayMonth(Date date) {
        return getDateFormatterDayMonth().format(date);
    }

    public String getFormattedMonthYear(Date date) {
        return getDateFormatterMonthYear().format(date);
    }

    /**
     * Returns a formatted string representing the active until time.
     *
     * @param activeUntil - the date until the ad is active.
     *
     * @return a formatted string indicating until when the ad is active in terms of today, tomorrow, the day after
     * tomorrow, or in {@code x} days.
     */
    @NonNull
    public static String getDaysActiveUntil(@NonNull final StringProvider stringProvider,
            @NonNull final Date activeUntil) {
        // Evaluated against the current moment in the device default time zone.
        return getDaysActiveUntil(stringProvider, TimeZone.getDefault(), new Date(), activeUntil);
    }

    @NonNull
    public static String getDaysActiveUntil(@NonNull final StringProvider stringProvider,
            @NonNull final TimeZone tz,
            @NonNull final Date now,
            @NonNull final Date activeUntil) {

        // Negative when activeUntil is ahead of now, so -1 means tomorrow and -2 the day after.
        long diffDays = getCalendarDaysDiff(now.getTime(), activeUntil.getTime(), tz);

        if (diffDays == 0) {
            return stringProvider.getTranslatedString(R.string.activeUntilToday);
        } else if (diffDays == -1) {
            return stringProvider.getTranslatedString(R.string.activeUntilTomorrow);
        } else if (diffDays == -2) {
            return stringProvider.getTranslatedString(R.string.activeUntilDayAfterTomorrow);
        } else {
            // Three or more days ahead: the count is negated into a positive argument, so five
            // days ahead gives diffDays -5 and the argument 5. A past activeUntil gives a positive
            // diffDays and therefore a negative argument.
            return stringProvider.getTranslatedString(R.string.activeUntilDaysRemaining, -diffDays);
        }
    }

    /**
     * Overload for callers holding only Resources; wraps them so the StringProvider overload holds
     * the single branching logic.
     */
    public static String getDaysActiveUntil(
            @NonNull final Resources resources,
            @NonNull final TimeZone tz,
            @NonNull final Date now,
            @NonNull final Date activeUntil) {
        return getDaysActiveUntil(new StringProviderResources(resources), tz, now, activeUntil);
    }

    /**
     * Adapts Android Resources to StringProvider by forwarding each call to the matching Resources
     * lookup.
     */
    private static class StringProviderResources implements StringProvider {

        @NonNull
        private final Resources resources;

        private StringProviderResources(@NonNull final Resources resources) {
            this.resources = resources;
        }

        @NotNull
        @Override
        public String getTranslatedQuantityString(int resId, int quantity, @NotNull Object... formatArgs) {
            return resources.getQuantityString(resId, quantity, formatArgs);
        }

        @NotNull
        @Override
        public String getTranslatedQuantityString(int resId, int quantity) {
            // Passes quantity as the only format argument, so a plural such as '%d days' with
            // quantity 3 renders the number 3.
            return resources.getQuantityString(resId, quantity, quantity);
        }

        @NotNull
        @Override
        public String getTranslatedString(int resId, @NotNull Object... formatArgs) {
            return resources.getString(resId, formatArgs);
        }

        @NotNull
        @Override
        public String getTranslatedString(int resId) {
            return resources.getString(resId);
        }

        @NotNull
        @Override
        public String[] getTranslatedStringArray(int id) {
            return resources.getStringArray(id);
        }

        @NotNull
        @Override
        public CharSequence getTranslatedText(int id) {
            return resources.getText(id);
        }
    }
}
