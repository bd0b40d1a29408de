package nl.brisabex.android.chat;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How the chat and the notification centre show times (message times, day headers, the inbox's last
 * message time), and dp/px conversions.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The inbox's time of the last message: the time today, the day and month this year, else the
     * full date. Empty without a date.
     */
    public static String getConversationDisplayTimestamp(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (DateUtils.isToday(date.getTime())) {
            pattern = "HH:mm";
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "d MMM";
        } else {
            pattern = "dd-MM-yy";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The time of a message, in the device's 12 or 24 hour format. Empty without a date.
     */
    public static String getMessagesDisplayTime(Context context, @Nullable Date date) {
        if (date == null) {
            return "";
        }
        return android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * The day header above the messages of one day: today, yesterday or the date.
     */
    public static String getMessagesHeader(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTime(date);
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        if (DateUtils.isToday(date.getTime()) || DateUtils.isToday(nextDay.getTimeInMillis())) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.DAY_IN_MILLIS).toString();
        }
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
    }

    /**
     * How long ago something was received, e.g. "5 minutes ago". Empty without a date.
     */
    public static String getReceivedTimestampDescription(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int convertDpToPixelInt(float dp) {
        return Math.round(convertDpToPixel(dp));
    }

    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
