/*
 * Formats dates for display and turns gaps between dates into translated phrases through a
 * StringProvider or the application context. A single shared instance lazily builds four
 * SimpleDateFormat objects with the current locale from LocaleHelper. It keeps them until reset()
 * clears them, so a locale change only shows after reset. Day counts come from
 * getCalendarDaysDiff, which compares midnights found by getStartOfDay. getDaysActiveUntil maps
 * those counts onto today, tomorrow, the day after tomorrow or an N-days string, and periodSince
 * picks years, months, weeks or days from differences in calendar fields.
 */
package unnamed

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.utils.LocaleHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToLong

class HzDateFormatter private constructor() {
    companion object {
        /**
         * Multiplying by 1000L makes ONE_DAY_IN_MSEC a Long of 86,400,000.
         */
        private const val SECONDS_IN_DAY = 60 * 60 * 24
        const val ONE_DAY_IN_MSEC = SECONDS_IN_DAY * 1000L

        @JvmField
        var instance: HzDateFormatter = HzDateFormatter()
    }

    /**
     * Each slot is null until its getter first fills it, and again after reset().
     */
    private var dateFormatter: DateFormat? = null
    private var dateTimeFormatter: DateFormat? = null
    private var dayMonthFormatter: DateFormat? = null
    private var monthYearFormatter: DateFormat? = null

    /**
     * Returns a translated string to indicate in how many days a certain item deadline expires.
     */
    fun getDaysActiveUntil(stringProvider: StringProvider, deadline: Date): String {
        // Uses the default time zone and the current moment as now.
        return getDaysActiveUntil(stringProvider, TimeZone.getDefault(), Date(), deadline)
    }

    /**
     * Returns a translated string to indicate in how many days a certain item deadline expires.
     */
    fun getDaysActiveUntil(
        stringProvider: StringProvider,
        timeZone: TimeZone,
        now: Date,
        deadline: Date,
    ): String {
        // daysDiff is now minus deadline in calendar days, so a future deadline is negative: a
        // deadline two days ahead gives -2 and the day-after-tomorrow string.
        val daysDiff = getCalendarDaysDiff(now.time, deadline.time, timeZone)
        if (daysDiff == 0L) {
            return stringProvider.getTranslatedString(ResourceIds.StringIds.activeUntilToday)
        } else if (daysDiff == -1L) {
            return stringProvider.getTranslatedString(ResourceIds.StringIds.activeUntilTomorrow)
        } else if (daysDiff == -2L) {
            return stringProvider.getTranslatedString(ResourceIds.StringIds.activeUntilDayAfterTomorrow)
        } else {
            // Negating turns the remaining days into a positive count, e.g. five days ahead gives
            // -5 and passes 5; a past deadline gives a positive daysDiff and so a negative count.
            return stringProvider.getTranslatedString(ResourceIds.StringIds.activeUntilDaysRemaining, -daysDiff)
        }
    }

    private val dateFormatterDayMonth: DateFormat
        get() {
            // Reading the mutable field once into a local makes the null check and the return use
            // the same value.
            var dateFormatterDayMonthCopy = dayMonthFormatter
            if (dateFormatterDayMonthCopy == null) {
                // Day and short month, e.g. 2 Apr, in the current locale.
                dateFormatterDayMonthCopy = SimpleDateFormat("d MMM", LocaleHelper(BaseApplication.appContext).getCurrentLocale())
                dayMonthFormatter = dateFormatterDayMonthCopy
            }
            return dateFormatterDayMonthCopy
        }

    private val dateFormatterMonthYear: DateFormat
        get() {
            var dateFormatterMonthYearCopy = monthYearFormatter
            if (dateFormatterMonthYearCopy == null) {
                // Full month name and year, e.g. April 2012 in an English locale.
                dateFormatterMonthYearCopy = SimpleDateFormat("MMMM yyyy", LocaleHelper(BaseApplication.appContext).getCurrentLocale())
                monthYearFormatter = dateFormatterMonthYearCopy
            }
            return dateFormatterMonthYearCopy
        }

    private fun getDateFormatter(): DateFormat {
        var dateFormatterCopy = dateFormatter
        if (dateFormatterCopy == null) {
            dateFormatterCopy = SimpleDateFormat("d MMM yyyy", LocaleHelper(BaseApplication.appContext).getCurrentLocale())
            dateFormatter = dateFormatterCopy
        }
        return dateFormatterCopy
    }

    private fun getDateTimeFormatter(): DateFormat {
        var dateTimeFormatterCopy = dateTimeFormatter
        if (dateTimeFormatterCopy == null) {
            // Same date pattern as above plus a 24-hour clock.
            dateTimeFormatterCopy = SimpleDateFormat("d MMM yyyy HH:mm", LocaleHelper(BaseApplication.appContext).getCurrentLocale())
            dateTimeFormatter = dateTimeFormatterCopy
        }
        return dateTimeFormatterCopy
    }

