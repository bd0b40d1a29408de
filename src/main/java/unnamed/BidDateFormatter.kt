package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats the dates of messages and bids in lists: the time for today, else the day and month.
 */
class BidDateFormatter(private val locale: Locale = Locale("nl", "NL")) {

    fun formatMessageDate(date: Date?): String {
        if (date == null) {
            return ""
        }
        val pattern = if (isToday(date)) "HH:mm" else "d MMM"
        return SimpleDateFormat(pattern, locale).format(date)
    }

    private fun isToday(date: Date): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
