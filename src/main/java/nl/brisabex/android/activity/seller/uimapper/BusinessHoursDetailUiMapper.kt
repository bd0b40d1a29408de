/*
 * Turns a seller's weekly business hours into two parallel multi-line strings for the detail
 * dialog: one holds weekday labels and the other the matching hour texts. Both are built in
 * lockstep, so line n of each refers to the same day. Days always run Monday to Sunday. The
 * trailing newline is trimmed from both strings before they go into the view state.
 */
package nl.brisabex.android.activity.seller.uimapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.capitalizeFirstLetter
import java.text.DateFormatSymbols
import java.util.Calendar
import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.BusinessHours
import nl.brisabex.android.activity.seller.BusinessHoursDayInfo
import nl.brisabex.android.activity.seller.BusinessHoursDetailDialog

class BusinessHoursDetailUiMapper(private val stringProvider: StringProvider,
                                  private val dateFormatSymbols: DateFormatSymbols) {


    companion object {
        private const val COLON_AND_NEW_LINE = ":\n"
        private const val NEW_LINE = "\n"
    }

    /**
     * Each label row ends with a colon and a newline; after map trims the final newline, the last
     * label still keeps its colon.
     */
    private fun StringBuilder.appendDayRow(day: String) {
        append(day.capitalizeFirstLetter())
        append(COLON_AND_NEW_LINE)
    }

    /**
     * Appends one row to both builders or to neither, so the two strings keep the same line count.
     * A null day is skipped. closed == false with both times gives the translated range. A true or
     * null closed flag gives the closed text whatever the times are. closed == false with a
     * missing time writes no row, so that day is left out of the dialog.
     */
    private fun appendDayValue(labelsStringBuilder: StringBuilder,
                               valuesStringBuilder: StringBuilder,
                               dayInfo: BusinessHoursDayInfo?,
                               index: Int) {
        dayInfo ?: return
        if (dayInfo.closed == false && dayInfo.openFrom != null && dayInfo.openTill != null) {
            // weekdays is indexed by the Calendar day constants (1 to 7), which is why map passes
            // Calendar.MONDAY and the like rather than 0-based positions.
            val dayOfWeek = dateFormatSymbols.weekdays[index]
            labelsStringBuilder.appendDayRow(dayOfWeek)
            valuesStringBuilder.append(stringProvider.getTranslatedString(R.string.businessHoursDialogRange, dayInfo.openFrom, dayInfo.openTill))
            valuesStringBuilder.append(NEW_LINE)
        } else if (dayInfo.closed != false) {
            val dayOfWeek = dateFormatSymbols.weekdays[index]
            labelsStringBuilder.appendDayRow(dayOfWeek)
            valuesStringBuilder.append(stringProvider.getTranslatedString(R.string.businessHoursDialogClosed))
            valuesStringBuilder.append(NEW_LINE)
        }
    }


    fun map(businessHours: BusinessHours): BusinessHoursDetailDialog.ViewState {
        val labelStringBuilder = StringBuilder()
        val valuesStringBuilder = StringBuilder()
        appendDayValue(labelStringBuilder, valuesStringBuilder, businessHours.monday, Calendar.MONDAY)
        appendDayValue(labelStringBuilder, valuesStringBuilder, businessHours.tuesday, Calendar.TUESDAY)
        appendDayValue(labelStringBuilder, valuesStringBuilder, businessHours.wednesday, Calendar.WEDNESDAY)
        appendDayValue(labelStringBuilder, valuesStringBuilder, businessHours.thursday, Calendar.THURSDAY)
        appendDayValue(labelStringBuilder, valuesStringBuilder, businessHours.friday, Calendar.FRIDAY)
        appendDayValue(labelStringBuilder, valuesStringBuilder, businessHours.saturday, Calendar.SATURDAY)
        appendDayValue(labelStringBuilder, valuesStringBuilder, businessHours.sunday, Calendar.SUNDAY)
        // Example: Monday open with both times and Tuesday closed give labels "Monday:\nTuesday:"
        // and values "<range>\n<closed text>". Only one trailing newline is removed from each.
        return BusinessHoursDetailDialog.ViewState(
                labelStringBuilder.removeSuffix(NEW_LINE).toString(),
                valuesStringBuilder.removeSuffix(NEW_LINE).toString())
    }

}