    /**
     * Get the difference between two dates in calendar days, comparing the start of each day in the given time zone.
     */
    fun getCalendarDaysDiff(timeInMillis: Long, otherTimeInMillis: Long, timeZone: TimeZone): Long {
        // Both instants are moved to midnight in timeZone first, so only the calendar date counts:
        // 23:50 today against 00:10 tomorrow gives -1, not 0.
        val currentDateTimeInMillis: Long = getStartOfDay(timeInMillis, timeZone) - getStartOfDay(otherTimeInMillis, timeZone)
        // Dividing as a Double and rounding absorbs 23- or 25-hour daylight-saving days; a 23-hour
        // gap is 0.958 days and rounds to 1.
        return (currentDateTimeInMillis.toDouble() / ONE_DAY_IN_MSEC).roundToLong()
    }

    /**
     * Returns a formatted string for the given [Date] e.g. 2 Apr 2012
     */
    fun getFormattedDateInDutch(dateToCompare: Date): String {
        // The output language follows the locale the cached formatter was built with.
        return getDateFormatter().format(dateToCompare)
    }

    /**
     * Returns a formatted string for the given [Date] e.g. 20 May 2020 16:31
     */
    fun getFormattedDateTimeInDutch(dateTimeToCompare: Date): String {
        return getDateTimeFormatter().format(dateTimeToCompare)
    }

    fun getFormattedDayMonth(date: Date): String {
        return dateFormatterDayMonth.format(date)
    }

    fun getFormattedMonthYear(date: Date): String {
        return dateFormatterMonthYear.format(date)
    }

    fun getStartOfDay(timeInMillis: Long, timeZone: TimeZone): Long {
        // Clearing the four time fields keeps the date in timeZone and yields that day's midnight
        // in milliseconds.
        val calendar = Calendar.getInstance(timeZone)
        calendar.setTimeInMillis(timeInMillis)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.getTimeInMillis()
    }

    fun getTimeRelative(date: Date?): String {
        if (date == null) {
            // A null date yields an empty string.
            return ""
        }
        val now = Date(System.currentTimeMillis())
        // Only hours, minutes and seconds are cleared, in the default zone, so now keeps its
        // milliseconds and sits just after today's midnight.
        now.setHours(0)
        now.setMinutes(0)
        now.setSeconds(0)
        val deltaMillisec: Long = now.getTime() - date.getTime()

        // Dates at or after today's midnight, future ones included, read as today, and dates up to
        // 24 hours before it read as yesterday: yesterday 09:00 is 15 hours back and gives
        // yesterday. Older dates use the full date format.
        val str: String = if (deltaMillisec <= 0) { // later
            BaseApplication.appContext.getString(ResourceIds.StringIds.today)
        } else if (deltaMillisec < ONE_DAY_IN_MSEC) { // One day
            BaseApplication.appContext.getString(ResourceIds.StringIds.yesterday)
        } else {
            getFormattedDateInDutch(date)
        }
        return str
    }

    fun periodSince(date: Date, stringProvider: StringProvider, now: Date = Date()): String {
        // Both calendars use the default zone and locale, so week numbering follows the locale's
        // first day of the week.
        val nowCalendar = Calendar.getInstance()
        nowCalendar.setTime(now)

        val dateCalendar = Calendar.getInstance()
        dateCalendar.setTime(date)

        // Months are counted across years from the calendar fields, and the first positive
        // difference decides. For example, 14 March to 2 May of the same year gives 2 months.
        val diffYears: Int = nowCalendar.get(Calendar.YEAR) - dateCalendar.get(Calendar.YEAR)
        val diffMonths: Int = diffYears * 12 + nowCalendar.get(Calendar.MONTH) - dateCalendar.get(Calendar.MONTH)
        // Week and day differences ignore the year, and they are reached only when the month
        // difference is zero or less.
        val diffWeeks: Int = nowCalendar.get(Calendar.WEEK_OF_YEAR) - dateCalendar.get(Calendar.WEEK_OF_YEAR)
        val diffDays: Int = nowCalendar.get(Calendar.DAY_OF_YEAR) - dateCalendar.get(Calendar.DAY_OF_YEAR)

        // Twelve or more months become whole years by integer division, e.g. 23 months gives 1
        // year.
        return if (diffMonths >= 12) {
            stringProvider.getTranslatedQuantityString(ResourceIds.PluralIds.years, diffMonths / 12)
        } else if (diffMonths > 0) {
            stringProvider.getTranslatedQuantityString(ResourceIds.PluralIds.months, diffMonths)
        } else if (diffWeeks > 0) {
            // A later week number beats days, e.g. Friday to the next Monday gives 1 week rather
            // than 3 days.
            stringProvider.getTranslatedQuantityString(ResourceIds.PluralIds.weeks, diffWeeks)
        } else {
            stringProvider.getTranslatedQuantityString(ResourceIds.PluralIds.days, diffDays)
        }
    }

    /**
     * The next call to each getter rebuilds its formatter with the locale current at that time.
     */
    fun reset() {
        monthYearFormatter = null
        dayMonthFormatter = null
        dateFormatter = null
        dateTimeFormatter = null
    }
}
